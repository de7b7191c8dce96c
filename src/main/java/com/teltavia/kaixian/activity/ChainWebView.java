package com.teltavia.kaixian.activity;

import com.teltavia.kaixian.activity.webview.BaseWebViewActivity;

/**
 * 链接新闻：显示"newscontent"新闻项的标题和网页
 */
public class ChainWebView extends BaseWebViewActivity {
}
