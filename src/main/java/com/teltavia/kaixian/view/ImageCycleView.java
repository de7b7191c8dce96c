/*
 * Banner carousel built entirely in code: a ViewPager fills the frame and a semi-transparent
 * bottom bar shows the current title and one dot per image. setImageResources replaces the URL and
 * title lists, rebuilds the dots, jumps to page 0 and restarts the timer. Page changes from swipes
 * or from the timer go through showPage, which updates the title and dot colors. A main-thread
 * Handler reposts mCycleTask every CYCLE_DELAY ms while there is more than one image, and the task
 * is removed when the view leaves the window.
 */
package com.teltavia.kaixian.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 轮播图：图片翻页、底部标题和圆点指示，每隔一段时间自动翻到下一张。
 * 图片由ImageCycleViewListener.displayImage加载，点击回调onImageClick(图片地址, 位置, 图片控件)。
 */
public class ImageCycleView extends FrameLayout {

	/**
	 * Milliseconds between automatic page turns, and also the wait before the first turn after
	 * setImageResources.
	 */
	private static final long CYCLE_DELAY = 3000;

	private ViewPager mViewPager;
	private TextView mTitleView;
	private LinearLayout mDotGroup;
	/**
	 * Copies of the caller's lists, replaced whole on each setImageResources; the adapter and
	 * showPage read these fields.
	 */
	private ArrayList<String> mImageUrls = new ArrayList<String>();
	private ArrayList<String> mTitles = new ArrayList<String>();
	private ImageCycleViewListener mListener;
	private CycleAdapter mAdapter;
	/**
	 * Bound to the main looper so the cycle task changes pages on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			if (mImageUrls.size() > 1) {
				// Advances one page and wraps around: with 3 images, page 2 goes to (2 + 1) % 3 =
				// 0, animated.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageUrls.size(), true);
				// Reposts only after advancing; with one image or none the task ends without
				// reposting, until setImageResources posts it again.
				mHandler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mViewPager = new ViewPager(context);
		// Added first so the bottom bar, added later, draws on top of the pager.
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setGravity(Gravity.CENTER_VERTICAL);
		bottom.setBackgroundColor(0x88000000);
		// 6 dp in pixels with a truncating cast: density 1.5 gives 9 px.
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		bottom.setPadding(pad, pad, pad, pad);
		mTitleView = new TextView(context);
		mTitleView.setTextColor(Color.WHITE);
		mTitleView.setSingleLine(true);
		// Zero width with weight 1 lets the title take the space the dots leave.
		bottom.addView(mTitleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mDotGroup = new LinearLayout(context);
		bottom.addView(mDotGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		mAdapter = new CycleAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Swipes and timer turns both land here, keeping the title and dots in step with
				// the page.
				showPage(position);
			}
		});
	}

	/**
	 * 设置轮播的图片地址和标题（两者一一对应），重新从第一张开始轮播
	 */
	public void setImageResources(ArrayList<String> imageUrls, ArrayList<String> titles, ImageCycleViewListener listener) {
		mListener = listener;
		mImageUrls = new ArrayList<String>(imageUrls);
		mTitles = new ArrayList<String>(titles);
		mDotGroup.removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		// Dots are built only when there are at least two images, so a single image shows its
		// title without dots; their colors are set in showPage.
		for (int i = 0; i < mImageUrls.size() && mImageUrls.size() > 1; i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (6 * density), (int) (6 * density));
			lp.leftMargin = (int) (4 * density);
			mDotGroup.addView(dot, lp);
		}
		// getItemPosition returns POSITION_NONE, so this rebuilds every page instead of keeping
		// pages built from the old list.
		mAdapter.notifyDataSetChanged();
		mViewPager.setCurrentItem(0, false);
		// Called directly because setCurrentItem reports no page change when the pager is already
		// on page 0.
		showPage(0);
		// Removing before posting keeps a single pending task, so repeated calls do not speed up
		// the cycle.
		mHandler.removeCallbacks(mCycleTask);
		mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
	}

	private void showPage(int position) {
		// When there are fewer titles than images, the pages beyond them show an empty title
		// instead of failing.
		mTitleView.setText(position < mTitles.size() ? mTitles.get(position) : "");
		for (int i = 0; i < mDotGroup.getChildCount(); i++) {
			// The selected dot is white and the rest gray; with no dots the loop does nothing.
			mDotGroup.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The timer stays off until setImageResources runs again, even if the view is attached
		// again.
		mHandler.removeCallbacks(mCycleTask);
	}

	private class CycleAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mImageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own ImageView, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setBackgroundColor(0xFFDDDDDD);
			// url and position are captured per page, so a click reports the values this page was
			// built with.
			final String url = mImageUrls.get(position);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onImageClick(url, position, v);
					}
				}
			});
			container.addView(imageView);
			if (mListener != null) {
				// Without a listener the page stays a plain gray background, since nothing else is
				// drawn into it.
				mListener.displayImage(url, imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the ImageView that instantiateItem returned for this position.
			container.removeView((View) object);
		}
	}

	/**
	 * 轮播图的加载和点击回调
	 */
	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(String imageURL, int position, View imageView);
	}
}
