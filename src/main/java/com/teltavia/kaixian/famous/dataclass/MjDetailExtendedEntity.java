/*
 * One title/content pair of extended detail info, exposed only through getters.
 */
package com.teltavia.kaixian.famous.dataclass;

/**
 * 名家详情的一条扩展信息
 */
public class MjDetailExtendedEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
