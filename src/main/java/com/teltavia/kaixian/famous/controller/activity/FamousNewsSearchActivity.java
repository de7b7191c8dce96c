/*
 * Shows a two-pane browser with a search box. The left list holds categories from a category
 * request, with a "推荐" entry put at index 0. The right pull-to-refresh list shows recommended
 * rows, or rows for the chosen category or the typed text. A popup under the box lists past
 * searches, which are kept in an ORMLite table and mirrored in mListSearchRecord. Every request is
 * an xUtils POST that ends in one CallBack, and its type picks the parsing branch. The fields
 * code, isAdd, isClickSearchBt and dataBeanTemp decide which request a refresh or load-more sends
 * and whether the rows are replaced or appended.
 */
package com.teltavia.kaixian.famous.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.adapter.CommonAdapter;
import com.teltavia.kaixian.bean.response.VideoBean;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.SettingDao;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.SearchSpDataClass;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.db.DatabaseHelper;
import com.teltavia.kaixian.db.QueryDataBaseUtils;
import com.teltavia.kaixian.famous.adapter.ItemFirstListviewAdapter;
import com.teltavia.kaixian.famous.adapter.ItemSecondListviewAdapter;
import com.teltavia.kaixian.famous.dataclass.FocusedDataClass;
import com.teltavia.kaixian.famous.dataclass.MyFamousListData;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.util.AppUtil;
import com.teltavia.kaixian.util.SPreferencesmyy;
import com.teltavia.kaixian.view.XListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @content   鸣家搜索页面
 */
public class FamousNewsSearchActivity extends BaseActivity implements View.OnClickListener {
	/* 主要UI */
	private ImageView ivNewsSearch, iv_back;
	/**
	 * Its text is sent as searchName by list requests, and while it is empty the activity stays in
	 * category or recommendation mode.
	 */
	private EditText newSearchET;
	private LinearLayout parentNewsSearch;
	@ID("llnews_search")
	private LinearLayout llnews_search;
	private ListView listView;
	private TextView clearItemTV;
	private TextView list_news_search_pop_daynight;
	private ImageView mIvV;
	/**
	 * Popup wrapping the history ListView; it is built once in onCreate and shown or dismissed by
	 * the search box listeners.
	 */
	private PopupWindow pop;
	private String title;
	private CommonAdapter adapter;
	@ID("parent_news_search")
	private LinearLayout parent_news_search;

	/**
	 * Set true when the user types non-empty text; searchNewsData saves the text to history only
	 * while it is true, then resets it.
	 */
	private boolean isInputChange = false;
	/**
	 * Stays -1 until onResume reads the night setting; 1 gives the popup a dark translucent
	 * overlay, any other value a transparent one.
	 */
	private int isdaynight = -1;
	private ArrayList<VideoBean> mListVideo;
	private ArrayList<String> mListDefaultImg;
	/**
	 * What the popup shows: a copy of mListSearchRecord in reverse order, so the newest search
	 * comes first, sometimes filtered by the current text.
	 */
	private List<String> mListSearch;
	/**
	 * History in insertion order, loaded from the database in initControl and appended to by
	 * searchNewsData.
	 */
	private List<String> mListSearchRecord;
	/* 第一个 listview*/
	private ListView listView1;
	/**
	 * Category row that was highlighted before a search set the selection to -1; clearing the
	 * search text restores it.
	 */
	private int selectedIndex = 0;
	/*第二个listview*/
	private XListView listView2;
	private TextView famous_apply;
	private ItemFirstListviewAdapter firstSearchAreaAdapter;
	private ItemSecondListviewAdapter secondSearchAreaAdapter;
	/*ListView2推荐*/
	private TextView search_tuijian;
	/*关注*/
	private ItemSecondListviewAdapter.FocusOnclickFocus focusOnclickFocus;
	/*取消关注*/
	private ItemSecondListviewAdapter.FocusOnclickFocused focusOnclickFocused;
	/**
	 * Last page parsed from a recommend or list response; null until the first response arrives,
	 * which is also when the right adapter is constructed.
	 */
	private RecommendDataClass.RecommendDataInfo dataBean=null;
	/**
	 * Rows gathered over every page shown in the right list; load-more reads its last row as the
	 * paging cursor and item clicks read rows from it.
	 */
	private RecommendDataClass.RecommendDataInfo dataBeanTemp= new RecommendDataClass.RecommendDataInfo();
	/**
	 * Category data; each category response replaces it, and index 0 is always the inserted "推荐"
	 * entry with an empty code.
	 */
	private MyFamousListData myFamousListData= new MyFamousListData();
	private RecommendDataClass myFamousListData2=new RecommendDataClass();

