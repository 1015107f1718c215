/*
 * Response model that wraps a public list of Customer records; toString prints only that list and
 * leaves out the inherited code and description.
 */
package cn.galvibex.hec.model;

import cn.galvibex.hec.model.entity.Customer;

import java.util.List;

public class CumulativeCallListModel extends BaseModel {

    public List<Customer> totalCallList;

    @Override
    public String toString() {
        return "CumulativeCallListModel{" +
                "totalCallList=" + totalCallList +
                '}';
    }
}
