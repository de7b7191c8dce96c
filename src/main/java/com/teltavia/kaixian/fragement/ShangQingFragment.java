/*
 * Same column strip and pages as the home page for parent code 2164; onCreate stores the most
 * recently created instance in a static field.
 */
package com.teltavia.kaixian.fragement;

import android.os.Bundle;

import com.teltavia.kaixian.activity.firstpage.F1_firstf;

/**
 * 商情：栏目条 + 栏目页，栏目为父栏目 2164 下的栏目（与首页同一套代码）
 */
public class ShangQingFragment extends F1_firstf {
    public static ShangQingFragment instance;

    @Override
    protected String getParentCode() {
        return "2164";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
}
