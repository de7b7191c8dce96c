/*
 * Shows one web page under a header whose image opens PersonalCenterActivity. The view is built
 * once, with the WebView's height sized to the screen, and reused across onCreateView calls. The
 * URL is first loaded in onCreateView, and setUserVisibleHint reloads it on each later visible
 * call. Visibility also sets the pager's scan scroll through F1_firstf.instance and pauses or
 * resumes the WebView and audio focus through stopVoice and openVoice. onResume, onPause and
 * onHiddenChanged here touch only the progress dialog.
 */
package com.teltavia.kaixian.fragement;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.activity.firstpage.F1_firstf;
import com.teltavia.kaixian.activity.firstpage.PersonalCenterActivity;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.util.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//处理webview问题为UI造成的耗时问题  自己创建view  + 懒加载问题
@SuppressLint("ValidFragment")
public class NomalLinkFragmentNew extends BaseFragement {

	/**
	 * Null until the first onCreateView; stopVoice and openVoice check for that.
	 */
	private WebView nomal_link_web;
	/**
	 * Inflated once and kept, so the loaded page outlives view recreation.
	 */
	private View mViewWebView;
	/**
	 * Set only on the first onCreateView, so it points at the fragment that built this cached
	 * view, and cleared when that fragment is destroyed.
	 */
	public static NomalLinkFragmentNew instance;
	/**
	 * The same object goes to requestAudioFocus and abandonAudioFocus, so the abandon releases
	 * that request.
	 */
	private AudioManager.OnAudioFocusChangeListener listener;
	private WebSettings settings;
	private ImageView iv_main_head;
	private String columnsUrl;
	/**
	 * "P_NOMAL_LINK" or "NOMAL_LINK" turns the pager's scan scroll off while visible; anything
	 * else turns it on.
	 */
	private String templetCode;
	private TextView tv_top_title;

	/**
	 * The URL and template code are also put in the arguments Bundle, so a fragment the system
	 * recreates through the no-argument constructor gets them back in onCreate.
	 */
	public NomalLinkFragmentNew() {
	}

	public NomalLinkFragmentNew(String columnsUrl,String templetCode) {
		this.columnsUrl=columnsUrl;
		this.templetCode=templetCode;
		Bundle bundle=new Bundle();
		bundle.putString("columnsUrl",columnsUrl);
		bundle.putString("templetCode",templetCode);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs an arguments Bundle; the no-argument constructor sets none.
		columnsUrl=getArguments().getString("columnsUrl");
		templetCode=getArguments().getString("templetCode");

	}

