/*
 * Parsed article-list reply: numeric status code, message text, and the list of MJListItem entries
 * nested under data.dataList.
 */
package com.teltavia.kaixian.famous.dataclass;

import java.util.ArrayList;

/**
 * 名家文章列表的返回，code 为 0 表示成功
 */
public class Back_MJList {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public ArrayList<MJListItem> dataList;
    }
}
