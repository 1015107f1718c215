/*
 * Carries the mobile, the new password and the SMS code for a password update, and toString prints
 * every field.
 */
package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 用户更新密码接口 请求参数
 */
public class UpdatePwdRequest implements Serializable {
    public String mobile;
    public String password;
    public String code;
    @Override
    public String toString() {
        return "UpdatePwdRequest{" +
                "mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
