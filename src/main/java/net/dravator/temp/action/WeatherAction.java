/*
 * Requests the weather list with a fresh map holding only the weather action and parses it into
 * WeatherModel items. No page number is sent, so the refresh flag makes no difference to the
 * request.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

public class WeatherAction extends BaseAction {

    public WeatherAction(Context context) {
        super(context);
    }

    @Override
    protected void doInbackground() {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", TempHttpParams.ACTION_WEATHER);
        update(HttpRequestHelper.getList(requestParams, WeatherModel.class));
    }
}
