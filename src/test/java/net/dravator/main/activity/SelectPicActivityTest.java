package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectPicActivityTest {

    @Test
    public void returnsThePickedPathWithItsResultCode() throws Exception {
        SelectPicActivity select = Robolectric.buildActivity(SelectPicActivity.class).setup().get();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("head", ".png");
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(select.isFinishing());
        assertEquals(SelectPicActivity.REQULT_CODE, shadowOf(select).getResultCode());
        assertEquals(picture.getPath(), shadowOf(select).getResultIntent().getStringExtra("path"));
    }
}
