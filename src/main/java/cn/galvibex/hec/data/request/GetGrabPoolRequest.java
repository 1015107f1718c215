/*
 * Holds the user's name and id plus string paging fields for one page of the grab pool, with no
 * mobile filter. toString labels userCode as username and id as userId.
 */
package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 获取抢客池接口 请求参数
 */
public class GetGrabPoolRequest implements Serializable {
    public String userCode;//当前用户名
    public String id;//当前用户id
    public String pageStart;//当前页码
    public String pageNumber;//当前页面记录数

    @Override
    public String toString() {
        return "GetGrabPoolRequest{" +
                "username='" + userCode + '\'' +
                ", pageStart='" + pageStart + '\'' +
                ", pageNumber='" + pageNumber + '\'' +
                ", userId='" + id + '\'' +
                '}';
    }
}
