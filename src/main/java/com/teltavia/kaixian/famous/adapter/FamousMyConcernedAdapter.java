/*
 * Binds a RecyclerView in which each cell shows an entry's nickname, categoryName, an mIvV image
 * and an avatar, and opens FamousSpecialColumnActivity with that entry when tapped.
 * onCreateViewHolder inflates famous_my_concerned_item, and the holder looks up its views once.
 * onBindViewHolder fills those views from mArrayListFamsou, which is held by reference, so the
 * caller has to notify the adapter after changing the list.
 */
package com.teltavia.kaixian.famous.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.famous.controller.activity.FamousSpecialColumnActivity;
import com.teltavia.kaixian.famous.dataclass.RecommendDataClass;
import com.teltavia.kaixian.util.ScreenUtils;
import com.teltavia.kaixian.view.CircleImageView;

import java.util.ArrayList;

public class FamousMyConcernedAdapter extends RecyclerView.Adapter<FamousMyConcernedAdapter.ViewHolderGridShopMall> {

    private Context mContext;
    private ArrayList<RecommendDataClass.RecommendDataListInfo> mArrayListFamsou;
    private int screenWidth;
    public FamousMyConcernedAdapter(Context mContext, ArrayList<RecommendDataClass.RecommendDataListInfo> mArrayListFamsou){
        this.mContext = mContext;
        this.mArrayListFamsou = mArrayListFamsou;
        this.screenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public ViewHolderGridShopMall onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root view's layout_ attributes from the XML are not
        // applied against the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.famous_my_concerned_item, null);
        ViewHolderGridShopMall vh = new ViewHolderGridShopMall(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolderGridShopMall holder, final int position) {
        holder.author_name.setText(mArrayListFamsou.get(position).nickname);
        holder.famous_hidden_tag.setText(mArrayListFamsou.get(position).categoryName);

        // The listener captures the position as it was at bind time. The entry is read from the
        // list when the click happens and is sent serialized under the recommendData key.
        holder.ll_myrecommend_gitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentFamous = new Intent(mContext,FamousSpecialColumnActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("recommendData", mArrayListFamsou.get(position));
                intentFamous.putExtras(mBundle);
                mContext.startActivity(intentFamous);
            }
        });
        // Only type "1" hides mIvV. Both branches set the visibility, so a recycled holder never
        // keeps the state of the entry it showed before.
        if(mArrayListFamsou!=null && mArrayListFamsou.size()>position && mArrayListFamsou.get(position).type.equals("1")){
            holder.mIvV.setVisibility(View.GONE);
        }else {
            holder.mIvV.setVisibility(View.VISIBLE);
        }
        // A null or empty avatar goes straight to the fixed drawable URI. Otherwise the listener
        // falls back to that same drawable when loading fails or completes without a bitmap.
        if(!TextUtils.isEmpty(mArrayListFamsou.get(position).avatar)) {
            ImageLoader.getInstance().displayImage(mArrayListFamsou.get(position).avatar, holder.author_icon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    ImageLoader.getInstance().displayImage("drawable://2130837819", holder.author_icon);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if(bitmap==null) {
                        ImageLoader.getInstance().displayImage("drawable://2130837819", holder.author_icon);
                    } else {
                        holder.author_icon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }else{
            ImageLoader.getInstance().displayImage("drawable://2130837819", holder.author_icon);
        }
    }

    @Override
    public int getItemCount() {
        return mArrayListFamsou.size();
    }


    /**
     * Each view is found once when the holder is created, so binding does no findViewById lookups.
     */
    public class ViewHolderGridShopMall extends RecyclerView.ViewHolder {
        CircleImageView author_icon;
        TextView author_name;
        TextView famous_hidden_tag;
        LinearLayout ll_myrecommend_gitem;
        ImageView mIvV;
        public ViewHolderGridShopMall(View itemView) {
            super(itemView);
            author_icon = (CircleImageView) itemView.findViewById(R.id.author_icon);
            author_name = (TextView) itemView.findViewById(R.id.author_name);
            famous_hidden_tag = (TextView) itemView.findViewById(R.id.famous_hidden_tag);
            ll_myrecommend_gitem = (LinearLayout) itemView.findViewById(R.id.ll_myrecommend_gitem);
            mIvV = (ImageView) itemView.findViewById(R.id.iv_v);
        }
    }
}
