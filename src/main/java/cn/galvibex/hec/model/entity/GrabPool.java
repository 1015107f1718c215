/*
 * Serializable pool entry with seven public string fields; toString prints every field, each one
 * quoted, in declaration order.
 */
package cn.galvibex.hec.model.entity;

import java.io.Serializable;

/**
 * 描述：抢户池信息
 */
public class GrabPool implements Serializable {

	public String createTime;
	public String customerName;
	public String mobile;
	public String customerId;
	public String bespeakId;
	public String boroughName;
	public String boroughId;

	@Override
	public String toString() {
		// A null field prints as the word null inside the quotes, because string concatenation
		// turns null into that text; for example, a missing mobile shows as mobile='null'.
		return "GrabPool{" +
				"createTime='" + createTime + '\'' +
				", customerName='" + customerName + '\'' +
				", mobile='" + mobile + '\'' +
				", customerId='" + customerId + '\'' +
				", bespeakId='" + bespeakId + '\'' +
				", boroughName='" + boroughName + '\'' +
				", boroughId='" + boroughId + '\'' +
				'}';
	}
}
