/*
 * Requests the launch image data with a fresh map holding only the launch action and exposes the
 * parsed StartImgModel through getData. startImageDownload always runs as a refresh.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.bean.StartImgModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

public class StartImgAction extends BaseAction {

    public StartImgAction(Context context) {
        super(context);
    }

    public void startImageDownload() {
        execute(true);
    }

    @Override
    protected void doInbackground() {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", TempHttpParams.ACTION_LAUNCH);
        update(HttpRequestHelper.getData(HttpRequestHelper.doPost(requestParams), StartImgModel.class));
    }
}
