/*
 * Prefills the nickname, checks name, phone and code in that order, and posts them with the
 * current user's id; the returned user replaces the saved one.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.dravator.d2001.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;

/**
 * Completes the logged-in user's profile with a nickname and a phone number checked by code;
 * gives RESULT_OK to its caller on success.
 */
public class UpdateAccountActivity extends AccountActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_account);
        String title = getIntent().getStringExtra("title");
        initAccountView(title == null ? "完善资料" : title);
        // An explicit "username" extra wins; otherwise the logged-in user's name is used, so
        // without the extra a user must already be set in UIApplication.
        String name = getIntent().getStringExtra("username");
        ((EditText) findViewById(R.id.etAccount)).setText(name != null ? name
                : UIApplication.application.getUserModel().getUserName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGetCode) {
            // Code requests from this screen use type "3", apart from the 1 and 2 used by
            // RegisterWithPhoneActivity.
            getCode("3");
            return;
        }
        String name = text(R.id.etAccount);
        String phone = text(R.id.etPhone);
        String code = text(R.id.etCode);
        if (TextUtils.isEmpty(name)) {
            ToastView.showToast(R.string.input_nickname);
        } else if (checkPhone(phone)) {
            if (TextUtils.isEmpty(code)) {
                ToastView.showToast(R.string.input_code);
            } else {
                // The numeric user id is sent as text, e.g. 42 becomes "42".
                post(UserModelList.class, TempHttpParams.ACTION_UPDATE_ACCOUNT_NEW, "userId",
                        UIApplication.application.getUserModel().getUserId() + "",
                        "name", name, "mobile", phone, "code", code);
            }
        }
    }

    @Override
    protected void onSuccess(Object data) {
        success = true;
        saveUser(((UserModelList) data).getData());
        // Set before the alert is shown, so the result is already in place when the screen
        // finishes.
        setResult(RESULT_OK);
        alertView.show(R.drawable.request_success, R.string.login_success);
    }
}
