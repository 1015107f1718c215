/*
 * Serializable set of five home-screen counters. Each is kept as a String rather than a number, so
 * callers must parse a value before doing arithmetic. toString prints all five, quoted.
 */
package cn.galvibex.hec.model.entity;

import java.io.Serializable;

/**
 * 描述：首页信息
 */
public class HomeData implements Serializable {

	public String myCustomer;
	public String totalCall;
	public String totalRob;
	public String todayCall;
	public String todayRob;

	@Override
	public String toString() {
		return "HomeData{" +
				"myCustomer='" + myCustomer + '\'' +
				", totalCall='" + totalCall + '\'' +
				", totalRob='" + totalRob + '\'' +
				", todayCall='" + todayCall + '\'' +
				", todayRob='" + todayRob + '\'' +
				'}';
	}
}
