/*
 * RecyclerView that adds a footer row, load-more when a downward scroll reaches the last position,
 * and pull-to-refresh when a downward drag ends at the top. setAdapter wraps the caller's adapter
 * in FooterAdapter, which reports one extra item when a footer view is set. isLoading and
 * isRefreshing work as one-shot latches: once a callback fires, it cannot fire again until the
 * owner calls completeLoad or completeRefresh. Load-more needs a LinearLayoutManager or a subclass
 * such as GridLayoutManager.
 */
package com.teltavia.kaixian.famous.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teltavia.kaixian.famous.interfacer.OnLoadListener;
import com.teltavia.kaixian.famous.interfacer.OnRefreshListener;

/**
 * 滑到底部自动加载更多、在顶部下拉刷新的RecyclerView，可在列表末尾加一个底部View
 */
public class AutoLoadRecyclerView extends RecyclerView {

    /**
     * View type of the footer row; Integer.MIN_VALUE keeps it apart from the inner adapter's own
     * view types, which pass through unchanged.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    /** 顶部下拉超过这个距离（dp）松手即刷新 */
    private static final int PULL_REFRESH_DP = 60;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadListener mOnLoadListener;
    private View mFooterView;
    private FooterAdapter mFooterAdapter;
    /**
     * Set when onStartLoading fires and cleared only by completeLoad; while set, further scrolling
     * at the bottom starts no new load.
     */
    private boolean isLoading = false;
    /**
     * Set when onStartRefreshing fires and cleared only by completeRefresh; while set, further
     * pulls are ignored.
     */
    private boolean isRefreshing = false;
    /**
     * Y of the tracked ACTION_DOWN, or -1 when no gesture is tracked; the negative value makes
     * ACTION_UP skip the refresh check.
     */
    private float mDownY = -1;

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every non-null adapter gets a new wrapper, so getAdapter returns the wrapper, not the
        // adapter passed in, and its item count includes the footer.
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    /**
     * Gives the footer full-width layout params. On a GridLayoutManager it also installs a span
     * lookup that replaces any earlier one, so call this after setLayoutManager; a layout manager
     * set later gets no footer span.
     */
    public void addFooterView(View footerView) {
        mFooterView = footerView;
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
            // With spanCount 3 and 7 items plus a footer, positions 0 to 6 take span 1 each and
            // position 7, the footer, takes all 3.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //底部占满一行
                    return mFooterAdapter != null && mFooterAdapter.getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        // Needed only when an adapter is already set; the wrapper reads mFooterView on each count,
        // so the notify makes the new row appear.
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    /** 加载更多结束，可再次触发 */
    public void completeLoad() {
        isLoading = false;
    }

    /** 刷新结束，可再次触发 */
    public void completeRefresh() {
        isRefreshing = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls count, so a list too short to scroll never asks for more.
        if (dy <= 0 || isLoading || mOnLoadListener == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // getAdapter is the wrapper, so with a footer the last position is the footer itself: 10
        // items plus a footer give a count of 11, and loading starts when position 10 becomes
        // visible.
        if (lastPosition >= getAdapter().getItemCount() - 1) {
            // The latch is set before calling out, so a listener that scrolls or notifies
            // synchronously cannot start a second load.
            isLoading = true;
            mOnLoadListener.onStartLoading(lastPosition);
        }
    }

    /**
     * Starts a refresh when a drag that began with ACTION_DOWN ends at the top of the list after
     * moving down more than PULL_REFRESH_DP. Every event is still passed to RecyclerView, so
     * normal scrolling is unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Positive when the finger moved down. At density 2 the threshold is 60 × 2 = 120
                // px, so a 150 px pull refreshes and a 100 px pull does not.
                float pulled = e.getY() - mDownY;
                // canScrollVertically(-1) being false means nothing lies above, so the list is at
                // its top; mDownY >= 0 rules out an UP with no tracked DOWN.
                if (mDownY >= 0 && !canScrollVertically(-1) && pulled > PULL_REFRESH_DP * getResources().getDisplayMetrics().density
                        && !isRefreshing && mOnRefreshListener != null) {
                    isRefreshing = true;
                    mOnRefreshListener.onStartRefreshing();
                }
                // Reset after every gesture so a later UP cannot reuse an old start point.
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 包住原适配器，在末尾加上底部View；原适配器的数据变化照样刷新列表
     */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter mInnerAdapter;

        /**
         * Every change from the inner adapter is passed on as a full notifyDataSetChanged on the
         * wrapper, so the list rebinds all rows instead of animating single items.
         */
        FooterAdapter(Adapter innerAdapter) {
            mInnerAdapter = innerAdapter;
            mInnerAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The extra row exists only when a footer view is set; an empty inner adapter with a
            // footer gives a count of 1.
            return mInnerAdapter.getItemCount() + (mFooterView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the inner items map to TYPE_FOOTER, while inner positions keep the
            // inner adapter's types.
            return position < mInnerAdapter.getItemCount() ? mInnerAdapter.getItemViewType(position) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each footer holder wraps the same mFooterView instance; the anonymous subclass is
            // needed because ViewHolder is abstract.
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(mFooterView) {
                };
            }
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer needs no binding, so only inner positions are passed on.
            if (position < mInnerAdapter.getItemCount()) {
                mInnerAdapter.onBindViewHolder(holder, position);
            }
        }
    }
}
