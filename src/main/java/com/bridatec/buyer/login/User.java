/*
 * Read-only user profile. Every field is boxed, so getIsVerify and getIsDisable can return null
 * and must be null-checked before use as a boolean; the same holds for the ids and the user type.
 */
package com.bridatec.buyer.login;

import java.io.Serializable;

/**
 * 用户信息 (user/v1/user, user/v1/user_list)
 */
public class User implements Serializable {

    private Long id;
    private String userName;
    private Integer userType;
    private Long imageId;
    private Boolean isVerify;
    private Boolean isDisable;
    private String realName;
    private String bankAddress;
    private String bankId;
    private Long addTimeStamp;

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserType() {
        return userType;
    }

    public Long getImageId() {
        return imageId;
    }

    public Boolean getIsVerify() {
        return isVerify;
    }

    public Boolean getIsDisable() {
        return isDisable;
    }

    public String getRealName() {
        return realName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankId() {
        return bankId;
    }

    public Long getAddTimeStamp() {
        return addTimeStamp;
    }
}
