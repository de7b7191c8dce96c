/*
 * Home page: a horizontal bar of column tabs above a pager of column pages, for the columns under
 * getParentCode. onCreateView shows the cached columns from the local table at once, then
 * requestColumns asks the server. If that list, or a sub-column list of a child-bar column,
 * differs from the table, the table is rewritten and buildPager rebuilds the tabs. The adapter
 * keeps pages whose column is unchanged, using the stable ids from itemId. A column stored under
 * Configs.MEDIALSCROLL is jumped to when this page is shown or rebuilt.
 */
package com.teltavia.kaixian.activity.firstpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.db.DatabaseHelper;
import com.teltavia.kaixian.famous.controller.fragment.FamousFragment;
import com.teltavia.kaixian.fragement.NewListFragement;
import com.teltavia.kaixian.fragement.NomalLinkFragment;
import com.teltavia.kaixian.fragement.TopicFragement;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.util.SPreferencesmyy;
import com.teltavia.kaixian.view.MyViewPagerScrollble;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：顶部栏目条 + 栏目页（父栏目 520 下的栏目）。
 * 栏目先取本地栏目表，再向服务器要最新的栏目列表，拿到后替换本地栏目并重建栏目页。
 * 群团（QunTuanFragment）用同一套代码，只是父栏目不同。
 */
public class F1_firstf extends BaseFragement {
	private static final String COLUMNS_URL = "https://api.newsapp.example/columns.html";

	/**
	 * Static reference to the latest plain F1_firstf page, set in onCreate.
	 */
	public static F1_firstf instance;

	public MyViewPagerScrollble mViewPager;
	private HorizontalScrollView hsColumns;
	private LinearLayout llColumns;

	private List<ColumnsInfo> mColumns = new ArrayList<ColumnsInfo>();

	/**
	 * Normal and selected tab text colours, applied by selectColumn.
	 */
	private int colorNormal = 0xFF333333;
	private int colorSelected = 0xFF31ceff;

