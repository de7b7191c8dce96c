/*
 * Builds a topic screen with a banner carousel, two drop menus for kind and sort, a collapsible
 * search bar in the list header, and a paged pull-to-refresh list. Three xUtils POST requests load
 * the banner, the kind menu and the list, and each is answered by a CallBack tagged with a type.
 * onSuccess parses the JSON into fields and posts a message to handler, which updates the views.
 * The filter method combines kindId, sortId and the search text into list request parameters, and
 * a local broadcast raises the reply count of a matching list item. init must run before
 * requiredata and xlistviewEvent, because it creates the lists, adapter and header views they use.
 */
package com.teltavia.kaixian.fragement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.activity.firstpage.PersonalCenterActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.conversation.activity.SubjectDetailActivity;
import com.teltavia.kaixian.conversation.activity.SubjectIssueActivity;
import com.teltavia.kaixian.conversation.adapter.SubjectContentAdapter;
import com.teltavia.kaixian.conversation.customview.DropMenu;
import com.teltavia.kaixian.conversation.customview.DropMenuClickInterface;
import com.teltavia.kaixian.conversation.utils.JsonUtil;
import com.teltavia.kaixian.conversation.vo.SubjectContentVo;
import com.teltavia.kaixian.conversation.vo.SubjectTopListVo;
import com.teltavia.kaixian.dao.SettingDao;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.util.ScreenUtils;
import com.teltavia.kaixian.view.ImageCycleView;
import com.teltavia.kaixian.view.ImageCycleView.ImageCycleViewListener;
import com.teltavia.kaixian.view.LoadingDialog;
import com.teltavia.kaixian.view.XListView;
import com.teltavia.kaixian.view.XListView.IXListViewListener;
import com.teltavia.kaixian.view.XListView.OnXScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TopicFragement extends BaseFragement implements OnClickListener,DropMenuClickInterface {
	/**
	 * Set to this fragment on every onCreateView call, and cleared in onDestroy only if it still
	 * points to this fragment.
	 */
	public static TopicFragement instance;
	private LoadingDialog progressDialog=null;
	private View mTopicView;
	private ImageView mIvBack;
	private ImageView mTvMainSearch;
	private FrameLayout flSubjectView;
	private RelativeLayout icErrorView;
	private TextView subject_title_tv_name;
	private XListView xListView;
	private Context context;
	private ImageView ivIssue;

	private ImageCycleView icBannerSubjectPic;
	// 头部文件控件
	private DropMenu dropMenuKind;
	private DropMenu dropMenuSort;
	private LinearLayout llDropmenu;
	private LinearLayout llSearch;
	private EditText etSearch;
	private TextView tvSearch;
	private ImageView ivSearch;
	/**
	 * True while the search bar is shown. It decides which icon is drawn and whether the next
	 * toggle closes the bar, clears the text and reloads the list.
	 */
	private boolean searchClickStatus;// 标记搜索按钮是否被点击了
	// xlistview适配器对象
	SubjectContentAdapter subjectContentAdapter;
	/**
	 * Stays false until the first list result reaches handler, so the list and the issue button
	 * are revealed only once.
	 */
	private boolean isLoadfiniish;
	/*********************************************** 适配器中数据引用 ************************************/
	/* 头部数据引用 */
	private List<SubjectTopListVo> subjectTopListVos;
	/**
	 * Index 0 is the all entry added in init. dropMenuItemClick reads kindIds at position - 1, so
	 * kindIds is expected to line up with the entries after it.
	 */
	private List<String> dropKindList;
	private List<String> dropSortList;
	/**
	 * Order codes indexed by sortId - 1: sortId 1 gives "r" and sortId 2 gives "c".
	 */
	private List<String> orderList;
	private List<Long> kindIds;
	/**
	 * Backing list for the adapter. It is never reassigned after init, only cleared or appended,
	 * and each change is followed by notifyDataSetChanged.
	 */
	private List<SubjectContentVo> subjectContentVos;
	private List<SubjectContentVo> tempSubjectContentVos;
	/* 临时列表 */
	 private List<String> topUrlList;

	/*********************************************** Handler消息引用 ************************************/
	private final int HANDLE_TOP_LIST = 291;// 头部banner数据绑定
	private final int HANDLE_DROP_LIST = 292;// dropmenu数据绑定
	private final int HANDLE_XLISTVIEW_LIST = 293;// xlistview数据绑定

	private final int ISSUE_BACK_LIST_REFRESH = 294;// 发布返回后刷新列表
	private final int LOGIN_SUCCESS_BACK = 295;// 登录成功回调
	/*********************************************** 其他控件引用 ************************************/
	// 其他数据引用
	long kindId = -1;
	int sortId = -1;

	/**
	 * Parallel lists for the banner, holding the image URL and the title at the same index.
	 */
	private ArrayList<String> infos = new ArrayList<String>();
	private ArrayList<String> infostitle = new ArrayList<String>();

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		  // The search EditText lives in the list header, so the keyboard is kept hidden on entry
		  // and the window pans instead of resizing.
		  getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The root view is cached, so later calls reuse it. View setup, the first requests and
		// receiver registration happen once per fragment instance.
		if (mTopicView == null) {
			mTopicView = inflater.inflate(
					R.layout.subject_homepage_activity_new, container, false);
			mTopicView.findViewById(R.id.sublect_title).setVisibility(View.GONE);
			flSubjectView = (FrameLayout) mTopicView
					.findViewById(R.id.flSubjectView);
			icErrorView = (RelativeLayout) mTopicView
					.findViewById(R.id.icErrorView);
			subject_title_tv_name = (TextView) mTopicView
					.findViewById(R.id.tv_top_title);
			xListView = (XListView) mTopicView
					.findViewById(R.id.subject_homepage_xlistivew_new);
			ivIssue = (ImageView) mTopicView
					.findViewById(R.id.subject_homepage_iv_addissue);
			ivIssue.setVisibility(View.GONE);
			ivIssue.setOnClickListener(this);
			mIvBack = (ImageView) mTopicView.findViewById(R.id.iv_back);
			mIvBack.setVisibility(View.GONE);
			mTvMainSearch = (ImageView) mTopicView
					.findViewById(R.id.tv_main_search);
			mTvMainSearch.setOnClickListener(this);
			context = mContext;
			// 获取进度条实例
			progressDialog = new LoadingDialog();
			icErrorView.setOnClickListener(this);
			// The network check only switches between the error view and the content. The requests
			// below are sent either way.
			if (!BaseActivity.isNetworkAvailable(mContext)) {
				// 设置网络显示不可用
				icErrorView.setVisibility(View.VISIBLE);
				flSubjectView.setVisibility(View.GONE);
				showToast("网络不可用");
			} else {
				icErrorView.setVisibility(View.GONE);
				flSubjectView.setVisibility(View.VISIBLE);
			}
			// 显示进度条
			showProgressDialog();
			// 初始化数据
			init();
			// Depends on init having created the lists and adapter that the callbacks fill.
			requiredata();
			xlistviewEvent();
			// Registered once together with the cached view, and unregistered in onDestroy.
			LocalBroadcastManager.getInstance(mContext).registerReceiver(
					mBroadcastReceiver, new IntentFilter(Configs.HUATI_VIEW_DETAIL));
		}
		instance = this;
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup mViewGroup = (ViewGroup) mTopicView.getParent();
		if (mViewGroup != null) {
			mViewGroup.removeView(mTopicView);
		}
		return mTopicView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made when the view was first created.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
				mBroadcastReceiver);
		if (instance == this) {
			instance = null;
		}
	}

	private void init() {
		subject_title_tv_name.setText("嘈堂");
		View view = LayoutInflater.from(context).inflate(
				R.layout.subject_xlistview_head, null);
		ivSearch = (ImageView) view
				.findViewById(R.id.subject_dropmenu_search);
		ivSearch.setOnClickListener(this);
		dropMenuKind = (DropMenu) view
				.findViewById(R.id.dropmenu_subject_kind);
		dropMenuKind.setDropMenuClickInterface(this);
		dropMenuSort = (DropMenu) view
				.findViewById(R.id.dropmenu_subject_sort);
		dropMenuSort.setDropMenuClickInterface(this);
		llDropmenu = (LinearLayout) view
				.findViewById(R.id.subject_dropmenu_ll);
		llDropmenu.setVisibility(View.GONE);
		llSearch = (LinearLayout) view.findViewById(R.id.subject_search_ll);
		etSearch = (EditText) view.findViewById(R.id.subject_search_ll_et);
		tvSearch = (TextView) view.findViewById(R.id.subject_search_ll_tv);
		tvSearch.setOnClickListener(this);
		icBannerSubjectPic = (ImageCycleView) view
				.findViewById(R.id.icBannerSubjectPic);
		// 动态设置iBanner图片的属性高度
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) icBannerSubjectPic
				.getLayoutParams();
		// Banner height is 9/16 of the screen width, using integer division. For example, a width
		// of 1080 gives 1080 / 16 = 67, then 67 * 9 = 603.
		mLayoutParams.height = (ScreenUtils.getScreenWidth(context) / 16) * 9;
		icBannerSubjectPic.setLayoutParams(mLayoutParams);

		// One empty placeholder entry gives the carousel something to show until the top data
		// arrives and replaces it.
		infos.add("");
		infostitle.add("");
		icBannerSubjectPic.setImageResources(infos, infostitle,
				mAdCycleViewListener);
		// 设置dropmenu数据
		dropSortList = new ArrayList<String>();
		dropSortList.add("全部");
		dropSortList.add("热门话题");
		dropSortList.add("最新话题");
		dropKindList = new ArrayList<String>();
		dropKindList.add("全部");
		orderList = new ArrayList<String>();
		// Positions must match the sort menu entries after "全部", because filter reads orderList at
		// sortId - 1.
		orderList.add("r");
		orderList.add("c");// sortid 0->1 为reply为热门排序， sortid 0->2 为cerate 为最新排序
		kindIds = new ArrayList<Long>();
		subjectContentVos = new ArrayList<SubjectContentVo>();
		topUrlList = new ArrayList<String>();
		// 设置适配器
		subjectContentAdapter = new SubjectContentAdapter(context,
				subjectContentVos, R.layout.hp_subject_xlistview_item);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		// The header is added before setAdapter, which older platform versions of ListView
		// require.
		xListView.addHeaderView(view);
		xListView.setAdapter(subjectContentAdapter);
		// Kept hidden until the first list response is bound in handler.
		xListView.setVisibility(View.GONE);
	}

	/** xlistview事件监听 */
	private void xlistviewEvent() {
		// 对xlistview进行点击监听
		xListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position counts the header rows, so the data index is taken from the
				// adapter's item id instead.
				int dataIndex = (int) parent.getAdapter().getItemId(position);
				// 头部和底部行的id为-1，不是列表数据
				if (dataIndex < 0) {
					return;
				}
				selectPosition = position;
				// 显示
				Intent mSubjectIntent = new Intent(context,
						SubjectDetailActivity.class);
				Bundle mSubjectIBundle = new Bundle();
				mSubjectIBundle.putSerializable("subjectContentInfo",
						subjectContentVos.get(dataIndex));
				// A value of 1 marks a list item. A banner click sends 0, with the data under a
				// different key.
				mSubjectIBundle.putInt("toporlist", 1);
				mSubjectIntent.putExtras(mSubjectIBundle);
				startActivity(mSubjectIntent);
			}
		});
		// 初始化XListView控件
		xListView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				// 重新刷新banner图url链接产生网络请求
				requireTopData();
				// 重新刷新数据加载产生网络请求
				String str = etSearch.getText().toString().trim();
				// Refresh passes isAdd false and an empty cursor, so a successful response
				// replaces the whole list with the first page.
				filter(false, kindId, sortId, str, "", "");
			}

			@Override
			public void onLoadMore() {
				String str = etSearch.getText().toString().trim();
				// 列表为空时没有可接续的最后一条数据
				if (subjectContentVos.isEmpty()) {
					stopLoadAndRefresh();
					return;
				}
				SubjectContentVo subjectContentVo = subjectContentVos
						.get(subjectContentVos.size() - 1);
				// 上拉加载方法,默认是全部热门数据的上拉加载
				if (sortId == 1) {
					filter(true, kindId, sortId, str,
							subjectContentVo.getReplyCount(),
							String.valueOf(subjectContentVo.getId()));
				} else if (sortId == 2 || sortId == -1) {
					filter(true, kindId, sortId, str,
							subjectContentVo.getCreateTime(),
							String.valueOf(subjectContentVo.getId()));
				}

			}
		});
		xListView.setOnScrollListener(new OnXScrollListener() {
			@Override
			public void onXScrolling(View view) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A fling takes focus away from the search field in the header.
				if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
					if (etSearch.hasFocus()) {
						etSearch.clearFocus();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/** 请求页面的全部数据 */
	private void requiredata() {
		requireTopData();
		requireDropmenuData();
		// The first list request uses order "c" with no kind, name or cursor, matching filter with
		// kindId and sortId both -1.
		requireXlistviewData(false, "", "c", "", "", "");
	}

	/** 获取与用户相关Top数据 */
	private void requireTopData() {
		// 声明一个userDao类（只有一条用户数据，所以id为1）
		UserClass userinfo = new UserDao(context).queryForId(1);
		// 创建请求参数对象
		RequestParams requestParams = new RequestParams(
				"https://api.topics.example/topicInfoTop.html");
		// 请求前添加appid
		requestParams.addBodyParameter("appId", Configs.appId);
		// 请求前加上sessionId和token
		if (userinfo != null) {
			requestParams.addBodyParameter("sessionId",
					userinfo.getSessionId());
			requestParams.addBodyParameter("token", userinfo.getToken());
		} else {
			requestParams.addBodyParameter("sessionId", "");
			requestParams.addBodyParameter("token", "");
		}
		// 设置返回的type并且调用post网络请求
		x.http().post(requestParams, new CallBack(false, 1));
	}

	/** 获取与用户相关dropmenu数据 */
	private void requireDropmenuData() {
		// 创建请求参数对象
		RequestParams requestParams = new RequestParams(
				"http://api.topics.example/topicInfoTypes.html");
		// 请求前添加appid
		requestParams.addBodyParameter("appId", Configs.appId);
		// 设置返回的type并且调用post网络请求
		x.http().post(requestParams, new CallBack(false, 2));
	}

	/** 获取与用户相关xlistview数据 */
	private void requireXlistviewData(boolean isAdd, String type, String order,
			String name, String lastBusinessValue, String lastId) {
		// 声明一个userDao类
		UserClass userinfo = new UserDao(context).queryForId(1);
		// 创建请求参数对象
		RequestParams requestParamCom = new RequestParams(
				"https://api.topics.example/topicInfo.html");
		// 请求前添加appid
		requestParamCom.addBodyParameter("appId", Configs.appId);
		// 请求前加上sessionId和token
		if (userinfo != null) {
			requestParamCom.addBodyParameter("sessionId",
					userinfo.getSessionId());
			requestParamCom.addBodyParameter("token", userinfo.getToken());
		} else {
			requestParamCom.addBodyParameter("sessionId", "");
			requestParamCom.addBodyParameter("token", "");
		}
		// An empty string in any of these fields means no kind filter, no search name or no
		// cursor.
		requestParamCom.addBodyParameter("type", type);
		requestParamCom.addBodyParameter("order", order);
		requestParamCom.addBodyParameter("name", name);
		requestParamCom.addBodyParameter("lastBusinessValue",
				lastBusinessValue);
		requestParamCom.addBodyParameter("lastId", lastId);
		// 设置返回的type并且调用post网络请求
		x.http().post(requestParamCom, new CallBack(isAdd, 3));

	}// requireXlistviewData

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icErrorView:// 网络错误点击事件
			// 判断是否能加载刷新出数据
			if (!BaseActivity.isNetworkAvailable(mContext)) {
				// 设置网络显示不可用
				icErrorView.setVisibility(View.VISIBLE);
				flSubjectView.setVisibility(View.GONE);
				showToast("网络不可用");
			} else {
				icErrorView.setVisibility(View.GONE);
				flSubjectView.setVisibility(View.VISIBLE);
				requiredata();
			}
			break;
		// This view's click opens the personal center with a slide animation.
		case R.id.tv_main_search:// 跳转到个人中心
			Intent intent = new Intent(getActivity(),
					PersonalCenterActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.subject_homepage_iv_addissue:// 点击发布按钮事件
			// 1>跳转到发布界面
			// 2>发布界面上来时，发布一条新的帖子，调用刷新的网络请求得到更新的参数
			// 声明一个userDao类
			UserClass userinfo = new UserDao(context).queryForId(1);
			// With no user or an empty token, login opens for a result. On RESULT_OK,
			// onActivityResult continues to the issue page.
			if (userinfo == null || TextUtils.isEmpty(userinfo.getToken())) {
				Intent intent2 = new Intent(context, LoginActivity.class);
				startActivityForResult(intent2, LOGIN_SUCCESS_BACK);
			} else {
				toSubjectIssueActivity();
			}
			break;
		case R.id.subject_dropmenu_search:// 搜索栏展开/收起按钮事件

			// Toggles the search bar. Opening it only shows the bar and swaps the icon.
			if (!searchClickStatus) {
				llSearch.setVisibility(View.VISIBLE);
				searchClickStatus = true;
				// 把加号换成删除号
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.search_close);
				ivSearch.setImageBitmap(bitmap);
			} else {
				llSearch.setVisibility(View.GONE);
				searchClickStatus = false;
				// 清空数据
				etSearch.setText("");
				// 把删除号换成加号
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.search_blue);
				ivSearch.setImageBitmap(bitmap);
				// 不显示软键盘
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(
							v.getApplicationWindowToken(), 0);
				}
				// Closing the search bar reloads the first page with the current kind and sort but
				// no search name.
				filter(false, kindId, sortId, "", "", "");
			}
			break;
		case R.id.subject_search_ll_tv:// 搜索按钮
			String str = etSearch.getText().toString().trim();
			// An empty search text is rejected with a toast and no request is sent.
			if (TextUtils.isEmpty(str)) {
				Toast.makeText(context, "请您输入数据", Toast.LENGTH_SHORT).show();
			} else {
				// 搜索数据处理
				filter(false, kindId, sortId, str, "", "");
				// 不显示软键盘
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(
							v.getApplicationWindowToken(), 0);
				}
			}
			break;
		default:
			break;

		}
	}

	/** 跳转到SubjectIssueActivity activity界面 */
	private void toSubjectIssueActivity() {
		// Kind ids are sent as strings. typeIdContent is the full kind menu list, including its
		// leading all entry.
		List<String> typedsIdList = new ArrayList<String>();
		for (int i = 0; i < kindIds.size(); i++) {
			typedsIdList.add(String.valueOf(kindIds.get(i)));
		}
		// 显示
		Intent intent = new Intent(context, SubjectIssueActivity.class);
		intent.putStringArrayListExtra("typeIds",
				(ArrayList<String>) typedsIdList);
		intent.putStringArrayListExtra("typeIdContent",
				(ArrayList<String>) dropKindList);
		startActivityForResult(intent, ISSUE_BACK_LIST_REFRESH);
	}

	/**
	 * Maps the filter state to request values. varietyId -1 becomes an empty type; orderId -1
	 * becomes "c"; otherwise the order is orderList at orderId - 1. For example, kind 7 with sort
	 * 1 sends type "7" and order "r".
	 */
	private void filter(boolean isAdd, long varietyId, int orderId,
			String strName, String lastBusinessValue, String lastId) {
		if (varietyId == -1 && orderId == -1) {
			requireXlistviewData(isAdd, "", "c", strName, lastBusinessValue,
					lastId);
		} else if (varietyId == -1 && orderId != -1) {
			requireXlistviewData(isAdd, "", orderList.get(orderId - 1),
					strName, lastBusinessValue, lastId);
		} else if (varietyId != -1 && orderId == -1) {
			requireXlistviewData(isAdd, String.valueOf(varietyId), "c",
					strName, lastBusinessValue, lastId);
		} else {
			requireXlistviewData(isAdd, String.valueOf(varietyId),
					orderList.get(orderId - 1), strName, lastBusinessValue,
					lastId);
		}
	}

	@Override
	public void dropMenuItemClick(int position, int controlId) {
		// The menu is identified by comparing controlId with each DropMenu's view id.
		if (controlId == dropMenuKind.getId()) {
			dropMenuKind.setIndex(position);
			// Choosing the all entry restores the menu title and removes the kind filter.
			if (dropKindList.get(position).equals("全部")) {
				dropMenuKind.setTitleText("话题分类");
				kindId = -1;
			} else {
				try {
					kindId = kindIds.get(position - 1);// 因为没有全部选项，所以position-1
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else if (controlId == dropMenuSort.getId()) {
			dropMenuSort.setIndex(position);
			if (dropSortList.get(position).equals("全部")) {
				dropMenuSort.setTitleText("话题排序");
				sortId = -1;
			} else {
				// The sort position is used as sortId, so 1 means hot and 2 means newest, matching
				// the orderList offset in filter.
				sortId = position;
			}
		}
		// 下拉菜单点击后，应把隐藏的搜索数据一并隐藏并作为参数一起参与网络筛选
		String str = etSearch.getText().toString().trim();
		// Any menu change reloads from the first page with the current search text.
		filter(false, kindId, sortId, str, "", "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == ISSUE_BACK_LIST_REFRESH) {
				// 发布的时候返回刷新数据
				filter(false, kindId, sortId, "", "", "");
			} else if (requestCode == LOGIN_SUCCESS_BACK) {
				// 当登录成功的时候，跳转到发帖界面
				toSubjectIssueActivity();
			}
		}
	}

	/** xlistview发起网络请求回调函数 */
	public class CallBack implements ProgressCallback<String> {
		private int type = 0;// 1 代表头部数据,2代表dropmenu数据,3代表列表数据
		/**
		 * When true, parsed list items are appended; when false, they replace the current list.
		 */
		private boolean isAdd;

		public CallBack(boolean isAdd, int type) {
			super();
			this.type = type;
			this.isAdd = isAdd;
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}

		/**
		 * Parsed results are stored in fields, and view updates for the banner, menus and list are
		 * done in handler through messages.
		 */
		@Override
		public void onSuccess(String result) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				if (type == 1) {
					// 解析头部数据
					if (jsonObject.has("data")) {
						// The message is sent even when there is no data key, and handler ignores
						// a null or empty list.
						subjectTopListVos = JsonUtil.getListObject(
								SubjectTopListVo.class,
								jsonObject.getJSONObject("data"), "dataList");
					}
					handler.sendEmptyMessage(HANDLE_TOP_LIST);
				} else if (type == 2) {
					// 解析头部dropmenu数据
					if (jsonObject.has("data")) {
						// Both menu lists are passed to JsonUtil to be filled, and the menu
						// message is sent only when the response has data.
						JsonUtil.getDictionaryListObject(kindIds,
								dropKindList, jsonObject.getJSONObject("data"),
								"dataList");
						handler.sendEmptyMessage(HANDLE_DROP_LIST);
					}
				} else if (type == 3) {
					icErrorView.setVisibility(View.GONE);
					flSubjectView.setVisibility(View.VISIBLE);
					// 解析xlistview内容数据
					if (jsonObject.has("data")) {
						// For a refresh or new filter, the old list is cleared before adding. An
						// empty page then leaves the list empty and shows a toast; an empty
						// load-more page keeps the current items.
						if (!isAdd && subjectContentVos != null
								&& subjectContentVos.size() > 0) {
							subjectContentVos.clear();
						}
						tempSubjectContentVos = JsonUtil.getListObject(
								SubjectContentVo.class,
								jsonObject.getJSONObject("data"), "dataList");
						if (tempSubjectContentVos == null
								|| tempSubjectContentVos.size() < 1) {
							Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT)
									.show();
						} else {
							for (int i = 0; i < tempSubjectContentVos.size(); i++) {
								subjectContentVos
										.add(tempSubjectContentVos.get(i));
							}
						}
						// Without a data key, no list message is sent and the adapter is not
						// notified.
						handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {

		}

		@Override
		public void onCancelled(CancelledException cex) {

		}

		@Override
		public void onFinished() {
			// Runs at the end of every request, so the dialog and any pull gesture are ended on
			// failure too.
			dismissProgressDialog();
			stopLoadAndRefresh();
		}

	}

	/** 停止刷新和加载方法 */
	private void stopLoadAndRefresh() {
		// Both are stopped because the same callback ends both refresh and load-more requests, and
		// the footer is then hidden.
		xListView.stopLoadMore();
		xListView.stopRefresh();
		xListView.mFooterView.hide();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLE_TOP_LIST:
				// The banner lists are rebuilt only from a non-empty response. Otherwise the
				// previous entries or the placeholder stay.
				if (subjectTopListVos != null && subjectTopListVos.size() > 0) {
					infos.clear();
					infostitle.clear();
					for (int i = 0; i < subjectTopListVos.size(); i++) {
						String addressUrl = subjectTopListVos.get(i)
								.getTopImageUrl();
						String info = subjectTopListVos.get(i).getName();
						infos.add(addressUrl);
						infostitle.add(info);
					}
					if (infos != null && infos.size() > 0 && infostitle != null
							&& infostitle.size() > 0) {
						icBannerSubjectPic
								.setImageResources(infos, infostitle,
										mAdCycleViewListener);
					}
				}
				break;
			case HANDLE_DROP_LIST:
				// The menu row stays hidden until kind data has been parsed.
				llDropmenu.setVisibility(View.VISIBLE);
				// 刷新dropmenu数据列表
				dropMenuKind.setDataSouece(dropKindList);
				dropMenuSort.setDataSouece(dropSortList);
				break;
			case HANDLE_XLISTVIEW_LIST:
				// 刷新xlistview数据列表
				subjectContentAdapter.notifyDataSetChanged();
				// The first bound list result reveals the list and the issue button.
				if (!isLoadfiniish) {
					ivIssue.setVisibility(View.VISIBLE);
					xListView.setVisibility(View.VISIBLE);
					isLoadfiniish = true;
				}
				break;

			default:
				break;
			}
		};
	};

	/** 头部广告图片轮播点击事件 */
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {
		@Override
		public void onImageClick(String info, int postion, View imageView) {
			// postion indexes subjectTopListVos, which matches the order in which handler built
			// infos.
			if (subjectTopListVos != null && subjectTopListVos.size() > 0) {
				// 显示
				Intent mSubjectIntent = new Intent(context,
						SubjectDetailActivity.class);
				Bundle mSubjectIBundle = new Bundle();
				mSubjectIBundle.putSerializable("subjectTopInfo",
						subjectTopListVos.get(postion));
				mSubjectIBundle.putInt("toporlist", 0);
				mSubjectIntent.putExtras(mSubjectIBundle);
				startActivity(mSubjectIntent);
			}

		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			try {
				// 加载SETTING表格配置数据
				SettingDao settingDao = new SettingDao(context);
				SettingClass settingClass = settingDao
						.queryForId(1);
				// Images load only when a settings row exists and isNoPic is 0. Without a settings
				// row, nothing is loaded.
				if (null != settingClass) {
					// 如果为无图模式不获取图片
					if (settingClass.isNoPic == 0) {
						ImageLoader.getInstance()
								.displayImage(imageURL, imageView);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/** 被点击的列表项位置 */
	private int selectPosition = -1;
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String mFlag = intent.getStringExtra("huatiFlag");
			// Only this action with a non-empty huatiFlag triggers the reply count update for the
			// given huatiId.
			if (action.equals(Configs.HUATI_VIEW_DETAIL)) {
				if (!TextUtils.isEmpty(mFlag)) {
					String huatiId = intent.getStringExtra("huatiId");
					incrementReplyCount(huatiId);
				}
			}
		}
	};

	/**
	 * Compares each item's id as a string and raises the reply count of every match by one, for
	 * example "12" to "13". A count that does not parse as an integer is left unchanged, since the
	 * exception is caught.
	 */
	private void incrementReplyCount(String id) {
		if (subjectContentVos != null && subjectContentVos.size() > 0) {
			for (int i = 0; i < subjectContentVos.size(); i++) {
				if (id.equals("" + subjectContentVos.get(i).getId())) {
					try {
						subjectContentVos
								.get(i)
								.setReplyCount(
										""
												+ (Integer
														.parseInt(subjectContentVos
																.get(i)
																.getReplyCount()) + 1));
						subjectContentAdapter.notifyDataSetChanged();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
