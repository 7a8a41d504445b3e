package com.ixrovo.cameraphontopop;

import java.io.Serializable;

/**
 * One picture of the album picker: file, thumbnail, creation time and whether it is picked.
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public long imageCreateTime;
    public boolean isSelected;
}
