/*
 * Loads the intentUrl extra under the title extra. A missing title falls back to the page's own
 * title.
 */
package com.teltavia.kaixian.activity.webview;

/**
 * 打开"intentUrl"地址，标题为"title"(如用户协议)
 */
public class WebUrlActivity extends BaseWebViewActivity {

	@Override
	protected String getPageTitle() {
		return getIntent().getStringExtra("title");
	}

	@Override
	protected String getPageUrl() {
		return getIntent().getStringExtra("intentUrl");
	}
}
