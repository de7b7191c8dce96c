/*
 * Builds a drop-down filter bar: a vertical layout whose first child is a row of tabs, followed by
 * a divider and a FrameLayout that stacks the caller's content, a tap-to-close mask and a
 * ViewPager holding one option list per page. addDropDownView must run before anything else, since
 * it creates the tabs, pages, adapters and per-page selection slots that every later method
 * indexes into. A tab click opens the pager on that tab's page, or closes it when the already
 * selected tab is clicked while the pager is showing. Page changes update selectorIndex,
 * clickStrType and the tab highlight, and fill a page's list the first time it is shown. Tapping
 * an option sends clickStrType and the option's key to the listener, renames the tab, records the
 * chosen row and closes the menu.
 */
package com.teltavia.kaixian.famous.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.adapter.MyPagerAdapter;
import com.teltavia.kaixian.famous.dataclass.DropDownDataClass;
import com.teltavia.kaixian.util.ScreenUtils;
import com.teltavia.kaixian.view.MyListView;

import java.util.ArrayList;
import java.util.Map;

public class MyyRefreshLoadMoreCt extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * 列数
     */
    private int columnCount = 0;
    /**
     * 分栏列宽
     */
    private int columnWidth = 0;
    /**
     * 屏幕宽度
     */
    private int screentWidth = 0;
    /**
     * 分栏对应的内容列表
     */
    private ArrayList<ArrayList<DropDownDataClass>> mArrayColumnContentList = new ArrayList<>();
    /**
     * 分栏对应的标签View
     */
    private ArrayList<View> mArrayColumnView = new ArrayList<>();

    /**
     * 选择框对应的内容View
     */
    private ArrayList<View> mArrayListContentView;
    /**
     * Adapters in page order; entry i wraps the same list object as mArrayColumnContentList entry
     * i, so changing that list and notifying adapter i refreshes page i.
     */
    private ArrayList<DropDownAdapter> mArrayCommonAdapter;
    /**
     * 选择框顶层View
     */
    private FrameLayout dropDownContentView;
    /**
     * Pager of option lists, one page per tab; it stays GONE until a tab click calls showView.
     */
    private ViewPagerWrapContentHeight mViewPager;
    /**
     * Option lists keyed by tab name; item lookups go through mArrayColumnName, so every name must
     * be a key here.
     */
    private Map<String, ArrayList<DropDownDataClass>> mMapTabNameMenuContent;


    /**
     * 上文View
     */
    private View mContentView;
    /**
     * 选中标签的颜色
     */
    private int textSelectedColor = 0XFF222222;
    /**
     * 未选中
     */
    private int noTextSelectedColor = 0XFF222222;
    /**
     * Layout params kept as fields but rebuilt on every generateTabView call, so they only ever
     * hold the values for the latest tab.
     */
    private RelativeLayout.LayoutParams mLayoutParamsTab;
    private RelativeLayout.LayoutParams mLayoutParamsTabIv;
    private RelativeLayout.LayoutParams mLayoutParamsTabLine;

    private RelativeLayout.LayoutParams mLayoutParamsListView;
    /**
     * 选择标签背景色
     */
    private int tabColumnBg = 0XFFF5F5F5;
    /**
     * 标签高度
     */
    private int topTabHeight = 135;
    /**
     * 选中项的索引
     */
    private int selectorIndex = 0;

    /**
     * 模版条目样式
     */
    private ArrayList<RelativeLayout> mArrayColumnRelativeLayout;
    /**
     * Selected row position per page, one slot per page added in addDropDownView starting at 0;
     * getView colours the row whose position matches its page's slot.
     */
    private ArrayList<Integer> mArrayListSelectorIndex;
    /**
     * 最上部标签容器
     */
    private LinearLayout mLinearLayoutTab;
    /**
     * 点击区域
     */
    private View maskView;
    /**
     * 遮罩色
     */
    private int maskColor = 0;

    /**
     * Tab names in display order; index i here is tab i, page i, adapter i and selection slot i.
     */
    private ArrayList<String> mArrayColumnName = new ArrayList<>();


    /**
     * True only while the user is dragging the pager, so touches that start a swipe do not close
     * the menu.
     */
    private boolean isViewPagerSlide = false;
    /**
     * 设置标签名称
     */
    private String tabName1;
    private String tabName2;

    /**
     * 点击类型
     */
    private String clickStrType = "";

    public MyyRefreshLoadMoreCt(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * Creates the empty containers and child views and reads the screen width once; nothing is
     * shown until addDropDownView fills and attaches them.
     */
    public MyyRefreshLoadMoreCt(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mArrayColumnRelativeLayout = new ArrayList<>();
        mMapTabNameMenuContent = new ArrayMap<>();
        mArrayListContentView = new ArrayList<>();
        mArrayColumnContentList = new ArrayList<>();
        mArrayCommonAdapter = new ArrayList<>();
        mArrayListSelectorIndex = new ArrayList<>();
        screentWidth = ScreenUtils.getScreenWidth(mContext);
        mLinearLayoutTab = new LinearLayout(mContext);
        dropDownContentView = new FrameLayout(mContext);
        mViewPager = new ViewPagerWrapContentHeight(mContext);
        clickStrType = "category";
        setOrientation(VERTICAL);
    }

    /**
     * 初始化弹出列表
     */
    @SuppressWarnings("deprecation")
    public void addDropDownView(ArrayList<View> mArrayColumnView, ArrayList<String> mArrayColumnNameTemp, Map<String, ArrayList<DropDownDataClass>> mMapTabNameMenuContent, View mContentView) {
        this.mArrayColumnView = mArrayColumnView;
        this.mMapTabNameMenuContent = mMapTabNameMenuContent;
        this.mContentView = mContentView;
        mLinearLayoutTab.setBackgroundColor(tabColumnBg);
        mLinearLayoutTab.setOrientation(LinearLayout.HORIZONTAL);

        for (String key : mMapTabNameMenuContent.keySet()) {
            mArrayColumnName.add(key);
        }
        // Only the caller's name list is kept, so the tab order comes from mArrayColumnNameTemp,
        // not from the map's key order.
        mArrayColumnName.clear();
        mArrayColumnName.addAll(mArrayColumnNameTemp);
        if (mArrayColumnName != null && mArrayColumnName.size() > 0) {
            //Tab列数
            columnCount = mArrayColumnName.size();
            // Tabs share the screen width by integer division, e.g. 1080 px over 2 tabs gives 540
            // px each, while 1080 over 7 gives 154 and leaves 2 px unused.
            columnWidth = screentWidth / columnCount;
            //Tab数量
            for (int i = 0; i < mArrayColumnName.size(); i++) {
                mLinearLayoutTab.addView(generateTabView(mArrayColumnName.get(i), i));
            }
        }

        // Each tab's tag becomes its index, which onClick compares against the clicked view's tag
        // to find the tab number.
        if (mArrayColumnRelativeLayout != null && mArrayColumnRelativeLayout.size() > 0) {
            for (int i = 0; i < mArrayColumnRelativeLayout.size(); i++) {
                mArrayColumnRelativeLayout.get(i).setTag(i);
            }
        }
        //最上阶标签容器
        addView(mLinearLayoutTab);
        View mViewLine = new View(mContext);
        mViewLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        mViewLine.setBackgroundColor(Color.parseColor("#dddddd"));
        addView(mViewLine);
        dropDownContentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Stacking order is content at 0, mask at 1 and pager at 2, so the pager draws over the
        // mask and the mask over the content.
        dropDownContentView.addView(mContentView, 0);
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setVisibility(GONE);
        // A touch on the mask closes the menu; returning false leaves the event unconsumed.
        maskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });
        dropDownContentView.addView(maskView, 1);
        // A finger going down on the pager closes the menu unless a drag is in progress; returning
        // false lets the ViewPager still handle the gesture so swiping between pages works.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isViewPagerSlide) {
                            dismiss();
                        }
                        break;
                }
                return false;
            }
        });
        dropDownContentView.addView(mViewPager, 2);
        // 添加菜单背景
        addView(dropDownContentView);

        // The page count comes from the map's size, while upDateDropDownMenu and onPageSelected
        // index pages by name position, so the map needs at least as many entries as there are
        // names.
        for (int i = 0; i < mMapTabNameMenuContent.size(); i++) {

            mArrayListSelectorIndex.add(0);
            ArrayList<DropDownDataClass> mArrayListContentTemp = new ArrayList<>();
            View mViewDropDownListView = LayoutInflater.from(mContext).inflate(R.layout.famous_item_contentcontainer, null);
            mViewDropDownListView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isViewPagerSlide) {
                        dismiss();
                    }
                }
            });
            MyListView mListView = (MyListView) mViewDropDownListView.findViewById(R.id.lvDropDown);
            //设置listview左右边距
            mLayoutParamsListView = new RelativeLayout.LayoutParams(screentWidth / 2, LayoutParams.MATCH_PARENT);
            if (i % 2 == 0) {
                mLayoutParamsListView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            } else {
                mLayoutParamsListView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }
            mListView.setLayoutParams(mLayoutParamsListView);
            mArrayColumnContentList.add(mArrayListContentTemp);
            DropDownAdapter mDropDownAdapter = new DropDownAdapter(mArrayColumnContentList.get(i), i);
            mListView.setAdapter(mDropDownAdapter);
            mArrayListContentView.add(mViewDropDownListView);
            // Only page 0 is filled here; the other pages start empty and are filled by
            // onPageSelected the first time they are selected.
            if (i == 0) {
                //第一级目录
                mArrayColumnContentList.get(0).addAll(mMapTabNameMenuContent.get(mArrayColumnName.get(0)));
                mDropDownAdapter.notifyDataSetChanged();
            }
            //添加adapter，
            mArrayCommonAdapter.add(mDropDownAdapter);
        }
        mViewPager.setAdapter(new MyPagerAdapter(mArrayListContentView));
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Starts on page 0 without animation and hidden; selectorIndex also starts at 0 to match.
        mViewPager.setCurrentItem(0, false);
        mViewPager.setVisibility(GONE);
    }

    /**
     * 设置下拉列表名称
     */
    public void setShowDropDownName(String name, int index) {
        ((TextView) ((RelativeLayout) mLinearLayoutTab.getChildAt(index)).getChildAt(0)).setText(name);
        if (index == 0) {
            if (!TextUtils.isEmpty(name) && mArrayColumnName != null && mArrayColumnName.size() > 0 &&
                    mMapTabNameMenuContent.get(mArrayColumnName.get(0)) != null && mMapTabNameMenuContent.get(mArrayColumnName.get(0)).size() > 0) {
                for (int i = 0; i < mMapTabNameMenuContent.get(mArrayColumnName.get(0)).size(); i++) {
                    if (name.equals(mMapTabNameMenuContent.get(mArrayColumnName.get(0)).get(i).value)) {
                        mArrayListSelectorIndex.set(index, i);
                    }
                }
            }
        } else if (index == 1) {
            if (!TextUtils.isEmpty(name) && mArrayColumnName != null && mArrayColumnName.size() > 0 &&
                    mMapTabNameMenuContent.get(mArrayColumnName.get(1)) != null && mMapTabNameMenuContent.get(mArrayColumnName.get(1)).size() > 0) {
                for (int i = 0; i < mMapTabNameMenuContent.get(mArrayColumnName.get(1)).size(); i++) {
                    if (name.equals(mMapTabNameMenuContent.get(mArrayColumnName.get(1)).get(i).value)) {
                        mArrayListSelectorIndex.set(index, i);
                    }
                }
            }
        }
    }

    /**
     * 产生垂直线
     */
    private ImageView generateLine() {
        ImageView mImageViewLine = new ImageView(mContext);
        mImageViewLine.setBackgroundColor(Color.parseColor("#999999"));
        return mImageViewLine;
    }

    /**
     * 产生SelectorItem的View
     */
    private RelativeLayout generateTabView(String strColumnName, int index) {
        // 上面的文字样式
        mLayoutParamsTab = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //中间的三角样式
        mLayoutParamsTabIv = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //根容器
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        mRelativeLayout.setId(R.id.mydropdownmentTop);
        mRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, topTabHeight));
        //用于展示分类
        TextView mTextView = new TextView(mContext);
        mTextView.setText(strColumnName);
        mTextView.setId(R.id.mydropdownment);
        mLayoutParamsTab.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mTextView.setLayoutParams(mLayoutParamsTab);
        //三角箭头
        ImageView mImageView = new ImageView(mContext);
        mImageView.setBackgroundResource(R.drawable.arrow_down_hight);
        // RIGHT_OF is resolved among this tab's own children, so every tab can reuse the same
        // label id.
        mLayoutParamsTabIv.addRule(RelativeLayout.RIGHT_OF, mTextView.getId());
        mLayoutParamsTabIv.setMargins(10, 0, 0, 0);
        mLayoutParamsTabIv.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mRelativeLayout.addView(mTextView);
        mRelativeLayout.addView(mImageView, mLayoutParamsTabIv);
        if (index == 0) {
            //居右垂直线的距离
            mLayoutParamsTabLine = new RelativeLayout.LayoutParams(2, 80);
            mLayoutParamsTabLine.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            mLayoutParamsTabLine.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);//垂直居中显示

            //产生垂直线,第一个标签的分割线
            mRelativeLayout.addView(generateLine(), mLayoutParamsTabLine);
        }
        mRelativeLayout.setOnClickListener(this);
        // Appending here keeps mArrayColumnRelativeLayout in tab order, which addDropDownView
        // relies on when tagging each tab with its index.
        mArrayColumnRelativeLayout.add(mRelativeLayout);
        return mRelativeLayout;
    }

    /**
     * Collapses the tab row to zero size instead of removing it, so it stays the first child that
     * the colour methods look up.
     */
    public void setTabHeightZ() {
        if (mLinearLayoutTab != null) {
            mLinearLayoutTab.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }
    }

    /**
     * 更新DropDownMenu所有内容
     */
    public void upDateDropDownMenu(Map<String, ArrayList<DropDownDataClass>> mMapTabNameMenuContent) {
        this.mMapTabNameMenuContent = mMapTabNameMenuContent;
        for (int i = 0; i < mArrayColumnName.size(); i++) {
            mArrayColumnContentList.get(i).clear();
            mArrayColumnContentList.get(i).addAll(mMapTabNameMenuContent.get(mArrayColumnName.get(i)));
            mArrayCommonAdapter.get(i).notifyDataSetChanged();
        }
    }

    /**
     * 重置所有标签的textView色
     */
    private void resetTextViewColor() {
        if (getChildCount() > 0) {
            for (int i = 0; i < ((LinearLayout) getChildAt(0)).getChildCount(); i++) {
                try {
                    View resetText = ((RelativeLayout) ((LinearLayout) getChildAt(0)).getChildAt(i)).getChildAt(0);
                    ((TextView) resetText).setTextColor(noTextSelectedColor);
                    View resetImage = ((RelativeLayout) ((LinearLayout) getChildAt(0)).getChildAt(i)).getChildAt(1);
                    ((ImageView) resetImage).setBackgroundResource(R.drawable.arrow_down_hight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置被选中的textView色
     */
    private void highLightTextView(int position) {
        if (getChildCount() > 0) {
            try {
                View tabText = ((RelativeLayout) ((LinearLayout) getChildAt(0)).getChildAt(position)).getChildAt(0);
                ((TextView) tabText).setTextColor(textSelectedColor);
                View tabImage = ((RelativeLayout) ((LinearLayout) getChildAt(0)).getChildAt(position)).getChildAt(1);
                ((ImageView) tabImage).setBackgroundResource(R.drawable.arrow_up_hight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加顶层标题点击监听
     */
    @Override
    public void onClick(View view) {
        // Clears all highlights first, so at most one tab is highlighted when a tab is then
        // highlighted below.
        if (mArrayColumnRelativeLayout != null && mArrayColumnRelativeLayout.size() > 0) {
            resetTextViewColor();
            for (int i = 0; i < mArrayColumnRelativeLayout.size(); i++) {
                if (mArrayColumnRelativeLayout.get(i).getTag() == view.getTag()) {
                    // Clicking the tab whose page is already open while the menu shows acts as a
                    // toggle and closes it.
                    if (i == selectorIndex && mViewPager.isShown()) {
                        resetTextViewColor();
                        dismiss();
                        return;
                    }
                    if (mViewPager != null) {
                        if (!mViewPager.isShown()) {
                            if (mArrayCommonAdapter != null && mArrayCommonAdapter.size() > i) {
                                // The adapter is refreshed before showing, so rows pick up
                                // selection changes made while the menu was closed, e.g. by
                                // setShowDropDownName.
                                mArrayCommonAdapter.get(i).notifyDataSetChanged();
                            }
                            showView();
                        }
                        highLightTextView(i);
                        // Switching to another page without animation triggers onPageSelected,
                        // which updates selectorIndex, clickStrType and the page's data.
                        mViewPager.setCurrentItem(i, false);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 隐藏选择框方法
     */
    public void dismiss() {
        if (mViewPager != null) {
            resetTextViewColor();
            mViewPager.setVisibility(GONE);
            //出栈的时候的动画
            mViewPager.setAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.dropdown_contentmentclose_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.dropdown_shadeclose_out));
        }
    }

    /**
     * 选择框展示
     */
    private void showView() {
        if (mViewPager != null) {
            mViewPager.setVisibility(VISIBLE);
            //入栈的时候的动画
            mViewPager.setAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.dropdown_contentmentclose_in));
            maskView.setVisibility(VISIBLE);
            maskView.setAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.dropdown_shadeclose_in));
        }
    }

    /**
     * Receives option taps; when it is null, a tap still records the selection and closes the
     * menu, but the tab label is not changed.
     */
    private OnMenuOnClickListener mOnMenuOnClickListener;

    public interface OnMenuOnClickListener {
        /**
         * clickType is "category" or "order" after a page switch to page 0 or 1, and key is the
         * tapped option's key.
         */
        public void onClick(String clickType, String key);
    }

    public void setOnMenuOnClickListener(OnMenuOnClickListener onMenuOnClickListener) {
        this.mOnMenuOnClickListener = onMenuOnClickListener;
    }

    /**
     * 一旦选择某一级目录设置为0
     */
    private void clearSelectorIndex(int clearIndex) {
        if (mArrayListSelectorIndex != null && mArrayListSelectorIndex.size() > clearIndex) {
            mArrayListSelectorIndex.set(clearIndex, 0);
        }
    }

    /**
     * adapter
     */
    class DropDownAdapter extends BaseAdapter {
        private ArrayList<DropDownDataClass> mArrayListContent;
        /**
         * 本列表所属标签的索引，用于取本页的选中项
         */
        private int indexPosition;


        public DropDownAdapter(ArrayList<DropDownDataClass> mArrayListContent, int indexPosition) {
            this.mArrayListContent = mArrayListContent;
            this.indexPosition = indexPosition;
        }

        @Override
        public int getCount() {
            return mArrayListContent.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayListContent.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null, and the
            // holder is stored in the row's tag for reuse.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.famous_item_dropdownmenu, null);
                viewHolder.tvDropDownItemView = (TextView) convertView.findViewById(R.id.tvDropDownItemView);
                viewHolder.ivDropDownSelector = (ImageView) convertView.findViewById(R.id.ivDropDownSelector);
                viewHolder.rlSelectorContentView = (RelativeLayout) convertView.findViewById(R.id.rlSelectorContentView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                //选中项设置成主题色，其余设置成灰色
                if (mArrayListSelectorIndex != null && mArrayListSelectorIndex.size() > indexPosition && mArrayListSelectorIndex.get(indexPosition) == position) {
                    viewHolder.tvDropDownItemView.setTextColor(getResources().getColor(R.color.app_theme_color));
                } else {
                    viewHolder.tvDropDownItemView.setTextColor(Color.parseColor("#666666"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //显示value值
            viewHolder.tvDropDownItemView.setText(mArrayListContent.get(position).value);
            // A tap on the row outside its content area only closes the menu.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            viewHolder.rlSelectorContentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnMenuOnClickListener != null) {
                        // The key and the new tab label are read from the map for the page at
                        // selectorIndex rather than from this adapter's own list, so they rely on
                        // the visible page being the one selectorIndex names.
                        mOnMenuOnClickListener.onClick(clickStrType, mMapTabNameMenuContent.get(mArrayColumnName.get(selectorIndex)).get(position).key);
                        ((TextView) ((RelativeLayout) mLinearLayoutTab.getChildAt(selectorIndex)).getChildAt(0)).setText(mMapTabNameMenuContent.get(mArrayColumnName.get(selectorIndex)).get(position).value);
                    }
                    // The selection is stored under selectorIndex, the page on screen, e.g.
                    // tapping row 3 on page 1 sets slot 1 to 3 and leaves page 0's selection
                    // alone.
                    mArrayListSelectorIndex.set(selectorIndex, position);
                    dismiss();
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView tvDropDownItemView;
            ImageView ivDropDownSelector;
            RelativeLayout rlSelectorContentView;
        }
    }

    /**
     * 页面切换监听，更新标签颜色
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        /**
         * Page 0 sets the click type to "category" and page 1 to "order"; other pages keep the
         * previous type. The tab highlight then follows the page, and selectorIndex is updated
         * before item taps read it.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                clickStrType = "category";
            } else if (position == 1) {
                clickStrType = "order";
            }
            resetTextViewColor();
            highLightTextView(position);
            selectorIndex = position;
            // A page is filled only while its list is empty, so an empty list is filled from the
            // map again the next time its page is selected.
            if (mArrayColumnContentList.get(position) != null && mArrayColumnContentList.get(position).size() == 0) {
                mArrayColumnContentList.get(position).addAll(mMapTabNameMenuContent.get(mArrayColumnName.get(position)));
                mArrayCommonAdapter.get(position).notifyDataSetChanged();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Both settling and idle clear the flag, so taps close the menu again once the finger
            // lifts.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isViewPagerSlide = true;
            } else {
                isViewPagerSlide = false;
            }
        }

    }
}
