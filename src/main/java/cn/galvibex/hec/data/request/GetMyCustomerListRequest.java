package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 获取我的客户列表接口 请求参数
 */
public class GetMyCustomerListRequest implements Serializable {
    private String id;//当前用户id
    private String keyword;//搜索的手机号码
    private int page;//当前页码，从1开始
    private String pageNumber;//当前页面记录数

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
}
