package net.dravator.temp.data;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

import org.apache.http.message.BasicNameValuePair;

public class HttpRequestHelper {

    /**
     * Posts every entry as a form field to the base address followed by the "action" value.
     */
    public static String doPost(HashMap<String, Object> requestParams) {
        String url = TempHttpParams.appConfing[0];
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (requestParams != null) {
            for (String key : requestParams.keySet()) {
                if (key.equals("action")) {
                    url += requestParams.get(key);
                }
                params.add(new BasicNameValuePair(key, "" + requestParams.get(key)));
            }
        }
        return HttpPostHeader.getInstance().doPost(params, url);
    }

    /**
     * The reply's status, or 0 when there is no reply or it is not a status object.
     */
    public static int getStatus(String result) {
        try {
            return JsonParser.parseString(result).getAsJsonObject().get("status").getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The reply's data as the given type on status 2002, else null.
     */
    public static <T> T getData(String result, Type type) {
        if (getStatus(result) != TempHttpParams.STATE_SUCCESS) {
            return null;
        }
        return new Gson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("data"), type);
    }

    public static <T> ArrayList<T> getList(HashMap<String, Object> requestParams, Class<T> cls) {
        return getData(doPost(requestParams), TypeToken.getParameterized(ArrayList.class, cls).getType());
    }

    public static List<ShowLinkedModel> getShowLinkedModelList(HashMap<String, Object> requestParams) {
        return getList(requestParams, ShowLinkedModel.class);
    }

    public static List<NewsModel> getNewsModleList(HashMap<String, Object> requestParams) {
        return getList(requestParams, NewsModel.class);
    }
}