	/**
	 * Row the user last opened; the broadcast receiver writes the returned follow state into it.
	 */
	private RecommendDataClass.RecommendDataListInfo mRecommendDataListInfo;
	private NewListItemDataClass.NewListInfo mNewListInfo;
	private boolean isLoading=false;
	//鸣家
	private String code="";
	public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;

	/**
	 * ORMLite Dao over the search history table, created in initControl.
	 */
	private Dao dao;
	/**
	 * One reused history entity bound to dao; each create() inserts a row holding whatever record
	 * it has at that moment.
	 */
	private SearchSpDataClass searchSpinfo;
	/**
	 * Set by both search actions and cleared when a row is opened.
	 */
	private Boolean fromSearch=false;
	/**
	 * True only after the search icon is tapped; refresh and load-more then query by the text with
	 * no category. It turns false when the text is emptied.
	 */
	private Boolean isClickSearchBt=false;
	/**
	 * Tells the next list response whether to append (load-more) or replace the rows in
	 * dataBeanTemp.
	 */
	private boolean isAdd=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The history adapter and popup are set up before initControl, which loads history,
		// creates both list adapters and sends the first requests.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.famous_news_search);
		mListVideo = new ArrayList<VideoBean>();
		mListDefaultImg = new ArrayList<String>();

		newSearchET = (EditText) findViewById(R.id.et_news_search);
		mIvV = (ImageView) findViewById(R.id.iv_v);
		ivNewsSearch = (ImageView) findViewById(R.id.iv_news_search);
		ivNewsSearch.setOnClickListener(this);
		parentNewsSearch = (LinearLayout) findViewById(R.id.parent_news_search);
		View view = LayoutInflater.from(this).inflate(R.layout.list_news_search_pop, null);
		listView = (ListView) view.findViewById(R.id.lvlist_news_search_pop);
		list_news_search_pop_daynight = (TextView) view.findViewById(R.id.list_news_search_pop_daynight);

