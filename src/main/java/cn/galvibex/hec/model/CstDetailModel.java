/*
 * Serializable response model that pairs one customer's details with that customer's list of
 * telephone conversation records. It inherits code and description from BaseModel. Its own two
 * fields are private and can be reached only through the getters and setters.
 */
package cn.galvibex.hec.model;

import cn.galvibex.hec.model.entity.CustInfo;
import cn.galvibex.hec.model.entity.TalkItem;

import java.io.Serializable;
import java.util.List;

public class CstDetailModel extends BaseModel implements Serializable{

    private CustInfo customer;
    private List<TalkItem> telConversations;

    public CustInfo getCustomer() {
        return customer;
    }

    public void setCustomer(CustInfo customer) {
        this.customer = customer;
    }

    public List<TalkItem> getTelConversations() {
        return telConversations;
    }

    public void setTelConversations(List<TalkItem> telConversations) {
        this.telConversations = telConversations;
    }

    @Override
    public String toString() {
        // The list is printed through each element's toString, and neither CustInfo nor TalkItem
        // overrides it, so those elements print as a class name and hash.
        return "CstDetailModel{" +
                "customer=" + customer +
                ", telConversations=" + telConversations +
                '}';
    }
}
