package com.ixrovo.video.launcher.modulebasic.share.entity;

import java.io.Serializable;

/**
 * ShareItem.deserialize fills these fields. shareType is compared with the ShareItem TYPE_
 * constants.
 */
public class BaseShareItem implements Serializable {

    private static final long serialVersionUID = 3433300392763164066L;

    public int shareType;

    //icon in page share item
    public String iconUrl;

    //icon text in page share item
    public String iconText;


}
