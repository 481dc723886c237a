/*
 * Shows a web page in a WebView with JavaScript turned on and a progress bar. The URL, whether to
 * hide the bar, and whether to add client parameters all come through the constructor.
 * onCreateView loads the page once. When hasComParam equals OUT_PARAM_ADD, it first appends the
 * app package, user id, client type and client version as query parameters. reload reloads the
 * current page, and does nothing before the view has been created.
 */
package net.dravator.main.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import net.dravator.d2001.R;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;

/**
 * 网页
 */
public class WapFragment extends Fragment {
    private String url;
    private boolean isHide;
    /**
     * Only OUT_PARAM_ADD changes anything; any other value loads the URL unchanged.
     */
    private int hasComParam;
    private WebView webView;
    private ProgressBar loadBar;

    public WapFragment(String url, boolean isHide, int hasComParam) {
        this.url = url;
        this.isHide = isHide;
        this.hasComParam = hasComParam;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wap_fragment_layout, container, false);
        loadBar = (ProgressBar) view.findViewById(R.id.loadBar);
        webView = (WebView) view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // With isHide true the bar stays hidden; otherwise it is shown each time a page
                // starts loading.
                loadBar.setVisibility(isHide ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hidden when a page finishes loading, whatever isHide is.
                loadBar.setVisibility(View.GONE);
            }
        });
        // With a null url nothing is loaded and the WebView stays blank.
        if (url != null) {
            webView.loadUrl(withParams());
        }
        return view;
    }

    private String withParams() {
        if (hasComParam != TempHttpParams.OUT_PARAM_ADD) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(TempHttpParams.OUT_PARAM_AID, getActivity().getPackageName())
                .appendQueryParameter(TempHttpParams.OUT_PARAM_UID, SharedPreferencesDao.getUserId(getActivity()) + "")
                .appendQueryParameter(TempHttpParams.OUT_PARAM_CTYPE, TempHttpParams.CLIENTTYPE)
                .appendQueryParameter(TempHttpParams.OUT_PARAM_CVER, TempHttpParams.CLIENT_VER)
                .build().toString();
    }

    /**
     * webView is set only in onCreateView, so a call made before the view exists does nothing.
     */
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }
}