		clearItemTV = (TextView) view.findViewById(R.id.clear_news_search);
		clearItemTV.setOnClickListener(this);
		mListSearch = new ArrayList<String>();
		mListSearchRecord = new ArrayList<String>();
		// mHandleCallBack is a field initializer, so it already exists when the adapter is built
		// here; it binds each history row.
		adapter = new CommonAdapter(mContext, mListSearch, R.layout.item_new_search_list, ViewHolder.class, mHandleCallBack);
		listView.setAdapter(adapter);
		// The popup spans the full width and wraps its height, which the listeners below then cap.
		pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		newSearchET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Acts only when history exists. It rebuilds the popup list newest first, so
				// records [a, b, c] show as c, b, a.
				if (mListSearchRecord.size() > 0) {
					mListSearch.clear();
					for (int i = mListSearchRecord.size() - 1; i >= 0; i--) {
						mListSearch.add(mListSearchRecord.get(i));
					}
					LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
					// With more than 4 entries the list height is fixed at three times the box
					// height, so 5 entries under a 40 px box give a 120 px scrolling list;
					// otherwise it wraps its content.
					if (mListSearch.size() > 4) {
						mLayoutParams.height = newSearchET.getHeight()*3;
						listView.setLayoutParams(mLayoutParams);

					} else {
						mLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						listView.setLayoutParams(mLayoutParams);

					}
					adapter.notifyDataSetChanged();
					if (hasFocus) {
						if (mListSearch.size() == 0) {
							clearItemTV.setVisibility(View.GONE);
						} else {
							clearItemTV.setVisibility(View.VISIBLE);
						}
						// The popup appears on gaining focus, and the clear-all link is hidden
						// when nothing is listed.
						pop.showAsDropDown(llnews_search);
						if (isdaynight == 1) {
							list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#99000000"));
						} else {
							list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#00000000"));
						}
					} else {
						// On losing focus the popup closes and the keyboard is hidden.
						pop.dismiss();
						InputMethodManager imm = (InputMethodManager) FamousNewsSearchActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

					}
				}
			}
		});
		// A tap on the box filters history by whether an entry contains the current text, newest
		// first. Records [abc, xyz] with text "a" give [abc], and empty text matches every entry.
		newSearchET.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListSearchRecord.size() > 0) {
					mListSearch.clear();
					for (int i = mListSearchRecord.size() - 1; i >= 0; i--) {
						if(mListSearchRecord.get(i).contains(newSearchET.getText().toString())){
							mListSearch.add(mListSearchRecord.get(i));
						}
						// The height is recomputed on every pass of the loop, so the final
						// filtered count decides it.
						LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();

						if (mListSearch.size() > 4) {

							mLayoutParams.height = newSearchET.getHeight()*3;
							listView.setLayoutParams(mLayoutParams);

						} else {

							mLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
							listView.setLayoutParams(mLayoutParams);

						}
					}
					adapter.notifyDataSetChanged();

					if (mListSearch.size() == 0) {
						clearItemTV.setVisibility(View.GONE);
					} else {
						clearItemTV.setVisibility(View.VISIBLE);
					}
					pop.showAsDropDown(llnews_search);


					if (isdaynight == 1) {
						list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#99000000"));
					} else {
						list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#00000000"));
					}
				}
			}
		});
		// The keyboard's search action hides the keyboard and runs the search; returning true
		// consumes the action, and any other action is left to the system.
		newSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
					fromSearch=true;
					searchNewsData();

					return true;
				}
				return false;
			}
		});
		newSearchET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {


			}

			@Override
			public void afterTextChanged(Editable s) {

				// Typed text marks the input as changed and shows the whole history without
				// filtering.
				if(!TextUtils.isEmpty(newSearchET.getText().toString())){
					isInputChange = true;
					if (mListSearchRecord.size() > 0) {
						mListSearch.clear();
						for (int i = mListSearchRecord.size() - 1; i >= 0; i--) {
							mListSearch.add(mListSearchRecord.get(i));
						}

						LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
						if (mListSearch.size() > 4) {
							mLayoutParams.height = newSearchET.getHeight()*3;
							listView.setLayoutParams(mLayoutParams);

						} else {
							mLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
							listView.setLayoutParams(mLayoutParams);
						}
						adapter.notifyDataSetChanged();
					}

				}else{
					// Runs when the text becomes empty. It leaves search-button mode, restores the
					// remembered category highlight and reloads the current category or the
					// recommendations.
					isClickSearchBt=false;
					//listview的选中问题
					firstSearchAreaAdapter.setSelectedIndex(selectedIndex);
					firstSearchAreaAdapter.notifyDataSetChanged();
					//清空集合
					if(dataBeanTemp.dataList!=null&&dataBeanTemp.dataList.size()>0){
						dataBeanTemp.dataList.clear();
						secondSearchAreaAdapter.notifyDataSetChanged();
					}
					if(code==""){
						//加载数据
						getrecommendObjectData("","");
					}else{
						isAdd=false;
						getlistData(isAdd,code,"","",newSearchET.getText().toString());
					}

				}
			}
		});
		// A touch on the page moves focus to the parent, so the focus listener can close the
		// popup. Returning false lets the touch go on as usual.
		parentNewsSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				parentNewsSearch.requestFocus();
				return false;
			}
		});
		title = newSearchET.getText().toString().trim();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// setText runs afterTextChanged, which sets isInputChange true; resetting it
				// afterwards keeps a picked entry from being saved to history again.
				newSearchET.setText(mListSearch.get(arg2));
				isInputChange = false;
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
				}
			}
		});



		initControl();
		// If the box held focus, the focus listener now closes the popup and hides the keyboard,
		// provided history exists.
		newSearchET.clearFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the right list on every resume unless the stored user exists and has is_login 0.
		UserClass user = QueryDataBaseUtils.getUserFromDB(mContext);
		if (user == null || user.is_login != 0) {
			//清空集合
			if(dataBeanTemp.dataList!=null&&dataBeanTemp.dataList.size()>0){
				dataBeanTemp.dataList.clear();
				secondSearchAreaAdapter.notifyDataSetChanged();
			}
			if(code==""){
				//加载数据
				getrecommendObjectData("","");
			}else{
				isAdd=false;
				getlistData(isAdd,code,"","",newSearchET.getText().toString());
			}
		}
		// Resets the "isdeleteitem" preference to an empty string each time the screen resumes.
		SPreferencesmyy.setData(mContext, "isdeleteitem", "");

		try {
			// Reads settings row 1. isNightStyle 0 gives the day overlay and any other value the
			// night one; an exception, such as from a missing row, is printed and isdaynight keeps
			// its old value.
			SettingClass setting = new SettingDao(getApplicationContext()).queryForId(1);
			if (setting.isNightStyle == 0) {
				isdaynight = 0;
				list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#00000000"));
			} else {
				isdaynight = 1;
				list_news_search_pop_daynight.setBackgroundColor(Color.parseColor("#99000000"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registers the refresh receiver, which onDestroy unregisters.
		registerBoradcastReceiver();
	}

	/**
	 * Binds a history row. Its delete icon removes the entry from the popup list by position, from
	 * mListSearchRecord by value, and from the table by every row with an equal record.
	 */
	private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(final int position, View convertView, ViewGroup parent, Object viewHolder, Object item) {
			ViewHolder holder = (ViewHolder) viewHolder;
			final String info = (String) item;
			holder.news_search_item_tv.setText(info);
			holder.delete_item_news_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String delStr = mListSearch.get(position);
					mListSearch.remove(position);

					// remove(Object) drops only the first equal string; searchNewsData inserts a
					// record only when no equal row exists.
					mListSearchRecord.remove(delStr);
					try {
						DeleteBuilder<SearchSpDataClass, Integer> mDeleteBuilder = dao.deleteBuilder();
						mDeleteBuilder.where().eq("record", delStr);
						mDeleteBuilder.delete();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
				}
			});

		}
	};

	/**
	 * Holds the text and delete icon of one history row, which mHandleCallBack fills.
	 */
	public static class ViewHolder {

		TextView news_search_item_tv;
		ImageView delete_item_news_search;
	}


	/**
	 * Text that is empty or only whitespace gives a toast. Otherwise the keyboard and popup close,
	 * typed text is saved, the category highlight is set aside, and a first page is requested by
	 * text alone.
	 */
	private void searchNewsData() {
		if (TextUtils.isEmpty(newSearchET.getText().toString().trim())) {
			showToast("请输入搜索内容");
		} else {
			AppUtil.KeyBoard(newSearchET, "close");
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
			if (isInputChange) {
				try {
					searchSpinfo.setRecord("");
					searchSpinfo.setRecord(newSearchET.getText().toString());
					// A row is inserted only when no row already holds this text, so history keeps
					// no duplicates.
					List<SearchSpDataClass> mListSearchInfo = dao.queryBuilder().where().eq("record", newSearchET.getText().toString()).query();
					if (mListSearchInfo.size() == 0) {
						searchSpinfo.create();
						mListSearchRecord.add(newSearchET.getText().toString());
					}
				} catch (SQLException e) {
					e.printStackTrace();

				}
				isInputChange = false;
			}
			// The current highlight is saved before being set to -1, so clearing the text later
			// can restore it.
			selectedIndex=firstSearchAreaAdapter.getSelectedIndex();
			firstSearchAreaAdapter.setSelectedIndex(-1);
			firstSearchAreaAdapter.notifyDataSetChanged();

			isAdd=false;
			// An empty categoryId with the text as searchName searches across all categories, and
			// an empty lastId makes the response replace the rows.
			getlistData(isAdd,"","","",newSearchET.getText().toString());
		}
	}
	private void searchEdit(){
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The search icon also sets isClickSearchBt, so later refreshes and load-mores keep
			// querying by this text.
			case R.id.iv_news_search:
				fromSearch=true;
				isClickSearchBt=true;
				searchNewsData();
				break;
			case R.id.clear_news_search:
				try {
					// Deletes every history row through a fresh Dao, then empties both lists.
					// setText("") then runs the empty-text branch of the watcher, which reloads
					// the right list.
					Dao dao = DatabaseHelper.getHelper(getApplicationContext()).getDao(SearchSpDataClass.class);
					dao.delete(dao.queryForAll());
				} catch (SQLException e) {
					e.printStackTrace();
				}
				mListSearch.clear();
				mListSearchRecord.clear();
				adapter.notifyDataSetChanged();
				newSearchET.setText("");
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
				}
				break;
		}
	}

	/**
	 * Loads history in table order first. initFirstListView must run before initData and before
	 * the follow listeners are attached, because it creates both adapters that those steps use.
	 */
	private void initControl(){
		try {
			dao = DatabaseHelper.getHelper(getApplicationContext()).getDao(SearchSpDataClass.class);
			searchSpinfo = new SearchSpDataClass();
			searchSpinfo.setDao(dao);
			List<SearchSpDataClass> mListSearchInfo = dao.queryForAll();
			if (mListSearchInfo.size() > 0) {
				for (int i = 0; i < mListSearchInfo.size(); i++) {
					mListSearchRecord.add(mListSearchInfo.get(i).getRecord());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		listView1 = (ListView) findViewById(R.id.listview1);
		listView2 = (XListView) findViewById(R.id.listview2);

		search_tuijian = (TextView) getLayoutInflater().inflate(R.layout.famous_item_tv_tuijian, null).findViewById(R.id.search_tuijian);
		iv_back = (ImageView) findViewById(R.id.famous_back);
		famous_apply = (TextView) findViewById(R.id.famous_apply);


		initFirstListView();
		initData();


		//关注
		focusOnclickFocus=new ItemSecondListviewAdapter.FocusOnclickFocus() {
			@Override
			public void onClick(RecommendDataClass.RecommendDataListInfo dataListBean, ImageView famousHiddenFocus, ImageView famousHiddenFocused) {
				UserClass user = QueryDataBaseUtils.getUserFromDB(mContext);
				// The login screen opens only when a stored user exists with is_login 0;
				// otherwise, including when no user row exists, the follow request is sent.
				if (user != null && user.is_login == 0) { //需要登录
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else {
					getsubscribeData(dataListBean.id,false,famousHiddenFocus,famousHiddenFocused);
				}
			}
		};
		//取消关注
		focusOnclickFocused=new ItemSecondListviewAdapter.FocusOnclickFocused() {
			@Override
			public void onClick(RecommendDataClass.RecommendDataListInfo dataListBean, ImageView famousHiddenFocus, ImageView famousHiddenFocused) {
				// A row whose id is "0" sends the user to log in; any other row gets the unfollow
				// request.
				if(dataListBean!=null && !TextUtils.isEmpty(dataListBean.id) && dataListBean.id.equals("0")){
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{
					getunsubscribeData(dataListBean.id,false,famousHiddenFocus,famousHiddenFocused);
				}
			}
		};

		secondSearchAreaAdapter.setChoiseListenerfocus(focusOnclickFocus);
		secondSearchAreaAdapter.setChoiseListenerfocused(focusOnclickFocused);

		//推荐
		search_tuijian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search_tuijian.getResources().getColor(R.color.red);
				// Tapping it returns to recommendation mode with an empty code and asks for the
				// first page.
				code="";
				getrecommendObjectData("","");
			}
		});

		//返回
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FamousNewsSearchActivity.this.finish();
			}
		});

		//进入鸣家报名
		famous_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads user row 1; a missing row or getIs_login() of 0 opens the login screen
				// with request code 1, and anything else shows a toast.
				UserClass user = null;
				if(user==null){
					UserDao userDao = new UserDao(mContext);
					user = userDao.queryForId(1);
				}
				if(user==null||user.getIs_login()==0){
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{
					showToast("进入鸣家报名");
				}
			}
		});


		//刷新，下拉和上拉
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.mFooterView.hide();
		listView2.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh clears the gathered rows and picks a mode. With no category and no
				// text it loads recommendations. With text from the search button it searches by
				// text alone. Otherwise it loads the category, filtered by any text.
				isAdd=false;
				//清空集合
				if(dataBeanTemp.dataList!=null&&dataBeanTemp.dataList.size()>0){
					dataBeanTemp.dataList.clear();
					secondSearchAreaAdapter.notifyDataSetChanged();
				}

				if(code=="" && TextUtils.isEmpty(newSearchET.getText().toString())){
					getrecommendObjectData("","");

				}else{
					isAdd=false;
					if(!TextUtils.isEmpty(newSearchET.getText().toString()) && isClickSearchBt){
						getlistData(isAdd,"","","",newSearchET.getText().toString());
					}else{
						getlistData(isAdd,code,"","",newSearchET.getText().toString());
					}

				}

				if(isLoading){
				}
			}
			@Override
			public void onLoadMore() {
				// Load-more sends the last row's sortNo and its id as a cursor; recommendations
				// use recommendId instead. A last row with id 57 and sortNo 3 sends lastId "57"
				// and lastSortNo "3". With no rows nothing is requested.
				isAdd=true;
				if(dataBeanTemp.dataList!=null&&dataBeanTemp.dataList.size()>0){
					// Recommendation mode applies when no category is set and the search button
					// was not used.
					if(code==""&& !isClickSearchBt){
						getrecommendObjectData(dataBeanTemp.dataList.get(dataBeanTemp.dataList.size()-1).recommendId +"",dataBeanTemp.dataList.get(dataBeanTemp.dataList.size()-1).sortNo+"");
					}else{
						if(TextUtils.isEmpty(code) && TextUtils.isEmpty(newSearchET.getText().toString())){
							getrecommendObjectData(dataBeanTemp.dataList.get(dataBeanTemp.dataList.size()-1).recommendId +"",dataBeanTemp.dataList.get(dataBeanTemp.dataList.size()-1).sortNo+"");
						}else if( !TextUtils.isEmpty(newSearchET.getText().toString()) && isClickSearchBt){
							getlistData(isAdd,"",dataBeanTemp.dataList.get(dataBeanTemp.dataList.size()-1).id +"",
									dataBeanTemp.dataList.get(dataBeanTemp.dataList.size()-1).sortNo+"",newSearchET.getText().toString());
						}else{
							getlistData(isAdd,code,dataBeanTemp.dataList.get(dataBeanTemp.dataList.size()-1).id +"",
									dataBeanTemp.dataList.get(dataBeanTemp.dataList.size()-1).sortNo+"",newSearchET.getText().toString());
						}
					}
				}

				if(isLoading){
				}
			}
		});
	}


	/**
	 * Gives the right adapter the latest page and redraws the left list.
	 */
	private void UpdateFirstListView(int position){
		//UPDATE
		secondSearchAreaAdapter.setDatas(dataBean);
		firstSearchAreaAdapter.notifyDataSetChanged();
	}
	/**
	 * 数据的加载  initData
	 */
	private void initData() {
		//分类表加载数据
		getcategoryData();
		getrecommendObjectData("","");
	}
	/**
	 * Session fields come from user row 1 and are empty strings when the row is missing. Empty
	 * lastId and lastSortNo ask for a first page.
	 */
	private void getlistData(boolean isAdd,String categoryId,String lastId,String lastSortNo,String searchName) {
		RequestParams requestParams = new RequestParams("https://api.newsapp.example/mj/list.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		UserDao userDao = new UserDao(mContext);
		UserClass userinfo = userDao.queryForId(1);


		requestParams.addBodyParameter("v", "1");
		if(userinfo == null){
			requestParams.addBodyParameter("sessionId", "");
			requestParams.addBodyParameter("token", "");
		}else{
			requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
			requestParams.addBodyParameter("token", userinfo.getToken());
		}
		requestParams.addBodyParameter("searchName", searchName);
		requestParams.addBodyParameter("categoryId", categoryId);
		requestParams.addBodyParameter("lastSortNo", lastSortNo);
		requestParams.addBodyParameter("lastId", lastId);

		// Type 4 handling uses isAdd to replace or append, and lastId to decide which data the
		// adapter gets.
		x.http().post(requestParams, new CallBack(isAdd,4,isLoading,lastId));
	}
	/**
	 * The result is handled as type 0. A first page replaces dataBeanTemp's rows and a later page
	 * is appended to them.
	 */
	private void getrecommendObjectData(String lastId,String lastSortNo) {
		RequestParams requestParams = new RequestParams("https://api.newsapp.example/mj/recommend.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		UserDao userDao = new UserDao(mContext);
		UserClass userinfo = userDao.queryForId(1);
		requestParams.addBodyParameter("v", "1");
		if(userinfo == null){
			requestParams.addBodyParameter("sessionId", "");
			requestParams.addBodyParameter("token", "");
		}else{
			requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
			requestParams.addBodyParameter("token", userinfo.getToken());
		}

		requestParams.addBodyParameter("place", "ms");//来源
		requestParams.addBodyParameter("lastSortNo", lastSortNo);
		requestParams.addBodyParameter("lastId", lastId);
		//取得推荐列表
		x.http().post(requestParams, new CallBack(false,0,isLoading,lastId));
	}
	//关注
	private void getsubscribeData(String id, boolean isLoading , ImageView famousHiddenFocus, ImageView famousHiddenFocused) {
		RequestParams requestParams = new RequestParams("https://api.newsapp.example/mj/subscribe.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		UserDao userDao = new UserDao(mContext);
		UserClass userinfo = userDao.queryForId(1);
		requestParams.addBodyParameter("v", "1");
		if(userinfo == null){
			requestParams.addBodyParameter("sessionId", "");
			requestParams.addBodyParameter("token", "");
		}else{
			requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
			requestParams.addBodyParameter("token", userinfo.getToken());
		}
		requestParams.addBodyParameter("mjid", id);
		x.http().post(requestParams, new CallBack(false, 1, isLoading, famousHiddenFocus, famousHiddenFocused, ""));
	}
	//取消关注
	private void getunsubscribeData(String id, boolean isLoading , ImageView famousHiddenFocus, ImageView famousHiddenFocused){
		RequestParams requestParams = new RequestParams("https://api.newsapp.example/mj/unsubscribe.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		UserDao userDao = new UserDao(mContext);
		UserClass userinfo = userDao.queryForId(1);
		requestParams.addBodyParameter("v", "1");
		if(userinfo == null){
			requestParams.addBodyParameter("sessionId", "");
			requestParams.addBodyParameter("token", "");
		}else{
			requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
			requestParams.addBodyParameter("token", userinfo.getToken());
		}
		requestParams.addBodyParameter("mjid", id);
		x.http().post(requestParams, new CallBack(false,2,isLoading,famousHiddenFocus,famousHiddenFocused,""));
	}


	/**
	 * Requests the category list, handled as type 3.
	 */
	private void getcategoryData() {
		RequestParams requestParams = new RequestParams("https://api.newsapp.example/mj/category.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		UserDao userDao = new UserDao(mContext);
		UserClass userinfo = userDao.queryForId(1);
		requestParams.addBodyParameter("v", "1");
		if(userinfo == null){
			requestParams.addBodyParameter("sessionId", "");
			requestParams.addBodyParameter("token", "");
		}else{
			requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
			requestParams.addBodyParameter("token", userinfo.getToken());
		}
		//小类列表
		x.http().post(requestParams, new CallBack(false,3,isLoading,""));
	}

	/**
	 * One callback class for every request. type selects the branch: 0 recommend, 1 follow, 2
	 * unfollow, 3 categories, 4 list. An empty lastId marks a first page, and only the
	 * six-argument constructor sets the icons.
	 */
	public class CallBack implements org.xutils.common.Callback.ProgressCallback<String> {
		private final int type;
		private boolean isLoading;
		private ImageView famousHiddenFocus;
		private ImageView famousHiddenFocused;
		private boolean isAdd;
		private String lastId;
		public CallBack(boolean isAdd, int type,boolean isLoading,String lastId) {
			this.isAdd=isAdd;
			this.type = type;
			this.lastId=lastId;
		}
		public CallBack(boolean isAdd, int type, boolean isLoading, ImageView famousHiddenFocus, ImageView famousHiddenFocused, String lastId) {
			this.isAdd=isAdd;
			this.type = type;
			this.lastId=lastId;
			this.famousHiddenFocus=famousHiddenFocus;
			this.famousHiddenFocused=famousHiddenFocused;
		}
		@Override
		public void onWaiting() {

		}

		@Override
		public void onStarted() {
			// Each request shows the progress dialog, and onFinished dismisses it.
			showProgressDialog();
		}

		@Override
		public void onLoading(long l, long l1, boolean b) {

		}

		@Override
		public void onSuccess(String result) {
			try {
				Gson gson =new Gson();
				// Parses the categories and inserts the "推荐" entry with an empty code at index 0,
				// so left-list position 0 means recommendation mode.
				if(type==3){
					if(!isLoading){

					}
					MyFamousListData.DataBean dataBean = new MyFamousListData.DataBean();
					myFamousListData = gson.fromJson(result, MyFamousListData.class);
					dataBean.setCode("");
					dataBean.setValue("推荐");
					myFamousListData.getData().add(0,dataBean);
					firstSearchAreaAdapter.setDatas(myFamousListData);
				}else if(type ==0){
					RecommendDataClass dataClass = new RecommendDataClass();
					dataClass.getDataClassFromStr(result);
					dataBean=dataClass.data;

					// An empty or missing page leaves the gathered rows and the adapter as they
					// are.
					if(dataBean !=null && dataBean.dataList!=null && dataBean.dataList.size() > 0){
						if(dataBeanTemp.dataList==null){
							dataBeanTemp.dataList = new ArrayList<RecommendDataClass.RecommendDataListInfo>();
						}
						// A first page (empty lastId) replaces the accumulated rows, so two first-page
						// requests in flight at once leave no duplicates; a later page is appended.
						if(TextUtils.isEmpty(lastId)){
							dataBeanTemp.dataList.clear();
						}
						dataBeanTemp.dataList.addAll(dataBean.dataList);

						//UPDATE
						if(TextUtils.isEmpty(lastId)){
							// A first page gives the adapter the page itself; a later page gives
							// it the gathered rows.
							secondSearchAreaAdapter.setDatas(dataBean);
						}else{
							secondSearchAreaAdapter.setDatas(dataBeanTemp);
						}
					}

				}else if(type==4){
					if(dataBeanTemp.dataList==null){
						dataBeanTemp.dataList = new ArrayList<RecommendDataClass.RecommendDataListInfo>();
					}
					// The list branch clears dataBeanTemp itself when isAdd is false, so a refresh
					// replaces the rows and a load-more appends them.
					if(!isAdd){
						dataBeanTemp.dataList.clear();
					}
					RecommendDataClass dataClass = new RecommendDataClass();
					dataClass.getDataClassFromStr(result);
					dataBean =dataClass.data;

					// Any non-null list is applied, even an empty one, so an empty first page
					// shows an empty list.
					if(dataBean !=null && dataBean.dataList!=null && dataBean.dataList.size() >=0){
						dataBeanTemp.dataList.addAll(dataBean.dataList);
						//UPDATE
						if(TextUtils.isEmpty(lastId)){
							secondSearchAreaAdapter.setDatas(dataBean);
						}else{
							secondSearchAreaAdapter.setDatas(dataBeanTemp);
						}
					}
				}else if(type==1){
					FocusedDataClass dataClass =new FocusedDataClass();
					dataClass.getDataClassFromStr(result);
					// data true swaps the icons to the followed state. A non-empty msg opens the
					// login screen, and anything else shows a failure toast.
					if (dataClass != null && dataClass.data == true) {
						famousHiddenFocus.setVisibility(View.GONE);
						famousHiddenFocused.setVisibility(View.VISIBLE);

					} else if (dataClass != null && !TextUtils.isEmpty(dataClass.msg)) {
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
					}else {
						showToast("关注失败");
					}
				}else if(type==2){
					FocusedDataClass dataClass =new FocusedDataClass();
					dataClass.getDataClassFromStr(result);
					// On success the followed icon is hidden and the follow icon shown again;
					// otherwise the server msg or a fixed failure toast appears.
					if (dataClass != null && dataClass.data == true) {
						famousHiddenFocused.setVisibility(View.GONE);
						famousHiddenFocus.setVisibility(View.VISIBLE);

					} else if (dataClass != null && !TextUtils.isEmpty(dataClass.msg)) {
						showToast(dataClass.msg);
					}else {
						showToast("取消关注失败");
					}
				}
			} catch (Exception e) {
				// A parse failure is only printed and leaves the lists as they were.
				e.printStackTrace();
			}
		}



		@Override
		public void onError(Throwable throwable, boolean b) {

		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException e) {

		}

		@Override
		public void onFinished() {
			dismissProgressDialog();
			listView2.stopLoadMore();
			listView2.stopRefresh();
			firstSearchAreaAdapter.setDatas(myFamousListData);
		}
	}


	/**
	 * Creates the left adapter and its click handler. The right adapter is created at the end, so
	 * both exist before initControl attaches listeners to it.
	 */
	public void initFirstListView() {
		//第一个listView

		firstSearchAreaAdapter = new ItemFirstListviewAdapter(mContext,myFamousListData);
		listView1.setAdapter(firstSearchAreaAdapter);
		//listView1选项的监听
		firstSearchAreaAdapter.setOnItemClickListenr(new ItemFirstListviewAdapter.onItemClickListenr() {
			@Override
			public void onclick(int position) {
				//清空原来数据的集合
				if(dataBeanTemp.dataList!=null&&dataBeanTemp.dataList.size()>0){
					// Clears rows from the old category before the new request arrives.
					dataBeanTemp.dataList.clear();
					secondSearchAreaAdapter.notifyDataSetChanged();
				}
				firstSearchAreaAdapter.setSelectedIndex(position);
				selectedIndex=position;
				firstSearchAreaAdapter.notifyDataSetChanged();
				// Takes the category code from the data; position 0 is "推荐" with an empty code.
				code  = myFamousListData.getData().get(position).getCode();
				// Clearing the text ends any search. The request below carries empty text.
				newSearchET.getText().clear();
				if(position==0){
					getrecommendObjectData("","");
				}else{
					isAdd=false;
					getlistData(isAdd,code,"","",newSearchET.getText().toString());
				}
			}
		});
		//第二个listView
		initSecondListView(0);
	}

	public void initSecondListView(int position) {
		// listView2 点击跳转



		secondSearchAreaAdapter = new ItemSecondListviewAdapter(FamousNewsSearchActivity.this, dataBean);
		secondSearchAreaAdapter.selectPosition = 0;
		listView2.setAdapter(secondSearchAreaAdapter);


		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is skipped, and position - 1 maps to the row index, so tapping
				// position 3 opens dataBeanTemp row 2.
				if(position>0){
					Intent intentFamous = new Intent(mContext,FamousSpecialColumnActivity.class);
					Bundle mBundle = new Bundle();
					// Rows come from the accumulated dataBeanTemp, which holds every page shown,
					// after a search too. fromSearch is reset below.
					if(!fromSearch){
						if(dataBeanTemp.dataList!=null&&dataBeanTemp.dataList.size()>0){
							mBundle.putSerializable("recommendData", dataBeanTemp.dataList.get(position-1));
							// Kept so the broadcast receiver can update this row's follow state.
							mRecommendDataListInfo = dataBeanTemp.dataList.get(position-1);
						}
					}else{
						if(dataBeanTemp.dataList!=null&&dataBeanTemp.dataList.size()>0){
							mBundle.putSerializable("recommendData", dataBeanTemp.dataList.get(position-1));
							mRecommendDataListInfo = dataBeanTemp.dataList.get(position-1);
						}
					}
					intentFamous.putExtras(mBundle);
					fromSearch=false;
					mContext.startActivity(intentFamous);
				}
			}
		});

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onResume.
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * 注册广播接收器
	 */
	public void registerBoradcastReceiver() {
		// Listens for one action, the list-refresh action from Configs.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Configs.UPDATAMINGJIALIST);
		//注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Writes the "isFollow" extra into the row the user last opened and redraws the right
			// list, so a follow change made elsewhere shows here.
			if (action.equals(Configs.UPDATAMINGJIALIST)) {//刷新界面
				String isFollow = intent.getStringExtra("isFollow");
				mRecommendDataListInfo.isSubscribe=isFollow;
				secondSearchAreaAdapter.notifyDataSetChanged();
			}
		}
	};
	private void UpdateSecondListView(int position){
		//UPDATE
		secondSearchAreaAdapter.selectPosition = position;
		secondSearchAreaAdapter.notifyDataSetChanged();
	}
}
