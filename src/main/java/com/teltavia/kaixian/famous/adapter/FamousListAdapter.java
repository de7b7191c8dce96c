/*
 * Renders a ListView of MJListItem rows, picking one of four row layouts from each item's
 * listViewType and opening a detail screen when a row is tapped. getView inflates or recycles a
 * row and keeps its views in a matching ViewHolder stored as the row's tag. It then fills in the
 * text, sizes the image views from the screen width and starts image loads through ImageLoader.
 * The click listener set on each bind calls jumpToDetail, which copies the item into a NewListInfo
 * and picks the target Activity from contextType, listViewType and detailViewType. The datas list
 * is held by reference, so its owner has to call notifyDataSetChanged after changing it.
 */
package com.teltavia.kaixian.famous.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.BigPicActivity;
import com.teltavia.kaixian.activity.ChainWebView;
import com.teltavia.kaixian.activity.DirectSeedingActivity;
import com.teltavia.kaixian.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.famous.dataclass.MJListItem;
import com.teltavia.kaixian.util.Options;
import com.teltavia.kaixian.util.SPreferencesmyy;
import com.teltavia.kaixian.util.ScreenUtils;
import com.teltavia.kaixian.view.CircleImageView;

import java.util.ArrayList;

public class FamousListAdapter extends BaseAdapter {

    /**
     * Typed as Activity rather than Context because jumpToDetail calls overridePendingTransition
     * and startActivityForResult on it.
     */
    private Activity mContext;
    private ArrayList<MJListItem> datas;
    /**
     * Screen width in pixels, read once in the constructor; every image size set in getView is
     * derived from it, so a later change in width is not reflected.
     */
    private int screenWidth;
    /**
     * When true, rows remove the avatar and name (GONE) and keep the view-count slot only as blank
     * space (INVISIBLE); when false, avatar and name are shown and the view-count slot is removed.
     * The two-argument constructor leaves it false.
     */
    private boolean isHideHeader = false;
    /**
     * Passed as the columnsId extra to every detail screen; it stays null with the two-argument
     * constructor.
     */
    private String columnsInfoId;

    public FamousListAdapter(Activity context, ArrayList<MJListItem> datas) {
        this.mContext = context;
        this.datas = datas;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }


