/*
 * Response model holding a private totalRobList of RobCustomer entries that is read and replaced
 * only through its getter and setter; toString shows just that list, not the inherited code or
 * description.
 */
package cn.galvibex.hec.model;

import cn.galvibex.hec.model.entity.RobCustomer;

import java.util.List;

/**
 * 描述：总抢户
 */
public class TotalCustomerListModel extends BaseModel{

    private List<RobCustomer> totalRobList;

    public List<RobCustomer> getTotalRobList() {
        return totalRobList;
    }

    public void setTotalRobList(List<RobCustomer> totalRobList) {
        this.totalRobList = totalRobList;
    }

    @Override
    public String toString() {
        return "TotalCustomerListModel{" +
                "totalRobList=" + totalRobList +
                '}';
    }
}
