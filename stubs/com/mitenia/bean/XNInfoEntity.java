// Stand-in for the chat SDK's running chat settings (com.mitenia): site, group, customer, goods.
package com.mitenia.bean;

public class XNInfoEntity {
    private String siteId;
    private String settingId;
    private String groupName;
    private String customerId;
    private String customerName;
    private String sellerId;
    private String erpParam;
    private String itemParam;

    public String getSiteId() { return siteId; }
    public void setSiteId(String siteId) { this.siteId = siteId; }
    public String getSettingId() { return settingId; }
    public void setSettingId(String settingId) { this.settingId = settingId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getSellerId() { return sellerId; }
    public void setSellerId(String sellerId) { this.sellerId = sellerId; }
    public String getErpParam() { return erpParam; }
    public void setErpParam(String erpParam) { this.erpParam = erpParam; }
    public String getItemParam() { return itemParam; }
    public void setItemParam(String itemParam) { this.itemParam = itemParam; }
}
