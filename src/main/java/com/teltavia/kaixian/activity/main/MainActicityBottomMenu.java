/*
 * Hosts a five-tab bottom menu and swaps one content fragment per tab inside
 * fl_mainbottom_content. Every tab change goes through setChioceItem: it reads the menu rows from
 * MenuDao, resets all tabs through clearChioce, hides every created fragment through
 * hideFragments, then highlights the chosen tab and adds or shows its fragment, all in one
 * transaction. Fragments are created lazily and kept in fields, so each tab keeps its instance
 * across switches. onResume applies the night-mode overlay from the stored setting. The back key
 * either closes a video popup or runs a press-twice exit, and onStart/onStop pair App Indexing
 * start and end on one client.
 */
package com.teltavia.kaixian.activity.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.activity.firstpage.F1_firstf;
import com.teltavia.kaixian.activity.fourpage.ActivityFragment;
import com.teltavia.kaixian.activity.secondpage.ZhiJiaoFragment;
import com.teltavia.kaixian.adapter.VideoAdapter;
import com.teltavia.kaixian.application.XinhualongApplication;
import com.teltavia.kaixian.dao.MenuDao;
import com.teltavia.kaixian.dao.SettingDao;
import com.teltavia.kaixian.dataclass.MenuClass;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.fragement.ConvenienceFragment;
import com.teltavia.kaixian.fragement.MyPersonFragement;
import com.teltavia.kaixian.fragement.NewPoliticsPlfFragment;
import com.teltavia.kaixian.fragement.NomalLinkFragmentNew;
import com.teltavia.kaixian.fragement.QunTuanFragment;
import com.teltavia.kaixian.fragement.ShangQingFragment;
import com.teltavia.kaixian.util.BaseTools;
import com.teltavia.kaixian.util.SPreferencesmyy;

import java.util.ArrayList;

/**
 * 底部菜单导航
 */
