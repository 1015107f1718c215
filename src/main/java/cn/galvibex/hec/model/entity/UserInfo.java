/*
 * Serializable user profile with public fields, including a token, a list of ProjectInfo boroughs
 * and three nim-prefixed strings.
 */
package cn.galvibex.hec.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：用户信息
 */
public class UserInfo implements Serializable{
	public String fullName;
	public String mobile;
	public String sex;
	public String userId;
	public String workState;
	public String state;
	public String token;
	public List<ProjectInfo> boroughList;
	public String nimToken;
	public String nimAppKey;
	public String nimAccid;

	@Override
	public String toString() {
		// The printed text leaves out nimToken, nimAppKey and nimAccid, and places boroughList
		// before token, unlike the order in which the fields are declared.
		return "UserInfo{" +
				"fullName='" + fullName + '\'' +
				", mobile='" + mobile + '\'' +
				", sex='" + sex + '\'' +
				", userId='" + userId + '\'' +
				", workState='" + workState + '\'' +
				", state='" + state + '\'' +
				", boroughList=" + boroughList +
				", token='" + token + '\'' +
				'}';
	}

}
