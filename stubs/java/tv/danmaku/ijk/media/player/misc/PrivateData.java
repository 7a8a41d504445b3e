/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.misc.PrivateData: one private-data packet
 * carried in a stream (its timestamp and text), as the video views pass it between threads.
 */
package tv.danmaku.ijk.media.player.misc;

public class PrivateData {
    public long timeStamp;
    public String content;
}
