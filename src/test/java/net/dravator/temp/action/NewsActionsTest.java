/*
 * Robolectric tests call three data actions directly against the test server: paging of the news
 * list, parsing of a topic, and saving, reading and clearing search history. Each call is passed
 * to ServerRule.run together with its action, and the returned object is cast to the expected
 * type.
 */
package net.dravator.temp.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.main.action.TopicNewsAction;
import net.dravator.main.entitiy.TopicNewsDetailResult;
import net.dravator.main.entitiy.TopicThemeEntity;
import net.dravator.temp.bean.NewsHistoryModel;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsActionsTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aListActionPagesAndGivesNullPastTheLastPage() {
        NewsModelAction action = new NewsModelAction(context);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "News/getnewslist");
        map.put("id", "1");
        // Request parameters must be set before execute. execute(true) loads the first page, and
        // execute(false) loads the next.
        action.setRequestParams(map);
        List<?> first = (List<?>) ServerRule.run(action, () -> action.execute(true));
        // Column 1 gives pages of 15 and then 8 rows. hasNextPage is true for the full page of 15
        // and false for the short page of 8. The call after the short page returns null.
        assertEquals(15, first.size());
        assertTrue(action.hasNextPage(first.size()));
        List<?> last = (List<?>) ServerRule.run(action, () -> action.execute(false));
        assertEquals(8, last.size());
        assertFalse(action.hasNextPage(last.size()));
        assertNull(ServerRule.run(action, () -> action.execute(false)));
    }

    @Test
    public void topicNewsActionParsesATopic() {
        TopicNewsAction action = new TopicNewsAction(context);
        TopicNewsDetailResult topic = (TopicNewsDetailResult) ServerRule.run(action, () -> action.RequestTopicResult(88830));
        // Status 2002 is the success code these tests expect from every successful call.
        assertEquals(2002, topic.getStatus());
        assertEquals("聚焦城市更新", topic.getData().getTitle());
        assertEquals(26, topic.getData().getContentList().get(0).getId());
        List<TopicThemeEntity> themes = topic.getData().getThemeData();
        assertEquals(4, themes.size());
        assertEquals(2, themes.get(1).getId());
        assertEquals("社保卡线上申领指南", themes.get(1).getContentList().get(0).getTitle());
    }

    @Test
    public void historySavesFindsNewestFirstAndDeletesAll() {
        NewsHistoryAction action = new NewsHistoryAction(context);
        // Two keywords are saved in order, and findNewsHistory returns the later one first.
        ServerRule.run(action, () -> action.saveNewsHistory("地铁"));
        ServerRule.run(action, () -> action.saveNewsHistory("天气"));
        List<?> found = (List<?>) ServerRule.run(action, action::findNewsHistory);
        assertEquals(2, found.size());
        assertEquals("天气", ((NewsHistoryModel) found.get(0)).getHistory());
        assertEquals("地铁", ((NewsHistoryModel) found.get(1)).getHistory());
        ServerRule.run(action, action::delAllNewsHistory);
        // After delAllNewsHistory, the find returns an empty list rather than null.
        assertTrue(((List<?>) ServerRule.run(action, action::findNewsHistory)).isEmpty());
    }
}
