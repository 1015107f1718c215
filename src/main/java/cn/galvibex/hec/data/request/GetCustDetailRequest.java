package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 获取客户详情接口 请求参数
 */
public class GetCustDetailRequest implements Serializable {
    private String id;//当前用户id
    private String mobile;//客户手机号码
    private String customerId;//客户id
    private String requestCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }
}
