/*
 * A single guide screen whose button opens the home screen chosen by Appconfig.homeTemplate and
 * then closes the guide.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.view.View;

import net.dravator.d2001.R;
import net.dravator.main.common.Appconfig;
import net.dravator.temp.activity.BaseActivity;

/**
 * 新手引导: one guide page whose button opens the home.
 */
public class NoviceGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.novice_guide_layout);
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnExperience).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only TEMPLATESIDE opens HomeActivity; any other value, including null before
                // Appconfig.initConfig has run, opens FragmentHomeActivity.
                if (Appconfig.homeTemplate == Appconfig.AppHomeTemplate.TEMPLATESIDE) {
                    HomeActivity.launcher(NoviceGuideActivity.this);
                } else {
                    launcher(NoviceGuideActivity.this, FragmentHomeActivity.class, null);
                }
                // Finishing removes the guide from the back stack, so Back from the home does not
                // return to it.
                finish();
            }
        });
    }
}
