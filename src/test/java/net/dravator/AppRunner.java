/*
 * Runs the app from its splash screen inside Robolectric and reports what the home shows. It
 * checks whether something answers at the configured API base and starts a NewsServer on that port
 * only if nothing does. It then launches through HubTest.launch, lets three seconds pass, prints
 * every visible non-empty text and saves a PNG of the window under target/screens.
 */
package net.dravator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URL;

import net.dravator.main.HubTest;
import net.dravator.server.NewsServer;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.testutil.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher, prints what the home shows and saves its screenshot:
 * mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        URL base = new URL(TempHttpParams.appConfing[0]);
        NewsServer server = null;
        // A completed connection means a server is already listening; any failure starts a local
        // one, which is stopped at the end.
        try (Socket socket = new Socket(base.getHost(), base.getPort())) {
            System.out.println("News API at " + base);
        } catch (Exception e) {
            server = new NewsServer(base.getPort());
            System.out.println("Started the news API stand-in at " + base);
        }
        Activity home = HubTest.launch();
        long end = System.currentTimeMillis() + 3000;
        // The condition only checks the clock, so this waits three real seconds whatever the app
        // is doing.
        ServerRule.idleUntil(() -> System.currentTimeMillis() > end);
        View root = home.getWindow().getDecorView();
        System.out.println("Showing " + home.getClass().getName());
        print(root);
        // The bitmap takes the decor view's laid-out size, and the view is drawn into it with
        // native graphics.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + home.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        if (server != null) {
            server.stop();
        }
    }

    private void print(View view) {
        // Depth-first walk; only shown TextViews with text are printed, each indented by two
        // spaces.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
