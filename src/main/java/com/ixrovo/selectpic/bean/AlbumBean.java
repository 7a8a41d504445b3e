package com.ixrovo.selectpic.bean;

import java.util.ArrayList;

/**
 * A folder of the picker: its name, cover and media (newest first). The first album holds all.
 */
public class AlbumBean {
    public String name;
    public String coverPath;
    public ArrayList<MediaBean> medias = new ArrayList<>();

    public AlbumBean(String name) {
        this.name = name;
    }
}
