package cn.galvibex.hec.model;

/**
 * Does not extend BaseModel and is not Serializable; the time is kept as plain text.
 */
public class CustomerInfo {
	public String mImageUrl; //头像
	public String mTvName;  //姓名
	public String mTvPhoneNum;  //手机号
	public String mTvTime;  //时间
}
