/*
 * Holds an album's id, name and image. The fixed serialVersionUID keeps serialized forms stable
 * across changes to the class.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class AlbumVO implements Serializable {
    private static final long serialVersionUID = 5847452061905402L;
    public long id;
    /**
     * 专辑名称
     */
    public String albumName;

    /**
     * 专辑图片
     */
    public String albumImg;
}
