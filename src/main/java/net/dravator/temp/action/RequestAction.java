/*
 * Sends one POST built from a RequestpPara on the background thread, adding page number and page
 * size when the request is paged. The cache lives in shared preferences under the parameter
 * object's cache key. It is written only with successful answers and read only when the post
 * returns null.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * Gives the target class's object on status 2002, the raw JSON string on any other status and
 * null without an answer; with isCache a 2002 answer is kept and stands in when none comes.
 */
public class RequestAction extends BaseAction {
    private RequestpPara requestpPara;

    public RequestAction(Context context) {
        super(context);
    }

    public void setRequestpPara(RequestpPara requestpPara) {
        this.requestpPara = requestpPara;
    }

    @Override
    protected void doInbackground() {
        HashMap<String, Object> para = requestpPara.getPara();
        if (requestpPara.isPage) {
            // pageNo follows the counter set by execute, so execute(false) asks for the next page.
            para.put("pageNo", getCurrentPage());
            para.put("pageSize", TempHttpParams.PAGE_SIZE);
        }
        String result = HttpRequestHelper.doPost(para);
        SharedPreferencesBase cache = SharedPreferencesBase.getInstance(context);
        if (requestpPara.isCache) {
            if (result == null) {
                // Nothing may have been stored yet, and the empty check below turns that case into
                // no result.
                result = cache.getStrParams(requestpPara.getCacheKey());
            } else if (HttpRequestHelper.getStatus(result) == TempHttpParams.STATE_SUCCESS) {
                cache.saveParams(requestpPara.getCacheKey(), result);
            }
        }
        // Empty here covers both no answer and no cached copy, and returning early leaves
        // getData() null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (HttpRequestHelper.getStatus(result) == TempHttpParams.STATE_SUCCESS) {
            update(GsonTools.getObject(result, requestpPara.getTargetClass()));
        } else {
            update(result);
        }
    }
}
