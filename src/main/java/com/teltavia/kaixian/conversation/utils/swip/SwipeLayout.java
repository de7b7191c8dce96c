/*
 * A FrameLayout row that lays its first child over the full width and places the second just past
 * the right edge, so scrolling left brings the second child into view.
 */
package com.teltavia.kaixian.conversation.utils.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑删除的列表项：第一个子控件是内容，第二个子控件是菜单（删除按钮），
 * 菜单排在内容右边，向左滑动（scrollX 增大）时露出。滑动由 XListViewSlideDelete 驱动。
 */
public class SwipeLayout extends FrameLayout {

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		View content = getChildAt(0);
		content.layout(0, 0, width, height);
		View menu = getChildAt(1);
		// The menu starts at x = width, outside the bounds, and only scrollX shows it. For
		// example, with a 120px menu, scrollX 120 shows it fully.
		menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
	}

	/**
	 * 菜单宽度，即最多可滑开的距离
	 */
	public int getMenuWidth() {
		return getChildAt(1).getMeasuredWidth();
	}

	/**
	 * 滑到 offset（0 为关闭，getMenuWidth() 为完全打开）
	 */
	public void slideTo(int offset) {
		// The offset is clamped to 0 through the menu width. With a 120px menu, 150 scrolls to 120
		// and -30 scrolls to 0.
		scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
	}
}
