/*
 * Response model holding a public list of Customer records; toString prints the list using
 * Customer's own field-by-field toString.
 */
package cn.galvibex.hec.model;

import cn.galvibex.hec.model.entity.Customer;

import java.util.List;

public class TodayCallListModel extends BaseModel {

    public List<Customer> customerList;

    @Override
    public String toString() {
        return "TodayCallListModel{" +
                "customerList=" + customerList +
                '}';
    }
}
