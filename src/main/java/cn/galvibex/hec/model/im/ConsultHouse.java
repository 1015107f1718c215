/*
 * Read-only house card that Gson decodes from IM message data. Each private field is bound to a
 * JSON key through @SerializedName, and the class has only getters, so its values come only from
 * deserialization.
 */
package cn.galvibex.hec.model.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：根据IM给出的
 */
public class ConsultHouse implements Serializable {

	private static final long serialVersionUID = 8179644318436636073L;

	@SerializedName("id")
	private long mHouseId;
	@SerializedName("name")
	private String mName;
	@SerializedName("price")
	private String mPrice;
	@SerializedName("image_url")
	private String mImageUrl;
	@SerializedName("url")
	private String mUrl;
	/**
	 * The district and tag fields map to the keys bldAtrbRegion and bldStatus, so renaming either
	 * Java field needs no change to the JSON.
	 */
	@SerializedName("bldAtrbRegion")
	private String mDistrict;
	@SerializedName("bldStatus")
	private String mTag;

	public long getHouseId() {
		return mHouseId;
	}

	public String getName() {
		return mName;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getTag() {
		return mTag;
	}

}
