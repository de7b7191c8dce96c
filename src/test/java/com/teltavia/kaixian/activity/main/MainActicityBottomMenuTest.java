/*
 * Builds the bottom-menu main screen before each test, with the test server running and the main
 * looper idled. Tests then check the five tabs, the home column strip, recreation, audio focus,
 * the back key, the night overlay and jumps to a column. The fragment helper finds an attached
 * fragment by exact class, and labelColor reads a tab label's text colour, which should be PRESSED
 * for the selected tab and NORMAL for the rest. Tab switches and server replies are posted, so
 * each tab change idles the main looper and server data is awaited with TestSupport.waitUntil.
 */
package com.teltavia.kaixian.activity.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.TestSupport;
import com.teltavia.kaixian.activity.firstpage.F1_firstf;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.kaixian.dataclass.SettingClass;
import com.teltavia.kaixian.db.DatabaseHelper;
import com.teltavia.kaixian.fragement.ConvenienceFragment;
import com.teltavia.kaixian.fragement.NewListFragement;
import com.teltavia.kaixian.fragement.NewPoliticsPlfFragment;
import com.teltavia.kaixian.fragement.NomalLinkFragmentNew;
import com.teltavia.kaixian.fragement.QunTuanFragment;
import com.teltavia.kaixian.util.SPreferencesmyy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActicityBottomMenuTest {
    /**
     * ARGB text colours: the selected tab's label is expected in PRESSED and every other label in
     * NORMAL.
     */
    private static final int PRESSED = 0xFF31ceff;
    private static final int NORMAL = 0xFF666666;
    /**
     * Both arrays are indexed by tab, 0 to 4, in on-screen order, with labels and their clickable
     * containers at the same index.
     */
    private static final int[] LABELS = {R.id.tv_bottom_menu1, R.id.tv_bottom_menu2, R.id.tv_bottom_menu3, R.id.tv_bottom_menu4, R.id.tv_bottom_menu5};
    private static final int[] TABS = {R.id.rl_bottom_menu1, R.id.rl_bottom_menu2, R.id.rl_bottom_menu3, R.id.rl_bottom_menu4, R.id.rl_bottom_menu5};

    /**
     * Kept so tests can pause, resume or recreate the same activity. After recreate, activity must
     * be read again from it.
     */
    private ActivityController<MainActicityBottomMenu> controller;
    private MainActicityBottomMenu activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // a phone: the screen is in touch mode, so no view holds key focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        controller = Robolectric.buildActivity(MainActicityBottomMenu.class).setup();
        activity = controller.get();
        // Posted work from setup, such as fragment commits, runs here before any test looks at the
        // views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Treats every child of the strip as a TextView and returns their texts in order.
     */
    private static List<String> texts(LinearLayout strip) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private int labelColor(int tab) {
        return ((TextView) activity.findViewById(LABELS[tab])).getCurrentTextColor();
    }

    /**
     * Matches the exact class, not subclasses, and returns null when no such fragment is attached
     * yet.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void startShowsFiveTabsWithHomeSelectedAndTheServerColumns() throws Exception {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            labels.add(((TextView) activity.findViewById(LABELS[i])).getText().toString());
            assertEquals(i == 0 ? PRESSED : NORMAL, labelColor(i));
        }
        assertEquals(Arrays.asList("首页", "问政", "生活", "商城", "群团"), labels);
        final F1_firstf home = fragment(F1_firstf.class);
        assertTrue(home.isVisible());
        final LinearLayout strip = (LinearLayout) home.getView().findViewById(R.id.ll_columns);
        // the server's list (with 名家 and 爆料) replaces the seeded one
        TestSupport.waitUntil(() -> texts(strip).contains("名家"));
        assertEquals(Arrays.asList("快讯", "渝闻", "天下", "政策", "图库", "专题", "全媒体", "名家", "爆料"), texts(strip));
        // the child strip of 图库 is stored for its page
        TestSupport.waitUntil(() -> {
            try {
                // Waits until three columns with parentCode 520.531 are stored. Query exceptions
                // are rethrown unchecked so the lambda can return a boolean.
                return DatabaseHelper.getHelper(activity).getDao(ColumnsInfo.class).queryBuilder().where().eq("parentCode", "520.531").query().size() == 3;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void eachTabShowsItsContentAndMovesThePressedColour() {
        F1_firstf home = fragment(F1_firstf.class);
        // Indexed by tab. Entry 0 is null because home is fetched separately and the loop starts
        // at tab 1.
        Class<?>[] content = {null, NewPoliticsPlfFragment.class, ConvenienceFragment.class, NomalLinkFragmentNew.class, QunTuanFragment.class};
        for (int tab = 1; tab < 5; tab++) {
            activity.findViewById(TABS[tab]).performClick();
            idle();
            for (int i = 0; i < 5; i++) {
                // The message names the label and tab counting from 1, so a failure says which
                // case broke.
                assertEquals("label " + (i + 1) + " after tab " + (tab + 1), i == tab ? PRESSED : NORMAL, labelColor(i));
            }
            Fragment shown = fragment(content[tab].asSubclass(Fragment.class));
            assertTrue(shown.isVisible());
            assertTrue(home.isHidden());
        }
        // 问政 and 生活 each hold the news list of their column
        assertTrue(fragment(NewPoliticsPlfFragment.class).getChildFragmentManager().getFragments().get(0) instanceof NewListFragement);
        LinearLayout strip = (LinearLayout) fragment(QunTuanFragment.class).getView().findViewById(R.id.ll_columns);
        assertEquals("最新动态", ((TextView) strip.getChildAt(0)).getText().toString());
        // Returning to tab 0 shows the same home instance read at the start, so switching tabs
        // hides and shows fragments rather than replacing them.
        activity.findViewById(TABS[0]).performClick();
        idle();
        assertTrue(home.isVisible());
        assertFalse(fragment(QunTuanFragment.class).isVisible());
    }

    @Test
    public void linkPagesComeBackWithTheirUrlWhenTheActivityIsRecreated() {
        String url = "http://static.newsapp.example/tl/yuyue/";
        activity.findViewById(TABS[3]).performClick();
        idle();
        // The page gets its url only through the constructor. After recreate, the rebuilt page is
        // still expected to load that url once it is marked visible to the user.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_mainbottom_content,
                new com.teltavia.kaixian.fragement.NomalLinkFragment(url, "NOMAL_LINK")).commitNow();
        activity = controller.recreate().get();
        idle();
        Fragment page = fragment(com.teltavia.kaixian.fragement.NomalLinkFragment.class);
        page.setUserVisibleHint(true);
        assertEquals(url, shadowOf((android.webkit.WebView) page.getView().findViewById(R.id.nomal_link_web)).getLastLoadedUrl());
        // The tab 4 page is expected to load its fixed address after recreate.
        View shop = fragment(NomalLinkFragmentNew.class).getView().findViewById(R.id.nomal_link_web_new);
        assertEquals("http://app.newsportal.example/", shadowOf((android.webkit.WebView) shop).getLastLoadedUrl());
    }

    @Test
    public void linkPagesGiveBackTheAudioFocusTheyTookWhenShownAgain() {
        android.media.AudioManager audio = (android.media.AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        String url = "http://static.newsapp.example/tl/yuyue/";
        // For both page kinds, hiding and then showing again must abandon the very listener it
        // requested focus with, so the check compares object identity.
        for (Fragment page : new Fragment[]{new com.teltavia.kaixian.fragement.NomalLinkFragment(url, "NOMAL_LINK"), new NomalLinkFragmentNew(url, "NOMAL_LINK")}) {
            activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_mainbottom_content, page).commitNow();
            page.setUserVisibleHint(false);
            page.setUserVisibleHint(true);
            assertTrue(shadowOf(audio).getLastAudioFocusRequest().listener == shadowOf(audio).getLastAbandonedAudioFocusListener());
        }
    }

    @Test
    public void backOnceAsksAgainAndTwiceFinishes() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // an open video popup takes the first press
        SPreferencesmyy.setData(activity, "isVideoPopShow", true);
        activity.dispatchKeyEvent(back);
        assertFalse(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(activity.isFinishing());
        // Reading false against a default of true shows the first press stored false rather than
        // removing the flag. No exit toast is shown and the activity keeps running.
        assertFalse((Boolean) SPreferencesmyy.getData(activity, "isVideoPopShow", true));

        activity.dispatchKeyEvent(back);
        // Idling lets the exit toast show. A further press right after it finishes the activity.
        idle();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightStyleDimsTheOverlayOnResume() throws Exception {
        View overlay = activity.findViewById(R.id.lldaynighmode);
        // The overlay starts fully transparent. Setting isNightStyle to 1 in setting row 1 and
        // then pausing and resuming should give black with alpha 0x99.
        assertEquals(0x00000000, ((ColorDrawable) overlay.getBackground()).getColor());
        SettingClass setting = (SettingClass) DatabaseHelper.getHelper(activity).getDao(SettingClass.class).queryForId(1);
        setting.isNightStyle = 1;
        DatabaseHelper.getHelper(activity).getDao(SettingClass.class).update(setting);
        controller.pause().resume();
        assertEquals(0x99000000, ((ColorDrawable) overlay.getBackground()).getColor());
    }

    @Test
    public void jumpToColumnSelectsThatColumn() {
        F1_firstf home = F1_firstf.instance;
        // Column id 523 is expected at page 2, titled 天下, with strip label 2 turned PRESSED.
        home.jumpToColumn("523");
        idle();
        assertEquals(2, home.mViewPager.getCurrentItem());
        LinearLayout strip = (LinearLayout) home.getView().findViewById(R.id.ll_columns);
        assertEquals(PRESSED, ((TextView) strip.getChildAt(2)).getCurrentTextColor());
        assertEquals("天下", home.mViewPager.getAdapter().getPageTitle(2).toString());
        // an unknown id leaves the page as it is
        home.jumpToColumn("nope");
        assertEquals(2, home.mViewPager.getCurrentItem());
    }

    @Test
    public void aColumnStoredForAnotherTabIsOpenedWhenThatTabFirstShows() {
        // 全媒体 stores the column before switching to tab 5 (群团), whose pager is not built yet
        SPreferencesmyy.setData(activity, Configs.MEDIALSCROLL, "529");
        // Column 529 stored under Configs.MEDIALSCROLL should open page 2 when the 群团 tab first
        // builds its pager. The key is then set to empty, and the default "x" shows it was not
        // removed.
        activity.findViewById(TABS[4]).performClick();
        idle();
        assertEquals(2, fragment(QunTuanFragment.class).mViewPager.getCurrentItem());
        assertEquals("", SPreferencesmyy.getData(activity, Configs.MEDIALSCROLL, "x"));
    }
}
