package com.bridatec.buyer.cart;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车中的一件商品
 */
public class StoreCartDetail implements Serializable {

    private Long id;
    private Long userId;
    private Long storeGoodsId;
    private Long storeId;
    private String storeName;
    private String goodsName;
    private BigDecimal goodsPrice;
    private BigDecimal goodsRate;
    private int goodsCount;
    private String imageUrl;
    private Long addTime;
    private Boolean check;

    public Long getId() { return id; }
    public Long getUserId() { return userId; }
    public void setUserId(Long userId) { this.userId = userId; }
    public Long getStoreGoodsId() { return storeGoodsId; }
    public void setStoreGoodsId(Long storeGoodsId) { this.storeGoodsId = storeGoodsId; }
    public Long getStoreId() { return storeId; }
    public void setStoreId(Long storeId) { this.storeId = storeId; }
    public String getStoreName() { return storeName; }
    public void setStoreName(String storeName) { this.storeName = storeName; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public BigDecimal getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(BigDecimal goodsPrice) { this.goodsPrice = goodsPrice; }
    public BigDecimal getGoodsRate() { return goodsRate; }
    public void setGoodsRate(BigDecimal goodsRate) { this.goodsRate = goodsRate; }
    public int getGoodsCount() { return goodsCount; }
    public void setGoodsCount(int goodsCount) { this.goodsCount = goodsCount; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public Long getAddTime() { return addTime; }
    public void setAddTime(Long addTime) { this.addTime = addTime; }
    public boolean isCheck() { return check != null && check; }
    public void setCheck(Boolean check) { this.check = check; }
}
