/*
 * Starts the gallery picker from the activity and later turns the returned Uri into a file path:
 * content Uris are resolved through the media store's DATA column, other Uris keep their own path.
 */
package net.dravator.temp.media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks a picture with the system picker, started from the activity, and turns the answer into a
 * MediaEntity holding the file's path.
 */
public class GetSysMedia {
    public static final int REQUEST_IMAGE = 301;
    private Activity activity;

    public GetSysMedia(Activity activity) {
        this.activity = activity;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for another request code, a cancelled pick or an empty answer, so callers
        // can pass every activity result through.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null) {
                // If the query finds no row, the path stays as uri.getPath().
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        MediaEntity media = new MediaEntity();
        media.setPath(path);
        return media;
    }
}
