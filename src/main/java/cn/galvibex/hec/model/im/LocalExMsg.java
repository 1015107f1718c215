/*
 * Local-only message object that implements the NIM IMMessage interface, so an entry such as a
 * time label can sit in the same list as real messages. It carries only a local type code and a
 * creation time taken from the system clock. Every other interface getter returns null, false or
 * zero, and every setter discards its argument. Code that walks a mixed list should check the
 * undef message type or getLocalMsgType before relying on the SDK getters.
 */
package cn.galvibex.hec.model.im;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.Map;

public final class LocalExMsg implements IMMessage {

	// 时间标签
	public static final int LOCAL_MSG_TYPE_TIME_LABEL = 1001;

	/**
	 * Stays 0 until setLocalMsgType is called; the only named code is the time label, 1001.
	 */
	private int mLocalMsgType;
	private long mTime;

	public LocalExMsg() {
		// Stamped once at construction in epoch milliseconds, so a time label shows when this
		// object was created, and nothing can change that value later.
		mTime = System.currentTimeMillis();
	}

	@Override
	public MsgTypeEnum getMsgType() {
		// Returns undef so this object is not taken for any real SDK message kind.
		return MsgTypeEnum.undef;
	}

	@Override
	public long getTime() {
		return mTime;
	}

	public int getLocalMsgType() {
		return mLocalMsgType;
	}

	public void setLocalMsgType(int localMsgType) {
		mLocalMsgType = localMsgType;
	}

	// ******************************************** 以下方法空出即可,都是无用方法 ************************************************

	@Override
	public String getUuid() {
		// Has no uuid, so any lookup or map keyed on the message id gets null for a local entry.
		return null;
	}

	@Override
	public MsgDirectionEnum getDirect() {
		return null;
	}

	/**
	 * This and every other setter below ignores its input, so calling it leaves the object
	 * unchanged.
	 */
	@Override
	public void setDirect(MsgDirectionEnum direction) {

	}

	@Override
	public int getFromClientType() {
		return 0;
	}

	@Override
	public String getSessionId() {
		return null;
	}

	@Override
	public SessionTypeEnum getSessionType() {
		// A null session type means any code that switches on getSessionType must handle null
		// before using it.
		return null;
	}

	@Override
	public String getFromAccount() {
		return null;
	}

	@Override
	public void setFromAccount(String fromAccount) {

	}

	@Override
	public MsgStatusEnum getStatus() {
		// A null status means any code that reads send or receive state must null-check before
		// comparing.
		return null;
	}

	@Override
	public void setStatus(MsgStatusEnum msgStatus) {

	}

	@Override
	public AttachStatusEnum getAttachStatus() {
		return null;
	}

	@Override
	public void setAttachStatus(AttachStatusEnum attachStatusEnum) {

	}

	@Override
	public CustomMessageConfig getConfig() {
		return null;
	}

	@Override
	public void setConfig(CustomMessageConfig config) {

	}

	@Override
	public MsgAttachment getAttachment() {
		// Has no attachment, so code that reads attachments from a mixed list must null-check
		// first.
		return null;
	}

	@Override
	public void setAttachment(MsgAttachment attachment) {

	}

	@Override
	public void setContent(String content) {

	}

	@Override
	public String getContent() {
		return null;
	}

	@Override
	public Map<String, Object> getRemoteExtension() {
		// Both extension maps are null and the setters ignore their input, so state cannot be
		// stored on this object through extensions.
		return null;
	}

	@Override
	public void setRemoteExtension(Map<String, Object> remoteExtension) {

	}

	@Override
	public Map<String, Object> getLocalExtension() {
		return null;
	}

	@Override
	public void setLocalExtension(Map<String, Object> localExtension) {

	}

	@Override
	public String getPushContent() {
		return null;
	}

	@Override
	public void setPushContent(String pushContent) {

	}

	@Override
	public Map<String, Object> getPushPayload() {
		return null;
	}

	@Override
	public void setPushPayload(Map<String, Object> payload) {

	}

	@Override
	public boolean isRemoteRead() {
		// Reports unread and never acknowledged, and needMsgAck below is also false, so
		// read-receipt logic treats a local entry as needing nothing.
		return false;
	}

	@Override
	public boolean isTheSame(IMMessage imMessage) {
		// Returns false even when compared with itself, so a sameness check never matches a local
		// entry, and code that finds or removes items this way cannot locate it.
		return false;
	}

	@Override
	public String getFromNick() {
		return null;
	}

	@Override
	public MemberPushOption getMemberPushOption() {
		return null;
	}

	@Override
	public NIMAntiSpamOption getNIMAntiSpamOption() {
		return null;
	}

	@Override
	public boolean needMsgAck() {
		return false;
	}

	@Override
	public boolean hasSendAck() {
		return false;
	}

	@Override
	public void setMsgAck() {

	}

	@Override
	public void setMemberPushOption(MemberPushOption memberPushOption) {

	}

	@Override
	public void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {

	}

	@Override
	public void setClientAntiSpam(boolean clientAntiSpam) {

	}

	@Override
	public int getTeamMsgAckCount() {
		// Both team ack counts are zero because a local entry is never sent.
		return 0;
	}

	@Override
	public int getTeamMsgUnAckCount() {
		return 0;
	}

}
