// Stand-in for the UMeng sign-in service SDK: every sign-in succeeds on the main thread with the
// stand-in identity of the platform, so the app's own third-party login code runs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * The UMeng SDK opens the platform's app or web page here and waits for the user, while this
     * stub skips that and answers at once.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    /**
     * This stub leaves it empty, since answer needs no activity result, while the UMeng SDK
     * finishes a sign-in from the result passed here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final UMAuthListener listener) {
        String name = platform.name().toLowerCase();
        final HashMap<String, String> data = new HashMap<String, String>();
        data.put("uid", "standin-" + name);
        data.put("openid", "standin-" + name);
        data.put("userName", name + " user");
        data.put("screen_name", name + " user");
        data.put("nickname", name + " user");
        data.put("province", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, data);
            }
        });
    }
}
