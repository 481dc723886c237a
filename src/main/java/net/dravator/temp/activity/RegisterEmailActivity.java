/*
 * Checks the email, password and nickname and posts an email registration. On success it stores
 * the returned user as logged in and closes after the alert.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.dravator.d2001.R;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;

/**
 * Registers with an email, a password and a nickname, and logs the new user in.
 */
public class RegisterEmailActivity extends AccountActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email);
        initAccountView("邮箱注册");
    }

    @Override
    public void onClick(View v) {
        // The checks run in order, and only the first failure is shown.
        String email = text(R.id.etEmail);
        String pwd = text(R.id.etPwd);
        String name = text(R.id.etName);
        if (!email.contains("@")) {
            ToastView.showToast(R.string.input_email);
        } else if (pwd.length() < 6 || pwd.length() > 30) {
            ToastView.showToast(R.string.pwd_len_error);
        } else if (TextUtils.isEmpty(name)) {
            ToastView.showToast(R.string.input_nickname);
        } else {
            post(UserModelList.class, TempHttpParams.ACTION_REGBYEMAIL, "email", email, "pwd", pwd, "name", name);
        }
    }

    @Override
    protected void onSuccess(Object data) {
        success = true;
        // The registration reply carries the new user, which is stored the same way as a login.
        saveUser(((UserModelList) data).getData());
        alertView.show(R.drawable.request_success, R.string.register_success);
    }
}