	/**
	 * 这一页显示哪个父栏目下的栏目
	 */
	protected String getParentCode() {
		return "520";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses reuse this onCreate, so the exact class check keeps them from replacing the
		// static instance.
		if (getClass() == F1_firstf.class) {
			instance = this;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f1_firstf, container, false);
		hsColumns = (HorizontalScrollView) view.findViewById(R.id.hs_columns);
		llColumns = (LinearLayout) view.findViewById(R.id.ll_columns);
		mViewPager = (MyViewPagerScrollble) view.findViewById(R.id.vp_columns);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectColumn(position);
			}
		});
		// Cached columns come first, so the page shows something before, or without, the network;
		// requestColumns may replace them later.
		mColumns = queryColumns(getParentCode());
		// There is no current column yet, so the first tab is selected.
		buildPager(null);
		requestColumns();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the page is shown again, a column chosen elsewhere may be waiting in
		// Configs.MEDIALSCROLL.
		if (!hidden) {
			jumpToStoredColumn();
		}
	}

	/**
	 * 切换到 id 为 columnsId 的栏目
	 */
	public void jumpToColumn(String columnsId) {
		// An unknown id leaves the current page unchanged.
		for (int i = 0; i < mColumns.size(); i++) {
			if (TextUtils.equals(mColumns.get(i).id, columnsId)) {
				mViewPager.setCurrentItem(i);
				return;
			}
		}
	}

	/**
	 * 全媒体选中的栏目（Configs.MEDIALSCROLL）若在本页，切过去并清掉
	 */
	private void jumpToStoredColumn() {
		String columnsId = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
		if (TextUtils.isEmpty(columnsId)) {
			return;
		}
		// The stored id is cleared only when this page has that column, leaving it for a page that
		// does.
		for (ColumnsInfo column : mColumns) {
			if (TextUtils.equals(column.id, columnsId)) {
				jumpToColumn(columnsId);
				SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
				return;
			}
		}
	}

	private Dao<ColumnsInfo, Integer> getColumnsDao() throws java.sql.SQLException {
		return DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class);
	}

	/**
	 * Any database error yields an empty list, which shows no tabs.
	 */
	private List<ColumnsInfo> queryColumns(String parentCode) {
		try {
			return getColumnsDao().queryBuilder().where().eq("parentCode", parentCode).query();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<ColumnsInfo>();
		}
	}

	/**
	 * 按栏目模板建栏目页
	 */
	private Fragment createColumnFragment(ColumnsInfo column) {
		// A null template counts as empty and falls through to the news list; "MJ_PLF", for
		// example, gives a FamousFragment for that column id.
		String templetCode = column.templetCode == null ? "" : column.templetCode;
		if (templetCode.equals("NOMAL_LINK") || templetCode.equals("P_NOMAL_LINK")) {
			return new NomalLinkFragment(column.columnsUrl, templetCode);
		} else if (templetCode.equals("HUATI_PLF")) {
			return new TopicFragement();
		} else if (templetCode.equals("MJ_PLF")) {
			return new FamousFragment(column.id);
		}
		// Every other template, including the child-bar ones, gets the news list tied to this
		// pager.
		return new NewListFragement(getActivity(), column, mViewPager);
	}

	/**
	 * 栏目页的 id：同一栏目（id、名称、模板、链接都相同）一直用同一个 id，也就是同一个栏目页
	 */
	private final Map<String, Long> mItemIds = new HashMap<String, Long>();
	/**
	 * Ids start at 0 and are never reused, so a changed column never takes over an old page.
	 */
	private long mNextItemId = 0;

	/**
	 * For example, id "33", name "Sports", template "NEWS_NOMAR" and no link give
	 * "33|Sports|NEWS_NOMAR|"; renaming the column makes a new key and so a new page.
	 */
	private static String columnKey(ColumnsInfo column) {
		return column.id + "|" + column.name + "|" + column.templetCode + "|" + (column.columnsUrl == null ? "" : column.columnsUrl);
	}

	private long itemId(ColumnsInfo column) {
		Long id = mItemIds.get(columnKey(column));
		// The first sighting of a key assigns the next id; the same key always returns it
		// afterwards.
		if (id == null) {
			id = mNextItemId++;
			mItemIds.put(columnKey(column), id);
		}
		return id;
	}

	/**
	 * 栏目页：栏目不变的页保留，变了的页换新
	 */
	private class ColumnsAdapter extends FragmentPagerAdapter {
		/**
		 * Maps each live page fragment to the item id it was made for, so getItemPosition can find
		 * it after the column list changes.
		 */
		private final Map<Object, Long> fragmentIds = new HashMap<Object, Long>();

		ColumnsAdapter() {
			super(getChildFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when no fragment tagged with this item id
			// exists yet.
			Fragment fragment = createColumnFragment(mColumns.get(position));
			fragmentIds.put(fragment, getItemId(position));
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object fragment = super.instantiateItem(container, position);
			// Also records fragments the manager already holds, which skip getItem.
			fragmentIds.put(fragment, getItemId(position));
			return fragment;
		}

		@Override
		public long getItemId(int position) {
			// FragmentPagerAdapter names fragments by this id, so an unchanged column reuses its
			// existing page.
			return itemId(mColumns.get(position));
		}

		/**
		 * Looks up the fragment's id in the new list. If its column moved from index 2 to 0, it
		 * returns 0; if the column is gone or changed, it returns POSITION_NONE and the pager
		 * drops that page.
		 */
		@Override
		public int getItemPosition(Object object) {
			Long id = fragmentIds.get(object);
			for (int i = 0; id != null && i < mColumns.size(); i++) {
				if (itemId(mColumns.get(i)) == id) {
					return i;
				}
			}
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return mColumns.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mColumns.get(position).name;
		}
	}

	/**
	 * 按 mColumns 建栏目条和栏目页；已显示的栏目仍在时停在该栏目
	 */
	private void buildPager(String currentId) {
		final List<ColumnsInfo> columns = mColumns;
		// Old tabs are removed so the bar matches the new list exactly.
		llColumns.removeAllViews();
		for (int i = 0; i < columns.size(); i++) {
			TextView tv = new TextView(getActivity());
			tv.setText(columns.get(i).name);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setGravity(Gravity.CENTER);
			int padding = BaseTools.getInstance().dip2px(getActivity(), 12);
			tv.setPadding(padding, 0, padding, 0);
			// Each tab captures its own index for the click.
			final int position = i;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			llColumns.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The adapter is created once; later builds only notify it, so getItemPosition decides
		// which pages stay.
		if (mViewPager.getAdapter() == null) {
			mViewPager.setAdapter(new ColumnsAdapter());
		} else {
			mViewPager.getAdapter().notifyDataSetChanged();
		}
		// Falls back to the first column when currentId is null or no longer present.
		int current = 0;
		for (int i = 0; i < columns.size(); i++) {
			if (TextUtils.equals(columns.get(i).id, currentId)) {
				current = i;
			}
		}
		mViewPager.setCurrentItem(current, false);
		// Called directly because onPageSelected is not raised when the pager stays on the same
		// item, as on the first build.
		selectColumn(current);
		// A column stored from elsewhere takes precedence over the kept position.
		jumpToStoredColumn();
	}

	private void selectColumn(int position) {
		for (int i = 0; i < llColumns.getChildCount(); i++) {
			((TextView) llColumns.getChildAt(i)).setTextColor(i == position ? colorSelected : colorNormal);
		}
		// Guards against a missing tab, as with an empty bar.
		if (position < llColumns.getChildCount()) {
			final View child = llColumns.getChildAt(position);
			// Posted so that layout has run and the tab widths are known.
			hsColumns.post(new Runnable() {
				@Override
				public void run() {
					// Centres the tab: with left 300, width 100 and a 400-wide bar, it scrolls to
					// 300 - 150 = 150; HorizontalScrollView clamps negative targets to 0.
					hsColumns.smoothScrollTo(child.getLeft() - (hsColumns.getWidth() - child.getWidth()) / 2, 0);
				}
			});
		}
	}

	/**
	 * 向服务器要本页的栏目列表（没有 sessionId 时先取 session）；有下级栏目条的栏目（NEWS_CHILD_NOTOP_PLF、
	 * NEWS_CHILD_PLF）再要它的下级栏目。都回来后，本地栏目有变化就重建栏目页。
	 */
	private void requestColumns() {
		UserClass user = new UserDao(getActivity()).queryForId(1);
		// Without a stored session, one is fetched and this method runs again from the callback.
		if (user == null || TextUtils.isEmpty(user.getSessionId())) {
			BaseTools.getInstance().getSessionRequestNet(getActivity(), new BaseTools.GetSessionRequestNetInterFace() {
				@Override
				public void doMyWork() {
					// Skips the retry if the page was removed in the meantime.
					if (isAdded()) {
						requestColumns();
					}
				}
			});
			return;
		}
		final String sessionId = user.getSessionId();
		postColumns(sessionId, getParentCode(), new ColumnsLoaded() {
			@Override
			public void onLoaded(final List<ColumnsInfo> columns) {
				// A failed or empty reply keeps the local columns.
				if (columns == null || columns.isEmpty()) {
					// 离线或出错时保留本地栏目
					return;
				}
				// The table is rewritten even when nothing differs; changed only decides whether
				// to rebuild.
				final boolean changed = replaceColumns(getParentCode(), columns);
				final List<ColumnsInfo> parents = new ArrayList<ColumnsInfo>();
				for (ColumnsInfo column : columns) {
					// These templates show their own sub-column bar, whose list is fetched and
					// cached as well.
					if ("NEWS_CHILD_NOTOP_PLF".equals(column.templetCode) || "NEWS_CHILD_PLF".equals(column.templetCode)) {
						parents.add(column);
					}
				}
				if (parents.isEmpty()) {
					showColumns(columns, changed);
					return;
				}
				// Single-element arrays let the anonymous callbacks count down shared state.
				final int[] pending = {parents.size()};
				final boolean[] childChanged = {false};
				for (final ColumnsInfo parent : parents) {
					// For example, parent code "520" and id "33" give "520.33" as the child list's
					// parent code.
					final String childParentCode = parent.parentCode + "." + parent.id;
					postColumns(sessionId, childParentCode, new ColumnsLoaded() {
						@Override
						public void onLoaded(List<ColumnsInfo> children) {
							// A failed child request (null) still counts as done but changes
							// nothing.
							if (children != null && replaceColumns(childParentCode, children)) {
								// 下级栏目变了，这一栏目的页要重建才会读到
								mItemIds.remove(columnKey(parent));
								childChanged[0] = true;
							}
							pending[0]--;
							// The rebuild waits for the last child reply, so it happens once.
							if (pending[0] == 0) {
								showColumns(columns, changed || childChanged[0]);
							}
						}
					});
				}
			}
		});
	}

	private interface ColumnsLoaded {
		/**
		 * @param columns 服务器的栏目，失败时为 null
		 */
		void onLoaded(List<ColumnsInfo> columns);
	}

	private void postColumns(String sessionId, String parentCode, final ColumnsLoaded loaded) {
		RequestParams params = new RequestParams(COLUMNS_URL);
		params.setMethod(HttpMethod.POST);
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("parentCode", parentCode);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				GetColumnRequestDataClass dc = new GetColumnRequestDataClass();
				dc.getDataClassFromStr(result);
				// Only code "0" passes the list on; any other code is treated like a failure.
				loaded.onLoaded("0".equals(dc.code) ? dc.data : null);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
				loaded.onLoaded(null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void showColumns(List<ColumnsInfo> columns, boolean changed) {
		// An unchanged list, or a page no longer attached, leaves the tabs and pages as they are.
		if (changed && isAdded()) {
			// Remembers the shown column's id so buildPager can stay on it after the list changes.
			String currentId = mViewPager.getCurrentItem() < mColumns.size() ? mColumns.get(mViewPager.getCurrentItem()).id : null;
			mColumns = columns;
			buildPager(currentId);
		}
	}

	/**
	 * 用服务器的栏目替换本地栏目表中 parentCode 下的栏目，返回是否有变化
	 */
	private boolean replaceColumns(String parentCode, List<ColumnsInfo> columns) {
		// Compared before the delete below, against what the table held.
		boolean changed = !sameColumns(queryColumns(parentCode), columns);
		try {
			Dao<ColumnsInfo, Integer> dao = getColumnsDao();
			DeleteBuilder<ColumnsInfo, Integer> deleteBuilder = dao.deleteBuilder();
			// Removes every row of this parent, then writes the server's rows, so columns dropped
			// by the server disappear.
			deleteBuilder.where().eq("parentCode", parentCode);
			deleteBuilder.delete();
			for (ColumnsInfo column : columns) {
				dao.createOrUpdate(column);
			}
		} catch (Exception e) {
			// A database error is only logged; the result still reflects the comparison.
			e.printStackTrace();
		}
		return changed;
	}

	private static boolean sameColumns(List<ColumnsInfo> a, List<ColumnsInfo> b) {
		// Order matters: the same columns in another order count as different.
		if (a.size() != b.size()) {
			return false;
		}
		for (int i = 0; i < a.size(); i++) {
			ColumnsInfo x = a.get(i);
			ColumnsInfo y = b.get(i);
			// imageUrl is compared but is not part of columnKey, so an image-only change rebuilds
			// the tabs yet keeps every page.
			if (!same(x.id, y.id) || !same(x.name, y.name) || !same(x.templetCode, y.templetCode)
					|| !same(x.columnsUrl, y.columnsUrl) || !same(x.imageUrl, y.imageUrl)) {
				return false;
			}
		}
		return true;
	}

	private static boolean same(String a, String b) {
		// Null and empty strings count as equal.
		return TextUtils.equals(a == null ? "" : a, b == null ? "" : b);
	}
}
