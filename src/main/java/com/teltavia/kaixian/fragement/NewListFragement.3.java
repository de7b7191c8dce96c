package com.teltavia.kaixian.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.adapter.NewsListAdapter;
import com.teltavia.kaixian.adapter.NewsListAdapterTwoItem;
import com.teltavia.kaixian.adapter.ReadilyShootAdapter;
import com.teltavia.kaixian.adapter.VideoAdapter;
import com.teltavia.kaixian.bean.response.VideoBean;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.util.MediaHelp;
import com.teltavia.kaixian.view.ImageCycleView;
import com.teltavia.kaixian.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressLint({ "ValidFragment", "WrongViewCast" })
public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable{
	private UserClass user;
	private String sessionId = "";//sessionId是用户成功登录返回的凭证
	private String token = "";//当请求POST必须携带的本地存储的数据
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;//存储普通新闻数据源
	private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;//存储轮播新闻数据源
	private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;//存储我要拍摄数据源
	private ArrayList<RecommendDataClass.RecommendDataListInfo> mRecommendDataClass;//存储后台推荐名家的数据源
	private NewsListAdapter mNewsListAdapter;
	public VideoAdapter mAdapterVideo;
	private ReadilyShootAdapter mReadilyShootAdapter;
	private int videoThreeIndex = 0;//判断三级栏目中视频栏目的索引
	private int videoMoreThreeIndex = 0;
	private BaseTools.GetSessionRequestNetInterFace mInterface;
	private boolean mIsVisibleToUser=false;//用来判断Fragment是否可视
	private Context context;

	private XListView xlvinformationitem;//上拉、下拉刷新根布局控件
	private View viewNoMyShootView;//没有我要拍摄数据时展示的缺省图

	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();

	private String mColumnsVideoThressType; //判断视频栏目三级栏目根布局
	private String mColumnsMoreThressType;


	private ImageCycleView mAdView;
	private ArrayList<String> infos = new ArrayList<String>();
	private ArrayList<String> infostitle = new ArrayList<String>();

	private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;//存储普通新闻经过分离的左边的数据源
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
	private List<String> mListDefaultImg;//默认封面图路径
	private ArrayList<VideoBean> mListVideo;
	private String shootType = "1";//判断当前我要拍摄的状态（按最新排序、按片长排序、按热度排序）
	private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
	private BaseAdapter mBaseAdapter;
	private String typeForumPlf;
	private boolean isHaveMingJiaItem = false;//判断是否有名家、推荐数据

	// Any failure while stopping refresh or hiding the footer is only logged.
	private void stopLoadAndRefresh(){
		try{
			xlvinformationitem.stopLoadMore();
			xlvinformationitem.stopRefresh();
			//隐藏出错页面
			xlvinformationitem.mFooterView.hide();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// The user is always read from row id 1. Null session or token fields become "", and any
	// failure is only logged.
	private void getSessionIdAndToken(){
		try{
			//获取Sessionid，Token
			user = new UserDao(context).queryForId(1);
			if(user!=null){
				sessionId = user.getSessionId()==null?"":user.getSessionId();
				token = user.getToken()==null?"":user.getToken();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initControl(final Context context){
		// When the session has to be refreshed, this callback reads the stored session again and
		// reloads the shoot list with the current sort type.
		mInterface = new BaseTools.GetSessionRequestNetInterFace() {
			@Override
			public void doMyWork() {
				getSessionIdAndToken();
				getShootInfoList(false,Configs.appId,token,"",shootType,"",columnsInfo,null);
			}
		};
		try{
			//获取Sessionid，Token
			user = new UserDao(context).queryForId(1);
			if(user!=null){
				sessionId = user.getSessionId()==null?"":user.getSessionId();
				token = user.getToken()==null?"":user.getToken();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//刷新我要拍摄数据
	public void refreshShootList(String type, TextView mClickShoot){
		// The empty-state header and the old items are removed before the reload, so the list
		// shows nothing until new data arrives.
		xlvinformationitem.removeHeaderView(viewNoMyShootView);
		typeForumPlf = type;
		mListReadilyShootData.clear();
		mReadilyShootAdapter.notifyDataSetChanged();
		// Unlike getSessionIdAndToken, this copies the session and token as returned, without
		// turning null into "".
		user = new UserDao(getActivity()).queryForId(1);
		try {
			sessionId = user.getSessionId();
			token = user.getToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
		shootType = type;
		getShootInfoList(false,Configs.appId,token,"",type,"",columnsInfo,mClickShoot);
	}

	/**
	 * Fragment可视时根据栏目类型加载数据
	 * @param isVisibleToUser Fragment显示,然后加载数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		//页面滑动，就停止掉进度条显示
		dismissProgressDialog();
		// This must be set before the loads below, because getNewsList and getNewsBannerList send
		// nothing while it is false.
		mIsVisibleToUser = isVisibleToUser;
		if (isVisibleToUser){
			if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {//有三级栏目的视频栏目
				// videoThreeIndex is checked against the list size before any get, so a missing
				// child column skips both the adapter switch and the load.
				if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {
					if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)) {
						if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
							mBaseAdapter = getNewsListAdapter();
							xlvinformationitem.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType = "NEWS_NOMAR";
						} else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
							mAdapterVideo = getAdapterVideo();
							mBaseAdapter = mAdapterVideo;
							xlvinformationitem.setAdapter(mAdapterVideo);
							mColumnsVideoThressType = "NEWS_VIDEO_PLF";
						} else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
							mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
							mBaseAdapter = mNewsListAdapterTwoItem;
							xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
							mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
						}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")){
							mNewsListAdapter = new NewsListAdapter(getActivity(),mListArticleListInfo, columnsInfo.name,columnsInfo.id,"NEWS_NORMAL_NOTOP_PLF",mRecommendDataClass);
							mBaseAdapter = mNewsListAdapter;
							xlvinformationitem.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
						}
					}
					if(mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex){
						// The chosen child template, not the parent's, is passed as templetCode,
						// so dealNewsListData routes the response by the child's layout.
						getNewsList(Configs.appId,sessionId,token,"true", mListColumnsVideoThress.get(videoThreeIndex).id,"","",0,false,false, "","","", mListColumnsVideoThress.get(videoThreeIndex).name,mColumnsVideoThressType);
					}
				}
			} else if(getType().equals("FORUM_PLF")) {
				// The outer test reads the child at videoThreeIndex, while the adapter below is
				// chosen from the child at videoMoreThreeIndex.
				getShootInfoList(false,Configs.appId,token,"",shootType,"",columnsInfo,null);
			} else if (getType().equals("NEWS_CHILD_PLF") &&  mListColumnsAllThress != null && mListColumnsAllThress.size() > 0 &&
					!TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) &&
					mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
				if(mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex && !TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode)
					&& (mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR"))){
					mBaseAdapter = getNewsListAdapter();
					xlvinformationitem.setAdapter(mNewsListAdapter);
					mColumnsMoreThressType = "NEWS_NOMAR";
				}else{
					// Playback is paused and the player released before the video adapter is
					// attached again.
					pauseVideo();
					MediaHelp.release();
					mBaseAdapter = mAdapterVideo;
					xlvinformationitem.setAdapter(mAdapterVideo);
					mColumnsMoreThressType = "NEWS_VIDEO_PLF";
				}
				if(mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex){
					// The parent templetCode sends the response to the NEWS_CHILD_PLF branch. That
					// branch reads mColumnsMoreThressType, so the type must be set above first.
					getNewsList(Configs.appId,sessionId,token,"true", mListColumnsAllThress.get(videoMoreThreeIndex).id,"","",0,false,false, "","","", mListColumnsAllThress.get(videoMoreThreeIndex).name,columnsInfo.templetCode);
					// The banner always comes from the first child column, whichever child is
					// selected.
					getNewsBannerList(Configs.appId,sessionId,token,"true", mListColumnsAllThress.get(0).id,"","",0,false,true, "","","", columnsInfo);
				}else{
					stopLoadAndRefresh();
				}
			} else {
				getNewsList(Configs.appId,sessionId,token,"true", columnsInfo.id,"","",0,false,false, "","","", columnsInfo.name,columnsInfo.templetCode);
			}
			// The flag comes from the last list load. A column that had a type "20" item fetches
			// its recommendations again each time it becomes visible.
			if(isHaveMingJiaItem){//如果可视并且走到了这个方法代表有推荐数据
				getRecommendFromBackstage(mNewsListAdapter);
			}
		}
		// This runs on both show and hide. For video columns it clears the playing position (-1)
		// and the playing state, then releases the player.
		if(mAdapterVideo != null && mListArticleListInfo != null && columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) &&
				(columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))){
			mAdapterVideo.setindexPostion(-1);
			mAdapterVideo.setisPlaying(false);
			mAdapterVideo.notifyDataSetChanged();
			MediaHelp.release();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 作用是：根据后台数据的templetCode判断数据
	 * @return 返回需要展示的类型
	 */
	private String getType(){
		String typeStr;
		if(columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)){
			if(columnsInfo.templetCode.equals("NEWS_VIDEO_PLF")){
				//视频列表
				typeStr = "NEWS_VIDEO_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF")){
				//有三级栏目的视频栏目
				typeStr = "NEWS_CHILD_NOTOP_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_NORMAL_TOP_PLF")){
				typeStr = "NEWS_NORMAL_TOP_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_CHILD_PLF")){
				//有三级栏目的置顶栏目
				typeStr = "NEWS_CHILD_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_TWO_LINE_PLF")){
				//双列布局
				typeStr = "NEWS_TWO_LINE_PLF";
			}else if(columnsInfo.templetCode.equals("FORUM_PLF")){
				//交互界面
				typeStr = "FORUM_PLF";
			}else if(columnsInfo.templetCode.equals("JJ_DUOMEITI")){
				//多媒体栏目
				typeStr = "JJ_DUOMEITI";
			}else if(columnsInfo.templetCode.equals("INDEX_PLF")){
				//首页
				typeStr = "INDEX_PLF";
			}else{
				//正常栏目
				typeStr = "NEWS_NOMAR";
			}
		}else{
			typeStr = "NEWS_NOMAR";
		}
		return typeStr;
	}

	/**
	 * 作用：请求(所有)列表
	 */
	private void getNewsList(String appId, String sessionId, String token, String isCarousel, String columnId, String businessValue, String unionValue, int index, boolean isAdd, boolean isClearData, String lastId, String lastSortNo, String lastOnlineTime, String columnName, String templetCode){
		// Requests go out only while the fragment is visible. A hidden page sends nothing and its
		// lists keep their old contents.
		if (mIsVisibleToUser) {
			RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/news.html");
			// Only the list request sends the version field. The banner request below leaves it
			// out.
			requestParamCom.addBodyParameter("v", "2");//v：接口版本号
			requestParamCom.addBodyParameter("appId", Configs.appId);
			requestParamCom.addBodyParameter("sessionId", sessionId);
			requestParamCom.addBodyParameter("token", token);
			requestParamCom.addBodyParameter("isCarousel", isCarousel);
			requestParamCom.addBodyParameter("columnId", columnId);
			requestParamCom.addBodyParameter("businessValue", businessValue);
			requestParamCom.addBodyParameter("unionValue", unionValue);
			requestParamCom.addBodyParameter("lastId", lastId);
			requestParamCom.addBodyParameter("lastSortNo", lastSortNo);
			requestParamCom.addBodyParameter("lastOnlineTime", lastOnlineTime);
			// The callback carries isAdd, templetCode, isCarousel and columnName, so the response
			// is handled with the values of the call that sent it.
			x.http().post(requestParamCom, new CallBackNewsList(isAdd, templetCode, isCarousel, columnName));
		}
	}

	/**
	 * 作用：1、判断列表类型
	 * 2、把获取的数据填入列表和轮播
	 */
	private void dealNewsListData(List<NewListItemDataClass.NewListInfo>news,List<NewListItemDataClass.NewListInfo>carousels,boolean isAdd,String templetCode,String isCarousel,String columnName){
		// A fresh load (isAdd false) empties the lists before filling. The two-line layout only
		// clears its left and right lists. Every other layout clears the video, cover and article
		// lists together, so later appends start them at the same index.
		if (!isAdd) {
			if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_TWO_LINE_PLF")){
				mListArticleListInfoleft.clear();
				mListArticleListInforight.clear();
			}else{
				mListVideo.clear();
				mListDefaultImg.clear();
				mListArticleListInfo.clear();
			}
		}
		if (!TextUtils.isEmpty(templetCode) && (templetCode.equals("JJ_DUOMEITI") || templetCode.equals("NEWS_NORMAL_TOP_PLF") || templetCode.equals("NEWS_CHILD_PLF") || templetCode.equals("INDEX_PLF")) && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true") && carousels != null && carousels.size() > 0){
			infos.clear();
			infostitle.clear();
			mListBannerListInfo.clear();
            mListBannerListInfo.addAll(carousels);
			for (int i = 0; i < carousels.size(); i++) {
                try {
                    // The images field may hold several comma-separated URLs. The banner shows
                    // only the first: "a.jpg,b.jpg" gives "a.jpg". An exception here is only
                    // logged, and the loop goes on to the title.
                    if (-1 != carousels.get(i).images.indexOf(",")) {
                        infos.add(carousels.get(i).images.split(",")[0]);
                    } else {
                        infos.add(carousels.get(i).images);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                infostitle.add(carousels.get(i).title);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}else if (!TextUtils.isEmpty(templetCode) && !TextUtils.isEmpty(templetCode) && (templetCode.equals("JJ_DUOMEITI") || templetCode.equals("NEWS_NORMAL_TOP_PLF") || templetCode.equals("NEWS_CHILD_PLF") || templetCode.equals("INDEX_PLF")) && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true")){
			// A carousel was requested but none came back. The cycle view then gets a single empty
			// entry instead of an empty list, and the banner data is reset.
			infos.clear();
			infostitle.clear();
			infos.add("");
			infostitle.add("");
			mListBannerListInfo.clear();
			if (carousels != null) {
				mListBannerListInfo.addAll(carousels);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}
		if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_VIDEO_PLF") && news != null && news.size() > 0) {
			mListArticleListInfo.addAll(news);
			if(news != null && news.size()>0){
				for (int i = 0; i < news.size(); i++) {
					// Each news item adds one VideoBean and one cover URL, so mListVideo,
					// mListDefaultImg and the items appended to mListArticleListInfo share
					// positions.
					mListVideo.add(new VideoBean(news.get(i).contentUrl));
					mListDefaultImg.add(news.get(i).images);//视频封面图链接
				}
			}
			mAdapterVideo.notifyDataSetChanged();
		}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_TWO_LINE_PLF") && news != null && news.size() > 0){
			int switchAdd = 0;
			// If the left column already holds more items, the first new item goes right so the
			// columns stay balanced. Example: left 3, right 2, three new items: switchAdd is 1, so
			// items 0 and 2 go right and item 1 goes left, giving 4 and 4. With equal sizes the
			// first item goes left.
			if (mListArticleListInfoleft.size() > mListArticleListInforight.size()){
				switchAdd = 1;
			}
			for (int i = 0; i < news.size(); i++) {
				if (i%2 == switchAdd) {
					mListArticleListInfoleft.add(news.get(i));
				}else {
					mListArticleListInforight.add(news.get(i));
				}
			}
			mNewsListAdapterTwoItem.notifyDataSetChanged();
		}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF")){
			if (!TextUtils.isEmpty(mColumnsVideoThressType) && mColumnsVideoThressType.equals("NEWS_NOMAR")) {
				if (news != null) {
					mListArticleListInfo.addAll(news);
				}
				mNewsListAdapter.notifyDataSetChanged();
			}else{
				if (news != null) {
					mListArticleListInfo.addAll(news);
				}
				if(news != null && news.size()>0){
					for (int i = 0; i < news.size(); i++) {
						mListVideo.add(new VideoBean(news.get(i).contentUrl));
						mListDefaultImg.add(news.get(i).images);//视频封面图链接
					}
				}
				mAdapterVideo.notifyDataSetChanged();
			}
		}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")){
			if (!TextUtils.isEmpty(mColumnsMoreThressType) && mColumnsMoreThressType.equals("NEWS_NOMAR")){
				if (news != null) {
					mListArticleListInfo.addAll(news);
				}
				mNewsListAdapter.notifyDataSetChanged();
			}else{
				if (news != null) {
					mListArticleListInfo.addAll(news);
				}
				if(news != null && news.size()>0){
					for (int i = 0; i < news.size(); i++) {
						mListVideo.add(new VideoBean(news.get(i).contentUrl));
						mListDefaultImg.add(news.get(i).images);//视频封面图链接
					}
				}
				mAdapterVideo.notifyDataSetChanged();
			}
		}else {//非视频栏目列表添加列表数据
			if (news != null && news.size() > 0) {
				mListArticleListInfo.addAll(news);
				mNewsListAdapter.notifyDataSetChanged();
			}
		}
		// The list is scanned for the first item with listViewType "20". A match fetches
		// recommendations, sets isHaveMingJiaItem and returns at once. If no item matches, the
		// flag ends false. If the list is empty the loop never runs and the flag keeps its earlier
		// value.
		if (mListArticleListInfo != null && mListArticleListInfo.size() > 0){
			for (int i = 0; i < mListArticleListInfo.size(); i++) {
				if (!TextUtils.isEmpty(mListArticleListInfo.get(i).listViewType) && mListArticleListInfo.get(i).listViewType.equals("20")){
					getRecommendFromBackstage(mNewsListAdapter);
					isHaveMingJiaItem = true;
					return;
				}else{
					isHaveMingJiaItem = false;
				}
			}
		}
	}

	/**
	 * 作用：请求(所有)轮播
	 */
	private void getNewsBannerList(String appId, String sessionId, String token, String isCarousel, String columnId, String businessValue, String unionValue, int index, boolean isAdd, boolean isClearData, String lastId, String lastSortNo, String lastOnlineTime, GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
		if (mIsVisibleToUser) {
			RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/news.html");
			requestParamCom.addBodyParameter("appId", Configs.appId);
			requestParamCom.addBodyParameter("sessionId", sessionId);
			requestParamCom.addBodyParameter("token", token);
			requestParamCom.addBodyParameter("isCarousel", isCarousel);
			requestParamCom.addBodyParameter("columnId", columnId);
			requestParamCom.addBodyParameter("businessValue", businessValue);
			requestParamCom.addBodyParameter("unionValue", unionValue);
			requestParamCom.addBodyParameter("lastId", lastId);
			requestParamCom.addBodyParameter("lastSortNo", lastSortNo);
			requestParamCom.addBodyParameter("lastOnlineTime", lastOnlineTime);
			x.http().post(requestParamCom, new CallBackNewsBannerList(isAdd, columnsInfo));
		}
	}

	// With no column template or no carousels, the banner falls back to a single blank entry and
	// the banner data is emptied.
	private void dealNewsBanner(List<NewListItemDataClass.NewListInfo> carousels, boolean isAdd, String columnName){
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && carousels != null && carousels.size() > 0){
			infos.clear();
			infostitle.clear();
			mListBannerListInfo.clear();
            mListBannerListInfo.addAll(carousels);
			for (int i = 0; i < carousels.size(); i++) {
				//同一条新闻可能带多张图片，轮播只取第一张
				if (-1 != carousels.get(i).images.indexOf(",")){
					infos.add(carousels.get(i).images.split(",")[0]);
				}else {
					infos.add(carousels.get(i).images);
				}
				infostitle.add(carousels.get(i).title);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}else {
			infos.clear();
			infostitle.clear();
			mListBannerListInfo.clear();
			infos.add(" ");
			infostitle.add(" ");
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}
	}


}
