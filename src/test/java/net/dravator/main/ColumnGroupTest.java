/*
 * Tests the column screens that the side home's grid opens. Each case fetches the grid list from
 * the server, picks an item by its template code, sends it through TemplateLogic.skipToTemplate
 * and builds the activity that call starts. It then checks titles, tabs or page counts. Finally it
 * opens the same template with another linkedDataId and checks the alert message.
 */
package net.dravator.main;

import static net.dravator.main.HubTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;

import net.dravator.d2001.R;
import net.dravator.main.activity.NewsGroupActivity;
import net.dravator.main.activity.NewsPageActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColumnGroupTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the item as the side home's grid does and shows the screen it starts. */
    private static FragmentActivity open(ShowLinkedModel item, Class<?> cls) throws Exception {
        TemplateLogic.skipToTemplate(RuntimeEnvironment.getApplication(), item, 1);
        // started asserts that the next started activity is cls before show builds it with the
        // started intent.
        return (FragmentActivity) show(started(cls));
    }

    private static ShowLinkedModel gridItem(String template) {
        // Asks the server for the list under key Jiugongge and returns the first item whose
        // template matches, or null when none does.
        HashMap<String, Object> para = new HashMap<String, Object>();
        para.put("action", "General/GetShowByKey");
        para.put("key", "Jiugongge");
        for (ShowLinkedModel item : HttpRequestHelper.getShowLinkedModelList(para)) {
            if (template.equals(item.getTemplate())) {
                return item;
            }
        }
        return null;
    }

    private static Fragment shownPage(FragmentActivity activity) {
        // The shown page is the first fragment whose user-visible hint is set; null while none is.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    private static String alert(FragmentActivity activity) {
        View alert = activity.findViewById(R.id.alertView);
        // Waits for the alert to turn visible, then returns its message text.
        ServerRule.idleUntil(() -> alert.getVisibility() == View.VISIBLE);
        return text(alert.findViewById(R.id.tvAlertMsg));
    }

    @Test
    public void columnTabsShowOneTitledPagePerSubColumn() throws Exception {
        NewsPageActivity page = (NewsPageActivity) open(gridItem("10003"), NewsPageActivity.class);
        assertEquals("栏目", text(page.findViewById(R.id.tvTitle)));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabTVNavigation)).getChildAt(0);
        ServerRule.idleUntil(() -> tabs.getChildCount() > 0);
        // The three tab labels joined must match, and the pager must hold one page per tab.
        assertEquals("本地民生文旅", text(tabs.getChildAt(0)) + text(tabs.getChildAt(1)) + text(tabs.getChildAt(2)));
        assertEquals(3, tabs.getChildCount());
        assertEquals(3, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Clicking the third tab moves the pager to page 2, and that page's fragment carries id
        // "4".
        tabs.getChildAt(2).performClick();
        ServerRule.idleUntil(() -> page.currentPage() == 2 && shownPage(page) != null);
        assertEquals("4", shownPage(page).getArguments().getString("id"));

        // Passing the model in the "data" extra, without skipToTemplate, must build the same three
        // tabs.
        Activity byModel = show(new Intent(RuntimeEnvironment.getApplication(), NewsPageActivity.class)
                .putExtra("data", gridItem("10003")));
        ViewGroup modelTabs = (ViewGroup) ((ViewGroup) byModel.findViewById(R.id.tabTVNavigation)).getChildAt(0);
        ServerRule.idleUntil(() -> modelTabs.getChildCount() == 3);

        // With linkedDataId 99 the screen shows the network_error string in its alert.
        NewsPageActivity none = (NewsPageActivity) open(
                GsonTools.getObject("{template:'10003',linkedDataId:99}", ShowLinkedModel.class), NewsPageActivity.class);
        assertEquals(none.getString(R.string.network_error), alert(none));
    }

    @Test
    public void newsGroupPagesCountFollowThePagerAndOpenTheirNews() throws Exception {
        NewsGroupActivity group = (NewsGroupActivity) open(gridItem("15001"), NewsGroupActivity.class);
        assertEquals("早知道", text(group.findViewById(R.id.tvTitle)));
        View num = group.findViewById(R.id.tvCurrNum);
        ServerRule.idleUntil(() -> num.getVisibility() == View.VISIBLE);
        // The counter reads current/total: page index 0 of three shows 1/3, and index 1 shows 2/3.
        assertEquals("1/3", text(num));
        ((ViewPager) group.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/3", text(num));

        ServerRule.idleUntil(() -> shownPage(group) != null && shownPage(group).getView() != null);
        // The shown page's root view is the news list itself.
        ListView list = (ListView) shownPage(group).getView();
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("和平区老旧小区加装电梯启动", text(first.findViewById(R.id.tvNewsTxt)));
        assertEquals("本台记者", text(first.findViewById(R.id.tvNewsTag)));
        // The first row shows its image; the second row hides its image.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivNewsImg).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.ivNewsImg).getVisibility());
        // Position 1 with id 1 opens the detail screen for /wap/24.html.
        list.performItemClick(null, 1, 1);
        assertTrue(started(WapDetailActivity.class).getStringExtra("linkUrl").endsWith("/wap/24.html"));

        // With linkedDataId 61 the alert shows the no-data message instead.
        NewsGroupActivity empty = (NewsGroupActivity) open(
                GsonTools.getObject("{template:'15001',linkedDataId:61}", ShowLinkedModel.class), NewsGroupActivity.class);
        assertEquals("没有数据", alert(empty));
    }
}
