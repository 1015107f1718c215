/*
 * Gson payload holding a single content text, also used as the data type for the busy-tip message
 * code.
 */
package cn.galvibex.hec.model.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConsultantCallTip implements Serializable {

	private static final long serialVersionUID = -2358638148947752531L;

	@SerializedName("content")
	public String content;
}
