/*
 * An activity with no members of its own; all of its behavior comes from WXCallbackActivity.
 */
package net.dravator.d2001.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
