package com.teltavia.kaixian.activity;

import com.teltavia.kaixian.activity.webview.BaseWebViewActivity;

/**
 * 新闻详情：显示"newscontent"新闻项的标题和网页
 */
public class NewDetailActivity extends BaseWebViewActivity {
}
