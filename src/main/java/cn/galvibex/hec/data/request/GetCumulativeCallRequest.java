/*
 * Holds the parameters for one page of the cumulative customer list: user name and id, a mobile
 * the user typed, and pageStart and pageNumber kept as strings. toString prints userCode under the
 * label username and id as userId.
 */
package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 获取今日累计(执业经纪人累计客户)列表 请求参数
 */
public class GetCumulativeCallRequest implements Serializable {
    public String userCode;//当前用户名
    public String id;//当前用户id
    public String mobile;//用户输入手机号码
    public String pageStart;//当前页码
    public String pageNumber;//当前页面记录数

    @Override
    public String toString() {
        return "GetCumulativeCallRequest{" +
                "username='" + userCode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", pageStart='" + pageStart + '\'' +
                ", pageNumber='" + pageNumber + '\'' +
                ", userId='" + id + '\'' +
                '}';
    }
}
