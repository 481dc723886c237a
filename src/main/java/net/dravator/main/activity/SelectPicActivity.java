/*
 * A screen with no layout that starts the picture picker once, then returns the chosen picture's
 * path to its caller under "path" and closes.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.os.Bundle;

import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;

/**
 * Picks a picture through GetSysMedia and returns its path under "path" with REQULT_CODE.
 */
public class SelectPicActivity extends BaseActivity {
    /**
     * Sent back as the result code, not a request code; MineFragment compares resultCode with it.
     */
    public static final int REQULT_CODE = 102;
    private GetSysMedia getSysMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSysMedia = new GetSysMedia(this);
        // The picker starts only on first creation; after recreation its result is still on the
        // way, and starting it again would open a second picker.
        if (savedInstanceState == null) {
            getSysMedia.pickImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MediaEntity media = getSysMedia.onActivityResult(requestCode, resultCode, data);
        // Without media or a path no result is set, so the caller gets the default cancelled
        // result; the screen closes in every case.
        if (media != null && media.getPath() != null) {
            setResult(REQULT_CODE, new Intent().putExtra("path", media.getPath()));
        }
        finish();
    }
}
