/*
 * Robolectric tests cover login through UserAction and comment submission and listing through
 * CommentAction against the test server. login fixes the phone number and varies only the
 * password, and its result is cast to UserModelList. The comment test logs in first, so the
 * submitted comment is tied to that user.
 */
package net.dravator.temp.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAndCommentActionTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    private Object login(String pwd) {
        UserAction action = new UserAction(context);
        return ServerRule.run(action, () -> action.login("13800000001", pwd));
    }

    @Test
    public void loginWithTheRightPairStoresTheUser() {
        assertEquals(2002, ((UserModelList) login("123456")).getStatus());
        // A successful login stores the user both on the application and in SharedPreferencesDao.
        assertEquals("市民小王", UIApplication.getInstance().getUserModel().getUserName());
        assertEquals("市民小王", SharedPreferencesDao.getUserName(context));
        assertEquals(1, SharedPreferencesDao.getUserId(context));
    }

    @Test
    public void loginWithAWrongPairStoresNothing() {
        assertEquals(2001, ((UserModelList) login("654321")).getStatus());
        // A wrong password gives status 2001, leaves the application's user null, and leaves the
        // stored name as an empty string.
        assertNull(UIApplication.getInstance().getUserModel());
        assertEquals("", SharedPreferencesDao.getUserName(context));
    }

    @Test
    public void aSubmittedCommentAppearsInTheList() {
        login("123456");
        CommentAction action = new CommentAction(context);
        StatusModel status = (StatusModel) ServerRule.run(action, () -> action.submitComment("排水管网什么时候改造？", "2"));
        assertEquals(2002, status.getStatus());
        List<?> list = (List<?>) ServerRule.run(action, () -> {
            // The list type is set inside the same ServerRule.run block, just before execute(true)
            // loads the first page.
            action.setDoCommentListType("2");
            action.execute(true);
        });
        assertEquals(1, list.size());
        // The returned item is serialized with Gson, so its nickname and text can be checked
        // without casting it to a model class.
        String comment = new Gson().toJson(list.get(0));
        assertTrue(comment, comment.contains("\"nickName\":\"市民小王\"") && comment.contains("排水管网什么时候改造？"));
    }
}
