/*
 * Carries the fields sent when the app places a call: the caller's userCode and id, the customer's
 * mobile and uniqueId, and the projectId. toString labels userCode, id and projectId as username,
 * userId and boroughId.
 */
package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc APP 拨打电话接口 请求参数
 */
public class CallFromAPPRequest implements Serializable {
    public String userCode;//当前用户名
    public String id;//当前用户id
    public String mobile;//加密手机号码
    public String uniqueId;//加密手机号码
    public String projectId;//楼盘id

    @Override
    public String toString() {
        return "CallFromAPPRequest{" +
                "username='" + userCode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", userId='" + id + '\'' +
                ", boroughId='" + projectId + '\'' +
                '}';
    }
}
