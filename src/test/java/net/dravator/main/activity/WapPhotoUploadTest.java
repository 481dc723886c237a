/*
 * Robolectric tests cover three screens opened by other parts of the app: WapDetailActivity's web
 * page and share button, SubjectPhotoBrowserActivity's counter and captions, and
 * ShootUploadActivity's title check and submit. Each test builds its activity with the extras that
 * the caller named in its comment would send. The upload test then confirms the submission by
 * fetching column 5's news list through HttpRequestHelper.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WapPhotoUploadTest {
    @Rule
    public ServerRule server = new ServerRule();

    private WapDetailActivity wap(Intent intent) {
        return Robolectric.buildActivity(WapDetailActivity.class, intent).setup().get();
    }

    @Test
    public void webPageLoadsWithCommonParamsAndSharesTitleAndUrl() {
        // appConfing[0] supplies the base URL that the wap link is built on.
        String url = TempHttpParams.appConfing[0] + "wap/33.html";
        // as BaoliaoFragment opens a tip-off: no share button
        WapDetailActivity tipOff = wap(new Intent().putExtra("title", "详情").putExtra("linkUrl", url)
                .putExtra("isHide", true).putExtra("isShare", false));
        String loaded = shadowOf((WebView) tipOff.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page is loaded with a fixed query string appended to the link.
        assertEquals(url + "?xyaid=net.dravator.d2001&xyuid=0&xyctype=2&xycver=1", loaded);
        // With isShare set to false, the share button is GONE.
        assertEquals(View.GONE, tipOff.findViewById(R.id.btnRight).getVisibility());

        // as HomeNewsAdapter's service grid opens a link: share shown, it hands title and URL on
        WapDetailActivity service = wap(new Intent().putExtra("title", "城市广播").putExtra("linkUrl", url)
                .putExtra("isHide", false));
        View share = service.findViewById(R.id.btnRight);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The share click starts a chooser, and the real share intent sits inside it as
        // EXTRA_INTENT. Its text is the title, a space, then the URL.
        Intent sent = shadowOf(service).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("城市广播 " + url, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void photoBrowserCountsAndCaptionsTheAtlasImages() {
        // as HomeNewsAdapter opens the atlas news 4
        SubjectPhotoBrowserActivity activity = Robolectric.buildActivity(SubjectPhotoBrowserActivity.class,
                new Intent().putExtra("themeId", "4").putExtra("up", "0").putExtra("title", "图集")).setup().get();
        TextView num = activity.findViewById(R.id.tvCurrNum);
        TextView caption = activity.findViewById(R.id.tvCaption);
        // The counter stays empty until the atlas data arrives, so a non-empty counter means the
        // three images have loaded.
        ServerRule.idleUntil(() -> num.length() > 0);
        assertEquals("1/3", num.getText().toString());
        assertEquals("海河沿岸的樱花", caption.getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Changing the pager page updates the counter and caption at once, with no wait.
        assertEquals("2/3", num.getText().toString());
        assertEquals("游人在桥边拍照", caption.getText().toString());
    }

    @Test
    public void uploadRefusesEmptyTitleThenHeadsTheTipOffColumn() {
        // A user with id 1 is set directly on the application instead of logging in, so the upload
        // screen sees a signed-in user.
        UserModel user = new UserModel();
        user.setUserId(1);
        UIApplication.application.setUserModel(user);
        ShootUploadActivity activity = Robolectric.buildActivity(ShootUploadActivity.class,
                new Intent().putExtra("title", "报料上传").putExtra("isExposure", true)).setup().get();
        ((EditText) activity.findViewById(R.id.etContent)).setText("早高峰信号灯不亮");
        View submit = activity.findViewById(R.id.btnSubmit);
        // Content is filled but the title is empty, so the submit is refused with a toast.
        submit.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etTitle)).setText("和平路口信号灯故障");
        submit.performClick();
        ServerRule.idleUntil(() -> {
            // Each poll also advances the main looper by 500 ms, so delayed main-thread tasks run
            // and the activity can reach finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.isFinishing();
        });
        HashMap<String, Object> para = new HashMap<String, Object>();
        // Column 5 is fetched after the upload. The new tip-off's title is expected to be its
        // first item.
        para.put("action", "News/getnewslist");
        para.put("id", "5");
        List<NewsModel> tips = HttpRequestHelper.getNewsModleList(para);
        assertEquals("和平路口信号灯故障", tips.get(0).getTitle());
    }
}
