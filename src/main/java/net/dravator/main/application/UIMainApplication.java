/*
 * Sets up process-wide services at application start: app configuration, crash reporting, sharing
 * platform keys, a stored set id and Umeng analytics settings.
 */
package net.dravator.main.application;

import net.dravator.temp.file.SharedPreferencesDao;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import net.dravator.main.common.Appconfig;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.TempHttpParams;

public class UIMainApplication extends UIApplication {



    /**
     * 用于判断是否在切换应用
     */
    public static boolean isChangeApp = false;

    @Override
    public void onCreate() {

        // Called before the parent's onCreate, so the configuration is loaded before
        // UIApplication's own start-up runs.
        Appconfig.initConfig(this);
        super.onCreate();

        // 腾讯bugly异常信息捕获
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY",
                "YOUR_SINA_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        /**
         * 初始化轮询的setid
         */
        SharedPreferencesDao.saveSetId(this, TempHttpParams.appConfing[11]);

        //是否启用新页面路径统计方式
        MobclickAgent.openActivityDurationTrack(false);
        //友盟在线动态参数使用
        MobclickAgent.updateOnlineConfig(this);
    }


}
