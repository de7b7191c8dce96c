/*
 * Callback fired when a pull-to-refresh gesture starts a refresh.
 */
package com.teltavia.kaixian.famous.interfacer;

/**
 * 下拉刷新开始
 */
public interface OnRefreshListener {
    void onStartRefreshing();
}
