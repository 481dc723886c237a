/*
 * Robolectric tests drive CommentActivity against the test server held by the ServerRule field.
 * Some tests seed data through the app's own HTTP helpers, and some log in through UserAction.
 * Each test then opens the activity with an intent, counts and reads list rows, and checks what
 * taps on the footer, the input button and the send button lead to. login must run before open or
 * before hosting MineFragment, so that the screen is built with a signed-in user already in place.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import net.dravator.d2001.R;
import net.dravator.main.fragment.MineFragment;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The intent carries the news id and LoginActivity's class name as extras. setup() takes the
     * activity through create, start and resume before it is returned, so its views and first load
     * are already under way.
     */
    private static CommentActivity open(String newsId) {
        Intent intent = new Intent(UIApplication.application, CommentActivity.class).putExtra("newsId", newsId)
                .putExtra("className", LoginActivity.class.getName());
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    private static int rows(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The adapter count includes the list's header and footer views, so both are subtracted.
        // For example, an adapter count of 17 with one header and one footer gives 15 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String content(Activity a, int row) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        // Adapter positions count headers first, so the data row is offset by the header count.
        // Passing null as convertView makes the adapter inflate a fresh row.
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(R.id.tvContent)).getText().toString();
    }

    private static void login() {
        UserAction userAction = new UserAction(UIApplication.application);
        // The login call is passed to ServerRule.run together with the action, the same way the
        // action tests run their calls.
        ServerRule.run(userAction, () -> userAction.login("13800000001", "123456"));
    }

    @Test
    public void listPagesAndWritingLoggedOutLeadsToLogin() throws Exception {
        // Fourteen comments are posted straight to News/InsertComment for news 1 before the screen
        // opens. Only the content value changes on each pass, so every post reuses the same map.
        HashMap<String, Object> comment = new HashMap<String, Object>();
        comment.put("action", "News/InsertComment");
        comment.put("newsId", "1");
        comment.put("userId", "2");
        for (int i = 0; i < 14; i++) {
            comment.put("content", "第" + i + "楼");
            HttpRequestHelper.doPost(comment);
        }
        CommentActivity comments = open("1");
        // After the seeding, the first page is expected to show 15 rows. The footer click then
        // loads one more row, for 16.
        ServerRule.idleUntil(() -> rows(comments) == 15);
        comments.findViewById(R.id.xlistview_footer_content).performClick();
        ServerRule.idleUntil(() -> rows(comments) == 16);
        assertEquals("防汛工作要落到实处。", content(comments, 14));

        // This test never logs in, so the input button starts LoginActivity instead of opening the
        // comment input.
        comments.findViewById(R.id.ibtnInput).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentWrittenLoggedInAppearsAfterTheReload() {
        login();
        CommentActivity comments = open("6");
        ServerRule.idleUntil(() -> rows(comments) == 1);
        comments.findViewById(R.id.ibtnInput).performClick();
        AccountsTest.type(comments, R.id.etComment, "说得好");
        // AccountsTest.alertAfter is given the send button, and its result is compared with the
        // success message.
        assertEquals("评论成功", AccountsTest.alertAfter(comments, R.id.btnSend));
        // After a successful send, the list is expected to reload to two rows with the new comment
        // first, and the input view to be hidden.
        ServerRule.idleUntil(() -> rows(comments) == 2);
        assertEquals("说得好", content(comments, 0));
        assertEquals(View.GONE, comments.findViewById(R.id.uiCommentView).getVisibility());
    }

    @Test
    public void myCommentsFromMineListTheUsersCommentsWithoutTheInputBar() throws Exception {
        login();
        // MineFragment is hosted in a plain support FragmentActivity. commitNow attaches it
        // synchronously, so tvMyComment exists before the click.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        host.findViewById(R.id.tvMyComment).performClick();
        CommentActivity mine = AccountsTest.next(host);
        // When the screen is reached from the Mine page, the comment bar is GONE and the list
        // shows the logged-in user's comments.
        assertEquals(View.GONE, mine.findViewById(R.id.rlCommentBarLayout).getVisibility());
        ServerRule.idleUntil(() -> rows(mine) == 2);
        assertEquals("希望排水管网早点改造好。", content(mine, 0));
    }
}
