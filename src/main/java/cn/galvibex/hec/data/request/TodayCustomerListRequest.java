package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 获取今日客户列表接口 请求参数
 */
public class TodayCustomerListRequest implements Serializable {
    private String id;//当前用户id
    private String mobile;//用户输入手机号码
    private String pageStart;//起始记录
    private String pageNumber;//当前页面记录数

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
}
