/*
 * Holds a mobile number and an action for the SMS code request. RESETPWD is the one action string
 * defined here, and toString leaves action out.
 */
package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 获取短信验证码接口 请求参数
 */
public class SendDxRequest implements Serializable {
    public static final String RESETPWD = "resetPwd";
    public String mobile;
    public String action;
    @Override
    public String toString() {
        return "SendDxRequest{" +
                "mobile='" + mobile + '\'' +
                '}';
    }
}
