package com.ixrovo.selectedphoto;

import com.ixrovo.cameraphontopop.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures in the album picker; the first bucket holds all pictures.
 */
public class AlbumBucket {
    public String name;
    public List<ImageItem> images = new ArrayList<>();

    public AlbumBucket(String name) {
        this.name = name;
    }
}
