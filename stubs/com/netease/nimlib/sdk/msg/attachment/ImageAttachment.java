/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * The attachment of an image message: a local file (or a URL) and its size in pixels.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

public class ImageAttachment implements MsgAttachment {

    private final String path;
    private final String thumbUrl;
    private final int width;
    private final int height;

    public ImageAttachment(String path, String thumbUrl, int width, int height) {
        this.path = path;
        this.thumbUrl = thumbUrl;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
