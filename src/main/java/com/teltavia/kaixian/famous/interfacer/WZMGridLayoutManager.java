/*
 * Grid layout manager whose constructor passes a null Context up to GridLayoutManager, so it can
 * be built where no Context is at hand.
 */
package com.teltavia.kaixian.famous.interfacer;

import android.support.v7.widget.GridLayoutManager;

/**
 * 不需要 Context 的网格布局
 */
public class WZMGridLayoutManager extends GridLayoutManager {

    public WZMGridLayoutManager(int spanCount, int orientation, boolean reverseLayout) {
        super(null, spanCount, orientation, reverseLayout);
    }
}
