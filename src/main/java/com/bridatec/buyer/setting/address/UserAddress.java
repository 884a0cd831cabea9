/*
 * A delivery address made of the owning userId, the areaId, and the callName, phone and
 * addressInfo text. Every field is a boxed type, so an unset one stays null rather than 0. The id
 * has only a getter, so this class can read it but never set it.
 */
package com.bridatec.buyer.setting.address;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserAddress implements Serializable {

    private Long id;
    private Long userId;
    private Long areaId;
    private String callName;
    private String phone;
    private String addressInfo;

    public Long getId() { return id; }
    public Long getUserId() { return userId; }
    public void setUserId(Long userId) { this.userId = userId; }
    public Long getAreaId() { return areaId; }
    public void setAreaId(Long areaId) { this.areaId = areaId; }
    public String getCallName() { return callName; }
    public void setCallName(String callName) { this.callName = callName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddressInfo() { return addressInfo; }
    public void setAddressInfo(String addressInfo) { this.addressInfo = addressInfo; }
}
