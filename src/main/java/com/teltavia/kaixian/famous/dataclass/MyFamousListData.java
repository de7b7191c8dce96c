/*
 * Category list reply: data holds DataBean entries, each a code/value string pair. The outer class
 * is read-only, while DataBean has setters so entries can also be built or edited in code.
 */
package com.teltavia.kaixian.famous.dataclass;

import java.util.List;

/**
 * 名家分类列表
 */
public class MyFamousListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
