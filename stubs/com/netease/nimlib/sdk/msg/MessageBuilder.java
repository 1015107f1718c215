/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * Builds outgoing messages from the logged-in account, and empty anchors for history queries.
 */
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return NimStore.newMessage(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    /**
     * The attachment names the file and its size in pixels (0 when it cannot be decoded).
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        ImageAttachment attachment = new ImageAttachment(file.getAbsolutePath(), file.getAbsolutePath(),
                Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
        return NimStore.newMessage(sessionId, sessionType, MsgTypeEnum.image, null, attachment);
    }

    /**
     * A message that is never sent: only its session and time, as the anchor of a query.
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return NimStore.emptyMessage(sessionId, sessionType, time);
    }
}
