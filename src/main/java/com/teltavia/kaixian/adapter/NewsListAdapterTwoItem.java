/*
 * Lays out two independent news lists side by side, one row per index. The row count is the longer
 * list's length, and the shorter side is blank in the extra rows. Each cell shows a title and the
 * first image. A tap opens a detail screen with the item serialized under the newscontent key and
 * the column id attached.
 */
package com.teltavia.kaixian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.BigPicActivity;
import com.teltavia.kaixian.activity.NewDetailActivity;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;

import java.util.ArrayList;

/**
 * 双列布局：第i行左边是left的第i条，右边是right的第i条（可能为空）。
 * 图片新闻（contextType "1"）打开BigPicActivity，其余打开NewDetailActivity。
 */
public class NewsListAdapterTwoItem extends BaseAdapter {

	private Activity mContext;
	private ArrayList<NewListItemDataClass.NewListInfo> mListLeft;
	private ArrayList<NewListItemDataClass.NewListInfo> mListRight;
	private String columnsId;

	public NewsListAdapterTwoItem(Activity context, ArrayList<NewListItemDataClass.NewListInfo> mListLeft, ArrayList<NewListItemDataClass.NewListInfo> mListRight, String columnName, String columnsId) {
		super();
		this.mContext = context;
		this.mListLeft = mListLeft;
		this.mListRight = mListRight;
		this.columnsId = columnsId;
	}

	@Override
	public int getCount() {
		// For example, 5 left and 3 right items give 5 rows, and rows 3 and 4 have an empty right
		// cell.
		return Math.max(mListLeft.size(), mListRight.size());
	}

	@Override
	public Object getItem(int position) {
		// Only the left item is reported, and past the end of the left list this returns null.
		return mListLeft.size() > position ? mListLeft.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolderTwoItem {
		View llTwoItemLeft, llTwoItemRight;
		ImageView ivTwoItemLeft, ivTwoItemRight;
		TextView tvTwoItemLeft, tvTwoItemRight;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderTwoItem holder;
		if (convertView == null) {
			holder = new ViewHolderTwoItem();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_two_line, parent, false);
			// initComponents finds the holder's views by field name, so the field names must match
			// the view ids in item_two_line.
			BaseActivity.initComponents(mContext, convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderTwoItem) convertView.getTag();
		}
		bindItem(mListLeft.size() > position ? mListLeft.get(position) : null, holder.llTwoItemLeft, holder.ivTwoItemLeft, holder.tvTwoItemLeft);
		bindItem(mListRight.size() > position ? mListRight.get(position) : null, holder.llTwoItemRight, holder.ivTwoItemRight, holder.tvTwoItemRight);
		return convertView;
	}

	private void bindItem(final NewListItemDataClass.NewListInfo info, View itemView, ImageView imageView, TextView textView) {
		if (info == null) {
			// INVISIBLE rather than GONE keeps the empty cell's space in the row. Clearing the
			// listener stops a recycled row from still opening the item it showed before.
			itemView.setVisibility(View.INVISIBLE);
			itemView.setOnClickListener(null);
			return;
		}
		itemView.setVisibility(View.VISIBLE);
		textView.setText(info.title);
		if (!TextUtils.isEmpty(info.images)) {
			// images may hold several comma-separated URLs, and only the first is shown.
			ImageLoader.getInstance().displayImage(info.images.split(",")[0], imageView);
		} else {
			// Items without images get a fixed drawable URI as their picture.
			ImageLoader.getInstance().displayImage("drawable://2130837819", imageView);
		}
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// Items with contextType "1" open the picture screen, which also receives
				// informationId. Every other type, including null, opens the article screen.
				if ("1".equals(info.contextType)) {
					intent = new Intent(mContext, BigPicActivity.class);
					intent.putExtra("informationId", info.informationId);
				} else {
					intent = new Intent(mContext, NewDetailActivity.class);
				}
				// Both targets get columnsId and the whole item under newscontent.
				intent.putExtra("columnsId", columnsId);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("newscontent", info);
				intent.putExtras(mBundle);
				mContext.startActivity(intent);
			}
		});
	}
}
