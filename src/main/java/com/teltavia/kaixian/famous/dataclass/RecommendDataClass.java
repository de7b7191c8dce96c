/*
 * Reply for list calls that return people; code and msg come from DataClass and the entries sit
 * under data.dataList. Fields carry @Expose, which matters when Gson is set to skip unannotated
 * fields.
 */
package com.teltavia.kaixian.famous.dataclass;

import com.google.gson.annotations.Expose;
import com.teltavia.kaixian.dataclass.DataClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 名家列表（推荐、我的关注、换一批、分类、搜索）返回的数据
 */
public class RecommendDataClass extends DataClass {

    @Expose
    public RecommendDataInfo data;

    public static class RecommendDataInfo {
        @Expose
        public ArrayList<RecommendDataListInfo> dataList;
    }

    /**
     * 一位名家；作为 "recommendData" 随 Intent 传给名家专栏页
     */
    public static class RecommendDataListInfo implements Serializable {
        /**
         * Every field is a String, including codes such as type and isSubscribe, so compare them
         * with equals against text such as "1".
         */
        public @Expose String id;
        public @Expose String nickname;
        public @Expose String categoryName;
        /** "2" 为大V */
        public @Expose String type;
        public @Expose String avatar;
        public @Expose String description;
        /** "1" 为已关注 */
        public @Expose String isSubscribe;
        public @Expose String recommendId;
        public @Expose String sortNo;
    }
}
