/*
 * Shows videos as a cover plus a title and plays at most one row inline, using the shared player
 * from MediaHelp. Tapping a row's play control releases the player, records that row in
 * indexPostion with isPlaying set, and redraws. The chosen row then swaps its cover for a
 * SurfaceView, and startPlay runs when that surface is created. Static fields remember which
 * adapter is playing and which player finished preparing, so the static pause and resume calls
 * work without an adapter reference. Titles and covers come from separate lists matched by
 * position.
 */
package com.teltavia.kaixian.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.bean.response.VideoBean;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.util.MediaHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表：每行一条视频（封面、标题），点播放在本行播放。同一时间只有一行在播，
 * indexPostion为正在播放的行（-1为无），isPlaying为是否在播。
 */
public class VideoAdapter extends BaseAdapter {

	/** 当前有视频在播的适配器，供setVideoPause/setVideoPlay使用 */
	private static VideoAdapter sPlayingAdapter;
	/** 已准备好（可暂停/继续）的播放器 */
	private static MediaPlayer sPreparedPlayer;

	private Activity mContext;
	private ArrayList<VideoBean> mListVideo;
	private List<String> mListDefaultImg;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
	/**
	 * -1 means no row. A row plays only when its position equals this value and isPlaying is true.
	 */
	private int indexPostion = -1;
	private boolean isPlaying = false;

	public VideoAdapter(Activity context, ArrayList<VideoBean> mListVideo, List<String> mListDefaultImg, ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo, LinearLayout homeView) {
		super();
		this.mContext = context;
		this.mListVideo = mListVideo;
		this.mListDefaultImg = mListDefaultImg;
		this.mListArticleListInfo = mListArticleListInfo;
	}

	/**
	 * 暂停正在播放的视频
	 */
	public static void setVideoPause() {
		// Leaves isPlaying untouched, so setVideoPlay can later resume the same video.
		MediaHelp.pause();
	}

	/**
	 * 继续播放被暂停的视频
	 */
	public static void setVideoPlay() {
		// Resumes only when some adapter is marked playing and the player that reached onPrepared
		// is still the current MediaHelp instance. If MediaHelp now returns a different player, or
		// none has finished preparing, nothing starts.
		if (sPlayingAdapter != null && sPlayingAdapter.isPlaying && sPreparedPlayer != null && sPreparedPlayer == MediaHelp.getInstance()) {
			try {
				MediaHelp.getInstance().start();
			} catch (Exception e) {
				// If start is called on a player in the wrong state, it throws. The exception is
				// logged and resuming is skipped.
				e.printStackTrace();
			}
		}
	}

	public int getindexPostion() {
		return indexPostion;
	}

	public void setindexPostion(int indexPostion) {
		this.indexPostion = indexPostion;
	}

	public boolean getisPlaying() {
		return isPlaying;
	}

	public void setisPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	@Override
	public int getCount() {
		// The row count follows the video list only. Shorter title or cover lists fall back to an
		// empty title or the default cover.
		return mListVideo.size();
	}

	@Override
	public Object getItem(int position) {
		return mListVideo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolderVideo {
		ImageView ivVideoCover;
		SurfaceView svVideo;
		View llVideoPlay;
		TextView tvVideoTitle;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderVideo holder;
		if (convertView == null) {
			holder = new ViewHolderVideo();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
			BaseActivity.initComponents(mContext, convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderVideo) convertView.getTag();
		}
		if (mListArticleListInfo != null && mListArticleListInfo.size() > position) {
			holder.tvVideoTitle.setText(mListArticleListInfo.get(position).title);
		} else {
			holder.tvVideoTitle.setText("");
		}
		if (mListDefaultImg != null && mListDefaultImg.size() > position && !TextUtils.isEmpty(mListDefaultImg.get(position))) {
			// Only the first of several comma-separated image URLs is used as the cover.
			ImageLoader.getInstance().displayImage(mListDefaultImg.get(position).split(",")[0], holder.ivVideoCover);
		} else {
			ImageLoader.getInstance().displayImage("drawable://2130837820", holder.ivVideoCover);
		}
		// Rows are recycled, so the other branch must reset visibility, or a reused row would keep
		// showing a surface.
		if (position == indexPostion && isPlaying) {
			holder.svVideo.setVisibility(View.VISIBLE);
			holder.ivVideoCover.setVisibility(View.GONE);
			holder.llVideoPlay.setVisibility(View.GONE);
			// Playback waits for the surface: startPlay runs from surfaceCreated, once there is a
			// display to draw on.
			holder.svVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
				@Override
				public void surfaceCreated(SurfaceHolder surfaceHolder) {
					startPlay(position, surfaceHolder);
				}

				@Override
				public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				}
			});
		} else {
			holder.svVideo.setVisibility(View.GONE);
			holder.ivVideoCover.setVisibility(View.VISIBLE);
			holder.llVideoPlay.setVisibility(View.VISIBLE);
		}
		holder.llVideoPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先停掉其他行的视频，再在本行播放
				MediaHelp.release();
				// Setting this state and then calling notifyDataSetChanged rebinds the visible
				// rows. The previously playing row returns to its cover, and this row gets the
				// surface.
				indexPostion = position;
				isPlaying = true;
				sPlayingAdapter = VideoAdapter.this;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private void startPlay(int position, SurfaceHolder surfaceHolder) {
		// Guards against a stale surface callback. If another row was chosen since, playback
		// stopped, the position is out of range, or the URL is empty, nothing starts.
		if (position != indexPostion || !isPlaying || mListVideo.size() <= position || TextUtils.isEmpty(mListVideo.get(position).url)) {
			return;
		}
		try {
			MediaPlayer player = MediaHelp.getInstance();
			// reset puts the shared player back in its idle state, so a new data source can be set
			// after earlier use.
			player.reset();
			player.setDataSource(mListVideo.get(position).url);
			player.setDisplay(surfaceHolder);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The player is recorded only once prepared, so setVideoPlay does not start a
					// player that is still preparing.
					sPreparedPlayer = mp;
					mp.start();
				}
			});
			// Preparation runs asynchronously, and playback begins in onPrepared.
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
