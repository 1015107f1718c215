/*
 * Holds only the current user's name and id for the home data request, and toString labels them
 * username and userId.
 */
package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 获取首页接口 请求参数
 */
public class GetHomeDataRequest implements Serializable {
    public String userCode;//当前用户名
    public String id;//当前用户id

    @Override
    public String toString() {
        return "GetHomeDataRequest{" +
                "username='" + userCode + '\'' +
                ", userId='" + id + '\'' +
                '}';
    }
}
