/*
 * Wraps a decoded CustomMsgData so the NIM SDK can handle it as an attachment; toJson serializes
 * it with the parser's shared Gson and ignores its boolean flag.
 */
package cn.galvibex.hec.model.im;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public final class CustomMsgAttachment implements MsgAttachment {

	public final CustomMsgData customMsgData;

	public CustomMsgAttachment(CustomMsgData customMsgData) {
		this.customMsgData = customMsgData;
	}

	@Override
	public String toJson(boolean b) {
		// A null payload gives null rather than the JSON text null.
		if (customMsgData == null) {
			return null;
		}

		return CustomMsgAttachmentParser.GSON.toJson(customMsgData);
	}

}
