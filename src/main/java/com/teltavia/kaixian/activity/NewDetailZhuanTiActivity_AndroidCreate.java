package com.teltavia.kaixian.activity;

import com.teltavia.kaixian.activity.webview.BaseWebViewActivity;

/**
 * 专题详情：显示"newscontent"新闻项的标题和网页
 */
public class NewDetailZhuanTiActivity_AndroidCreate extends BaseWebViewActivity {
}
