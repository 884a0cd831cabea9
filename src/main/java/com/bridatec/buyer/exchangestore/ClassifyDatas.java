package com.bridatec.buyer.exchangestore;

/**
 * 积分商城的商品分类
 */
public class ClassifyDatas {

    private long id;
    private String name;

    public long getId() { return id; }
    public String getName() { return name; }
}
