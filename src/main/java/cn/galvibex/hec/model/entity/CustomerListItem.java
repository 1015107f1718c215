package cn.galvibex.hec.model.entity;

import java.io.Serializable;

/**
 * 描述：我的客户列表中的一条客户信息
 */
public class CustomerListItem implements Serializable {
    private String customerName;
    private String mobile;
    private String channel;//客户来源
    private String boroughName;
    private String boroughId;
    private String customerId;
    private String isAppUnlock;//"0" 明文手机号，"1" 加密手机号
    private String appCalloutWay;//"1" app直接拨号，"0" 服务器外呼

    public String getCustomerName() {
        return customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getChannel() {
        return channel;
    }

    public String getBoroughName() {
        return boroughName;
    }

    public String getBoroughId() {
        return boroughId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getIsAppUnlock() {
        return isAppUnlock;
    }

    public String getAppCalloutWay() {
        return appCalloutWay;
    }
}
