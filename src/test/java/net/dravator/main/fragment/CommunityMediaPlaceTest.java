/*
 * Robolectric tests open three news-home columns (community, media and places) the way a tap on
 * them does, then check each hosted page's content and where its taps lead. column fetches the
 * IndexList columns from the server and picks one by title. open passes it to
 * TemplateLogic.skipToTemplate, builds the FragmentActivity from the intent that call started, and
 * stores the fragment's view in page. text and the assertions then read from page. started pops
 * the next intent recorded on the application and checks its target class. Tests must call open
 * before text.
 */
package net.dravator.main.fragment;

import static net.dravator.testutil.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommunityMediaPlaceTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and read by text, so text only works after open has run.
     */
    private View page;

    /** The news home's column of that title, as the app gets it. */
    private static ShowLinkedModel column(String title) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "General/GetShowByKey");
        params.put("key", "IndexList");
        // The columns come from General/GetShowByKey with key IndexList. If no title matches,
        // column returns null.
        List<ShowLinkedModel> columns = HttpRequestHelper.getShowLinkedModelList(params);
        for (ShowLinkedModel column : columns) {
            if (column.getTitle().equals(title)) {
                return column;
            }
        }
        return null;
    }

    /** Opens the column's page as a tap on it does and gives the hosted page's view. */
    private View open(ShowLinkedModel column) {
        // The call is given the application context, so the intent it starts is recorded on the
        // application's shadow, where started finds it.
        TemplateLogic.skipToTemplate(app, column, 1);
        Intent intent = started(FragmentActivity.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // The page under test is the first fragment the FragmentActivity adds.
        page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        return page;
    }

    private Intent started(Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so each started call checks the
        // next activity started after the previous check.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int drawable(Drawable d) {
        // The shadow reports the resource id the drawable was inflated from. This lets the weather
        // icons be compared with R.drawable ids.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void communityShowsWeatherAndGridAndTapOpensTemplate() {
        open(column("社区"));
        GridView grid = page.findViewById(R.id.girdview);
        // The test waits for both the four grid items and the weather weekday, since these arrive
        // separately.
        idleUntil(() -> grid.getCount() == 4 && text(R.id.tvWeek).length() > 0);
        assertEquals("微社区", text(R.id.tvTitle));
        assertEquals("星期一", text(R.id.tvWeek));
        assertEquals("22~31℃ / ", text(R.id.tvWeather));
        TextView today = page.findViewById(R.id.tvWeatherImg);
        assertEquals("多云", today.getText().toString());
        // TextView compound drawables come in the order left, top, right, bottom. Today's icon is
        // checked on top (index 1), and tomorrow's and the next day's on the left (index 0).
        assertEquals(R.drawable.duoyun_big, drawable(today.getCompoundDrawables()[1]));
        TextView tomorrow = page.findViewById(R.id.tvTomorrowWeather);
        assertEquals(R.drawable.weather_qing, drawable(tomorrow.getCompoundDrawables()[0]));
        TextView after = page.findViewById(R.id.tvHouTianWeather);
        assertEquals(R.drawable.weather_dayu, drawable(after.getCompoundDrawables()[0]));
        assertEquals("社区公告", ((ShowLinkedModel) grid.getItemAtPosition(3)).getTitle());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Tapping the first grid item opens WapDetailActivity with a link ending in /wap/27.html.
        assertTrue(started(WapDetailActivity.class).getStringExtra("linkUrl").endsWith("/wap/27.html"));
    }

    @Test
    public void mediaShowsHeaderAndTwoColumnGridAndTapOpensTemplate() {
        open(column("融媒"));
        RecyclerView list = page.findViewById(R.id.list);
        ImageView header = page.findViewById(R.id.topImg);
        idleUntil(() -> list.getAdapter().getItemCount() == 4 && header.getDrawable() != null);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("融媒", text(R.id.tvTitle));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // A holder is created for view type 0 and bound to position 1 directly. The item can then
        // be checked without a layout pass of the RecyclerView.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals("都市频道", ((TextView) holder.itemView.findViewById(R.id.media_item_name)).getText().toString());
        holder.itemView.performClick();
        // An item tap starts FragmentActivity with the tapped column as the serializable extra
        // "data".
        ShowLinkedModel opened = (ShowLinkedModel) started(FragmentActivity.class).getSerializableExtra("data");
        assertEquals("都市频道", opened.getTitle());
        ViewTreeObserver observer = holder.itemView.findViewById(R.id.media_item_name).getViewTreeObserver();
        list.getAdapter().bindViewHolder(holder, 2);
        observer.dispatchOnPreDraw();
        // The name view's observer is captured, the holder is rebound to position 2, and a
        // pre-draw pass is dispatched. The observer's private mOnPreDrawListeners list is read
        // through reflection and must be empty, so no pre-draw listener is left registered after
        // the rebind and the pass.
        assertEquals(0, (int) ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(observer, "mOnPreDrawListeners"), "size"));
    }

    @Test
    public void placesPageWithLoadMoreAndTapOpensTemplate() {
        open(column("旅游"));
        ListView list = page.findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        // rows is whatever adapter the list reports, so its count includes any header or footer
        // views the list wraps in.
        idleUntil(() -> rows.getCount() == 17);
        View footer = page.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        idleUntil(() -> rows.getCount() == 19);
        // After the second page, the footer is GONE and the no-data view stays hidden.
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals("蓟州溶洞", ((ShowLinkedModel) rows.getItem(17)).getTitle());
        assertEquals(View.GONE, page.findViewById(R.id.uiNotDataView).getVisibility());

        list.performItemClick(rows.getView(1, null, list), 1, 0);
        // The tap is sent at adapter position 1, and the opened link ends in /wap/30.html.
        assertTrue(started(WapDetailActivity.class).getStringExtra("linkUrl").endsWith("/wap/30.html"));
    }

    @Test
    public void placesShowNoDataWhenTheRefreshBringsNothing() {
        // The column is looked up before the server stops, because column needs the server to
        // answer.
        ShowLinkedModel places = column("旅游");
        // With the server stopped, the page's refresh gets nothing, so the no-data view shows and
        // the load-more footer stays hidden.
        server.stop();
        open(places);
        idleUntil(() -> page.findViewById(R.id.uiNotDataView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.xlistview_footer_content).getVisibility());
    }
}
