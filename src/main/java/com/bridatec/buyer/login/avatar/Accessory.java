/*
 * Read-only: both parts of the picture address come from outside, since the class has no setters.
 */
package com.bridatec.buyer.login.avatar;

/**
 * 图片信息 (mall/v1/accessory): 图片地址为 path + name
 */
public class Accessory {

    private String path;
    private String name;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