	/**
	 * Set by onCreateView's first load; reset in onDestroy.
	 */
	private boolean isWebLoad =false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// The WebView is still null if this runs before onCreateView. The first load is
			// onCreateView's (or the guarded one below); later visits reload.
			if(nomal_link_web!=null&&isWebLoad)
			nomal_link_web.loadUrl(columnsUrl);
			// Example: "P_NOMAL_LINK" gives setScanScroll(false), and openVoice then resumes the
			// WebView; other codes give true, and openVoice returns early. F1_firstf.instance is
			// dereferenced unguarded in both branches.
			if(!TextUtils.isEmpty(templetCode)&&(templetCode.equals("P_NOMAL_LINK")||templetCode.equals("NOMAL_LINK"))){
				F1_firstf.instance.mViewPager.setScanScroll(false);
			}else{
				F1_firstf.instance.mViewPager.setScanScroll(true);
			}
			openVoice();
			// Loads only if the WebView exists and no load was issued yet; onCreateView normally
			// sets the flag first.
			if(!isWebLoad){
				if(nomal_link_web!=null){
					isWebLoad =true;
					nomal_link_web.loadUrl(columnsUrl);
				}
			}
		}else{
			// Leaving the tab turns scan scroll back on before pausing the WebView.
			F1_firstf.instance.mViewPager.setScanScroll(true);
			stopVoice();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Audio is left to setUserVisibleHint; only the dialog is closed.
		dismissProgressDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		isWebLoad =false;
		if(instance==this){
			instance=null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		dismissProgressDialog();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(mViewWebView==null){
			// Set only while the cached view is being built.
			instance=this;
			mViewWebView = inflater.inflate(R.layout.nomal_link_fragment_new, container,false);
			// A clickable root takes touches its children don't handle, so they don't reach views
			// beneath.
			mViewWebView.setClickable(true);
			tv_top_title = (TextView) mViewWebView.findViewById(R.id.tv_top_title);
			tv_top_title.setText("");
			iv_main_head = (ImageView) mViewWebView.findViewById(R.id.tv_main_head_shangcheng);
			iv_main_head.setVisibility(View.VISIBLE);
			iv_main_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(), PersonalCenterActivity.class);
					startActivity(intent);
				}
			});
			// View.setBackground needs API 16, which the TargetApi annotation covers.
			tv_top_title.setBackground(getResources().getDrawable(R.drawable.icon_top_shangcheng));
			nomal_link_web= (WebView) mViewWebView.findViewById(R.id.nomal_link_web_new);

			// The cast requires the WebView's parent in the layout to be a LinearLayout.
			LinearLayout.LayoutParams ll= (LinearLayout.LayoutParams) nomal_link_web.getLayoutParams();
			// Example: a screen height of 1920, a status bar of 60 and dip2px returning 300 for
			// 100 give 1920 - 60 - 300 = 1560 pixels.
			int height=ScreenUtils.getScreenHeight(getContext())-BaseTools.getInstance().getStatusBarHeight(getContext())-BaseTools.getInstance().dip2px(mContext,100.0F);
			ll.height=height;
			nomal_link_web.setLayoutParams(ll);
			settings = nomal_link_web.getSettings();

			listener = new AudioManager.OnAudioFocusChangeListener() {

				@Override
				public void onAudioFocusChange(int focusChange) {

				}
			};
			settings.setSupportZoom(true);          //支持缩放
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			settings.setDomStorageEnabled(true);
			// 9 * 1024 * 1024 = 9,437,184 bytes.
			settings.setAppCacheMaxSize(9 * 1024 * 1024);
			settings.setAllowFileAccess(true);

			settings.setAppCacheEnabled(true);
			settings.setJavaScriptEnabled(true);
			nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			nomal_link_web.getSettings().setUseWideViewPort(true);
			nomal_link_web.getSettings().setLoadWithOverviewMode(true);
			nomal_link_web.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// Closed by onPageFinished, onPause, onHiddenChanged or onDestroy.
					showProgressDialog();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					dismissProgressDialog();
					// A tel: URL that finishes loading is handed to the dialer.
					if(url.startsWith("tel:")){
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					super.shouldOverrideUrlLoading(view, url);
					boolean isUrlHandled =false;//是否已处理，true 不需要再触发网页加载事件
					// tel: links go to the dialer through ACTION_VIEW and other links are loaded here
					// with loadUrl. Both return true, so the WebView does not load them itself.
					if(url.startsWith("tel:")){
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						isUrlHandled =true;
					}else{
						view.loadUrl(url);
						isUrlHandled =true;
					}
					return isUrlHandled;
				}

			});
			// The flag is set before the load, so later visible calls take the reload path in
			// setUserVisibleHint.
			isWebLoad =true;
			nomal_link_web.loadUrl(columnsUrl);
		}
		//缓存视图
		ViewGroup mViewGroup = (ViewGroup) mViewWebView.getParent();
		// The cached view is detached from its previous parent so a new container can take it.
		if (mViewGroup != null) {
			mViewGroup.removeView(mViewWebView);
		}
		return mViewWebView;
	}

	/**
	 * Asks for transient music focus at most ten times, then calls WebView.onPause by reflection
	 * and stops loading. It is skipped when the WebView is null or on API 7 and below.
	 */
	public void stopVoice() {
		if (nomal_link_web != null) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				// 获取 AudioManager 系统服务
				AudioManager mAudioManager = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
				// 定义一个计数
				int count = 0;
				// After the tenth denial ++count reaches 10 and the loop breaks.
				while (mAudioManager
						.requestAudioFocus(
								listener, AudioManager.STREAM_MUSIC,
								AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					// 只有等于 AudioManager.AUDIOFOCUS_REQUEST_GRANTED的时候才能拿到焦点
					if (++count >= 10) {
						break;
					}
				}
				Class webviewclass = WebView.class;
				Method m = null;
				// Reflection errors are only printed, so stopLoading still runs.
				try {
					m = webviewclass.getMethod("onPause");
					// 声音暂停
					m.invoke(nomal_link_web);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				nomal_link_web.stopLoading();
			}
		}
	}

	/**
	 * 恢复内部webview声音播放
	 */
	public void openVoice() {
		if (nomal_link_web != null) {
			// While scan scroll is on, which is every non-link template, the WebView stays paused
			// and focus stays held.
			if(F1_firstf.instance.mViewPager.getScanScroll()){
				return;
			}
			Class webviewclass = WebView.class;
			Method m = null;
			try {
				m = webviewclass.getMethod("onResume");
				m.invoke(nomal_link_web);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				// 获取 AudioManager 系统服务
				AudioManager mAudioManager = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
				if (mAudioManager != null) {
					// Releases the focus that stopVoice requested with this listener.
					mAudioManager.abandonAudioFocus(listener);
				}
			}
        }
	}



}
