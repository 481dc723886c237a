/*
 * Sends a form-encoded POST and returns the reply body as a UTF-8 string, or null on a non-200
 * status or an I/O error. The shared instance builds the body from name/value pairs, adds the
 * client headers from headers() on every call, writes the body, then reads the whole response.
 * Header values come partly from the device build and partly from saved preferences, so they
 * reflect the stored location at call time.
 */
package net.dravator.temp.data;

import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesBase;

import org.apache.http.NameValuePair;

public class HttpPostHeader {
    /**
     * Created eagerly; the class keeps no per-request state, so one instance serves all callers.
     */
    private static final HttpPostHeader instance = new HttpPostHeader();

    public static HttpPostHeader getInstance() {
        return instance;
    }

    public String doPost(List<? extends NameValuePair> params, String url) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : params) {
                // Pairs are joined with '&' and each name and value is URL-encoded, so (q, "a b"),
                // (p, "1") becomes q=a+b&p=1.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Headers with empty values are left out; the location keys read as "" until saved, so
            // they are only sent once stored.
            for (Map.Entry<String, String> header : headers().entrySet()) {
                if (!TextUtils.isEmpty(header.getValue())) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 is reported as null, the same as a network failure, so
            // callers cannot tell them apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                result.write(buffer, 0, n);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put(TempHttpParams.HEADER_CLIENTTYPE, TempHttpParams.CLIENTTYPE);
        headers.put(TempHttpParams.HEADER_CLIENTVER, TempHttpParams.CLIENT_VER);
        headers.put(TempHttpParams.HEADER_CLIENTOS, "android " + Build.VERSION.RELEASE);
        headers.put(TempHttpParams.HEADER_CLIENTMODEL, Build.MODEL);
        SharedPreferencesBase preferences = SharedPreferencesBase.getInstance(UIApplication.application);
        headers.put(TempHttpParams.CLIENT_LATITUDE, preferences.getStrParams(TempHttpParams.CLIENT_LATITUDE));
        headers.put(TempHttpParams.CLIENT_LONGITUDE, preferences.getStrParams(TempHttpParams.CLIENT_LONGITUDE));
        return headers;
    }
}
