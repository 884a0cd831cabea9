package com.bridatec.buyer.integral.cart;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 积分购物车中的一件商品
 */
public class MallCartDetail implements Serializable {

    private Long id;
    private Long userId;
    private String goodsName;
    private BigDecimal goodsPrice;
    private int goodsCount;
    private String imageUrl;
    private Boolean isCheck;

    public Long getId() { return id; }
    public Long getUserId() { return userId; }
    public void setUserId(Long userId) { this.userId = userId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public BigDecimal getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(BigDecimal goodsPrice) { this.goodsPrice = goodsPrice; }
    public int getGoodsCount() { return goodsCount; }
    public void setGoodsCount(int goodsCount) { this.goodsCount = goodsCount; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public boolean getIsCheck() { return isCheck != null && isCheck; }
    public void setIsCheck(Boolean isCheck) { this.isCheck = isCheck; }
}
