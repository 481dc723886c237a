// Stand-in for the UMeng sign-in service SDK: keeps the platform keys.
package com.umeng.socialize;

import java.util.HashMap;

public class PlatformConfig {
    public static final HashMap<String, String[]> keys = new HashMap<String, String[]>();

    public static void setWeixin(String appId, String secret) {
        keys.put("WEIXIN", new String[] { appId, secret });
    }

    public static void setSinaWeibo(String key, String secret) {
        keys.put("SINA", new String[] { key, secret });
    }

    public static void setQQZone(String appId, String key) {
        keys.put("QQ", new String[] { appId, key });
    }
}
