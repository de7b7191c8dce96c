/*
 * Hosts a WebView under a title bar and picks what to load through three overridable hooks:
 * getPageTitle, getPageUrl and getNewsContent. onCreate loads a non-empty URL directly; otherwise
 * it renders the serialized news item's content as inline HTML. An empty title lets the page's own
 * title fill the bar once the WebView reports it.
 */
package com.teltavia.kaixian.activity.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;

/**
 * 网页界面的公共部分：标题栏(返回、标题)和一个WebView。
 * 默认显示列表项"newscontent"：标题为title，网页为url(没有时为contentUrl)，都没有时显示content；
 * 由其它参数打开网页的界面重写getPageTitle()/getPageUrl()。
 */
public class BaseWebViewActivity extends BaseActivity {

	protected TextView tvTitle;
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		webView = (WebView) findViewById(R.id.web_page);

		final String title = getPageTitle();
		// tvTitle is kept so the chrome client below can replace the title later.
		tvTitle = initTitleBar(title);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 页面内的链接在本界面打开
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// 没有传标题时用网页自己的标题
				if (TextUtils.isEmpty(title)) {
					// title is captured once in onCreate, so a subclass that returns empty or null
					// gets the page's title here instead.
					tvTitle.setText(pageTitle);
				}
			}
		});

		String url = getPageUrl();
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			NewListItemDataClass.NewListInfo info = getNewsContent();
			if (info != null && !TextUtils.isEmpty(info.content)) {
				// This is the fallback when there is no URL: the item's content string is rendered
				// as UTF-8 HTML. With no item or no content, the WebView stays blank.
				webView.loadDataWithBaseURL(null, info.content, "text/html", "utf-8", null);
			}
		}
	}

	/**
	 * 列表、轮播图、名家列表传来的新闻项
	 */
	protected NewListItemDataClass.NewListInfo getNewsContent() {
		return (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
	}

	protected String getPageTitle() {
		NewListItemDataClass.NewListInfo info = getNewsContent();
		return info == null ? "" : info.title;
	}

	protected String getPageUrl() {
		NewListItemDataClass.NewListInfo info = getNewsContent();
		if (info == null) {
			return "";
		}
		// url takes priority over contentUrl. For example, an empty url with contentUrl set loads
		// contentUrl, while both empty returns empty and falls back to the inline content.
		return TextUtils.isEmpty(info.url) ? info.contentUrl : info.url;
	}

}
