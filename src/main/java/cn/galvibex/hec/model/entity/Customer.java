/*
 * Serializable call record whose string fields are all public and read or written directly, with
 * no accessors.
 */
package cn.galvibex.hec.model.entity;

import java.io.Serializable;

/**
 * 描述：客户基本信息
 */
public class Customer implements Serializable {
	public String callTime; //时间
	public String custName;
	public String mobile;
	public String uuid;
	public String TalkTime;
	public String appCalloutWay;
	public String isAppUnlock;
	public String projectName;
	public String projectId;

	@Override
	public String toString() {
		// The printed labels differ from the field names: custName shows as customerName, uuid as
		// customerId, projectName as boroughName and projectId as boroughId, so anyone searching
		// log output must use these labels.
		return "Customer{" +
				"callTime='" + callTime + '\'' +
				", customerName='" + custName + '\'' +
				", mobile='" + mobile + '\'' +
				", customerId='" + uuid + '\'' +
				", TalkTime='" + TalkTime + '\'' +
				", appCalloutWay='" + appCalloutWay + '\'' +
				", isAppUnlock='" + isAppUnlock + '\'' +
				", boroughName='" + projectName + '\'' +
				", boroughId='" + projectId + '\'' +
				'}';
	}
}
