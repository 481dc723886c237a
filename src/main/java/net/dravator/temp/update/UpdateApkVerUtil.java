/*
 * Sends the installed version name to the server and, when the reply's status says a newer version
 * exists, shows a dialog with its description and a button that opens its download URL. The
 * request runs through RequestAction and the check happens in its completion callback; any other
 * reply, a non-string result or malformed JSON ends the check without telling the user.
 */
package net.dravator.temp.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import net.dravator.d2001.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.data.TempHttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server about a newer version and offers its download.
 */
public class UpdateApkVerUtil {

    public void autoUpdateVerCheck(final Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info there is no version to send, so no request is made.
            return;
        }
        final RequestAction action = new RequestAction(context);
        RequestpPara para = new RequestpPara();
        para.getPara().put("action", TempHttpParams.ACTION_UPDATE);
        para.getPara().put("clientVer", versionName);
        para.setTargetClass(Object.class);
        action.setRequestpPara(para);
        action.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object data = action.getData();
                // Only a string result is inspected; status and data are read straight from its
                // JSON.
                if (!(data instanceof String)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject((String) data);
                    if (json.getInt("status") == TempHttpParams.STATE_HAS_NEW_VER) {
                        JSONObject version = json.getJSONObject("data");
                        // optString gives "" for a missing desc or url.
                        showDialog(context, version.optString("desc"), version.optString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        action.execute(true);
    }

    private void showDialog(final Context context, String notes, final String url) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.update_title)
                .setMessage(notes)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the URL with whatever app handles ACTION_VIEW; the later button
                        // only closes the dialog.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
