/*
 * Serializable customer detail record with nine string fields. customerName and mobile are public
 * yet also have getters and setters, while the other seven are private and reachable only through
 * their accessors. Times and ids are all kept as strings, so any parsing or formatting is left to
 * the callers.
 */
package cn.galvibex.hec.model.entity;

import java.io.Serializable;

	public class CustInfo implements Serializable{

		/**
		 * Public, so a direct write and setCustomerName change the same value; neither route
		 * checks for null or empty input.
		 */
		public String customerName;
		public String mobile;
		private String houseType;
		/**
		 * Kept as raw text; no date format is enforced here, and the same holds for gettingTime.
		 */
		private String visitTime;
		private String channel;
		private String gettingTime;
		private String customerId;
		private String boroughName;
		private String boroughId;

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getCustomerName() {
			return customerName;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public String getHouseType() {
			return houseType;
		}

		public void setHouseType(String houseType) {
			this.houseType = houseType;
		}

		public String getVisitTime() {
			return visitTime;
		}

		public void setVisitTime(String visitTime) {
			this.visitTime = visitTime;
		}

		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public String getGettingTime() {
			return gettingTime;
		}

		public void setGettingTime(String gettingTime) {
			this.gettingTime = gettingTime;
		}

		public String getCustomerId() {
			return customerId;
		}

		public void setCustomerId(String customerId) {
			this.customerId = customerId;
		}

		public String getBoroughName() {
			return boroughName;
		}

		public void setBoroughName(String boroughName) {
			this.boroughName = boroughName;
		}

		public String getBoroughId() {
			return boroughId;
		}

		public void setBoroughId(String boroughId) {
			this.boroughId = boroughId;
		}

	}
