/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * A snapshot of one conversation: its last message and unread count when it was taken.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

final class NimRecentContact implements RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final int unreadCount;
    private final long time;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;

    NimRecentContact(String contactId, SessionTypeEnum sessionType, int unreadCount, IMMessage last) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.unreadCount = unreadCount;
        this.time = last.getTime();
        this.msgType = last.getMsgType();
        this.content = last.getContent();
        this.attachment = last.getAttachment();
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }
}
