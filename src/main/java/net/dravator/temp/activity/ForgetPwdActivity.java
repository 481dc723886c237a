/*
 * Checks the entered email and posts a password-reset request. On success it shows the server's
 * message and marks the screen to close when the alert ends.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.view.View;

import net.dravator.d2001.R;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;

/**
 * Asks the server to reset the password of an email account.
 */
public class ForgetPwdActivity extends AccountActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initAccountView("找回密码");
    }

    /**
     * Clicks set up by initAccountView arrive here, and the email needs only to contain '@'.
     */
    @Override
    public void onClick(View v) {
        String email = text(R.id.etEmail);
        if (!email.contains("@")) {
            ToastView.showToast(R.string.input_email);
        } else {
            post(StatusModel.class, TempHttpParams.ACTION_FINDPWDBYEMAIL, "email", email);
        }
    }

    @Override
    protected void onSuccess(Object data) {
        // Set before the alert shows, so the alert's stop callback closes the screen.
        success = true;
        alertView.show(R.drawable.request_success, ((StatusModel) data).getData());
    }
}
