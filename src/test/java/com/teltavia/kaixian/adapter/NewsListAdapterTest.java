/*
 * Checks how NewsListAdapter builds its rows under Robolectric. One test builds a row for each
 * listViewType value and, through reflection, asserts that every View field of the row's holder
 * was found in the inflated layout. The other test checks how live items switch between a status
 * badge and the comment counts. Both tests share one activity and a FrameLayout that is only
 * handed to getView as the parent.
 */
package com.teltavia.kaixian.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The news list rows: each row kind's layout and holder, and the live badge. */
@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

	/**
	 * setupActivity takes the activity through create, start and resume, so it can serve as the
	 * inflation context. JUnit makes a new test instance per method, so each test gets its own
	 * activity.
	 */
	private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
	/**
	 * Only passed to getView as the parent; nothing is added to it here.
	 */
	private final FrameLayout parent = new FrameLayout(activity);

	/**
	 * The id, informationId and title all end in the listViewType, so rows built from different
	 * kinds are told apart. images holds three comma-separated image addresses.
	 */
	private static NewListInfo item(String listViewType, String type, String contextType, String detailViewType) {
		NewListInfo info = new NewListInfo();
		info.id = "7" + listViewType;
		info.informationId = "i" + listViewType;
		info.title = "标题" + listViewType;
		info.listViewType = listViewType;
		info.type = type;
		info.contextType = contextType;
		info.detailViewType = detailViewType;
		info.images = "http://static.newsapp.example/img/a_0.png,http://static.newsapp.example/img/a_1.png,http://static.newsapp.example/img/a_2.png";
		return info;
	}

	/**
	 * Takes the holder the adapter stored as the row's tag and asserts that each field declared on
	 * the holder's own class whose type is View or a subclass is non-null. Inherited fields are
	 * not checked. The failure message names the field as HolderClass.field. A row with no tag
	 * fails with NullPointerException at getClass.
	 */
	private static void assertHolderFilled(View row) throws Exception {
		Object holder = row.getTag();
		for (Field field : holder.getClass().getDeclaredFields()) {
			if (View.class.isAssignableFrom(field.getType())) {
				field.setAccessible(true);
				assertNotNull(holder.getClass().getSimpleName() + "." + field.getName(), field.get(holder));
			}
		}
	}

	@Test
	public void everyRowKindInflatesALayoutHoldingAllItsHolderViews() throws Exception {
		ArrayList<NewListInfo> items = new ArrayList<>();
		// The six listViewType values tried, all with type "1", contextType "2" and detailViewType
		// "1".
		for (String kind : new String[] {"0", "1", "2", "3", "5", "20"}) {
			items.add(item(kind, "1", "2", "1"));
		}
		// This six-argument constructor also takes an empty recommended-author list. Passing a
		// null convertView makes each getView inflate a fresh row.
		NewsListAdapter adapter = new NewsListAdapter(activity, items, "快讯", "521", "NEWS_NOMAR", new ArrayList<RecommendDataClass.RecommendDataListInfo>());
		for (int i = 0; i < items.size(); i++) {
			assertHolderFilled(adapter.getView(i, null, parent));
		}
		// Same items with name "图库" and template "NEWS_NORMAL_NOTOP_PLF". Position 0 has
		// listViewType "0" but is expected to be view type 4, so the row kind depends on more than
		// listViewType alone.
		NewsListAdapter bigList = new NewsListAdapter(activity, items, "图库", "531", "NEWS_NORMAL_NOTOP_PLF", new ArrayList<RecommendDataClass.RecommendDataListInfo>());
		assertEquals(4, bigList.getItemViewType(0));
		assertHolderFilled(bigList.getView(0, null, parent));
	}

	@Test
	public void liveRowsShowTheirStatusInsteadOfCountsUntilTheLiveIsOff() {
		ArrayList<NewListInfo> items = new ArrayList<>();
		// Each pair is liveType then liveStatus. Only the third pair, with status "-1", is
		// expected to show counts instead of the badge.
		String[][] lives = {{"1", "1"}, {"2", "0"}, {"1", "-1"}};
		for (String[] live : lives) {
			NewListInfo info = item("0", "4", "2", "1");
			info.liveType = live[0];
			info.liveStatus = live[1];
			items.add(info);
		}
		// Five-argument constructor, with no author list.
		NewsListAdapter adapter = new NewsListAdapter(activity, items, "快讯", "521", "NEWS_NOMAR");
		View now = adapter.getView(0, null, parent);
		assertEquals("正在直播", ((TextView) now.findViewById(R.id.tvDirectSeedingStatus)).getText().toString());
		assertEquals(View.VISIBLE, now.findViewById(R.id.llDirectSeedingView).getVisibility());
		assertEquals(View.GONE, now.findViewById(R.id.llCommentViews).getVisibility());
		// The expected text keeps its two trailing spaces, and assertEquals compares them exactly.
		assertEquals("预告中  ", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.tvDirectSeedingStatus)).getText().toString());
		// liveStatus "-1": the badge container is hidden and the comment counts are shown again.
		View off = adapter.getView(2, null, parent);
		assertEquals(View.GONE, off.findViewById(R.id.llDirectSeedingView).getVisibility());
		assertEquals(View.VISIBLE, off.findViewById(R.id.llCommentViews).getVisibility());
	}
}
