// Stand-in for the UMeng sign-in service SDK: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN
}
