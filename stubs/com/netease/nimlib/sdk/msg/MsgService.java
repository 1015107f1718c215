/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * Messages, history, recent contacts and unread counts; NIMClient.getService gives the
 * implementation (NimStore). Callbacks run on the main thread.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {

    /**
     * The user looks at the conversation list: no session is open, unread counts still grow.
     */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    /**
     * No message screen is showing.
     */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /**
     * A session id marks that session as open: its unread count is cleared and stays 0 while it
     * is open. ALL or NONE open no session.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /**
     * The anchor's session, messages strictly older than the anchor's time and not older than
     * toTime (0: no bound), newest first, at most limit; types null means every type.
     */
    InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor, long toTime,
                                                              QueryDirectionEnum direction, int limit, boolean persist);

    /**
     * Tells the peer we have read the session up to this message.
     */
    void sendMessageReceipt(String sessionId, IMMessage message);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /**
     * Stores the message in its session and marks it sent; fails while not logged in.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * Drops the conversation from the recent list (its history stays) until a new message.
     */
    void deleteRecentContact(RecentContact contact);

    /**
     * One contact per conversation with its last message, newest first.
     */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    int getTotalUnreadCount();
}
