/*
 * Login screen that signs a user in either with account and password or through QQ, Sina Weibo or
 * WeChat authorization via the Umeng share SDK. A password login runs checkInput, shows a progress
 * alert, waits one second through the Handler and then runs UserAction.login. A third-party login
 * gets the platform's user data, builds a RequestpPara for the "User/RegByThirdPartyNew" action
 * and sends it through loginThird. Both paths set the shared loginSucceeded flag, and the alert
 * view's stopAnim callback reads it to return "login"="success" to the caller and finish. A
 * third-party account with no mobile number is first sent to UpdateAccountActivity, and
 * onActivityResult completes or undoes that login.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.UUID;

import net.dravator.d2001.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.activity.ForgetPwdActivity;
import net.dravator.temp.activity.RegisterEmailActivity;
import net.dravator.temp.activity.RegisterWithPhoneActivity;
import net.dravator.temp.activity.UpdateAccountActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ThirdPartyLoginEntity;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.Utils;
import net.dravator.temp.push.GexinTag;
import net.dravator.temp.view.UIAlertView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xinhua.analytics.analytics.AnalyticsAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Compared with TempHttpParams.appConfing[13]: "0" selects the phone-number flows for register
     * and forgotten password, and any other value selects the email flows.
     */
    public static final String phoneReg = "0";
    public static final String emailReg = "1";
    private TextView tvAlertError;
    private EditText etAccount, etUserPwd;
    private ImageButton ibtnForgetPwd;
    private KeyboardManager softKeyboardManager;
    private UIAlertView alertView;
    /**
     * Shared by both login paths and read by the alert's stopAnim callback, which closes the
     * screen only when this is true; it is never reset to false once set.
     */
    private boolean loginSucceeded = false;
    private TextView tvLoginQQ, tvLoginWeibo, tvLoginWeixin;
    private UMShareAPI mShareAPI = null;
    private TextView tvRegister;
    private Button btnRegister;
    private Button btnUserLogin;
    private UserAction userAction;
    /**
     * A new random UUID for each activity instance, sent as the "pwd" field of every third-party
     * registration request made from this screen.
     */
    private final String thirdPartyPwd = UUID.randomUUID().toString();
    public static final int LOGIN_REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first so that initView, showLeftButton and initWidget can find their
        // views; the share API is obtained before any click can reach doOauthVerify.
        setContentView(R.layout.activity_main_login);
        mShareAPI = UMShareAPI.get(this);
        super.onCreate(savedInstanceState);
        super.initView();
        showLeftButton("登 录", R.xml.white_back_click);
        initWidget();
    }

    /**
     * The Context must be an Activity, or the casts throw ClassCastException; the result comes
     * back to that activity's onActivityResult with request code LOGIN_REQUESTCODE (1).
     */
    public static void launcher(Context activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        ((Activity) activity).startActivityForResult(intent, LOGIN_REQUESTCODE);
        ((Activity) activity).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    public void initWidget() {
        tvLoginQQ = (TextView) findViewById(R.id.tvLoginQQ);
        tvLoginQQ.setOnClickListener(this);
        tvLoginWeibo = (TextView) findViewById(R.id.tvLoginWeibo);
        tvLoginWeibo.setOnClickListener(this);
        tvLoginWeixin = (TextView) findViewById(R.id.tvLoginWeiXin);
        tvLoginWeixin.setOnClickListener(this);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvRegister.setOnClickListener(this);

        // The text is 10 characters: indices 0 to 4 are grey, the question mark at index 5 has no
        // span, and indices 6 to 9 are underlined and drawn in the home_title_bg color.
        SpannableStringBuilder ss = new SpannableStringBuilder("还没有账号？快速注册");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ababab")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的前景色为灰色
        ss.setSpan(new UnderlineSpan(), 6, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//指定位置下画线
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_title_bg)), 6, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegister.setText(ss);

        ibtnForgetPwd = (ImageButton) findViewById(R.id.ibtnForgetPwd);
        ibtnForgetPwd.setOnClickListener(this);
        btnUserLogin = (Button) findViewById(R.id.btnUserLogin);
        btnUserLogin.setOnClickListener(this);

        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setBackgroundResource(Utils.getResBtnClick(UIApplication.skinIndex));
        btnRegister.setOnClickListener(this);

        etAccount = (EditText) findViewById(R.id.etPhoneNum);
        etUserPwd = (EditText) findViewById(R.id.etUserPwd);
        tvAlertError = (TextView) findViewById(R.id.tvAlertError);
        softKeyboardManager = KeyboardManager.getStance();
        alertView = (UIAlertView) findViewById(R.id.alertView);
        // The callback runs when the alert animation ends, which covers failure alerts too; it
        // acts only after a success, passing result code 1 (LOGIN_REQUESTCODE) and the extra
        // "login"="success" back to the caller.
        alertView.setAnimListener(new UIAlertView.IAnimListener() {
            @Override
            public void stopAnim() {
                if (loginSucceeded) {
                    Intent intent = new Intent();
                    intent.putExtra("login", "success");
                    setResult(LOGIN_REQUESTCODE, intent);
                    finishactivity(LoginActivity.this);
                }
            }
        });

        userAction = new UserAction(this);
        // The listener locks the form while the request runs and always unlocks it in
        // onPostExecute, whatever the outcome.
        userAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                disableView();
            }

            @Override
            public void onPostExecute() {
                // A null result and any status other than STATE_SUCCESS both show the same
                // login_error alert.
                Object object = userAction.getData();
                if (object != null) {
                    UserModelList userModelList = (UserModelList) object;
                    int status = userModelList.getStatus();
                    switch (status) {
                        case TempHttpParams.STATE_SUCCESS:
                            loginSucceeded = true;
                            // On success the user is read from the application, not from
                            // userModelList, so UserAction is expected to have stored it there; it
                            // then feeds the analytics user id and name, logs a login event and
                            // registers the user's push tag when one is set.
                            UserModel userModel = UIApplication.getInstance().getUserModel();
                            AnalyticsAgent.setUserId(LoginActivity.this, userModel.getUserId() + "");
                            AnalyticsAgent.setUserName(LoginActivity.this, userModel.getUserName() + "");
                            BeHaviorUtils.customEventStatistics(LoginActivity.this, userModel.getUserId() + "", TempHttpParams.Acqu_User_Login, "用户登录");
                            if (!TextUtils.isEmpty(userModel.getPushTagName())) {
                                GexinTag.getInstance(LoginActivity.this).setTag(userModel.getPushTagName(), true);
                            }
                            alertView.show(R.drawable.request_success, R.string.login_success);
                            break;
                        default:
                            alertView.show(R.drawable.network_error, R.string.login_error);
                            break;
                    }
                } else {
                    alertView.show(R.drawable.network_error, R.string.login_error);
                }
                enableView();
            }
        });
    }

    /**
     * Shows a string resource in the inline error label that is otherwise hidden; checkInput uses
     * it for password errors, while a missing account is reported with a toast.
     */
    public void setErrorAlert(int txt) {
        tvAlertError.setText(txt);
        tvAlertError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRegister) {
            // The same config check in the forgotten-password branch sends both actions to
            // RegisterWithPhoneActivity, told apart only by the CODE_REGISTER or CODE_FIND_PWD
            // argument.
            if (phoneReg.equals(TempHttpParams.appConfing[13])) {
                RegisterWithPhoneActivity.launcher(LoginActivity.this, TempHttpParams.CODE_REGISTER);
            } else {
                RegisterEmailActivity.launcher(this, RegisterEmailActivity.class, null);
            }
        } else if (v.getId() == R.id.btnUserLogin) {
            // Order matters here: the input is checked, the keyboard is hidden and network access
            // is confirmed before anything is sent, and without a network only a toast is shown
            // and the inline error keeps its state.
            if (checkInput()) {
                softKeyboardManager.hidenSoftKeyboard(this, etAccount.getWindowToken());
                if (UIApplication.application.isHasNetWork()) {
                    tvAlertError.setVisibility(View.INVISIBLE);
                    alertView.showProgress(R.string.status_sending);
                    // The login request is not sent here; the Handler runs it after a one-second
                    // delay, once the progress alert is on screen.
                    handle.sendEmptyMessageDelayed(0, 1000);
                } else {
                    ToastView.showToast(R.string.network_error);
                }
            }
        } else if (v.getId() == R.id.ibtnForgetPwd) {
            if (phoneReg.equals(TempHttpParams.appConfing[13])) {
                RegisterWithPhoneActivity.launcher(LoginActivity.this, TempHttpParams.CODE_FIND_PWD);
            } else {
                ForgetPwdActivity.launcher(LoginActivity.this, ForgetPwdActivity.class, null);
            }
        } else if (v.getId() == R.id.tvLoginQQ) {
            doOauthVerify(SHARE_MEDIA.QQ);
        } else if (v.getId() == R.id.tvLoginWeibo) {
            // The Sina platform's redirect URL is set globally in the SDK Config just before
            // authorizing, and QQ and WeChat leave it unchanged.
            Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
            doOauthVerify(SHARE_MEDIA.SINA);
        } else if (v.getId() == R.id.tvLoginWeiXin) {
            doOauthVerify(SHARE_MEDIA.WEIXIN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause so analytics can time each visit to this
        // page.
        AnalyticsAgent.onPageStart(this, this.getClass().getName());
        AnalyticsAgent.onResume(this);
    }

    /**
     * Called from both task listeners' onPreExecute so a second request cannot start while one is
     * in flight; enableView undoes exactly these six changes.
     */
    public void disableView() {
        etAccount.setEnabled(false);
        etUserPwd.setEnabled(false);
        btnRegister.setClickable(false);
        btnUserLogin.setClickable(false);
        ibtnForgetPwd.setClickable(false);
        btnBack.setClickable(false);
    }

    public void enableView() {
        etAccount.setEnabled(true);
        etUserPwd.setEnabled(true);
        btnRegister.setClickable(true);
        btnUserLogin.setClickable(true);
        ibtnForgetPwd.setClickable(true);
        btnBack.setClickable(true);
    }

    /**
     * Returns true only for a non-empty trimmed account and a trimmed password of 6 to 30
     * characters inclusive; for example, "abc12" has 5 characters and gets pwd_len_error, and a
     * 31-character password gets the same error.
     */
    public boolean checkInput() {
        boolean valid = false;
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastView.showToast("请输入账号");
        } else {
            if (phoneReg.equals(TempHttpParams.appConfing[13])) {//是否手机注册
                etAccount.getText().toString();
            }
            String pwd = etUserPwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                setErrorAlert(R.string.input_pwd);
            } else if (pwd.length() < 6 || pwd.length() > 30) {
                setErrorAlert(R.string.pwd_len_error);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Any message dispatched to this Handler triggers a login with the fields as they are at that
     * moment, trimmed; the Handler is created with the activity, so it runs on the main thread.
     */
    Handler handle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            userAction.login(etAccount.getText().toString().trim(), etUserPwd.getText().toString().trim());
            super.dispatchMessage(msg);
        }
    };

    /**
     * Request code for UpdateAccountActivity; it has the value 1, the same as LOGIN_REQUESTCODE.
     */
    private int EDIT_USERINFO_REQUEST_CODE = 1;

    /**
     * Starts SDK authorization for the chosen platform. For Sina the auth data is used directly;
     * for the other platforms a second call fetches the user profile before the registration
     * request is built.
     */
    public void doOauthVerify(SHARE_MEDIA media) {
        mShareAPI.doOauthVerify(this, media, new UMAuthListener() {
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastView.showToast("授权失败");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
                // Sina sends "uid" as accountId and "userName" as both name and account, with type
                // code "1003" and an empty address.
                if (platform == SHARE_MEDIA.SINA) {
                    RequestAction requestAction = new RequestAction(LoginActivity.this);
                    RequestpPara para = new RequestpPara();
                    para.getPara().put("action", "User/RegByThirdPartyNew");
                    para.getPara().put("accountId", data.get("uid"));
                    para.getPara().put("accountType", "1003");//第三方类型
                    para.getPara().put("type", "1003");
                    para.getPara().put("name", data.get("userName"));
                    para.getPara().put("account", data.get("userName"));
                    para.getPara().put("address", "");
                    para.getPara().put("pwd", thirdPartyPwd);
                    para.setTargetClass(ThirdPartyLoginEntity.class);
                    loginThird(requestAction, para);
                } else {
                    // QQ and WeChat take their fields from the profile map: "openid" becomes both
                    // accountId and account, the type code is "1001" for QQ and "1002" for WeChat,
                    // and "province" becomes the address.
                    mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            ToastView.showToast("获取用户信息失败");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
                            // A null profile map ends the flow here without any message to the
                            // user.
                            if (info != null) {
                                RequestAction requestAction = new RequestAction(LoginActivity.this);
                                RequestpPara para = new RequestpPara();
                                para.getPara().put("action", "User/RegByThirdPartyNew");
                                if (platform == SHARE_MEDIA.SINA) {
                                    // If the "result" JSON cannot be parsed or lacks a key, the
                                    // exception is only printed, and the request is still sent
                                    // with just the action field set.
                                    String result = info.get("result");
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        if (jsonObject != null) {
                                            para.getPara().put("accountId", jsonObject.getString("idstr"));
                                            para.getPara().put("accountType", "1003");
                                            para.getPara().put("type", "1003");
                                            para.getPara().put("name", jsonObject.getString("screen_name"));
                                            para.getPara().put("account", jsonObject.getString("idstr"));
                                            para.getPara().put("address", jsonObject.getString("location"));
                                            para.getPara().put("pwd", thirdPartyPwd);
                                            para.setTargetClass(ThirdPartyLoginEntity.class);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (platform == SHARE_MEDIA.WEIXIN) {
                                    para.getPara().put("accountId", info.get("openid"));
                                    para.getPara().put("accountType", "1002");
                                    para.getPara().put("account", info.get("openid"));
                                    para.getPara().put("type", "1002");
                                    para.getPara().put("name", info.get("nickname"));
                                    para.getPara().put("pwd", thirdPartyPwd);
                                    para.getPara().put("address", info.get("province"));
                                    para.setTargetClass(ThirdPartyLoginEntity.class);
                                } else if (platform == SHARE_MEDIA.QQ) {
                                    para.getPara().put("accountId", info.get("openid"));
                                    para.getPara().put("accountType", "1001");
                                    para.getPara().put("type", "1001");
                                    para.getPara().put("account", info.get("openid"));
                                    para.getPara().put("name", info.get("screen_name"));
                                    para.getPara().put("pwd", thirdPartyPwd);
                                    para.getPara().put("address", info.get("province"));
                                    para.setTargetClass(ThirdPartyLoginEntity.class);
                                }
                                loginThird(requestAction, para);
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            ToastView.showToast("获取用户信息取消");
                        }
                    });
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastView.showToast("授权取消");
            }
        });
    }

    /**
     * Sends the third-party registration request and handles its result. A String result is read
     * as JSON and its "data" text is shown as an error alert. A ThirdPartyLoginEntity with data
     * counts as a login, and a null result shows a failure toast.
     */
    private void loginThird(final RequestAction requestAction, RequestpPara para) {
        requestAction.setRequestpPara(para);
        requestAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                disableView();
            }

            @Override
            public void onPostExecute() {
                Object object = requestAction.getData();
                if (object != null) {
                    if (object instanceof String) {
                        try {
                            JSONObject json = new JSONObject(object.toString());
                            // A missing "data" key throws JSONException and shows the generic
                            // login_error alert; an empty "data" shows nothing.
                            if (!TextUtils.isEmpty(json.getString("data"))) {
                                alertView.show(R.drawable.network_error, json.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            alertView.show(R.drawable.network_error, R.string.login_error);
                        }
                    } else {
                        ThirdPartyLoginEntity loginEntity = (ThirdPartyLoginEntity) object;
                        // An entity whose data is null shows no alert, so the screen stays open
                        // with the form enabled again.
                        if (loginEntity.getData() != null) {
                            loginSucceeded = true;
                            UserModel userModel = loginEntity.getData();
                            // With no mobile number, the user is placed on the application but not
                            // yet saved to preferences; onActivityResult saves it if the profile
                            // edit succeeds and clears it otherwise. No alert is shown on this
                            // path, so stopAnim does not close the screen.
                            if (TextUtils.isEmpty(userModel.getMobile())) {
                                ToastView.showToast("请完善用户信息");
                                UIApplication.application.setUserModel(userModel);
                                Bundle bundle = new Bundle();
                                bundle.putString("username", userModel.getUserName());
                                bundle.putString("title", "完善资料");
                                launcherForResult(LoginActivity.this, UpdateAccountActivity.class, bundle, EDIT_USERINFO_REQUEST_CODE);
                            } else {
                                saveUserInfo(userModel);
                                alertView.show(R.drawable.request_success, R.string.login_success);
                            }
                        }
                    }
                } else {
                    ToastView.showToast("第三方登录失败！");
                }
                enableView();
            }
        });
        // The TaskListener must be attached before execute, because onPreExecute fires when the
        // task starts.
        requestAction.execute(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first so that its authorization callbacks are
        // delivered, before this class checks its own request code.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // Only the profile-completion return is handled here: RESULT_OK saves the user, sends the
        // same "login"="success" result and finishes at once, and any other result code clears the
        // user from the application.
        if (requestCode == EDIT_USERINFO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ToastView.showToast("登录成功");
                saveUserInfo(UIApplication.application.getUserModel());
                setResult(LOGIN_REQUESTCODE, new Intent().putExtra("login", "success"));
                finish();
            } else {
                ToastView.showToast("登录失败");
                UIApplication.application.setUserModel(null);
            }
        }
    }

    /**
     * Used only for third-party logins. It marks the model as a third-party login, stores it on
     * the application, writes its id, name, email, level, phone and avatar to preferences, sets
     * the "thirdLog" preference and then does the same analytics and push-tag steps as a password
     * login.
     */
    public void saveUserInfo(UserModel userModel) {
        userModel.setThirdLog(true);
        UIApplication.application.setUserModel(userModel);
        SharedPreferencesDao.saveUserId(this, userModel.getUserId());
        SharedPreferencesDao.saveUserName(this, userModel.getUserName());
        SharedPreferencesDao.saveUserEmail(this, userModel.getEmail());
        SharedPreferencesDao.saveUserLevel(this, userModel.getLevel());
        SharedPreferencesDao.saveUserPhone(this, userModel.getMobile());
        SharedPreferencesDao.saveUserHead(this, userModel.getImgUrl());
        SharedPreferencesBase.getInstance(this).saveParams("thirdLog", true);
        AnalyticsAgent.setUserId(this, userModel.getUserId() + "");
        AnalyticsAgent.setUserName(this, userModel.getUserName() + "");
        BeHaviorUtils.customEventStatistics(LoginActivity.this, userModel.getUserId() + "", TempHttpParams.Acqu_User_Login, "用户登录");
        if (!TextUtils.isEmpty(userModel.getPushTagName())) {
            GexinTag.getInstance(LoginActivity.this).setTag(userModel.getPushTagName(), true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd(this, this.getClass().getName());
        AnalyticsAgent.onPause(this);
    }

    /**
     * Toasts the raw map contents from the SDK on completion, and short fixed messages on failure
     * or cancel.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Log.d("auth callbacl", "getting data");
                Toast.makeText(getApplicationContext(), data.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "get fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "get cancel", Toast.LENGTH_SHORT).show();

        }
    };
}
