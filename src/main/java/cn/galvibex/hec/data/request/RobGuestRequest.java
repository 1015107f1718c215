/*
 * Carries only the id of the customer to grab, and toString prints that single field.
 */
package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 抢客接口 请求参数
 */
public class RobGuestRequest implements Serializable {
    public String customerId;//客户id
    @Override
    public String toString() {
        return "RobGuestRequest{" +
                "customerId='" + customerId + '\'' +
                '}';
    }
}
