package com.vallenix.jiayuan.im.model;

/**
 * A video file sent as it is, without a cover.
 */
public class VideoFileMessage extends ShortVideoMessage {

    public VideoFileMessage(String fileName) {
        super(fileName, "", 0);
    }
}
