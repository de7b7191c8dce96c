/*
 * ViewPager that sizes itself to its tallest child when its height is not fixed. Each child is
 * measured with an unbounded height, and the largest result becomes an exact height handed to
 * ViewPager's own measure.
 */
package com.teltavia.kaixian.famous.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 高度取最高一页内容高度的ViewPager（wrap_content 时生效）
 */
public class ViewPagerWrapContentHeight extends ViewPager {

    public ViewPagerWrapContentHeight(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under EXACTLY the given height is kept and no child is remeasured here; with no children
        // the computed height is 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
