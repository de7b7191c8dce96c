/*
 * Wraps a single detail entity under data, readable only through getData.
 */
package com.teltavia.kaixian.famous.dataclass;

/**
 * 名家详情的返回
 */
public class MjDetailData {

    private MjDetailDataEntity data;

    public MjDetailDataEntity getData() {
        return data;
    }
}
