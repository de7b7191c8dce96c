/*
 * Callback for the moment a list reaches its end and more should load.
 */
package com.teltavia.kaixian.famous.interfacer;

/**
 * 滑到底部开始加载更多；pos 为最后一个可见条目的位置
 */
public interface OnLoadListener {
    void onStartLoading(int pos);
}
