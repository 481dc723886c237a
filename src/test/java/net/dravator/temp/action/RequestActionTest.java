/*
 * Robolectric tests cover RequestAction, which posts the parameters in a RequestpPara and converts
 * the reply. The action and the parameter object are fields, so each test's request calls reuse
 * them. The cache test then runs the action again with no server to see where the result comes
 * from.
 */
package net.dravator.temp.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.dravator.main.entitiy.HomeBottomEntitiy;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestActionTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final RequestAction action = new RequestAction(RuntimeEnvironment.getApplication());
    private final RequestpPara para = new RequestpPara();

    private Object request(String action, String field, String value, Class<?> target) {
        para.getPara().put("action", action);
        // The parameter map is only added to, never cleared. Keys from an earlier request in the
        // same test stay in the next one.
        para.getPara().put(field, value);
        para.setTargetClass(target);
        this.action.setRequestpPara(para);
        return ServerRule.run(this.action, () -> this.action.execute(true));
    }

    @Test
    public void givesTheTargetObjectOn2002AndTheJsonOtherwise() {
        // When the reply status is 2002, execute returns an instance of the target class. For an
        // unknown key, it returns the reply's raw JSON, which carries status 2004.
        HomeBottomEntitiy tabs = (HomeBottomEntitiy) request("General/GetShowByKey", "key", "indexbottom", HomeBottomEntitiy.class);
        assertEquals(4, tabs.getData().size());
        assertEquals(5, tabs.getData().get(1).getLinkedDataId());
        String json = (String) request("General/GetShowByKey", "key", "nothing", HomeBottomEntitiy.class);
        assertTrue(json, json.contains("\"status\":2004"));
    }

    @Test
    public void fallsBackToItsCacheWhenTheServerIsGone() {
        // Caching and paging are turned on with a fixed cache key. The first request, with the
        // server up, fills the cache. After the stop, the same execute returns the cached grid.
        // With isCache off, it returns null.
        para.isCache = true;
        para.isPage = true;
        para.setCacheKey("General/GetShowById851");
        request("General/GetShowById", "id", "851", ShowLinkedModelList.class);
        server.stop();
        ShowLinkedModelList grid = (ShowLinkedModelList) ServerRule.run(action, () -> action.execute(true));
        assertEquals(4, grid.getData().size());
        assertEquals("公交查询", grid.getData().get(0).getTitle());
        para.isCache = false;
        assertNull(ServerRule.run(action, () -> action.execute(true)));
    }
}
