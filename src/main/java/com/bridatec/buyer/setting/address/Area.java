/*
 * A region with a numeric id and an areaname, both read-only, and Serializable so it can travel in
 * a Bundle.
 */
package com.bridatec.buyer.setting.address;

import java.io.Serializable;

/**
 * 区域
 */
public class Area implements Serializable {

    private long id;
    private String areaname;

    public long getId() {
        return id;
    }

    public String getAreaname() {
        return areaname;
    }
}
