/*
 * Drives the topic screens under Robolectric while the ServerRule answers requests. A news list
 * row opens a topic page whose tag chips scroll a grouped list and whose share and detail views
 * start further activities. Group "more" links open a theme list that pages until a page comes
 * back empty. A bare NewsListAdapter is bound to check pictures and title colours, and the
 * special-topic detail screen is loaded for two ids. The static helpers wait for a RecyclerView
 * adapter to fill, bind one row off-screen and read a row's sticky group header.
 */
package net.dravator.main;

import static net.dravator.main.HubTest.show;
import static net.dravator.main.HubTest.started;
import static net.dravator.main.HubTest.text;
import static net.dravator.testutil.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.RefreshRecyclerView;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.NewsDetialZhuanTiActivity;
import net.dravator.main.activity.TopicSubUnLoadNewsActivity;
import net.dravator.main.activity.TopicThemeContentActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.adapter.NewsListAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.entitiy.BaseNewsNode;
import net.dravator.main.entitiy.TopicThemeContentResult;
import net.dravator.main.view.RefreshContainer;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Unwraps the RefreshRecyclerView to its inner RecyclerView and waits until an adapter is set
     * and holds at least one item, so callers can index rows without racing the load.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = ((RefreshRecyclerView) activity.findViewById(id)).real();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Creates and binds a fresh holder for the position's view type instead of reading a laid-out
     * child, so any position can be inspected even when it is scrolled off screen; the holder is
     * never attached to the list.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * A row that does not start a group keeps its sticky container hidden and yields "", so it
     * adds nothing between the separators built below.
     */
    private static String header(View row) {
        return row.findViewById(R.id.sticky_container).getVisibility() == View.VISIBLE
                ? text(row.findViewById(R.id.tv_sticky_header_view)) : "";
    }

    @Test
    public void topicNewsInAListOpensTheTopicWithTagsGroupedRowsAndShare() throws Exception {
        TemplateLogic.skipToTemplate(RuntimeEnvironment.getApplication(),
                GsonTools.getObject("{template:'10002',linkedDataId:1,title:'要闻'}", ShowLinkedModel.class), 1);
        ListView news = show(started(FragmentActivity.class)).findViewById(R.id.listView);
        ListAdapter rows = ((HeaderViewListAdapter) news.getAdapter()).getWrappedAdapter();
        idleUntil(() -> rows.getCount() > 0);
        int i = 0;
        // Advances to the first row whose news type is 100008; clicking that row's ivItemAdv image
        // is then expected to start TopicSubUnLoadNewsActivity.
        while (((NewsModel) rows.getItem(i)).getNewsType() != 100008) {
            i++;
        }
        // The row view is built detached from the list, yet its click must still start the topic
        // activity with newId 88830.
        rows.getView(i, null, news).findViewById(R.id.ivItemAdv).performClick();
        Intent intent = started(TopicSubUnLoadNewsActivity.class);
        assertEquals(88830L, intent.getLongExtra("newId", 0));
        Activity topic = show(intent);
        RecyclerView list = list(topic, R.id.activity_topic_news_detail_list);
        assertEquals("聚焦城市更新", text(topic.findViewById(R.id.t_header_topic_title)));
        assertEquals("城市更新三年行动方案发布", text(topic.findViewById(R.id.t_header_topic_detail)));
        // The tag container wraps one inner group whose children are the tag TextViews, one per
        // group header in the list.
        ViewGroup tags = (ViewGroup) ((ViewGroup) topic.findViewById(R.id.t_header_topic_tag_container)).getChildAt(0);
        assertEquals(3, tags.getChildCount());
        assertEquals(10, list.getAdapter().getItemCount());
        String groups = "";
        for (int r = 0; r < 10; r++) {
            groups += header(row(list, r)) + "|";
        }
        // Each of the ten rows appends its header text or "" followed by "|", so headers at rows
        // 0, 4 and 7 mean three groups of 4, 3 and 3 rows.
        assertEquals("老旧小区改造||||民生服务|||文旅新貌|||", groups);
        assertEquals("和平区老旧小区加装电梯启动", text(row(list, 0).findViewById(R.id.t_listitem_basenews_rat_title)));

        TextView tag = (TextView) tags.getChildAt(1);
        assertEquals("民生服务", text(tag));
        tag.performClick();
        // Clicking the second tag must scroll the list so that position 4, the first row of that
        // group, is the first visible one. The chosen tag turns white, the others keep
        // tab_text_normal, and the sticky header shows that group's name.
        idleUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 4);
        int normal = topic.getResources().getColor(R.color.tab_text_normal);
        assertEquals(topic.getResources().getColor(R.color.white), tag.getCurrentTextColor());
        assertEquals(normal, ((TextView) tags.getChildAt(0)).getCurrentTextColor());
        assertEquals("民生服务", text(topic.findViewById(R.id.tv_sticky_header_view)));

        topic.findViewById(R.id.img_topicNewsShare).performClick();
        // started(null) accepts whatever activity comes next, here a chooser whose EXTRA_INTENT
        // carries the share text: the topic title, a space, then a URL ending in this topic's wap
        // page.
        String shared = started(null).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("聚焦城市更新 http") && shared.endsWith("/wap/88830.html"));

        // The detail line opens WapDetailActivity on the wap page with id 26, not on the topic's
        // own id 88830.
        topic.findViewById(R.id.t_header_topic_detail).performClick();
        String page = started(WapDetailActivity.class).getStringExtra("linkUrl");
        assertTrue(page, page.startsWith("http") && page.endsWith("/wap/26.html"));

        // The assertion after these six addTag calls, each with a null second argument, fixes the
        // outer tag container at three children.
        for (int t = 0; t < 6; t++) {
            ((TopicSubUnLoadNewsActivity) topic).addTag("标签" + t, null);
        }
        assertEquals(3, ((ViewGroup) topic.findViewById(R.id.t_header_topic_tag_container)).getChildCount());

        // With the server stopped, an auto refresh must still finish, and the detail link must
        // still start WapDetailActivity, so a failed reload leaves the earlier topic data in use.
        server.stop();
        RefreshContainer refresh = topic.findViewById(R.id.refresh_container);
        refresh.autoRefresh(true);
        idleUntil(() -> !refresh.isRefreshing());
        topic.findViewById(R.id.t_header_topic_detail).performClick();
        started(WapDetailActivity.class);
    }

    @Test
    public void moreOfAGroupOpensTheThemeListWhichPagesUntilAnEmptyPage() throws Exception {
        Activity topic = show(new Intent(RuntimeEnvironment.getApplication(), TopicSubUnLoadNewsActivity.class)
                .putExtra("newId", 88830L));
        RecyclerView news = list(topic, R.id.activity_topic_news_detail_list);
        // Row 0 starts the first group and row 7 the third, so their "more" links must start the
        // theme list with themeID 1 and 3.
        row(news, 0).findViewById(R.id.tv_sticky_header_more).performClick();
        assertEquals(1L, started(TopicThemeContentActivity.class).getLongExtra("themeID", 0));
        row(news, 7).findViewById(R.id.tv_sticky_header_more).performClick();
        Intent intent = started(TopicThemeContentActivity.class);
        assertEquals(3L, intent.getLongExtra("themeID", 0));
        Activity theme = show(intent);
        assertEquals("文旅新貌", text(theme.findViewById(R.id.tv_topicTitle)));
        RecyclerView list = list(theme, R.id.topic_list);
        // The theme list keeps loading pages until one comes back empty, which raises the "暂无更新"
        // toast. By then it holds three rows, and none of them shows a sticky group header.
        idleUntil(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("滨海森林公园夜游线路上新", text(row(list, 2).findViewById(R.id.t_listitem_basenews_rat_title)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.sticky_container).getVisibility());

        // The wait ensures children are laid out, so the later drop to zero is observable.
        // handleThemeContent is then fed a status-2002 result with an empty data list and true,
        // and that must empty the visible list.
        idleUntil(() -> list.getChildCount() > 0);
        ((TopicThemeContentActivity) theme).handleThemeContent(
                GsonTools.getObject("{status:2002,data:[]}", TopicThemeContentResult.class), true);
        idleUntil(() -> list.getChildCount() == 0);
    }

    @Test
    public void rowsShowNoPictureTheirNewsLacksAndAnUnreadableTitleColourAsTheDefault() {
        // Image URLs are rooted at appConfing[0]. The three nodes carry three, one and no images,
        // and only the last gets displayType 0. Each titleColor is a word rather than a colour
        // value, so every title must fall back to 0xff1a1a1a.
        String img = "'" + TempHttpParams.appConfing[0] + "img/a1.png'";
        List<BaseNewsNode> nodes = new ArrayList<>();
        for (String images : new String[] { img + "," + img + "," + img, img, "" }) {
            BaseNewsNode node = new BaseNewsNode();
            node.displayType = images.isEmpty() ? 0 : 1;
            node.data = GsonTools.getObject("{title:'组图',titleColor:'暗红',imgList:[" + images + "]}", NewsModel.class);
            nodes.add(node);
        }
        NewsListAdapter adapter = new NewsListAdapter(RuntimeEnvironment.getApplication(), nodes);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // One holder of view type 1 is reused. Binding the three-image node loads image3, and
        // rebinding it to the one-image node must clear that drawable, so a recycled row shows no
        // stale picture.
        RecyclerViewHolder holder = adapter.createViewHolder(parent, 1);
        adapter.bindViewHolder(holder, 0);
        ImageView third = holder.getImageView(R.id.t_listitem_imagenews_tiger_image3);
        idleUntil(() -> third.getDrawable() != null);
        adapter.bindViewHolder(holder, 1);
        assertNull(third.getDrawable());
        assertEquals(0xff1a1a1a, holder.getTextView(R.id.t_listitem_imagenews_tiger_title).getCurrentTextColor());
        // The imageless node is bound in a view type 0 holder and must also get the default title
        // colour.
        RecyclerViewHolder article = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(article, 2);
        assertEquals(0xff1a1a1a, article.getTextView(R.id.t_listitem_basenews_rat_title).getCurrentTextColor());
    }

    @Test
    public void zhuanTiShowsTheTopicAndItsFirstThemesNews() throws Exception {
        Activity activity = show(new Intent(RuntimeEnvironment.getApplication(), NewsDetialZhuanTiActivity.class)
                .putExtra("id", "88830"));
        ListView list = activity.findViewById(R.id.zhuanti_listview);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("聚焦城市更新", text(activity.findViewById(R.id.zhuanti_news_title)));
        assertEquals("融媒体中心", text(activity.findViewById(R.id.zhuanti_type)));
        // Topic id 88830 yields four rows from its first theme. Row 2 must show its title, group
        // name, source and formatted time.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("【视频】南开区背街小巷焕新颜", text(row.findViewById(R.id.fenlei_title)));
        assertEquals("老旧小区改造", text(row.findViewById(R.id.fenlei_type)));
        assertEquals("都市频道", text(row.findViewById(R.id.fenlei_Source)));
        assertEquals("2024-05-18 12:00", text(row.findViewById(R.id.fenlei_time)));

        // A second activity opened with id "7" must show its own topic title, which proves the
        // screen loads by the id it is given.
        Activity other = show(new Intent(RuntimeEnvironment.getApplication(), NewsDetialZhuanTiActivity.class)
                .putExtra("id", "7"));
        idleUntil(() -> ((ListView) other.findViewById(R.id.zhuanti_listview)).getAdapter() != null);
        assertEquals("街巷微更新", text(other.findViewById(R.id.zhuanti_news_title)));
    }
}
