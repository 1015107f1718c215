/*
 * Gson-bound consultant card in which each public field maps to a JSON key; name is read from
 * consultantName, and isFlash is a boolean that stays false when absent.
 */
package cn.galvibex.hec.model.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：根据IM提供的，进行绑定
 */
public class ConsultantCard implements Serializable {

	private static final long serialVersionUID = -2358638148947752531L;

	@SerializedName("consultantName")
	public String name;
	@SerializedName("csi")
	public String csi;
	@SerializedName("age")
	public String age;
	@SerializedName("exp")
	public String exp;
	@SerializedName("customerQty")
	public String customerQty;
	@SerializedName("serveRegion")
	public String serveRegion;
	@SerializedName("isFlash")
	public boolean isFlash;
}
