/*
 * Paged response of CustomerListItem entries: page and hasNext are public fields, while the list
 * itself is private and reached only through its getter and setter.
 */
package cn.galvibex.hec.model;

import cn.galvibex.hec.model.entity.CustomerListItem;

import java.util.List;

public class MyCustomerListModel extends BaseModel{

    public int page;
    public boolean hasNext;
    private List<CustomerListItem> list;

    public List<CustomerListItem> getList() {
        return list;
    }

    public void setList(List<CustomerListItem> list) {
        this.list = list;
    }

}
