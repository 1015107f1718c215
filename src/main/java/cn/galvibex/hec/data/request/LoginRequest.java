package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 用户登录接口 请求参数
 */
public class LoginRequest implements Serializable {
    private String mobile;//登录名，即手机号码
    private String password;
    public String registrationId;//极光推送的注册 ID

    public LoginRequest(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
