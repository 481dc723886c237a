/*
 * Lets a user submit a tip-off with a title and content. onClick checks both fields, then sends
 * ACTION_EXPOSURE_UPLOAD with the user id through the shared requestAction. onPostExecute shows
 * success or failure in the alert view. uploadSuccess links that reply to the alert's end of
 * animation, which closes the screen only after a success, so a failure leaves the form filled for
 * another try.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.dravator.d2001.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 报料上传
 */
public class ShootUploadActivity extends BaseActivity implements View.OnClickListener {
    private EditText etTitle;
    private EditText etContent;
    private RequestAction requestAction;
    /**
     * Set to true only by a StatusModel reply and never reset.
     */
    private boolean uploadSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.shoot_upload_layout);
        super.onCreate(savedInstanceState);
        super.initView();
        // The title bar text comes from the "title" extra of the starting intent.
        showLeftButton(getIntent().getStringExtra("title"), R.drawable.detail_white_back_click);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etContent = (EditText) findViewById(R.id.etContent);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        // alertView is a field inherited from BaseActivity and is assigned here.
        alertView = (UIAlertView) findViewById(R.id.alertView);
        alertView.setAnimListener(new UIAlertView.IAnimListener() {
            @Override
            public void stopAnim() {
                // Runs after every alert animation, but closes the screen only after a successful
                // upload.
                if (uploadSuccess) {
                    finishactivity(ShootUploadActivity.this);
                }
            }
        });
        requestAction = new RequestAction(this);
        requestAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = requestAction.getData();
                // Any StatusModel counts as success, and its data is the message shown; anything
                // else, including null, shows the network_error image with 报料失败.
                if (object instanceof StatusModel) {
                    uploadSuccess = true;
                    alertView.show(R.drawable.request_success, ((StatusModel) object).getData());
                } else {
                    alertView.show(R.drawable.network_error, "报料失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so a value of only spaces is rejected just like an empty one.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastView.showToast("请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            ToastView.showToast("请输入内容");
        } else {
            RequestpPara para = new RequestpPara();
            para.getPara().put("action", TempHttpParams.ACTION_EXPOSURE_UPLOAD);
            // Reads the id from the current UserModel, so a user is expected to be logged in; the
            // id is sent as a string.
            para.getPara().put("userId", UIApplication.application.getUserModel().getUserId() + "");
            para.getPara().put("title", title);
            para.getPara().put("content", content);
            para.setTargetClass(StatusModel.class);
            requestAction.setRequestpPara(para);
            requestAction.execute(true);
        }
    }
}
