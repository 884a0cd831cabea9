/*
 * A store's goods category as a read-only id and name; an unset id reads as 0.
 */
package com.bridatec.buyer.store.fragment.goods;

/**
 * 店铺的商品分类
 */
public class SellerGoodsClass {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
