/*
 * Serializable id and name pair for a borough, stored privately and reached only through getters
 * and setters; it is the element type of UserInfo's boroughList.
 */
package cn.galvibex.hec.model.entity;

import java.io.Serializable;

public class ProjectInfo implements Serializable {
	private String boroughId;
	private String boroughName;

	public String getBoroughId() {
		return boroughId;
	}

	public void setBoroughId(String boroughId) {
		this.boroughId = boroughId;
	}

	public String getBoroughName() {
		return boroughName;
	}

	public void setBoroughName(String boroughName) {
		this.boroughName = boroughName;
	}
}
