package cn.galvibex.hec.model.entity;

import java.io.Serializable;

/**
 * 描述：今日/累计抢到的一条客户信息
 */
public class RobCustomer implements Serializable {
    private String custName;
    private String mobile;
    private String uuid;//客户id
    private String projectName;
    private String projectId;
    private String isAppUnlock;//"0" 明文手机号，"1" 加密手机号
    private String appCalloutWay;//"1" app直接拨号，"0" 服务器外呼

    public String getCustName() {
        return custName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUuid() {
        return uuid;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getIsAppUnlock() {
        return isAppUnlock;
    }

    public String getAppCalloutWay() {
        return appCalloutWay;
    }
}
