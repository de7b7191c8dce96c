/*
 * Same single-column list screen as its parent, but showing column 538.
 */
package com.teltavia.kaixian.fragement;

/**
 * 生活：栏目 538 的新闻列表（与问政同一套代码）
 */
public class ConvenienceFragment extends NewPoliticsPlfFragment {

    @Override
    protected String getColumnsId() {
        return "538";
    }
}
