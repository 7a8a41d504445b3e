/*
 * Keeps one shared album list that buildAlbums rebuilds from a list of loaded media. getAlbums and
 * getFolderMedia hand out copies of the lists, but the AlbumBean and MediaBean objects inside are
 * the same ones. All three methods lock the instance, so a rebuild on one thread and a read on
 * another cannot interleave. The index passed to getFolderMedia matches the positions in
 * getAlbums.
 */
package com.ixrovo.selectpic.util;

import android.content.Context;

import com.ixrovo.selectpic.bean.AlbumBean;
import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.config.AppConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.module.resource.R;

/**
 * The loaded media grouped into albums: album 0 holds everything, then one album per folder in
 * the order folders first appear (newest media first).
 */
public class MediaRepository {
    private static final MediaRepository INSTANCE = new MediaRepository();
    private final ArrayList<AlbumBean> albums = new ArrayList<>();

    public static MediaRepository getInstance() {
        return INSTANCE;
    }

    public synchronized void buildAlbums(List<MediaBean> medias, Context context) {
        albums.clear();
        String allName;
        // Video only gets the video name, and no video gets the photo name, which also covers the
        // case where neither flag is set; both flags get the combined name.
        if (AppConfig.pickVideo && !AppConfig.pickPhoto) {
            allName = context.getString(R.string.selector_folder_video_photos);
        } else if (!AppConfig.pickVideo) {
            allName = context.getString(R.string.selector_folder_all_photos);
        } else {
            allName = context.getString(R.string.selector_folder_all_video_photo_photos);
        }
        AlbumBean all = new AlbumBean(allName);
        albums.add(all);
        LinkedHashMap<String, AlbumBean> folders = new LinkedHashMap<>();
        for (MediaBean m : medias) {
            all.medias.add(m);
            // All media with a null folderId share one album under the key "".
            String key = m.folderId == null ? "" : m.folderId;
            AlbumBean folder = folders.get(key);
            if (folder == null) {
                folder = new AlbumBean(m.folderName == null ? "" : m.folderName);
                folders.put(key, folder);
            }
            folder.medias.add(m);
        }
        // LinkedHashMap keeps insertion order, so the folder albums follow the order in which each
        // folder first appears in medias.
        albums.addAll(folders.values());
        for (AlbumBean a : albums) {
            // The cover is the first entry of each album, which is the newest when the input is
            // sorted newest first. An empty list gives album 0 a null cover.
            a.coverPath = a.medias.isEmpty() ? null : a.medias.get(0).path;
        }
    }

    public synchronized ArrayList<AlbumBean> getAlbums() {
        return new ArrayList<>(albums);
    }

    public synchronized List<MediaBean> getFolderMedia(int index) {
        if (index < 0 || index >= albums.size()) {
            // An index out of range gives an empty list rather than an exception.
            return new ArrayList<>();
        }
        return new ArrayList<>(albums.get(index).medias);
    }
}
