/*
 * Holds process-wide state: onCreate publishes the instance in the static field, sets up the
 * universal image loader the adapters use, and registers lifecycle callbacks that keep a list of
 * live activities. It also carries a shared key-value map, the logged-in UserModel and an opened
 * flag for other screens to read and set.
 */
package net.dravator.temp.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.UserModel;

public class UIApplication extends Application {
    /**
     * Null until onCreate runs; getInstance returns this same field.
     */
    public static UIApplication application;
    public static int skinIndex = 0;
    private HashMap<String, Object> params = new HashMap<String, Object>();
    /**
     * Added on creation and removed on destruction, so it holds only activities not yet destroyed.
     */
    private List<Activity> activities = new ArrayList<Activity>();
    private UserModel userModel;
    private boolean hasOpenApp;

    public static UIApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Must run before any ImageLoader.getInstance().displayImage call, such as those in
        // BigImageAdapter.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    @Override
    public void onTerminate() {
        // Iterates a copy so removals made by onActivityDestroyed cannot change the list mid-loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        params.clear();
        super.onTerminate();
    }

    /**
     * Screen width in pixels, not dp.
     */
    public int getWight() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void setParam(String key, Object value) {
        params.put(key, value);
    }

    public Object getParam(String key) {
        // Returns null for a key never set.
        return params.get(key);
    }

    public boolean isHasNetWork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return info != null && info.isConnected();
    }

    public UserModel getUserModel() {
        // Null until setUserModel is called; UpdateAccountActivity reads its name and id from
        // here.
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public boolean isHasOpenApp() {
        return hasOpenApp;
    }

    public void setHasOpenApp(boolean hasOpenApp) {
        this.hasOpenApp = hasOpenApp;
    }
}
