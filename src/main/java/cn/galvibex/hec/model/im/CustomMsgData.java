/*
 * Generic envelope for custom IM messages, holding a numeric type code and a data payload of type
 * T that Gson fills from the type and data keys.
 */
package cn.galvibex.hec.model.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CustomMsgData<T> implements Serializable {

	private static final long serialVersionUID = 7514082728080576168L;

	/**
	 * These four codes pick the payload class in CustomMsgAttachmentParser, and any other code
	 * makes the parser return null.
	 */
	public static final int TYPE_CONSULT_HOUSE = 1;
	public static final int TYPE_CONSULTANT_CARD = 2;
	public static final int TYPE_CONSULTANT_CALL_TIP = 3;
	public static final int TYPE_CONSULTANT_BUSY_TIP = 4;

	@SerializedName("type")
	private int mType;
	@SerializedName("data")
	private T mData;

	public int getType() {
		return mType;
	}

	public T getData() {
		return mData;
	}

}
