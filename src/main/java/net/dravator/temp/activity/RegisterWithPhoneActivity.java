/*
 * Validates phone, code and password input, then posts either the registration or the
 * password-reset request through the inherited AccountActivity helpers; the type given to launcher
 * picks the code request, the endpoint and the reply model.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.dravator.d2001.R;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;

/**
 * Registers with a phone number (type 1) or sets a new password for it (type 2), both with the
 * code that user/getcode sends.
 */
public class RegisterWithPhoneActivity extends AccountActivity {
    private int type;

    /**
     * Puts the type into the extras under "type"; onCreate reads it back with 1 as the default, so
     * any value other than 2 behaves like registration.
     */
    public static void launcher(Context context, int type) {
        Bundle data = new Bundle();
        data.putInt("type", type);
        launcher(context, RegisterWithPhoneActivity.class, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        type = getIntent().getIntExtra("type", 1);
        initAccountView(type == 2 ? "找回密码" : "手机注册");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGetCode) {
            // The type is sent as text, "1" or "2", so the code request matches the action that
            // follows.
            getCode(type + "");
            return;
        }
        String phone = text(R.id.etPhone);
        String code = text(R.id.etCode);
        String pwd = text(R.id.etPwd);
        if (!checkPhone(phone)) {
            return;
        } else if (TextUtils.isEmpty(code)) {
            ToastView.showToast(R.string.input_code);
        } else if (pwd.length() < 6 || pwd.length() > 30) {
            ToastView.showToast(R.string.pwd_len_error);
        } else if (type == 2) {
            post(StatusModel.class, TempHttpParams.ACTION_FINDPWDBYPHO, "mobile", phone, "code", code, "pwd", pwd);
        } else {
            post(UserModelList.class, TempHttpParams.ACTION_REGBYPHONE, "mobile", phone, "code", code, "pwd", pwd);
        }
    }

    @Override
    protected void onSuccess(Object data) {
        success = true;
        // Only the registration request returns a UserModelList, whose user is saved as logged in;
        // a reset returns a StatusModel whose data string is shown as the message.
        if (data instanceof UserModelList) {
            saveUser(((UserModelList) data).getData());
            alertView.show(R.drawable.request_success, R.string.register_success);
        } else {
            alertView.show(R.drawable.request_success, ((StatusModel) data).getData());
        }
    }
}