public class MainActicityBottomMenu extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate so other code can reach the running activity; each new onCreate
     * replaces it, and nothing in this class resets it.
     */
    public static MainActicityBottomMenu instance;

    /**
     * Assigned in onCreate before the first setChioceItem call, which needs it to begin the
     * transaction.
     */
    FragmentManager fManager;
    private RelativeLayout rl_bottom_menu1;
    private RelativeLayout rl_bottom_menu2;
    private RelativeLayout rl_bottom_menu3;
    private RelativeLayout rl_bottom_menu4;
    private RelativeLayout rl_bottom_menu5;
    private FrameLayout fl_mainbottom_content;
    /**
     * Fragment fields stay null until their tab is first chosen; hideFragments skips null ones, so
     * a fragment never added is never hidden.
     */
    private F1_firstf fg1 = null;//首页
    private ZhiJiaoFragment fg2 = null;//直缴
    private ActivityFragment fg4 = null;//活动
    private MyPersonFragement mMyPersonFragement = null;//我

    /**
     * Content of tab 2, created on the first selection of that tab.
     */
    private NewPoliticsPlfFragment newPoliticsPlfFragment = null;
    private ShangQingFragment shangQingFragment = null;

    /**
     * Content of tab 5, created on the first selection of that tab.
     */
    private QunTuanFragment qunTuanFragment = null;

    /**
     * Content of tab 4, built with a fixed base link and the name of menu row 3.
     */
    private NomalLinkFragmentNew mNomalLinkFragment;

    private ImageView iv_bottom_menu1, iv_bottom_menu2, iv_bottom_menu3,
            iv_bottom_menu4, iv_bottom_menu5;
    private TextView tv_bottom_menu1, tv_bottom_menu2, tv_bottom_menu3,
            tv_bottom_menu4, tv_bottom_menu5;

    /**
     * Background that clearChioce gives every tab container.
     */
    private int white = 0xFFffffff;
    /**
     * Text colour of unselected tabs, applied by clearChioce.
     */
    private int color_normal = 0xFF666666;
    /**
     * Text colour of the selected tab, applied by setChioceItem after clearChioce has reset all
     * tabs.
     */
    private int color_pressed = 0xFF31ceff;

    /**
     * initViews does not assign this view, so it must be non-null before setMainBottomVisible or
     * setMainBottomGone is called.
     */
    @ID("llMainBottomMenu")
    public LinearLayout llMainBottomMenu;


    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 makes the first
     * press always exceed the 2000 ms window.
     */
    private long exitTime = 0;
    /**
     * Content of tab 3, created on the first selection of that tab.
     */
    private ConvenienceFragment mConvenienceFragment;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views in it.
        setContentView(R.layout.main_bottommenu);
        // Must be set before setChioceItem(1), which begins a transaction on it.
        fManager = getSupportFragmentManager();
        instance = this;
        initViews();
        // Opens tab 1 on launch. This runs after initViews because it writes to the tab views.
        setChioceItem(1);
        // Re-registers this activity with the application object, removing any earlier entry for
        // it before adding it again.
        XinhualongApplication.getInstance().removeActivity(this);
        XinhualongApplication.getInstance().addActivity(this);
        // Only App Indexing is added to the client, and it is used solely by onStart and onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push SDK resume hooks, matched by the pause hooks in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        SettingDao dao = new SettingDao(getApplicationContext());
        // Reads the setting row with id 1. Its result is dereferenced without a check, so the row
        // must exist.
        SettingClass setting = dao.queryForId(1);
        // An isNightStyle of 0 makes the overlay fully transparent (#00000000). Any other value
        // lays a partly transparent black (#99000000) over the content. mNightModeLayout is set by
        // initViews, which runs in onCreate before onResume.
        if (setting.isNightStyle == 0) {
            mNightModeLayout.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            mNightModeLayout.setBackgroundColor(Color.parseColor("#99000000"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the resume hooks in onResume so each SDK sees balanced lifecycle calls.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Looks up the icon, label and container for each of the five tabs. Only the containers get
     * this activity as click listener, so taps on icon or label reach onClick through their
     * container.
     */
    public void initViews() {
        iv_bottom_menu1 = (ImageView) findViewById(R.id.iv_bottom_menu1);
        iv_bottom_menu2 = (ImageView) findViewById(R.id.iv_bottom_menu2);
        iv_bottom_menu3 = (ImageView) findViewById(R.id.iv_bottom_menu3);
        iv_bottom_menu4 = (ImageView) findViewById(R.id.iv_bottom_menu4);
        iv_bottom_menu5 = (ImageView) findViewById(R.id.iv_bottom_menu5);
        tv_bottom_menu1 = (TextView) findViewById(R.id.tv_bottom_menu1);
        tv_bottom_menu2 = (TextView) findViewById(R.id.tv_bottom_menu2);
        tv_bottom_menu3 = (TextView) findViewById(R.id.tv_bottom_menu3);
        tv_bottom_menu4 = (TextView) findViewById(R.id.tv_bottom_menu4);
        tv_bottom_menu5 = (TextView) findViewById(R.id.tv_bottom_menu5);
        rl_bottom_menu1 = (RelativeLayout) findViewById(R.id.rl_bottom_menu1);
        rl_bottom_menu2 = (RelativeLayout) findViewById(R.id.rl_bottom_menu2);
        rl_bottom_menu3 = (RelativeLayout) findViewById(R.id.rl_bottom_menu3);
        rl_bottom_menu4 = (RelativeLayout) findViewById(R.id.rl_bottom_menu4);
        rl_bottom_menu5 = (RelativeLayout) findViewById(R.id.rl_bottom_menu5);
        rl_bottom_menu1.setOnClickListener(this);
        rl_bottom_menu2.setOnClickListener(this);
        rl_bottom_menu3.setOnClickListener(this);
        rl_bottom_menu4.setOnClickListener(this);
        rl_bottom_menu5.setOnClickListener(this);

        // Overlay view whose background onResume switches for night mode.
        mNightModeLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
    }


    @Override
    public void onClick(View v) {
        // Maps each container id to tab index 1 to 5 for setChioceItem.
        switch (v.getId()) {
            case R.id.rl_bottom_menu1:
                setChioceItem(1);
                break;
            case R.id.rl_bottom_menu2:
                setChioceItem(2);
                // Tabs 2 to 5 also pause video through VideoAdapter after switching. Choosing tab
                // 1 leaves video playback as it is.
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu3:
                setChioceItem(3);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu4:
                setChioceItem(4);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu5:
                setChioceItem(5);
                VideoAdapter.setVideoPause();
                break;
        }
    }

    /**
     * Assigned in initViews and coloured in onResume.
     */
    private LinearLayout mNightModeLayout;

    public void setChioceItem(int index) {
        // Menu rows are queried again on every call. Position i in the list configures tab i+1, so
        // row 0 drives tab 1 and row 4 drives tab 5.
        MenuDao dao = new MenuDao(getApplicationContext());
        ArrayList<MenuClass> listMenu = (ArrayList) dao.queryForAll();
        FragmentTransaction transaction = fManager.beginTransaction();
        // Resetting all tabs to the normal look must come before the chosen tab is restyled;
        // swapped, the reset would wipe out the highlight.
        clearChioce();
        // Hiding every existing fragment in the same transaction leaves only the chosen tab's
        // fragment visible after commit.
        hideFragments(transaction);

        switch (index) {
            case 1:
                // The row is used only if it exists and is not null. Otherwise the bundled pressed
                // icon is shown and the label text is left as clearChioce set it.
                if (listMenu != null && listMenu.size() > 0 && listMenu.get(0) != null) {
                    if (TextUtils.isEmpty(listMenu.get(0).imageUrl)) {
                        iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                    } else {
                        // The bundled pressed icon shows while the remote icon loads. The remote
                        // address is imageUrl followed by 3.png for the selected look, where
                        // clearChioce uses 30.png for the normal look.
                        iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                        ImageLoader.getInstance().displayImage(listMenu.get(0).imageUrl + "3.png", iv_bottom_menu1);
                    }
                    tv_bottom_menu1.setText(listMenu.get(0).name);
                } else {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                }
                tv_bottom_menu1.setTextColor(color_pressed);
                // On the first selection the fragment is created and added to the container. Later
                // selections only show the kept instance, so its state survives tab switches.
                if (fg1 == null) {
                    fg1 = new F1_firstf();
                    transaction.add(R.id.fl_mainbottom_content, fg1);
                } else {
                    transaction.show(fg1);
                }

                break;
            case 2:

                // The same pattern as tab 1, guarded by a list size above 1 so that row 1 exists.
                if (listMenu != null && listMenu.size() > 1 && listMenu.get(1) != null) {
                    if (TextUtils.isEmpty(listMenu.get(1).imageUrl)) {
                        iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                    } else {
                        iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                        ImageLoader.getInstance().displayImage(listMenu.get(1).imageUrl + "3.png", iv_bottom_menu2);
                    }
                    tv_bottom_menu2.setText(listMenu.get(1).name);
                } else {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                }
                tv_bottom_menu2.setTextColor(color_pressed);
                if (newPoliticsPlfFragment == null) {
                    newPoliticsPlfFragment = new NewPoliticsPlfFragment();
                    transaction.add(R.id.fl_mainbottom_content, newPoliticsPlfFragment);
                } else {
                    transaction.show(newPoliticsPlfFragment);
                }
                break;
            case 3:

                // Needs a list size above 2 so that row 2 exists.
                if (listMenu != null && listMenu.size() > 2 && listMenu.get(2) != null) {
                    if (TextUtils.isEmpty(listMenu.get(2).imageUrl)) {
                        iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                    } else {
                        iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                        ImageLoader.getInstance().displayImage(listMenu.get(2).imageUrl + "3.png", iv_bottom_menu3);
                    }
                    tv_bottom_menu3.setText(listMenu.get(2).name);
                } else {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                }
                tv_bottom_menu3.setTextColor(color_pressed);

                if (mConvenienceFragment == null) {
                    mConvenienceFragment = new ConvenienceFragment();
                    transaction.add(R.id.fl_mainbottom_content, mConvenienceFragment);
                } else {
                    transaction.show(mConvenienceFragment);
                }
                break;
            case 4:

                // Needs a list size above 3 so that row 3 exists.
                if (listMenu != null && listMenu.size() > 3 && listMenu.get(3) != null) {
                    if (TextUtils.isEmpty(listMenu.get(3).imageUrl)) {
                        iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                    } else {
                        iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                        ImageLoader.getInstance().displayImage(listMenu.get(3).imageUrl + "3.png", iv_bottom_menu4);
                    }
                    tv_bottom_menu4.setText(listMenu.get(3).name);
                } else {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                }
                tv_bottom_menu4.setTextColor(color_pressed);
                if (mNomalLinkFragment == null) {
                    // Creation reads listMenu.get(3) directly for the page name, outside the size
                    // guard above. The first selection of tab 4 therefore needs at least four menu
                    // rows.
                    mNomalLinkFragment = new NomalLinkFragmentNew("http://app.newsportal.example/", listMenu.get(3).getName());
                    transaction.add(R.id.fl_mainbottom_content, mNomalLinkFragment);
                } else {
                    transaction.show(mNomalLinkFragment);
                }
                break;
            case 5:
                if (listMenu != null && listMenu.size() > 4 && listMenu.get(4) != null) {
                    if (TextUtils.isEmpty(listMenu.get(4).imageUrl)) {
                        iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                    } else {
                        // With a remote image, no bundled pressed icon is set first, so the view
                        // keeps what clearChioce put there until the load replaces it.
                        ImageLoader.getInstance().displayImage(listMenu.get(4).imageUrl + "3.png", iv_bottom_menu5);
                    }
                    tv_bottom_menu5.setText(listMenu.get(4).name);
                } else {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                }
                tv_bottom_menu5.setTextColor(color_pressed);

                if (qunTuanFragment == null) {
                    qunTuanFragment = new QunTuanFragment();
                    transaction.add(R.id.fl_mainbottom_content, qunTuanFragment);
                } else {
                    transaction.show(qunTuanFragment);
                }
                break;
        }

        // Commit schedules all hides and the single add or show together, so the switch applies as
        // one step.
        transaction.commit();
    }

    /**
     * Hides every fragment field that is non-null, including fields setChioceItem never assigns. A
     * new tab fragment must be listed here too, or it stays visible under the next chosen tab.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fg1 != null) {
            transaction.hide(fg1);
        }
        if (fg2 != null) {
            transaction.hide(fg2);
        }
        if (mConvenienceFragment != null) {
            transaction.hide(mConvenienceFragment);
        }
        if (fg4 != null) {
            transaction.hide(fg4);
        }
        if (mMyPersonFragement != null) {
            transaction.hide(mMyPersonFragement);
        }
        if (newPoliticsPlfFragment != null) {
            transaction.hide(newPoliticsPlfFragment);
        }
        if (shangQingFragment != null) {
            transaction.hide(shangQingFragment);
        }
        if (qunTuanFragment != null) {
            transaction.hide(qunTuanFragment);
        }
        if (mNomalLinkFragment != null) {
            transaction.hide(mNomalLinkFragment);
        }
    }

    /**
     * Returns all five tabs to the unselected look. The icon comes from the menu row (imageUrl
     * followed by 30.png) or else the bundled normal drawable. The label comes from the row name,
     * the background is white and the text is color_normal.
     */
    public void clearChioce() {
        MenuDao dao = new MenuDao(getApplicationContext());
        // Declared final because the anonymous image listeners below read it after this method
        // returns.
        final ArrayList<MenuClass> listMenu = (ArrayList) dao.queryForAll();
        // Any non-empty list takes this branch. An empty or null list takes the else branch, which
        // uses only bundled icons and leaves labels unchanged.
        if (listMenu != null && listMenu.size() > 0) {
            if (listMenu.get(0) != null) {
                if (TextUtils.isEmpty(listMenu.get(0).imageUrl)) {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                } else {
                    // Tab 1 loads its remote icon with no listener, so a failed load has no
                    // bundled fallback here.
                    ImageLoader.getInstance().displayImage(listMenu.get(0).imageUrl + "30.png", iv_bottom_menu1);
                }
                tv_bottom_menu1.setText(listMenu.get(0).name);
            }

            // Rows 1 to 3 are read without a size check. This branch assumes the list holds at
            // least four rows.
            if (listMenu.get(1) != null) {
                if (TextUtils.isEmpty(listMenu.get(1).imageUrl)) {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                } else {
                    // For tabs 2 to 5, a failed remote load falls back to the bundled normal icon
                    // of that tab.
                    ImageLoader.getInstance().displayImage(listMenu.get(1).imageUrl + "30.png", iv_bottom_menu2, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // On success the same address is passed to the loader again for the
                            // same view, without a listener.
                            ImageLoader.getInstance().displayImage(listMenu.get(1).imageUrl + "30.png", iv_bottom_menu2);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                tv_bottom_menu2.setText(listMenu.get(1).name);
            }
            if (listMenu.get(2) != null) {
                if (TextUtils.isEmpty(listMenu.get(2).imageUrl)) {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                } else {
                    ImageLoader.getInstance().displayImage(listMenu.get(2).imageUrl + "30.png", iv_bottom_menu3, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().displayImage(listMenu.get(2).imageUrl + "30.png", iv_bottom_menu3);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                tv_bottom_menu3.setText(listMenu.get(2).name);
            }
            if (listMenu.get(3) != null) {
                if (TextUtils.isEmpty(listMenu.get(3).imageUrl)) {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                } else {
                    ImageLoader.getInstance().displayImage(listMenu.get(3).imageUrl + "30.png", iv_bottom_menu4, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().displayImage(listMenu.get(3).imageUrl + "30.png", iv_bottom_menu4);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                tv_bottom_menu4.setText(listMenu.get(3).name);
            }
            // Row 4 alone is guarded by a size check, so a list of exactly four rows leaves tab
            // 5's icon and label untouched.
            if (listMenu != null && listMenu.size() > 4 && listMenu.get(4) != null) {
                if (TextUtils.isEmpty(listMenu.get(4).imageUrl)) {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                } else {
                    ImageLoader.getInstance().displayImage(listMenu.get(4).imageUrl + "30.png", iv_bottom_menu5, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().displayImage(listMenu.get(4).imageUrl + "30.png", iv_bottom_menu5);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                tv_bottom_menu5.setText(listMenu.get(4).name);
            }
            // Colours are reset after the icons, for all five tabs, whatever the rows contained.
            rl_bottom_menu1.setBackgroundColor(white);
            tv_bottom_menu1.setTextColor(color_normal);
            rl_bottom_menu2.setBackgroundColor(white);
            tv_bottom_menu2.setTextColor(color_normal);
            rl_bottom_menu3.setBackgroundColor(white);
            tv_bottom_menu3.setTextColor(color_normal);
            rl_bottom_menu4.setBackgroundColor(white);
            tv_bottom_menu4.setTextColor(color_normal);
            rl_bottom_menu5.setBackgroundColor(white);

            tv_bottom_menu5.setTextColor(color_normal);
        } else {
            // Without menu rows every tab falls back to its bundled normal icon.
            iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
            rl_bottom_menu1.setBackgroundColor(white);
            tv_bottom_menu1.setTextColor(color_normal);
            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
            rl_bottom_menu2.setBackgroundColor(white);
            tv_bottom_menu2.setTextColor(color_normal);
            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
            rl_bottom_menu3.setBackgroundColor(white);
            tv_bottom_menu3.setTextColor(color_normal);
            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
            rl_bottom_menu4.setBackgroundColor(white);
            tv_bottom_menu4.setTextColor(color_normal);
            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
            rl_bottom_menu5.setBackgroundColor(white);
            tv_bottom_menu5.setTextColor(color_normal);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The return value tells the system whether this activity consumed the key. It starts at
        // true and is set false for the keys passed through.
        boolean isFlag = true;
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                // Volume keys return false so the system still changes the volume.
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    isFlag = false;
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DEL
                        || keyCode == KeyEvent.KEYCODE_POWER || keyCode == KeyEvent.KEYCODE_MENU) {
                    // Delete, power and menu keys also return false and reach the system.
                    isFlag = false;
                } else {
                    // an open video popup consumes the key before the exit prompt
                    if ((Boolean) SPreferencesmyy.getData(getApplicationContext(), "isVideoPopShow", false)) {
                        SPreferencesmyy.setData(getApplicationContext(), "isVideoPopShow", false);
                    } else {
                        exitPressAgain();
                    }
                }

                break;

            default:
                // Actions other than ACTION_DOWN go to super.onKeyUp, and its result is returned.
                isFlag = super.onKeyUp(keyCode, event);
                break;
        }
        return isFlag;
    }

    /**
     * Press-twice exit. Example: with exitTime 0, a press at 10000 ms gives a gap of 10000 > 2000,
     * so the toast ("press again to exit the program") shows and exitTime becomes 10000. A press
     * at 11500 has a gap of 1500 and finishes the activity, while a press at 12500 has a gap of
     * 2500 and shows the toast again.
     */
    private void exitPressAgain() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            BaseTools.getInstance().showToast(getApplicationContext(), "再按一次退出程序");
            // The window restarts from this press, so every press outside it only re-arms the
            // prompt.
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false reports the fling as not handled here.
        return false;
    }

    public void setMainBottomVisible() {
        // isShown also checks the ancestors and window attachment. If a parent is hidden, this can
        // set VISIBLE on a bar that is already visible, which changes nothing.
        if (!llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.VISIBLE);
        }
    }

    public void setMainBottomGone() {
        // The bar is made GONE only when it is currently on screen. If a parent is hidden, the bar
        // keeps its own visibility.
        if (llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client must be connected before the view action is started on it.
        client.connect();
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "MainActicityBottomMenu Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.teltavia.kaixian/http/host/path")
        );
        try {
            // Any failure to start indexing is printed and swallowed, so onStart still completes.
            AppIndex.AppIndexApi.start(client, viewAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Built with the same type, title and URIs as in onStart, so this end call pairs with that
        // start.
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "MainActicityBottomMenu Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.teltavia.kaixian/http/host/path")
        );
        try {
            // End comes before disconnect because it needs the connected client. If end throws,
            // disconnect is skipped and the exception is only printed.
            AppIndex.AppIndexApi.end(client, viewAction);
            client.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
