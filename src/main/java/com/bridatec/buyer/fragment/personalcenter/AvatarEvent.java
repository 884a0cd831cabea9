/*
 * Event object that carries the new avatar address to subscribers; the address is fixed at
 * construction.
 */
package com.bridatec.buyer.fragment.personalcenter;

/**
 * 头像更换事件 (EventBus): 新头像的地址
 */
public class AvatarEvent {

    private String avatarUrl;

    public AvatarEvent(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
