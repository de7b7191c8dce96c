/*
 * Read-only detail record: private fields with getters and no setters or constructor, so values
 * stay at their defaults unless filled by reflection, such as a JSON parser. isSubscribe and type
 * are int codes, and extendedInfo lists title/content pairs.
 */
package com.teltavia.kaixian.famous.dataclass;

import java.util.List;

/**
 * 名家详情
 */
public class MjDetailDataEntity {
    private String nickname;
    private String categoryName;
    /** 1 为已关注 */
    private int isSubscribe;
    /** 1 为文字简介，其他为带背景图和扩展信息 */
    private int type;
    private String description;
    private String bgImgUrl;
    private String avatar;
    private List<MjDetailExtendedEntity> extendedInfo;

    public String getNickname() {
        return nickname;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Stays null when the field was never filled, so check it before iterating.
     */
    public List<MjDetailExtendedEntity> getExtendedInfo() {
        return extendedInfo;
    }
}
