/*
 * Plain public-field record for one article in a list, filled by parsing a reply. Several fields
 * are numeric or string codes whose meanings are noted beside them, and images packs several
 * addresses into one comma-separated string.
 */
package com.teltavia.kaixian.famous.dataclass;

/**
 * 名家文章列表中的一条
 */
public class MJListItem {
    public String id;
    public String sortNo;
    /** 0 无图，1 单图，2/5/6 大图，3 三图，4 直播 */
    public int listViewType;
    public String title;
    public String onlineTime;
    public String onlineDate;
    public String viewCount;
    /** 1 图集，3 外链 */
    public int contextType;
    public String infoLabel;
    /** 逗号分隔的图片地址 */
    public String images;
    public String commentType;
    public String url;
    public String shareUrl;
    public String shareTitle;
    public String shareImgUrl;
    /** "3" 为专题 */
    public String detailViewType;
    public String sourceType;
    public String synopsis;
    public String nickname;
    public String avatar;
    public int multipleImgCount;
}
