package com.teltavia.kaixian.fragement;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.adapter.NewsListAdapter;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.kaixian.db.DatabaseHelper;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.view.ImageCycleView;
import com.teltavia.kaixian.view.XListView;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

/**
 * 新闻列表界面
 *
 */

@SuppressLint({ "ValidFragment", "WrongViewCast" })
public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable {

    private ImageCycleView mAdView;
    private ArrayList<NewListInfo> mListArticleListInfo;
    private ArrayList<NewListInfo> mListArticleListInfoleft;
    private ArrayList<NewListInfo> mListBannerListInfo;
    private ArrayList<NewListInfo> mListReadilyShootData;
    private NewsListAdapter mNewsListAdapter;
    private View viewNoMyShootView;
    private XListView xlvinformationitem;

    // Parallel lists for mAdView; entry i of infos pairs with entry i of infostitle.
    private ArrayList<String> infos=new ArrayList<String>();
	private ArrayList<String> infostitle=new ArrayList<String>();

	// Scratch lists for cached rows: article rows here, banner rows below. Both are cleared before
	// each cache read.
	private List<NewListItemDataClass.NewListInfo> mNewListInfoData = new ArrayList<NewListInfo>();
    private List<NewListItemDataClass.NewListInfo> mNewListInfo = new ArrayList<NewListInfo>();

    // Paging cursor over cached rows. It is shared by the news and shoot callbacks, so a fallback
    // in one moves the position used by the other.
    private int queryCurrentId = 0;
    private boolean isRefresh = false;


    private boolean mIsVisibleToUser = false;

    private ColumnsInfo columnsInfo;

    // Handles one page of the news list request. On network failure it pages through the local
    // cache instead, so the list still fills while offline.
    private class CallBackNewsList implements ProgressCallback<String>
	{
		private boolean isAdd;
        private String templetCode;
        private String isCarousel;
		private String columnName;

		public CallBackNewsList(boolean isAdd, String templetCode, String isCarousel, String columnName)
		{
			this.isAdd = isAdd;
            this.templetCode = templetCode;
            this.isCarousel = isCarousel;
			this.columnName = columnName;
		}

		@Override
		public void onCancelled(CancelledException arg0)
		{
		}

		@Override
		public void onError(Throwable arg0, boolean arg1)
		{
			try
			{
				if (!isAdd)
				{
                    // A refresh restarts cache paging from the first row. An append keeps the
                    // cursor where the last page left it.
                    queryCurrentId = 0;
				}

                // 网络失败时从本地缓存分页读取
                List<NewListInfo> mNewListInfoFromDb;
                // && binds tighter than ||, so this reads as (non-empty and first code) or
                // (non-empty and second code). Child column templates match cached rows by
                // "threeindexname", all others by "indexname".
                if ((!TextUtils.isEmpty(templetCode)) && (templetCode.equals("NEWS_CHILD_NOTOP_PLF") )
                        || (!TextUtils.isEmpty(templetCode))&& (templetCode.equals("NEWS_CHILD_PLF"))){
                    // Reads at most 10 cached rows whose "index" is above the cursor. For example,
                    // with the cursor at 20, rows 21 and up are candidates.
                    mNewListInfoFromDb = DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class).queryBuilder().limit(10).where().gt("index",queryCurrentId).and().eq("threeindexname", columnName).query();
                }else {
                    mNewListInfoFromDb = DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class).queryBuilder().limit(10).where().gt("index",queryCurrentId).and().eq("indexname", columnName).query();
                }


                mNewListInfoData.clear();
                mNewListInfo.clear();
				if (mNewListInfoFromDb.size() > 0)
				{
                    for (int i =0; i < mNewListInfoFromDb.size(); i++) {
                        // Rows with a list view type and data type "banner" are carousel entries
                        // and stay out of the article list.
                        if ((!TextUtils.isEmpty(mNewListInfoFromDb.get(i).getListViewType())) && (mNewListInfoFromDb.get(i).getIsDataType().equals("banner"))) {
                            mNewListInfo.add(mNewListInfoFromDb.get(i));
                        }else {
                            mNewListInfoData.add(mNewListInfoFromDb.get(i));
                        }
                    }
                    if (mNewListInfoData.size() > 0) {
                        // The cursor moves to the last article row returned. If a page holds only
                        // banner rows, the cursor stays put and the same query repeats on the next
                        // load.
                        queryCurrentId = mNewListInfoData.get(mNewListInfoData.size() - 1).getIndex();
                    }
				}
				dealNewsListData(mNewListInfoData, mListBannerListInfo ,isAdd , templetCode ,  isCarousel,columnName);
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onFinished()
		{
            // Runs after both success and error. It re-enables pull gestures and clears the
            // refresh flag that writeDatabase received.
            BaseTools.getInstance().openPullLoadAndRefresh(xlvinformationitem);
			stopLoadAndRefresh();
			dismissProgressDialog();
            isRefresh = false;
		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2)
		{

		}

		@Override
		public void onStarted()
		{
            // The blocking dialog appears only when the fragment is visible and has nothing to
            // show yet. Reloads over existing items run without it. The two-line template checks
            // its left-column list instead.
            if ((mListArticleListInfo != null) && (mListArticleListInfo.size() == 0) && (mIsVisibleToUser)) {
                showProgressDialog();
            }else if((!TextUtils.isEmpty(templetCode)) && (templetCode.equals("NEWS_TWO_LINE_PLF"))&& (mListArticleListInfoleft.size() == 0) && (mIsVisibleToUser)){
                showProgressDialog();
            }
		}

		@Override
		public void onSuccess(String arg0)
		{


			NewListItemDataClass dc = new NewListItemDataClass();
			dc.getDataClassFromStr(arg0);
			if (dc != null && dc.data != null )
            {
                if (dc.data.news != null) {
                    // Only a non-empty page is shown and cached. An empty page on append means the
                    // end was reached; on refresh it empties the list.
                    if (dc.data.news.size() > 0) {
                        dealNewsListData(dc.data.news, dc.data.carousels, isAdd  , templetCode , isCarousel , columnName);
                        writeDatabase("newslist", "", dc.data.news, columnsInfo,columnName, templetCode, "" , isRefresh);
                    } else {
                        if (isAdd)
                            showToast("没有更多数据");
                        else{
                            mListArticleListInfo.clear();
                            mNewsListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                if (dc != null && dc.data != null && dc.data.carousels != null && dc.data.carousels.size() == 0) {
                    // 没有轮播图时用一个空项重置轮播控件
                    if (mAdView != null) {
                        infos.clear();
                        infostitle.clear();
                        infos.add("");
                        infostitle.add("");
                        mListBannerListInfo.clear();
                        mAdView.setImageResources(infos,infostitle, mAdCycleViewListener);

                    }
                }
                // Carousels are written on every parsed response, whatever the news part
                // contained.
                writeDatabase("banner", "", dc.data.carousels, columnsInfo, columnName, templetCode, "" , isRefresh);


            }
		}

		@Override
		public void onWaiting()
		{

		}
	}


    // 处理新闻轮播图数据



    private class CallBackNewsBannerList implements ProgressCallback<String>
    {
        private boolean isAdd;
        private ColumnsInfo columnsInfo;

        public CallBackNewsBannerList(boolean isAdd, ColumnsInfo columnsInfo)
        {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
        }

        @Override
        public void onCancelled(CancelledException arg0)
        {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1)
        {
            try
            {
                if (!isAdd)
                {
                    mListBannerListInfo.clear();
                }


                mNewListInfo.clear();

                // No limit here: every cached row of the column is read, and only the banners are
                // kept.
                List<NewListInfo> mNewListInfoFromDb = DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class).queryBuilder().where().eq("indexname", columnsInfo.name).query();
                if (mNewListInfoFromDb.size() > 0)
                {
                    for (int i =0; i < mNewListInfoFromDb.size(); i++) {
                        if (!TextUtils.isEmpty(mNewListInfoFromDb.get(i).getListViewType())  && (mNewListInfoFromDb.get(i).getIsDataType().equals("banner"))) {
                            mNewListInfo.add(mNewListInfoFromDb.get(i));
                        }
                    }
                }

                dealNewsBanner(mNewListInfo , isAdd , columnsInfo.name);


            } catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished()
        {
            stopLoadAndRefresh();
            dismissProgressDialog();
            isRefresh = false;
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2)
        {

        }

        @Override
        public void onStarted()
        {
        }

        @Override
        public void onSuccess(String arg0)
        {
            NewListItemDataClass dc = new NewListItemDataClass();
            dc.getDataClassFromStr(arg0);
            dealNewsBanner(dc.data.carousels , isAdd , columnsInfo.name);
            // The refresh flag is the opposite of isAdd rather than the shared isRefresh field.
            writeDatabase("banner" , "" , dc.data.carousels ,columnsInfo ,columnsInfo.name ,
                    columnsInfo.templetCode , "" ,  !isAdd);

        }

        @Override
        public void onWaiting()
        {

        }
    }

    // 处理新闻实拍数据

    private class CallBackShootInfoList implements ProgressCallback<String>
    {
        private boolean isAdd;
        private ColumnsInfo columnsInfo;
        private String type;
        private TextView mClickShoot;

        public CallBackShootInfoList(boolean isAdd, ColumnsInfo columnsInfo, String type, TextView mClickShoot)
        {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
            this.type = type;
            this.mClickShoot = mClickShoot;
        }

        @Override
        public void onCancelled(CancelledException arg0)
        {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1)
        {
            try
            {

                // A refresh drops the shown shoot items and restarts cache paging at the first
                // row.
                if (!isAdd)
                {
                    mListReadilyShootData.clear();
                    queryCurrentId = 0;
                }
                // Shoot rows are also filtered by type, so each type pages through its own cached
                // rows.
                List<NewListInfo> mNewListInfoShootFromDb = DatabaseHelper.getHelper(mContext).getDao(NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("indexname", columnsInfo.name).and().eq("type", type).query();

                ArrayList<NewListInfo> mNewListInfosShoot = new ArrayList<NewListInfo>();
                // With nothing cached, dealShootInfoData is not called and the current list stays
                // as it is.
                if (mNewListInfoShootFromDb != null && mNewListInfoShootFromDb.size() > 0)
                {
                    mNewListInfosShoot.addAll(mNewListInfoShootFromDb);
                    if (mNewListInfosShoot != null && mNewListInfosShoot.size() > 0) {
                        queryCurrentId = mNewListInfosShoot.get(mNewListInfosShoot.size() - 1).getIndex();
                    }
                    // The configured note text stands in for the server message, which is
                    // unavailable on failure.
                    dealShootInfoData(mNewListInfosShoot, isAdd, columnsInfo.name, type, Configs.NOTE_MSG);
                }

            } catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished()
        {
            if (mClickShoot != null) {
                mClickShoot.setClickable(true);
            }
            // The header is always removed first, so the add below never stacks a second copy.
            xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面

            if ((mListReadilyShootData != null) && (mListReadilyShootData.size() > 0)){
                xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面
            }else {
                // The empty view is shown only for type "2" when no shoot items remain.
                if ((!TextUtils.isEmpty(type)) && type.equals("2")){
                    xlvinformationitem.addHeaderView(viewNoMyShootView);// 添加空界面

                }else {
                    xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面
                }
            }
            BaseTools.getInstance().openPullLoadAndRefresh(xlvinformationitem);
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2)
        {

        }

        @Override
        public void onStarted()
        {
            // Blocks repeated taps while a request is running. onFinished makes the view clickable
            // again.
            if (mClickShoot != null) {
                mClickShoot.setClickable(false);
            }
            xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面
            if ((mListReadilyShootData != null) && (mListReadilyShootData.size() == 0) && (mIsVisibleToUser)) {
                showProgressDialog();
            }
        }

        @Override
        public void onSuccess(String arg0)
        {
            xlvinformationitem.removeHeaderView(viewNoMyShootView);// 移除空界面
            NewListItemDataClass dc = new NewListItemDataClass();
            dc.getDataClassFromStr(arg0);
            if (dc != null && dc.data != null)
            {
                if(dc.data.dataList != null  && dc.data.dataList.size() > 0)
                {
                    dealShootInfoData(dc.data.dataList , isAdd , columnsInfo.name , type  , dc.msg);
                    writeDatabase("" , columnsInfo.templetCode , dc.data.dataList , columnsInfo ,columnsInfo.name ,
                            columnsInfo.templetCode , type , !isAdd);
                }else{
                    if (isAdd){
                        showToast("没有更多数据");
                    }
                }

            }
        }

        @Override
        public void onWaiting()
        {

        }
    }

}
