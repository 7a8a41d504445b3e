/*
 * Plain data holder for a channel: id, code, name, image, page URL, three integer ranking fields,
 * and a list of custom tags, each tag being an id and a name.
 */
package com.ixrovo.video.goods.entities;

import java.util.List;

public class Api_FREETALK_Channel {
    public long id;
    public String code;
    public String name;
    public String image;
    public String homePageChannelUrl;

    public int weight;
    public int activeness;
    public int hasUpdates;

    public List<Api_FREETALK_Tag> tags;

    // 自定义标签
    public static class Api_FREETALK_Tag {
        public long id;
        public String name;
    }

}