    public FamousListAdapter(Activity context, ArrayList<MJListItem> datas, boolean isHideHeader, String columnId) {
        this.mContext = context;
        this.datas = datas;
        this.isHideHeader = isHideHeader;
        this.columnsInfoId = columnId;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The raw listViewType is used as the view type, and ListView requires it to lie within 0
        // to getViewTypeCount() - 1 for recycling. Type 4 and any value not listed in getView fall
        // through to the no-picture layout.
        return datas.get(position).listViewType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // view types are the raw listViewType values, which go up to 6
        return 7;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Only the holder for this row's layout gets assigned. The other three stay null and are
        // never touched, because all three switches below branch on the same type.
        ViewHolderNoPic mViewHolderNoPic = null;
        ViewHolderOnePic mViewHolderOnePic = null;
        ViewHolderBigPic mViewHolderBigPic = null;
        ViewHolderThreePic mViewHolderThreePic = null;
        int type = getItemViewType(position);
        // A new row is inflated for its type, and its holder is attached as the tag. ListView only
        // passes back a convertView that was made for the same view type, which is what keeps the
        // casts in the else branch matching.
        if (convertView == null) {
            switch (type) {
                case 0:
                    mViewHolderNoPic = new ViewHolderNoPic();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.famous_listitem_nopic, null);
                    convertView.setTag(mViewHolderNoPic);
                    // The holder reaches its views only through this call; getView never looks
                    // views up itself.
                    BaseActivity.initComponents(mContext, convertView, mViewHolderNoPic);
                    break;
                case 1:
                    mViewHolderOnePic = new ViewHolderOnePic();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.famous_listitem_onepic, null);
                    convertView.setTag(mViewHolderOnePic);
                    BaseActivity.initComponents(mContext, convertView, mViewHolderOnePic);
                    break;
                case 2:
                // Types 2, 5 and 6 share the big-picture layout and holder, so a recycled row of
                // any of these types can be reused for the others.
                case 5:
                case 6:
                    mViewHolderBigPic = new ViewHolderBigPic();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.famous_listitem_bigpic, null);
                    convertView.setTag(mViewHolderBigPic);
                    BaseActivity.initComponents(mContext, convertView, mViewHolderBigPic);
                    break;
                case 3:
                    mViewHolderThreePic = new ViewHolderThreePic();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.famous_listitem_threepic, null);
                    convertView.setTag(mViewHolderThreePic);
                    BaseActivity.initComponents(mContext, convertView, mViewHolderThreePic);
                    break;
                // Type 4 and any other unlisted type get the no-picture layout.
                default:
                    mViewHolderNoPic = new ViewHolderNoPic();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.famous_listitem_nopic, null);
                    convertView.setTag(mViewHolderNoPic);
                    BaseActivity.initComponents(mContext, convertView, mViewHolderNoPic);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    mViewHolderNoPic = (ViewHolderNoPic) convertView.getTag();
                    break;
                case 1:
                    mViewHolderOnePic = (ViewHolderOnePic) convertView.getTag();
                    break;
                case 2:
                case 5:
                case 6:
                    mViewHolderBigPic = (ViewHolderBigPic) convertView.getTag();
                    break;
                case 3:
                    mViewHolderThreePic = (ViewHolderThreePic) convertView.getTag();
                    break;
                default:
                    mViewHolderNoPic = (ViewHolderNoPic) convertView.getTag();
                    break;
            }
        }
        final MJListItem item = datas.get(position);
        // images stays null when the item has no image string. Otherwise a value such as
        // "a.jpg,b.jpg" splits into two URLs, and each layout below loads only as many as it has
        // slots for and the array holds.
        String[] images = null;
        if (!TextUtils.isEmpty(item.images)) {
            images = item.images.split(",");
        }
        switch (type) {
            case 0: {
                // The header mode sets the avatar and name visibility first. The avatar check
                // further down runs afterwards and decides the final visibility of iv_header, even
                // when isHideHeader is true.
                if (isHideHeader) {
                    mViewHolderNoPic.iv_header.setVisibility(View.GONE);
                    mViewHolderNoPic.tv_name.setVisibility(View.GONE);
                    mViewHolderNoPic.tv_viewCount.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolderNoPic.iv_header.setVisibility(View.VISIBLE);
                    mViewHolderNoPic.tv_name.setVisibility(View.VISIBLE);
                    mViewHolderNoPic.tv_viewCount.setVisibility(View.GONE);
                }
                mViewHolderNoPic.tv_title.setText(item.title);
                // The else branch matters for recycled rows, whose header view may still be
                // visible from the previous item.
                if (item.avatar != null && !TextUtils.isEmpty(item.avatar)) {
                    mViewHolderNoPic.iv_header.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(item.avatar, mViewHolderNoPic.iv_header, Options.getListOptionsHeadPic());
                } else {
                    mViewHolderNoPic.iv_header.setVisibility(View.GONE);
                }
                mViewHolderNoPic.tv_name.setText(item.nickname);
                mViewHolderNoPic.tv_time.setText(item.onlineDate);
                mViewHolderNoPic.tv_viewCount.setText("" + item.viewCount);
                // The listener is replaced on every bind, so a recycled row always opens the item
                // now at this position; position and item are captured as finals.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToDetail(position, item);
                    }
                });
            }
            break;
            case 1: {
                if (isHideHeader) {
                    mViewHolderOnePic.iv_header.setVisibility(View.GONE);
                    mViewHolderOnePic.tv_name.setVisibility(View.GONE);
                    mViewHolderOnePic.tv_viewCount.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolderOnePic.iv_header.setVisibility(View.VISIBLE);
                    mViewHolderOnePic.tv_name.setVisibility(View.VISIBLE);
                    mViewHolderOnePic.tv_viewCount.setVisibility(View.GONE);
                }
                // The single thumbnail is a quarter of the screen width with a 4:3 ratio. At 1080
                // px that gives 270 x 202, since 270 * 3 / 4 = 202.5 truncates to 202.
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mViewHolderOnePic.iv_image.getLayoutParams();
                mLayoutParams.width = screenWidth / 4;
                mLayoutParams.height = (screenWidth / 4) * 3 / 4;
                mViewHolderOnePic.iv_image.setLayoutParams(mLayoutParams);
                mViewHolderOnePic.tv_title.setText(item.title);
                // Only the first URL is used; with no URL, no load is started for iv_image.
                if (images != null && images.length >= 1) {
                    ImageLoader.getInstance().displayImage(images[0], mViewHolderOnePic.iv_image, Options.getListOptions4X3());
                }
                if (item.avatar != null && !TextUtils.isEmpty(item.avatar)) {
                    mViewHolderOnePic.iv_header.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(item.avatar, mViewHolderOnePic.iv_header, Options.getListOptionsHeadPic());
                } else {
                    mViewHolderOnePic.iv_header.setVisibility(View.GONE);
                }
                mViewHolderOnePic.tv_name.setText(item.nickname);
                mViewHolderOnePic.tv_time.setText(item.onlineDate);
                mViewHolderOnePic.tv_viewCount.setText("" + item.viewCount);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToDetail(position, item);
                    }
                });
            }
            break;
            case 2:
            case 5:
            case 6: {
                if (isHideHeader) {
                    mViewHolderBigPic.iv_header.setVisibility(View.GONE);
                    mViewHolderBigPic.tv_name.setVisibility(View.GONE);
                    mViewHolderBigPic.tv_viewCount.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolderBigPic.iv_header.setVisibility(View.VISIBLE);
                    mViewHolderBigPic.tv_name.setVisibility(View.VISIBLE);
                    mViewHolderBigPic.tv_viewCount.setVisibility(View.GONE);
                }
                // The big image and the layout around it both get a height of 3/7 of the screen
                // width, e.g. 1080 * 3 / 7 = 462 px, while the width is left to the layout XML.
                // The two casts require iv_image to sit inside a RelativeLayout and
                // mj_big_img_layout inside a LinearLayout in famous_listitem_bigpic.
                RelativeLayout.LayoutParams mLayoutParamsBig = (RelativeLayout.LayoutParams) mViewHolderBigPic.iv_image.getLayoutParams();
                mLayoutParamsBig.height = (screenWidth * 3 / 7);
                mViewHolderBigPic.iv_image.setLayoutParams(mLayoutParamsBig);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewHolderBigPic.mj_big_img_layout.getLayoutParams();
                layoutParams.height = (screenWidth * 3 / 7);
                mViewHolderBigPic.mj_big_img_layout.setLayoutParams(layoutParams);
                mViewHolderBigPic.mj_big_img_icon.setVisibility(View.GONE);
                mViewHolderBigPic.mj_big_img_num.setVisibility(View.GONE);
                if (item.multipleImgCount > 0) {
                    mViewHolderBigPic.mj_big_img_icon.setVisibility(View.GONE);
                    mViewHolderBigPic.mj_big_img_num.setVisibility(View.GONE);
                    // For a multipleImgCount of 5, the label text becomes "5图".
                    mViewHolderBigPic.mj_big_img_num.setText(item.multipleImgCount + "图");
                } else {
                    mViewHolderBigPic.mj_big_img_icon.setVisibility(View.GONE);
                    mViewHolderBigPic.mj_big_img_num.setVisibility(View.GONE);
                }
                mViewHolderBigPic.tv_title.setText(item.title);
                if (images != null && images.length >= 1) {
                    ImageLoader.getInstance().displayImage(images[0], mViewHolderBigPic.iv_image, Options.getListOptions7X3());
                }
                if (item.avatar != null && !TextUtils.isEmpty(item.avatar)) {
                    mViewHolderBigPic.iv_header.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(item.avatar, mViewHolderBigPic.iv_header, Options.getListOptionsHeadPic());
                } else {
                    mViewHolderBigPic.iv_header.setVisibility(View.GONE);
                }
                mViewHolderBigPic.tv_name.setText(item.nickname);
                mViewHolderBigPic.tv_time.setText(item.onlineDate);
                mViewHolderBigPic.tv_viewCount.setText("" + item.viewCount);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToDetail(position, item);
                    }
                });
            }
            break;
            case 3: {
                if (isHideHeader) {
                    mViewHolderThreePic.iv_header.setVisibility(View.GONE);
                    mViewHolderThreePic.tv_name.setVisibility(View.GONE);
                    mViewHolderThreePic.tv_viewCount.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolderThreePic.iv_header.setVisibility(View.VISIBLE);
                    mViewHolderThreePic.tv_name.setVisibility(View.VISIBLE);
                    mViewHolderThreePic.tv_viewCount.setVisibility(View.GONE);
                }
                // Each thumbnail takes a third of the width less 20 px. For example, 1080 px gives
                // 353 x 264 for all three.
                LinearLayout.LayoutParams mLayoutParamsthreel = (LinearLayout.LayoutParams) mViewHolderThreePic.iv_image1.getLayoutParams();
                mLayoutParamsthreel.height = ((screenWidth - 20) / 3) * 3 / 4;
                mLayoutParamsthreel.width = (screenWidth - 20) / 3;
                mViewHolderThreePic.iv_image1.setLayoutParams(mLayoutParamsthreel);
                LinearLayout.LayoutParams mLayoutParamstwo = (LinearLayout.LayoutParams) mViewHolderThreePic.iv_image2.getLayoutParams();
                mLayoutParamstwo.height = ((screenWidth - 20) / 3) * 3 / 4;
                mLayoutParamstwo.width = (screenWidth - 20) / 3;
                mViewHolderThreePic.iv_image2.setLayoutParams(mLayoutParamstwo);
                LinearLayout.LayoutParams mLayoutParamsthree = (LinearLayout.LayoutParams) mViewHolderThreePic.iv_image3.getLayoutParams();
                mLayoutParamsthree.height = ((screenWidth - 20) / 3) * 3 / 4;
                mLayoutParamsthree.width = (screenWidth - 20) / 3;
                mViewHolderThreePic.iv_image3.setLayoutParams(mLayoutParamsthree);
                mViewHolderThreePic.tv_title.setText(item.title);
                // Each of the three slots loads an image only if the split array reaches that
                // index. An item with two URLs fills the first two slots and starts no load for
                // the third.
                if (images != null && images.length >= 1) {
                    ImageLoader.getInstance().displayImage(images[0], mViewHolderThreePic.iv_image1, Options.getListOptions4X3());
                }
                if (images != null && images.length >= 2) {
                    ImageLoader.getInstance().displayImage(images[1], mViewHolderThreePic.iv_image2, Options.getListOptions4X3());
                }
                if (images != null && images.length >= 3) {
                    ImageLoader.getInstance().displayImage(images[2], mViewHolderThreePic.iv_image3, Options.getListOptions4X3());
                }
                if (item.avatar != null && !TextUtils.isEmpty(item.avatar)) {
                    mViewHolderThreePic.iv_header.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(item.avatar, mViewHolderThreePic.iv_header, Options.getListOptionsHeadPic());
                } else {
                    mViewHolderThreePic.iv_header.setVisibility(View.GONE);
                }
                mViewHolderThreePic.tv_name.setText(item.nickname);
                mViewHolderThreePic.tv_time.setText(item.onlineDate);
                mViewHolderThreePic.tv_viewCount.setText("" + item.viewCount);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToDetail(position, item);
                    }
                });
            }
            break;
            // Same binding as case 0, reached for type 4 and any type not handled above.
            default: {
                if (isHideHeader) {
                    mViewHolderNoPic.iv_header.setVisibility(View.GONE);
                    mViewHolderNoPic.tv_name.setVisibility(View.GONE);
                    mViewHolderNoPic.tv_viewCount.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolderNoPic.iv_header.setVisibility(View.VISIBLE);
                    mViewHolderNoPic.tv_name.setVisibility(View.VISIBLE);
                    mViewHolderNoPic.tv_viewCount.setVisibility(View.GONE);
                }
                mViewHolderNoPic.tv_title.setText(item.title);
                if (item.avatar != null && !TextUtils.isEmpty(item.avatar)) {
                    mViewHolderNoPic.iv_header.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(item.avatar, mViewHolderNoPic.iv_header, Options.getListOptionsHeadPic());
                } else {
                    mViewHolderNoPic.iv_header.setVisibility(View.GONE);
                }
                mViewHolderNoPic.tv_name.setText(item.nickname);
                mViewHolderNoPic.tv_time.setText(item.onlineDate);
                mViewHolderNoPic.tv_viewCount.setText("" + item.viewCount);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToDetail(position, item);
                    }
                });
            }
            break;
        }
        return convertView;
    }

    /**
     * Builds a serializable NewListInfo from the item, turning the numeric fields into strings
     * with "" + and using item.id for both id and informationId, then starts the detail screen
     * that matches the item. position is forwarded both as an extra and as a preference value.
     */
    private void jumpToDetail(int position, final MJListItem item) {
        final NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
        newListInfo.id = "" + item.id;
        newListInfo.sortNo = "" + item.sortNo;
        newListInfo.listViewType = "" + item.listViewType;
        newListInfo.title = item.title;
        newListInfo.onlineTime = item.onlineTime;
        newListInfo.onlineDate = item.onlineDate;
        newListInfo.viewCount = item.viewCount;
        newListInfo.contextType = "" + item.contextType;
        newListInfo.infoLabel = item.infoLabel;
        newListInfo.images = item.images;
        newListInfo.commentType = item.commentType;
        newListInfo.url = item.url;
        newListInfo.shareUrl = item.shareUrl;
        newListInfo.shareTitle = item.shareTitle;
        newListInfo.shareImgUrl = item.shareImgUrl;
        newListInfo.detailViewType = item.detailViewType;
        newListInfo.sourceType = item.sourceType;
        newListInfo.synopsis = item.synopsis;
        newListInfo.nickname = item.nickname;
        newListInfo.informationId = "" + item.id;
        // contextType 1 takes priority over every other field. The item opens in BigPicActivity
        // through a plain startActivity, so no result returns to the host Activity on this path.
        if (item.contextType == 1) {
            Intent intentpictureinformation = new Intent(mContext, BigPicActivity.class);
            intentpictureinformation.putExtra("informationId", newListInfo.informationId);
            intentpictureinformation.putExtra("columnsId", columnsInfoId);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", newListInfo);
            intentpictureinformation.putExtras(mBundle);
            mContext.startActivity(intentpictureinformation);
            mContext.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
        } else {
            // Routing order: listViewType 4 goes to DirectSeedingActivity, then contextType 3 to
            // ChainWebView, then detailViewType "3" to NewDetailZhuanTiActivity_AndroidCreate, and
            // anything else to ChainWebView. Every path assigns intent before it is used. The
            // equals call is reached only when listViewType is not 4 and contextType is not 3, and
            // at that point it requires a non-null detailViewType.
            Intent intent = null;
            if (item.listViewType == 4) {
                intent = new Intent(mContext, DirectSeedingActivity.class);
            } else {
                if (item.contextType == 3) {
                    intent = new Intent(mContext, ChainWebView.class);
                } else {
                    if (item.detailViewType.equals("3")) {// 专题详情
                        intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
                    } else {// 其他
                        intent = new Intent(mContext, ChainWebView.class);
                    }
                }
            }
            // Both preference values are written before the new screen starts, so anything that
            // reads these keys afterwards sees the index of the row just tapped.
            SPreferencesmyy.setData(mContext, "ischangereplycount", true);
            SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
            intent.putExtra("columnsId", columnsInfoId);// 分类的 id
            intent.putExtra("newsIndex", position);// 获得新闻详情的下标
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", newListInfo);
            if (item.listViewType == 2) {
                // 不显示评论列表
                mBundle.putBoolean("isHideComment", true);
            }
            intent.putExtras(mBundle);
            // Started for a result with request code 291, so the outcome arrives in the host
            // Activity's onActivityResult, unlike the BigPicActivity path above.
            mContext.startActivityForResult(intent, 291);
        }
    }

    /**
     * Used as the row tag for type 1 only; getView reads its view fields directly and never looks
     * views up again.
     */
    class ViewHolderOnePic {
        CircleImageView iv_header;
        ImageView iv_v;
        TextView tv_name;
        TextView tv_viewCount;
        ImageView iv_image;
        TextView tv_title;
        TextView tv_time;
    }

    /**
     * Shared by types 2, 5 and 6; the three mj_big_img fields are sized or hidden on every bind.
     */
    class ViewHolderBigPic {
        CircleImageView iv_header;
        ImageView iv_v;
        TextView tv_name;
        TextView tv_viewCount;
        ImageView iv_image;
        TextView tv_title;
        TextView tv_time;
        RelativeLayout mj_big_img_layout;
        ImageView mj_big_img_icon;
        TextView mj_big_img_num;
    }

    /**
     * Used for type 3; the three image fields line up with the first three URLs of the split
     * images string.
     */
    class ViewHolderThreePic {
        CircleImageView iv_header;

        ImageView iv_v;
        TextView tv_name;
        TextView tv_viewCount;
        ImageView iv_image1;
        ImageView iv_image2;
        ImageView iv_image3;
        TextView tv_title;
        TextView tv_time;
    }

    class ViewHolderNoPic {
        CircleImageView iv_header;
        ImageView iv_v;
        TextView tv_name;
        TextView tv_viewCount;
        TextView tv_title;
        TextView tv_time;
    }

}
