/*
 * Holds the parameters for one page of today's calls: user name and id, a mobile the user typed to
 * filter by, and pageStart and pageNumber as strings. toString shows userCode as username and id
 * as userId.
 */
package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 获得今日来电接口 请求参数
 */
public class GetTodayCallRequest implements Serializable {
    public String userCode;//当前用户名
    public String id;//当前用户id
    public String mobile;//用户输入手机号码
    public String pageStart;//当前页码
    public String pageNumber;//当前页面记录数

    @Override
    public String toString() {
        return "GetTodayCallRequest{" +
                "username='" + userCode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", pageStart='" + pageStart + '\'' +
                ", pageNumber='" + pageNumber + '\'' +
                ", userId='" + id + '\'' +
                '}';
    }
}
