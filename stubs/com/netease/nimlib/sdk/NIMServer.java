/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * Not part of the SDK: plays the IM server and the other accounts for runs and tests (the app
 * never calls it). Deliveries go to the logged-in user's P2P session with the sender; the
 * app's listeners then run on the main thread.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Map;

public final class NIMServer {

    private NIMServer() {
    }

    public static IMMessage deliverText(String fromAccount, String text) {
        return deliverText(fromAccount, text, null);
    }

    /**
     * remoteExtension travels with the message (the app reads "fromClientType" from it).
     */
    public static IMMessage deliverText(String fromAccount, String text, Map<String, Object> remoteExtension) {
        return NimStore.INSTANCE.receive(fromAccount, MsgTypeEnum.text, text, null, remoteExtension);
    }

    /**
     * An image message of a local file, its size read from the file.
     */
    public static IMMessage deliverImage(String fromAccount, String imagePath) {
        IMMessage built = MessageBuilder.createImageMessage(fromAccount, SessionTypeEnum.P2P, new File(imagePath));
        return NimStore.INSTANCE.receive(fromAccount, MsgTypeEnum.image, null, built.getAttachment(), null);
    }

    /**
     * A custom message; the app's registered attachment parser turns the JSON into its
     * attachment (null without a parser or when the parser knows no such type).
     */
    public static IMMessage deliverCustom(String fromAccount, String attachJson) {
        return NimStore.INSTANCE.receive(fromAccount, MsgTypeEnum.custom, null, NimStore.INSTANCE.parse(attachJson), null);
    }

    /**
     * The peer reads every message we sent it: isRemoteRead turns true and receipt listeners run.
     */
    public static void readByPeer(String peerAccount) {
        NimStore.INSTANCE.readByPeer(peerAccount);
    }

    /**
     * The time up to which the app has told this peer it read the session (0: never).
     */
    public static long readReceiptTime(String peerAccount) {
        return NimStore.INSTANCE.readTime(peerAccount);
    }

    /**
     * The account logged in now, or null.
     */
    public static String loggedInAccount() {
        return NimStore.INSTANCE.loggedInAccount();
    }

    /**
     * The server now takes only this token for the account (changed elsewhere): a login with
     * another token is refused. Until then any non-empty token is taken.
     */
    public static void setToken(String account, String token) {
        NimStore.INSTANCE.setToken(account, token);
    }

    /**
     * Another device takes the login: the app is logged out and hears KICKOUT.
     */
    public static void kickOut() {
        NimStore.INSTANCE.endLogin(StatusCode.KICKOUT);
    }

    /**
     * Forgets every message, listener and login, without telling anyone.
     */
    public static void reset() {
        NimStore.INSTANCE.reset();
    }
}
