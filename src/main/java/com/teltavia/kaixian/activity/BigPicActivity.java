/*
 * Builds one ImageView per non-empty URL in the comma-separated images of the "newscontent" item
 * and loads each through ImageLoader. The views are paged in a ViewPager, and a position counter
 * is kept in step by the page listener.
 */
package com.teltavia.kaixian.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.adapter.MyPagerAdapter;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.util.Options;

import java.util.ArrayList;

/**
 * 图片新闻：左右滑动查看"newscontent"的图片(images，逗号分隔)
 */
public class BigPicActivity extends BaseActivity {

	private TextView tvIndex;
	private ViewPager vpBigPic;
	private ArrayList<View> mListPicView = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_pic);
		tvIndex = (TextView) findViewById(R.id.tv_big_pic_index);
		vpBigPic = (ViewPager) findViewById(R.id.vp_big_pic);

		NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
		// A missing item gives an empty title and no pages.
		initTitleBar(info == null ? "" : info.title);
		if (info != null) {
			if (!TextUtils.isEmpty(info.images)) {
				// Empty pieces, as in "a.jpg,,b.jpg", are dropped so they add no blank page.
				for (String url : info.images.split(",")) {
					if (!TextUtils.isEmpty(url)) {
						ImageView imageView = new ImageView(this);
						imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						ImageLoader.getInstance().displayImage(url, imageView, Options.getListOptions());
						mListPicView.add(imageView);
					}
				}
			}
		}
		vpBigPic.setAdapter(new MyPagerAdapter(mListPicView));
		vpBigPic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// onPageSelected is not raised for the initial page, so the counter is set here.
		showIndex(0);
	}

	private void showIndex(int position) {
		// With three pictures, page 0 shows "1/3"; with none, the counter stays empty.
		tvIndex.setText(mListPicView.size() == 0 ? "" : (position + 1) + "/" + mListPicView.size());
	}
}
