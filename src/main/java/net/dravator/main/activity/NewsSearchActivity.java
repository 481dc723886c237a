package net.dravator.main.activity;

import android.os.Bundle;

import net.dravator.d2001.R;
import net.dravator.temp.activity.BaseActivity;

/**
 * Hosts NewsSearchFragment and shows the back button on its title bar.
 */
public class NewsSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_search_activity);
        initView();
        showLeftButton("搜索", R.xml.white_back_click);
    }
}
