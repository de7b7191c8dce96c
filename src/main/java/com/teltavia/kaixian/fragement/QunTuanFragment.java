/*
 * Reuses the home-page column strip and pages, listing only the columns under parent code 526.
 */
package com.teltavia.kaixian.fragement;

import com.teltavia.kaixian.activity.firstpage.F1_firstf;

/**
 * 群团：栏目条 + 栏目页，栏目为父栏目 526 下的栏目（与首页同一套代码）
 */
public class QunTuanFragment extends F1_firstf {

    @Override
    protected String getParentCode() {
        return "526";
    }
}
