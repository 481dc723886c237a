/*
 * Robolectric tests cover NewsSearchActivity's keyword search, load more, saved history, the clear
 * buttons and the empty states. setUp builds the activity, keeps the results adapter and the
 * history adapter in fields, and waits for the empty-history starting state. Each test then calls
 * search and clearBox and reads those adapters. search fills etSearch and clicks btnSearch.
 * clearBox taps the clear icon and checks that the history panel replaces the result frame.
 */
package net.dravator.main.activity;

import static net.dravator.testutil.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.dravator.d2001.R;
import net.dravator.temp.bean.NewsHistoryModel;
import net.dravator.temp.bean.NewsModel;
import net.dravator.testutil.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private NewsSearchActivity activity;
    private ListAdapter results;
    private ListAdapter history;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        // The result list wraps its adapter in a HeaderViewListAdapter. Unwrapping it makes
        // results.getCount() count only the news rows. The history list's adapter is used as it
        // is.
        results = ((HeaderViewListAdapter) ((ListView) view(R.id.listView)).getAdapter()).getWrappedAdapter();
        history = ((ListView) view(R.id.historyListView)).getAdapter();
        // With no history, btnClearHistory is expected to go GONE and tvNullSearch to stay
        // visible. Every test starts from that state.
        idleUntil(() -> gone(R.id.btnClearHistory));
        assertTrue(shown(R.id.tvNullSearch));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private boolean gone(int id) {
        return view(id).getVisibility() == View.GONE;
    }

    private void search(String key) {
        ((EditText) view(R.id.etSearch)).setText(key);
        view(R.id.btnSearch).performClick();
    }

    private void clearBox() {
        view(R.id.ivClearIcon).performClick();
        assertTrue(shown(R.id.scrollLayout));
        assertTrue(gone(R.id.fllist));
    }

    @Test
    public void keywordFindsPagesAndIsSavedToHistory() {
        search("市");
        // The search saves the keyword to history as well as loading results, so the test waits
        // for both.
        idleUntil(() -> results.getCount() > 0 && history.getCount() == 1);
        assertEquals(15, results.getCount());
        assertTrue(((NewsModel) results.getItem(0)).getTitle().contains("市"));
        assertTrue(shown(R.id.fllist));
        assertTrue(gone(R.id.scrollLayout));
        ListView list = (ListView) view(R.id.listView);
        // The load-more footer is the last position of the wrapping adapter, so getView on count -
        // 1 returns the footer row.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content);
        assertTrue(footer.getVisibility() == View.VISIBLE);
        footer.performClick();
        // The first page holds 15 rows, and load more appends one, for 16.
        idleUntil(() -> results.getCount() == 16);
        assertTrue(gone(R.id.ivEmpty));

        clearBox();
        assertEquals("市", ((NewsHistoryModel) history.getItem(0)).getHistory());
        assertTrue(shown(R.id.historyListView));
        assertTrue(shown(R.id.btnClearHistory));
        assertTrue(gone(R.id.tvNullSearch));
        // Searching the same keyword again starts over at the first page, so the count drops back
        // to 15 instead of growing from 16.
        search("市");
        idleUntil(() -> results.getCount() == 15);
        assertTrue(shown(R.id.fllist));
    }

    @Test
    public void historyTapSearchesAgainAndClearHistoryEmptiesIt() {
        search("地铁");
        idleUntil(() -> results.getCount() > 0 && history.getCount() == 1);
        clearBox();
        // clearBox also empties the results adapter, not just hides it.
        assertEquals(0, results.getCount());
        ListView historyList = (ListView) view(R.id.historyListView);
        // A tap on a history row puts its keyword back in the box and runs the search again.
        // Afterwards the history adapter holds two entries.
        historyList.performItemClick(history.getView(0, null, historyList), 0, 0);
        assertEquals("地铁", ((EditText) view(R.id.etSearch)).getText().toString());
        idleUntil(() -> results.getCount() > 0 && history.getCount() == 2);
        assertEquals("地铁3号线南延段今日开通试运营", ((NewsModel) results.getItem(0)).getTitle());
        assertTrue(shown(R.id.fllist));

        clearBox();
        view(R.id.btnClearHistory).performClick();
        idleUntil(() -> history.getCount() == 0);
        assertTrue(shown(R.id.tvNullSearch));
        assertTrue(gone(R.id.btnClearHistory));
        assertTrue(gone(R.id.historyListView));
    }

    @Test
    public void emptyKeywordToastsAndNoMatchShowsTheEmptyView() {
        // A keyword of only spaces shows the toast and never shows the result frame.
        search("  ");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(gone(R.id.fllist));

        search("地铁");
        idleUntil(() -> results.getCount() > 0);
        ListView list = (ListView) view(R.id.listView);
        search("无此新闻");
        // The list is measured and laid out at its current size right after the new search call.
        // Its only children are then the header and footer, so the previous keyword's rows are
        // gone before the empty result arrives.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getChildCount());
        idleUntil(() -> shown(R.id.ivEmpty));
        assertEquals(0, results.getCount());
        assertTrue(shown(R.id.alertView));

        assertTrue(shown(R.id.btnBack));
        // btnBack finishes the activity.
        view(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
