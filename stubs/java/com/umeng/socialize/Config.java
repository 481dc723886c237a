// Stand-in for the UMeng sign-in service SDK: its settings.
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL = "";
}
