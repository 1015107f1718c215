/*
 * Turns the JSON text of an IM custom message into a CustomMsgAttachment in two passes. The first
 * read learns only the numeric type. A second read with a parameterized type then decodes the data
 * field into the matching payload class. Four type codes are handled, and the call-tip and
 * busy-tip codes both decode into ConsultantCallTip. Empty input, a JSON null, an unknown type or
 * a null second read all return null.
 */
package cn.galvibex.hec.model.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.lang.reflect.Type;

public final class CustomMsgAttachmentParser implements MsgAttachmentParser {

	/**
	 * Pre-built generic types such as CustomMsgData<ConsultHouse> are needed because Gson cannot
	 * recover a type argument from the raw class alone.
	 */
	private final static ParameterizedTypeImpl PARAMETERIZED_TYPE_CONSULT_HOUSE = new ParameterizedTypeImpl(CustomMsgData.class, new Type[]{ConsultHouse.class});
	private final static ParameterizedTypeImpl PARAMETERIZED_TYPE_CONSULTANT_CARD = new ParameterizedTypeImpl(CustomMsgData.class, new Type[]{ConsultantCard.class});
	private final static ParameterizedTypeImpl PARAMETERIZED_TYPE_CONSULTANT_CALL_TIP = new ParameterizedTypeImpl(CustomMsgData.class, new Type[]{ConsultantCallTip.class});
	private final static ParameterizedTypeImpl PARAMETERIZED_TYPE_CONSULTANT_BUSY_TIP = new ParameterizedTypeImpl(CustomMsgData.class, new Type[]{ConsultantCallTip.class});
	/**
	 * Shared with CustomMsgAttachment so that writing and reading use the same Gson instance.
	 */
	static final Gson GSON = new Gson();

	@Override
	public MsgAttachment parse(String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		// first pass only reads the type, then parse again with the matching data type
		CustomMsgData customMsgData = GSON.fromJson(s, CustomMsgData.class);
		if (customMsgData == null) {
			return null;
		}

		// The data decoded in the first pass has no concrete payload type and is thrown away. For
		// example, {"type":2,"data":{...}} takes the card case and decodes data as ConsultantCard,
		// while type 5 falls to default and returns null.
		switch (customMsgData.getType()) {
			case CustomMsgData.TYPE_CONSULT_HOUSE:
				customMsgData = GSON.fromJson(s, PARAMETERIZED_TYPE_CONSULT_HOUSE);
				if (customMsgData == null) {
					return null;
				}

				return new CustomMsgAttachment(customMsgData);

			case CustomMsgData.TYPE_CONSULTANT_CARD:
				customMsgData = GSON.fromJson(s, PARAMETERIZED_TYPE_CONSULTANT_CARD);
				if (customMsgData == null) {
					return null;
				}

				return new CustomMsgAttachment(customMsgData);

			case CustomMsgData.TYPE_CONSULTANT_CALL_TIP:
				customMsgData = GSON.fromJson(s, PARAMETERIZED_TYPE_CONSULTANT_CALL_TIP);
				if (customMsgData == null) {
					return null;
				}

				return new CustomMsgAttachment(customMsgData);

			case CustomMsgData.TYPE_CONSULTANT_BUSY_TIP:
				customMsgData = GSON.fromJson(s, PARAMETERIZED_TYPE_CONSULTANT_BUSY_TIP);
				if (customMsgData == null) {
					return null;
				}

				return new CustomMsgAttachment(customMsgData);

			default:
				return null;
		}
	}
}
