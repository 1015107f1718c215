package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 更新客户预约信息接口 请求参数
 */
public class UpdateBespeakInfoRequest implements Serializable {
    private String customerId;//客户id
    private String customerName;//客户姓名
    private String houseType;//意向户型
    private String visitTime;//到访时间

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
}
