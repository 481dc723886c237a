/*
 * Lets the user change their nickname on a screen whose layout also holds phone and code widgets,
 * which are hidden here. The name field is prefilled from the application's user model, or else
 * from the "username" intent extra. Submit checks that the trimmed text is not empty, hides the
 * keyboard and calls userAction.updateUserName. The action listener disables the inputs while the
 * request runs, shows an alert for the returned status and enables them again. A success sets a
 * flag, so the screen closes when the alert's animation stops.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.d2001.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

public class UpdateUserNameActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText etAccount;
	private EditText etPhone;
	private EditText etCode;
	private TextView tvSubmit;

	private TextView tvGetCode;

	private UserAction userAction;

	private KeyboardManager softKeyboardManager;

	private LinearLayout llPhoneWrapper;
	
	private final int COUNT = 60;

	private int captchaType = 0;

	private int currentCount = COUNT;
	
	/**
	 * Set only on a success response; the alert animation listener reads it to close the screen
	 * once the message has been shown.
	 */
	private boolean update_username_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_account);
		super.onCreate(savedInstanceState);
		super.initView();
		// alertView is not declared in this class, so it comes from the base class.
		alertView = (UIAlertView) findViewById(R.id.alertView);

		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				// Waiting for the animation end lets the success message be seen before the
				// activity finishes.
				if (update_username_success) {
					finishactivity(UpdateUserNameActivity.this);
				}
			}
		});
		showLeftButton("修改昵称", R.drawable.detail_white_back_click);
		softKeyboardManager = KeyboardManager.getStance();
		initWidget();
	}

	public void initWidget() {
		etAccount = (EditText) findViewById(R.id.etAccount);

		etPhone = (EditText) findViewById(R.id.etPhone);
		// Only the name field and submit button are used; phone, code and the get-code button are
		// hidden.
		etPhone.setVisibility(View.GONE);

		etCode = (EditText) findViewById(R.id.etCode);
		etCode.setVisibility(View.GONE);

		tvGetCode = (TextView) findViewById(R.id.tvGetCode);
		tvGetCode.setOnClickListener(this);
		tvGetCode.setVisibility(View.GONE);

		tvSubmit = (TextView) findViewById(R.id.tvSubmit);
		tvSubmit.setOnClickListener(this);

		llPhoneWrapper = (LinearLayout) findViewById(R.id.llPhoneWrapper);
		llPhoneWrapper.setVisibility(View.GONE);

		UserModel userModel = UIApplication.getInstance().getUserModel();

		// The application's user model takes priority; the extra is used only when no model
		// exists, and a null extra becomes an empty string.
		if (userModel != null) {
			etAccount.setText(userModel.getUserName());
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				etAccount.setText(intent.getStringExtra("username") == null ? ""
						: intent.getStringExtra("username"));
			}
		}
		userAction = new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// Disabling the inputs and buttons during the request blocks a second submit until
				// onPostExecute re-enables them.
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = userAction.getData();
				if (object != null) {
					// The result is assumed to be a StatusModel.
					StatusModel statusEntity = (StatusModel) object;
					int status = statusEntity.getStatus();
					switch (status) {
					case TempHttpParams.STATE_SUCCESS:
						update_username_success = true;
						alertView.show(R.drawable.request_success,
								statusEntity.getMsg());
						break;
					case TempHttpParams.STATE_REGEXISTACCOUNT:
						alertView.show(R.drawable.network_error, "该手机号码已注册");
						break;
					default:
						alertView.show(R.drawable.network_error,
								statusEntity.getMsg());
						break;
					}
				} else {
					// A null result gets a fixed failure message instead of a server message.
					alertView.show(R.drawable.network_error, "修改昵称失败");
				}
				enableView();
			}
		});
	}

	public void disableView() {
		etCode.setEnabled(false);
		etAccount.setEnabled(false);
		etPhone.setEnabled(false);
		tvGetCode.setClickable(false);
		tvSubmit.setClickable(false);
	}

	public void enableView() {
		etCode.setEnabled(true);
		etAccount.setEnabled(true);
		etPhone.setEnabled(true);
		tvGetCode.setClickable(true);
		tvSubmit.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is handled; clicks on the get-code button do nothing here.
		if (v.getId() == R.id.tvSubmit) {
			// Trimming makes a whitespace-only name count as empty.
			if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
				ToastView.showToast(R.string.input_nickname);
			} else {
				softKeyboardManager.hidenSoftKeyboard(this,
						etAccount.getWindowToken());
				String account = etAccount.getText().toString().trim();
				userAction.updateUserName(account);
			}
		}
	}
}
