/*
 * Drives the whole app in Robolectric against the server that ServerRule provides. splash grants
 * the runtime permissions and creates StartPageActivity. launch waits for the home items to load,
 * advances the main looper 3 s and builds whatever activity the splash started. started, show,
 * text and shown are shared helpers, also used by ColumnGroupTest and AppRunner. The tests walk
 * the tab home, the side home, the splash's permission and start-image paths, login state on exit,
 * posting a saying with a picture, and a web template screen.
 */
package net.dravator.main;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import net.dravator.d2001.R;
import net.dravator.main.activity.*;
import net.dravator.main.adapter.HomeNewsAdapter;
import net.dravator.main.common.Appconfig;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.MineFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.activity.UpdateAccountActivity;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Application context for the preference reads and writes below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    static StartPageActivity splash() {
        // The permissions are granted before the activity exists;
        // aFirstLaunchAsksForPhoneStateOnceStorageIsAnswered creates the splash without this step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        return Robolectric.setupActivity(StartPageActivity.class);
    }

    /** Launches the splash with the permissions granted and shows the home it opens after 3 s. */
    public static Activity launch() throws Exception {
        StartPageActivity start = splash();
        // A homeItems entry in the application params marks the home data as loaded. The 3 s idle
        // then covers the splash delay, after which the splash must be finishing.
        ServerRule.idleUntil(() -> UIApplication.application.getParam("homeItems") != null);
        idleFor(3);
        assertTrue(start.isFinishing());
        // The null class accepts any started activity, since the home class follows
        // Appconfig.homeTemplate.
        return show(started(null));
    }

    static void idleFor(int seconds) {
        // Advances the main looper's clock by the given seconds, running every task due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Intent started(Class<?> cls) {
        // Pops the next started intent from the application, so each call consumes one. With a
        // class given the intent must name it, and with nothing started getComponent fails on the
        // null intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (cls != null) {
            assertEquals(cls.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    static Activity show(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        // Builds the activity named by the intent's component with that intent and runs
        // Robolectric's setup, so it is created, started and resumed.
        return Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static View shown(FragmentHomeActivity home) {
        // Idling first lets the fragment transactions pending after a tab click finish. Returns
        // the first visible fragment's view, or null.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void splashOpensTheTabHomeWithTabsColumnsAndNewsRows() throws Exception {
        FragmentHomeActivity home = (FragmentHomeActivity) launch();
        ServerRule.idleUntil(() -> text(home.findViewById(R.id.rdbtnMine)).length() > 0);
        // The four bottom tab labels, joined in order.
        assertEquals("新闻报料搜索我的", text(home.findViewById(R.id.rdbtnNews)) + text(home.findViewById(R.id.rdbtnBaoLiao))
                + text(home.findViewById(R.id.rdbtnCommunity)) + text(home.findViewById(R.id.rdbtnMine)));
        // A dialog shows over the home once it has loaded.
        ServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabTVNavigation)).getChildAt(0);
        ServerRule.idleUntil(() -> tabs.getChildCount() > 0);
        // Eight column tabs, the first with the label below.
        assertEquals(8, tabs.getChildCount());
        assertEquals("要闻", text(tabs.getChildAt(0)));
        ViewPager pager = home.findViewById(R.id.viewPager);
        ServerRule.idleUntil(() -> pager.getChildCount() > 0);
        // Each pager child is a column's list; child 0 is the first column.
        ListView list = (ListView) pager.getChildAt(0);
        // The list wraps HomeNewsAdapter in a HeaderViewListAdapter for its header and footer
        // views, and rows counts only the news rows.
        HomeNewsAdapter rows = (HomeNewsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        ServerRule.idleUntil(() -> rows.getCount() > 0);
        assertEquals(15, rows.getCount());
        View atlas = rows.getView(0, null, list);
        assertEquals("图集：春日海河两岸花开正盛", text(atlas.findViewById(R.id.tvNewsAtlasTitle_0)));
        View row = rows.getView(1, null, list);
        assertEquals("我市发布高温黄色预警 市民注意防暑", text(row.findViewById(R.id.tvNewsTxtOne)));
        // Row 1 is a text-only row whose image container is GONE; row 2 shows a video marker; row
        // 5 holds a grid pager with one page.
        assertEquals(View.GONE, ((View) row.findViewById(R.id.ivNewsImgOne).getParent()).getVisibility());
        assertEquals(View.VISIBLE, rows.getView(2, null, list).findViewById(R.id.videoPlayOne).getVisibility());
        assertEquals(1, ((ViewPager) rows.getView(5, null, list).findViewById(R.id.ggview)).getAdapter().getCount());
        HeaderViewListAdapter wrapped = (HeaderViewListAdapter) list.getAdapter();
        // Wrapped position 1 is the header after the first one; its child 1 is the title TextView,
        // filled once the carousel loads.
        TextView carouselTitle = (TextView) ((ViewGroup) wrapped.getView(1, null, list)).getChildAt(1);
        ServerRule.idleUntil(() -> carouselTitle.length() > 0);
        assertEquals("市政府召开常务会议部署夏季防汛工作", text(carouselTitle));
        ServerRule.idleUntil(() -> pager.getChildCount() > 1);
        HeaderViewListAdapter local = (HeaderViewListAdapter) ((ListView) pager.getChildAt(1)).getAdapter();
        ServerRule.idleUntil(() -> local.getWrappedAdapter().getCount() > 0);
        // The second column's list must also load rows and hold exactly one header.
        ServerRule.idleUntil(() -> local.getHeadersCount() == 1);

        // Clicking the footer loads one more page: 15 rows become 20.
        list.findViewById(R.id.xlistview_footer_content).performClick();
        ServerRule.idleUntil(() -> rows.getCount() > 15);
        assertEquals(20, rows.getCount());
        // An atlas item appended by hand with an empty image list must still render, and its title
        // colour becomes 0xff1a1a1a.
        rows.addList(new ArrayList<Object>(Arrays.asList(
                GsonTools.getObject("{newsType:100005,title:'图集',titleColor:'暗红',imgList:[]}", NewsModel.class))));
        assertEquals(0xff1a1a1a, ((TextView) rows.getView(20, null, list).findViewById(R.id.tvNewsAtlasTitle_0)).getCurrentTextColor());
        // A text row opens the detail screen for /wap/5.html, and the atlas tile opens the photo
        // browser for theme 4.
        row.findViewById(R.id.llNewsLayoutOne).performClick();
        assertTrue(started(WapDetailActivity.class).getStringExtra("linkUrl").endsWith("/wap/5.html"));
        atlas.findViewById(R.id.news_atlas_0).performClick();
        assertEquals("4", started(SubjectPhotoBrowserActivity.class).getStringExtra("themeId"));
    }

    @Test
    public void tabsShowTipOffsSearchAndMine() throws Exception {
        // The home is built directly, without the splash, and kept under a controller for the
        // pause and resume below.
        ActivityController<FragmentHomeActivity> controller = Robolectric.buildActivity(FragmentHomeActivity.class).setup();
        FragmentHomeActivity home = controller.get();
        ServerRule.idleUntil(() -> text(home.findViewById(R.id.rdbtnMine)).length() > 0);
        home.findViewById(R.id.rdbtnBaoLiao).performClick();
        View tipOffs = shown(home);
        ListView list = tipOffs.findViewById(R.id.listView);
        ServerRule.idleUntil(() -> list.getAdapter().getCount() > 2);
        // With no user logged in, the upload button opens LoginActivity.
        tipOffs.findViewById(R.id.ibtnUpload).performClick();
        Activity login = show(started(LoginActivity.class));
        ((EditText) login.findViewById(R.id.etPhoneNum)).setText("editor@example.com");
        ((EditText) login.findViewById(R.id.etUserPwd)).setText("123456");
        login.findViewById(R.id.btnUserLogin).performClick();
        // One second lets the login request run; the phone field becoming enabled again marks it
        // finished.
        idleFor(1);
        ServerRule.idleUntil(() -> login.findViewById(R.id.etPhoneNum).isEnabled());
        // Logged in but with no saved phone, the button opens UpdateAccountActivity; once a phone
        // is saved it opens ShootUploadActivity.
        tipOffs.findViewById(R.id.ibtnUpload).performClick();
        started(UpdateAccountActivity.class);
        SharedPreferencesDao.saveUserPhone(app, "13800000009");
        tipOffs.findViewById(R.id.ibtnUpload).performClick();
        started(ShootUploadActivity.class);

        home.findViewById(R.id.rdbtnCommunity).performClick();
        // The third tab shows a search field.
        assertTrue(shown(home).findViewById(R.id.etSearch).isShown());
        home.findViewById(R.id.ivSearch).performClick();
        Activity search = show(started(NewsSearchActivity.class));
        ((EditText) search.findViewById(R.id.etSearch)).setText("地铁");
        search.findViewById(R.id.btnSearch).performClick();
        ListView results = search.findViewById(R.id.listView);
        ServerRule.idleUntil(() -> results.getAdapter().getCount() > 2);
        // Result position 1 opens /wap/2.html.
        results.performItemClick(null, 1, 0);
        assertTrue(started(WapDetailActivity.class).getStringExtra("linkUrl").endsWith("/wap/2.html"));

        home.findViewById(R.id.rdbtnMine).performClick();
        // Pause and resume run before the mine page is read; its name must match the logged-in
        // account.
        controller.pause().resume();
        View mine = shown(home);
        assertEquals("编辑老李", text(mine.findViewById(R.id.tvName)));
        mine.findViewById(R.id.tvMyComment).performClick();
        assertTrue(started(CommentActivity.class).getBooleanExtra("isMyComment", false));
        mine.findViewById(R.id.ivHead).performClick();
        // Returns a picked path with SelectPicActivity.REQULT_CODE as the result code; the path
        // must be saved as the user's head image.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                SelectPicActivity.REQULT_CODE, new Intent().putExtra("path", "/sdcard/head.png"));
        assertEquals("/sdcard/head.png", SharedPreferencesDao.getUserHead(app));
        // After logout, the login button opens LoginActivity again.
        mine.findViewById(R.id.tvLogout).performClick();
        mine.findViewById(R.id.btnLogin).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void sideHomeShowsCarouselGridWeatherLocalAppsAndMine() throws Exception {
        // The side template is set before launch, so the splash opens HomeActivity.
        Appconfig.homeTemplate = Appconfig.AppHomeTemplate.TEMPLATESIDE;
        HomeActivity home = (HomeActivity) launch();
        GridView grid = home.findViewById(R.id.mainView);
        assertEquals(6, grid.getAdapter().getCount());
        // Grid item 2 opens the photo browser for theme 4.
        grid.performItemClick(null, 2, 0);
        assertEquals("4", started(SubjectPhotoBrowserActivity.class).getStringExtra("themeId"));

        ViewPager carousel = ((LargeSlideControl) home.findViewById(R.id.adv)).getViewPager();
        ServerRule.idleUntil(() -> carousel.getChildCount() > 1);
        // Carousel child 1 opens FragmentActivity carrying its model in the data extra.
        carousel.getChildAt(1).performClick();
        ShowLinkedModel opened = (ShowLinkedModel) started(FragmentActivity.class).getSerializableExtra("data");
        assertEquals("地铁3号线南延段开通", opened.getTitle());

        View right = home.findViewById(R.id.right_menu_frame);
        // The right menu stays hidden until btnRight opens it with a MineFragment inside.
        assertFalse(right.isShown());
        ((View) grid.getParent()).findViewById(R.id.btnRight).performClick();
        assertTrue(right.isShown());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.right_menu_frame) instanceof MineFragment);

        // On this home, btnBack shows the temperature range and opens LocalActivity.
        TextView weather = ((View) grid.getParent()).findViewById(R.id.btnBack);
        ServerRule.idleUntil(() -> weather.getText().length() > 0);
        assertEquals("22~31℃", text(weather));
        weather.performClick();
        ExpandableListView areas = show(started(LocalActivity.class)).findViewById(R.id.elvLocal);
        ServerRule.idleUntil(() -> areas.getExpandableListAdapter().getGroupCount() == 2);
        // Flat position 0 is the first group; clicking it and then flat position 2 must open
        // /wap/24.html.
        areas.performItemClick(null, 0, 0);
        areas.performItemClick(null, 2, 0);
        assertTrue(started(WapDetailActivity.class).getStringExtra("linkUrl").endsWith("/wap/24.html"));
    }

    @Test
    public void aStartImageSavedByThePreviousLaunchShowsBeforeTheHome() {
        // Saves a start image record, as a previous launch would, pointing at the server's splash
        // image.
        SharedPreferencesBase.getInstance(app).saveParams("startImg",
                "{\"imgUrl\":\"" + TempHttpParams.appConfing[0] + "img/splash.png\"}");
        StartPageActivity start = splash();
        ServerRule.idleUntil(() -> UIApplication.application.getParam("startImg") != null);
        idleFor(3);
        // After 3 s the image is showing and nothing has started yet, so the image holds the
        // splash past the usual delay; the home starts later.
        assertTrue(start.findViewById(R.id.ivStartImg).isShown());
        assertNull(shadowOf(start).peekNextStartedActivity());
        ServerRule.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        started(FragmentHomeActivity.class);
    }

    @Test
    public void aFirstLaunchAsksForPhoneStateOnceStorageIsAnswered() {
        // No permissions are granted here, so the splash requests them itself.
        StartPageActivity start = Robolectric.setupActivity(StartPageActivity.class);
        Object dropped = shadowOf(start).getLastRequestedPermission();
        // An empty result changes nothing. Granting storage (0 is PERMISSION_GRANTED) makes the
        // splash ask for READ_PHONE_STATE in a new request.
        start.onRequestPermissionsResult(0, new String[0], new int[0]);
        start.onRequestPermissionsResult(0, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {0});
        assertNotSame(dropped, shadowOf(start).getLastRequestedPermission());
        assertEquals(READ_PHONE_STATE, shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        start.onRequestPermissionsResult(0, new String[] {READ_PHONE_STATE}, new int[] {0});
        // Once phone state is granted, the home data loads.
        ServerRule.idleUntil(() -> UIApplication.application.getParam("homeItems") != null);
    }

    @Test
    public void tabsWithoutAFragmentKeepTheNewsTab() {
        // With the server down, Mine is clicked twice, and after the second click the News button
        // must be checked.
        server.stop();
        FragmentHomeActivity home = Robolectric.buildActivity(FragmentHomeActivity.class).setup().get();
        View mine = home.findViewById(R.id.rdbtnMine);
        mine.performClick();
        ServerRule.idleUntil(() -> shown(home) != null);
        mine.performClick();
        assertTrue(((RadioButton) home.findViewById(R.id.rdbtnNews)).isChecked());
    }

    @Test
    public void backTwiceExitsALevelTwoUserIsWipedALevelOneUserRestored() {
        // A level 1 user saved in preferences is restored into the application's user model when
        // the home is created.
        SharedPreferencesDao.saveUserName(app, "市民小王");
        SharedPreferencesDao.saveUserLevel(app, 1);
        ActivityController<FragmentHomeActivity> first = Robolectric.buildActivity(FragmentHomeActivity.class).setup();
        assertEquals("市民小王", UIApplication.application.getUserModel().getUserName());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed with a toast and does not finish the home; the second
        // press finishes it.
        assertTrue(first.get().onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(first.get().isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        first.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(first.get().isFinishing());
        first.destroy();
        // Destroying the home keeps a level 1 user's name; with level 2, destroy clears the name
        // to "" and the user model to null.
        assertEquals("市民小王", SharedPreferencesDao.getUserName(app));

        SharedPreferencesDao.saveUserLevel(app, 2);
        Robolectric.buildActivity(FragmentHomeActivity.class).setup().destroy();
        assertEquals("", SharedPreferencesDao.getUserName(app));
        assertNull(UIApplication.application.getUserModel());
    }

    @Test
    public void aSayingItemPostsItsTextWithAPickedPicture() throws Exception {
        // The saying page is opened with a user model already set.
        UIApplication.application.setUserModel(GsonTools.getObject("{userId:1}", UserModel.class));
        TemplateLogic.skipToTemplate(app, GsonTools.getObject("{template:'17004',linkedDataId:70}", ShowLinkedModel.class), 1);
        Activity page = show(started(FragmentActivity.class));
        EditText text = page.findViewById(R.id.etSaying);
        text.setText("海河边的晚霞");
        page.findViewById(R.id.btnPicture).performClick();
        page.findViewById(R.id.btnAlbum).performClick();
        // An 8x8 PNG in a temp file comes back as the album's RESULT_OK data URI, and the page
        // must then show it.
        File picture = File.createTempFile("pick", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertTrue(page.findViewById(R.id.ivPicture).isShown());
        page.findViewById(R.id.btnSend).performClick();
        // A finished send clears the text and hides the picture.
        ServerRule.idleUntil(() -> text.length() == 0);
        assertFalse(page.findViewById(R.id.ivPicture).isShown());
    }

    @Test
    public void aWebTemplateScreenSharesItsPageTheGuideOpensTheHome() throws Exception {
        String url = TempHttpParams.appConfing[0] + "wap/88830.html";
        Intent intent = new Intent(app, FragmentActivity.class).putExtra("data",
                GsonTools.getObject("{title:'专题',outLink:'" + url + "'}", ShowLinkedModel.class));
        FragmentActivity page = (FragmentActivity) show(intent);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame) instanceof WapFragment);
        page.findViewById(R.id.btnRight).performClick();
        // btnRight starts a chooser whose wrapped EXTRA_INTENT carries the title, a space and the
        // URL as EXTRA_TEXT.
        Intent share = started(null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("专题 " + url, share.getStringExtra(Intent.EXTRA_TEXT));

        // The guide's experience button opens the tab home.
        Robolectric.setupActivity(NoviceGuideActivity.class).findViewById(R.id.btnExperience).performClick();
        started(FragmentHomeActivity.class);
    }
}
