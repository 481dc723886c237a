package net.dravator.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import net.dravator.server.NewsServer;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.TempHttpParams;

import org.junit.rules.ExternalResource;

/**
 * Starts the news API stand-in on a free port for each test and points the app at it; waits for
 * actions by idling the main looper.
 */
public class ServerRule extends ExternalResource {
    private NewsServer server;

    @Override
    protected void before() throws Throwable {
        server = new NewsServer(0);
        TempHttpParams.appConfing[0] = server.getBaseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public void stop() {
        server.stop();
    }

    /** Idles the main looper until done holds (at most 10 s). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs start on the action and gives its data once its onPostExecute ran. */
    public static Object run(BaseAction action, Runnable start) {
        boolean[] done = new boolean[1];
        action.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                done[0] = true;
            }
        });
        start.run();
        idleUntil(() -> done[0]);
        return action.getData();
    }
}
