/*
 * A real-name verification record with read-only id, verifyStatus, verifyName and verifyNumber.
 * All fields are boxed, so an absent value reads as null; check verifyStatus for null before
 * unboxing it in a switch or comparison.
 */
package com.bridatec.buyer.setting.certification;

/**
 * 实名认证信息 (user/v1/user_verified): verifyStatus 0 审核中, 1 已认证, 2 审核失败, 3 重新提交审核中
 */
public class UserVerified {

    private Long id;
    private Integer verifyStatus;
    private String verifyName;
    private String verifyNumber;

    public Long getId() {
        return id;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public String getVerifyName() {
        return verifyName;
    }

    public String getVerifyNumber() {
        return verifyNumber;
    }
}
