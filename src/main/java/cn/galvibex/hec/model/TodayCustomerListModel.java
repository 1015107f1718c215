/*
 * Response model holding a private list of RobCustomer entries that is read and replaced only
 * through its getter and setter; toString prints only that list and leaves out the inherited code
 * and description.
 */
package cn.galvibex.hec.model;

import cn.galvibex.hec.model.entity.RobCustomer;

import java.util.List;

/**
 * 描述：今日客户列表
 */
public class TodayCustomerListModel extends BaseModel {

    private List<RobCustomer> robList;

    public List<RobCustomer> getRobList() {
        return robList;
    }

    public void setRobList(List<RobCustomer> robList) {
        this.robList = robList;
    }

    @Override
    public String toString() {
        return "TodayCustomerListModel{" +
                "robList=" + robList +
                '}';
    }
}
