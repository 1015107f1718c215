/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * The one in-memory store behind every service: the login, the sessions with their messages,
 * unread counts and read times, the open session, the parser and the listeners. NIMServer
 * plays the other side on it. Listeners and callbacks are posted to the main thread.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimStore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve {

    /** Login refused: empty account or token, or not the token the server holds. */
    static final int CODE_REFUSED = 302;
    /** Sending or querying history while not logged in. */
    static final int CODE_OFFLINE = 1000;

    static final NimStore INSTANCE = new NimStore();

    private static long sLastTime;

    private final Map<String, Session> sessions = new HashMap<>();
    /** Account to the only token the server takes for it (set by NIMServer). */
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> contactObservers = new CopyOnWriteArrayList<>();
    private MsgAttachmentParser parser;
    private String account;
    private String chattingAccount;
    private SessionTypeEnum chattingType;

    private NimStore() {
    }

    /**
     * An outgoing message from the logged-in account, not yet sent.
     */
    public static IMMessage newMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                                      String content, MsgAttachment attachment) {
        NimMessage message = new NimMessage(sessionId, sessionType, msgType, nextTime());
        message.setFromAccount(INSTANCE.loggedInAccount());
        message.setContent(content);
        message.setAttachment(attachment);
        if (attachment != null) message.setAttachStatus(AttachStatusEnum.transferred);
        return message;
    }

    public static IMMessage emptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new NimMessage(sessionId, sessionType, MsgTypeEnum.undef, time);
    }

    /**
     * Now, but always after the last time handed out, so every message has its own time and
     * paging by time neither repeats nor skips one.
     */
    static synchronized long nextTime() {
        sLastTime = Math.max(System.currentTimeMillis(), sLastTime + 1);
        return sLastTime;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static <T> void fire(final List<Observer<T>> observers, final T event) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private static <T> List<T> listOf(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    // ---------------------------------------------------------------- process start and login

    void start(LoginInfo info) {
        synchronized (this) {
            statusObservers.clear();
            receiveObservers.clear();
            receiptObservers.clear();
            contactObservers.clear();
            parser = null;
            account = null;
            chattingAccount = null;
            chattingType = null;
        }
        if (info != null) login(info);
    }

    synchronized String loggedInAccount() {
        return account;
    }

    /**
     * Login is decided at once, with no server. The appKey is never read, and any non-empty token
     * passes unless NIMServer.setToken fixed one for the account. The real SDK instead checks the
     * token with the NetEase server for that app key.
     */
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        boolean ok = info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        synchronized (this) {
            ok = ok && (!tokens.containsKey(info.getAccount()) || tokens.get(info.getAccount()).equals(info.getToken()));
            account = ok ? info.getAccount() : null;
        }
        fire(statusObservers, ok ? StatusCode.LOGINED : StatusCode.PWD_ERROR);
        return new NimFuture<>(info, ok ? NimFuture.CODE_OK : CODE_REFUSED);
    }

    /**
     * Listeners hear UNLOGIN, which does not count as a forced logout.
     */
    @Override
    public void logout() {
        endLogin(StatusCode.UNLOGIN);
    }

    void endLogin(StatusCode status) {
        synchronized (this) {
            if (account == null) return;
            account = null;
        }
        fire(statusObservers, status);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    // ---------------------------------------------------------------- messages

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    synchronized MsgAttachment parse(String attach) {
        return parser == null ? null : parser.parse(attach);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        synchronized (this) {
            chattingAccount = account;
            chattingType = sessionType;
        }
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    /**
     * Unlike the real SDK, the direction and persist arguments are ignored here: the query always
     * walks back from the anchor towards older messages, newest first, and stops at limit or at
     * the first message older than toTime. Messages at or after the anchor's time are skipped, so
     * the anchor itself is never returned.
     */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor, long toTime,
                                                                               QueryDirectionEnum direction, int limit, boolean persist) {
        if (account == null) return new NimFuture<>(null, CODE_OFFLINE);
        List<IMMessage> result = new ArrayList<>();
        Session session = sessions.get(key(anchor.getSessionId(), anchor.getSessionType()));
        if (session != null) {
            for (int i = session.messages.size() - 1; i >= 0 && result.size() < limit; i--) {
                IMMessage message = session.messages.get(i);
                if (message.getTime() >= anchor.getTime()) continue;
                if (message.getTime() < toTime) break;
                if (types == null || types.contains(message.getMsgType())) result.add(message);
            }
        }
        return new NimFuture<>(result, NimFuture.CODE_OK);
    }

    /**
     * Only records the time in memory, for NIMServer.readReceiptTime to read, and only when the
     * session already exists. Nothing reaches the peer and no login is needed, whereas the real
     * SDK sends the receipt to the peer through the NetEase server.
     */
    @Override
    public synchronized void sendMessageReceipt(String sessionId, IMMessage message) {
        Session session = sessions.get(key(sessionId, message.getSessionType()));
        if (session != null) session.readTime = Math.max(session.readTime, message.getTime());
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact contact = null;
        synchronized (this) {
            Session session = sessions.get(key(account, sessionType));
            if (session != null && session.unread > 0) {
                session.unread = 0;
                contact = session.contact();
            }
        }
        if (contact != null) fire(contactObservers, listOf(contact));
    }

    /**
     * While logged in, sending succeeds at once, resend is ignored and nothing leaves the device,
     * whereas the real SDK sends through the NetEase server and can fail later. When logged out,
     * the message is marked fail and the callback gets CODE_OFFLINE.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        RecentContact contact;
        synchronized (this) {
            if (account == null) {
                message.setStatus(MsgStatusEnum.fail);
                return new NimFuture<>(null, CODE_OFFLINE);
            }
            message.setFromAccount(account);
            message.setStatus(MsgStatusEnum.success);
            Session session = session(message.getSessionId(), message.getSessionType());
            if (!session.messages.contains(message)) session.add(message);
            session.listed = true;
            contact = session.contact();
        }
        fire(contactObservers, listOf(contact));
        return new NimFuture<>(null, NimFuture.CODE_OK);
    }

    @Override
    public synchronized void deleteRecentContact(RecentContact contact) {
        Session session = sessions.get(key(contact.getContactId(), contact.getSessionType()));
        if (session != null) {
            session.listed = false;
            session.unread = 0;
        }
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> result = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.listed) result.add(session.contact());
        }
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact lhs, RecentContact rhs) {
                return Long.compare(rhs.getTime(), lhs.getTime());
            }
        });
        return new NimFuture<>(result, NimFuture.CODE_OK);
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (Session session : sessions.values()) {
            count += session.unread;
        }
        return count;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        observe(receiptObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(contactObservers, observer, register);
    }

    // ---------------------------------------------------------------- the other side (NIMServer)

    /**
     * A message from another account arrives in the P2P session with that account: it is
     * stored, counts as unread unless that session is open, and the listeners hear of it.
     */
    IMMessage receive(String from, MsgTypeEnum msgType, String content, MsgAttachment attachment,
                      Map<String, Object> remoteExtension) {
        NimMessage message = new NimMessage(from, SessionTypeEnum.P2P, msgType, nextTime());
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        message.setContent(content);
        message.setAttachment(attachment);
        message.setRemoteExtension(remoteExtension);
        RecentContact contact;
        synchronized (this) {
            Session session = session(from, SessionTypeEnum.P2P);
            session.add(message);
            session.listed = true;
            if (!(from.equals(chattingAccount) && chattingType == SessionTypeEnum.P2P)) session.unread++;
            contact = session.contact();
        }
        fire(receiveObservers, listOf(message));
        fire(contactObservers, listOf(contact));
        return message;
    }

    /**
     * The peer reads every message we sent it; receipt listeners hear of it.
     */
    void readByPeer(String peer) {
        long time = 0;
        synchronized (this) {
            Session session = sessions.get(key(peer, SessionTypeEnum.P2P));
            if (session == null) return;
            for (IMMessage message : session.messages) {
                if (message.getDirect() == MsgDirectionEnum.Out) {
                    ((NimMessage) message).remoteRead = true;
                    time = message.getTime();
                }
            }
        }
        if (time > 0) fire(receiptObservers, listOf(new MessageReceipt(peer, time)));
    }

    synchronized long readTime(String peer) {
        Session session = sessions.get(key(peer, SessionTypeEnum.P2P));
        return session == null ? 0 : session.readTime;
    }

    synchronized void setToken(String account, String token) {
        tokens.put(account, token);
    }

    void reset() {
        synchronized (this) {
            sessions.clear();
            tokens.clear();
        }
        start(null);
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    private Session session(String sessionId, SessionTypeEnum sessionType) {
        String key = key(sessionId, sessionType);
        Session session = sessions.get(key);
        if (session == null) {
            session = new Session(sessionId, sessionType);
            sessions.put(key, session);
        }
        return session;
    }

    /**
     * One conversation: its messages oldest first, unread count, whether the recent list shows
     * it, and the time up to which we told the peer we have read it.
     */
    private static final class Session {
        final String id;
        final SessionTypeEnum type;
        final List<IMMessage> messages = new ArrayList<>();
        int unread;
        boolean listed;
        long readTime;

        Session(String id, SessionTypeEnum type) {
            this.id = id;
            this.type = type;
        }

        void add(IMMessage message) {
            int i = messages.size();
            while (i > 0 && messages.get(i - 1).getTime() > message.getTime()) i--;
            messages.add(i, message);
        }

        RecentContact contact() {
            return new NimRecentContact(id, type, unread, messages.get(messages.size() - 1));
        }
    }
}
