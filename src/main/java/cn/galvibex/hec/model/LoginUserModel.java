/*
 * Response model carrying one UserInfo; its toString labels that field user rather than userInfo.
 */
package cn.galvibex.hec.model;

import cn.galvibex.hec.model.entity.UserInfo;

public class LoginUserModel extends BaseModel{

    public UserInfo userInfo;

    @Override
    public String toString() {
        return "LoginUserModel{" +
                "user=" + userInfo +
                '}';
    }
}
