/*
 * Loads the URL passed as the qmt extra and returns an empty title, so the page supplies its own.
 */
package com.teltavia.kaixian.activity.webview;

/**
 * 生活服务、全媒体链接：打开"qmt"地址，标题用网页自己的标题
 */
public class BottomLifeWebView extends BaseWebViewActivity {

	@Override
	protected String getPageTitle() {
		return "";
	}

	@Override
	protected String getPageUrl() {
		return getIntent().getStringExtra("qmt");
	}
}
