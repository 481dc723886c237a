/*
 * Gives the account screens one form-posting path. post builds a RequestpPara from an action and
 * key-value pairs, runs a RequestAction and shows progress, errors or the outcome in the screen's
 * alert view. A get-code reply starts a 60-second countdown on the code button, and any other
 * success goes to the subclass's onSuccess. A subclass sets success there so that the screen
 * closes when the alert animation stops.
 */
package net.dravator.temp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.d2001.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared part of the account screens: posts a form and shows the answer, closes after a success,
 * stores a user that logs in and counts down the get-code button.
 */
public abstract class AccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The number of seconds the get-code button stays disabled after a code is sent.
     */
    private static final int COUNT = 60;
    /**
     * Read when the alert animation stops, and true closes the screen.
     */
    protected boolean success = false;
    private TextView tvGetCode;
    private int currentCount;

    /**
     * Call this after setContentView, because it looks up the title bar, alert view and buttons in
     * the layout; the get-code button may be absent.
     */
    protected void initAccountView(String title) {
        super.initView();
        showLeftButton(title, R.xml.white_back_click);
        alertView = (UIAlertView) findViewById(R.id.alertView);
        alertView.setAnimListener(new UIAlertView.IAnimListener() {
            @Override
            public void stopAnim() {
                if (success) {
                    finishactivity(AccountActivity.this);
                }
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        if (tvGetCode != null) {
            tvGetCode.setOnClickListener(this);
        }
    }

    /**
     * The id must name an EditText, and the returned text is trimmed of surrounding spaces.
     */
    protected String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    protected boolean checkPhone(String phone) {
        // Only the length is checked, so any 11 characters pass.
        if (phone.length() != 11) {
            ToastView.showToast(R.string.input_phone);
            return false;
        }
        return true;
    }

    protected void getCode(String type) {
        String phone = text(R.id.etPhone);
        if (checkPhone(phone)) {
            post(StatusModel.class, TempHttpParams.ACTION_GET_CODE, "mobile", phone, "type", type);
        }
    }

    /**
     * pairs alternates key and value, as in ("email", e), so an odd count throws an
     * ArrayIndexOutOfBoundsException at the last key.
     */
    protected void post(Class<?> target, final String action, String... pairs) {
        RequestpPara para = new RequestpPara();
        para.getPara().put("action", action);
        for (int i = 0; i < pairs.length; i += 2) {
            para.getPara().put(pairs[i], pairs[i + 1]);
        }
        para.setTargetClass(target);
        final RequestAction requestAction = new RequestAction(this);
        requestAction.setRequestpPara(para);
        requestAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                alertView.showProgress(R.string.status_sending);
            }

            @Override
            public void onPostExecute() {
                Object data = requestAction.getData();
                // null means there was neither an answer nor a cached copy.
                if (data == null) {
                    alertView.show(R.drawable.network_error, R.string.network_error);
                } else if (data instanceof String) {
                    alertView.show(R.drawable.network_error, message((String) data));
                } else if (TempHttpParams.ACTION_GET_CODE.equals(action)) {
                    alertView.show(R.drawable.request_success, ((StatusModel) data).getData());
                    // The countdown restarts at 60, and run() shows that at once.
                    currentCount = COUNT;
                    countDown.run();
                } else {
                    onSuccess(data);
                }
            }
        });
        requestAction.execute(true);
    }

    protected abstract void onSuccess(Object data);

    /**
     * Falls back to the raw JSON when it can't be parsed or has no msg field.
     */
    private String message(String json) {
        try {
            return new JSONObject(json).getString("msg");
        } catch (JSONException e) {
            return json;
        }
    }

    protected void saveUser(UserModel userModel) {
        UserAction.saveUser(this, userModel);
    }

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (currentCount > 0) {
                tvGetCode.setEnabled(false);
                // Shows the count and then lowers it, so 60 down to 1 are shown and 0 then
                // restores the label.
                tvGetCode.setText(currentCount-- + "秒");
                // Reposts itself every second until the count reaches zero.
                tvGetCode.postDelayed(this, 1000);
            } else {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(R.string.get_code);
            }
        }
    };

    @Override
    public void onDestroy() {
        if (tvGetCode != null) {
            // Removes a pending tick so that it does not run after the screen is destroyed.
            tvGetCode.removeCallbacks(countDown);
        }
        super.onDestroy();
    }
}
