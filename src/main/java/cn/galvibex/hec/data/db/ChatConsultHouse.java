package cn.galvibex.hec.data.db;

/**
 * Row of chat_consult_house: the house a customer consulted about, kept per logged-in account
 * (curAccount) and customer account (consultantAccount). Mapped by ChatConsultHouseDao.
 */
public class ChatConsultHouse {

    private Long id;
    private String curAccount;
    private String consultantAccount;
    private long houseId;
    private String houseName;

    public ChatConsultHouse(Long id, String curAccount, String consultantAccount, long houseId,
                            String houseName) {
        this.id = id;
        this.curAccount = curAccount;
        this.consultantAccount = consultantAccount;
        this.houseId = houseId;
        this.houseName = houseName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCurAccount() {
        return curAccount;
    }

    public void setCurAccount(String curAccount) {
        this.curAccount = curAccount;
    }

    public String getConsultantAccount() {
        return consultantAccount;
    }

    public void setConsultantAccount(String consultantAccount) {
        this.consultantAccount = consultantAccount;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
