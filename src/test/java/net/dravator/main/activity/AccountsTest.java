/*
 * Exercises login, QQ login followed by profile completion, phone and email registration, password
 * reset, nickname change and picture picking under Robolectric while the ServerRule answers
 * requests. The helpers type into EditTexts, click and wait for the alert view to show a message,
 * and build the activity named by the next started intent. Another helper captures the
 * verification code printed to System.out while a code request runs. Tests check outcomes through
 * SharedPreferencesDao, UIApplication's user model, toasts and activity result codes.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravator.d2001.R;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Advances the main looper's clock by whole seconds and runs any delayed posts that fall due,
     * such as the finish that tests expect two seconds after a success alert.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // clicks, then waits for the alert's message (not its spinner)
    static String alertAfter(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling one second first lets the click's posted work begin before polling starts.
        // tvAlertMsg is read only once pbAlert is not visible and alertView is visible.
        idle(1);
        ServerRule.idleUntil(() -> a.findViewById(R.id.pbAlert).getVisibility() != View.VISIBLE
                && a.findViewById(R.id.alertView).getVisibility() == View.VISIBLE);
        return text(a, R.id.tvAlertMsg);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity a) throws Exception {
        // Consumes the next started intent, then builds and sets up an activity of the class named
        // in its component, passing the intent so its extras arrive. T is an unchecked cast, so a
        // mismatched type fails only where the caller assigns the result.
        Intent intent = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    // the SMS stand-in prints the code on the console
    static String code(Activity a) {
        // System.out is swapped for a buffer only while the code is requested, and the finally
        // block restores it even if the alert assertion fails. The first "SMS code for <digits>: "
        // match in the buffer supplies the six digits that are returned.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            assertEquals("验证码已发送", alertAfter(a, R.id.tvGetCode));
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("SMS code for \\d+: (\\d{6})").matcher(sms.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    private LoginActivity login(String account, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhoneNum, account);
        type(login, R.id.etUserPwd, pwd);
        return login;
    }

    @Test
    public void seedAccountLogsInAndIsStored() {
        LoginActivity login = login("13800000001", "123456");
        assertEquals("登录成功", alertAfter(login, R.id.btnUserLogin));
        // A successful login stores user id 1 and the account's name, and the activity finishes
        // after two more seconds.
        assertEquals(1, SharedPreferencesDao.getUserId(login));
        assertEquals("市民小王", SharedPreferencesDao.getUserName(login));
        idle(2);
        assertTrue(login.isFinishing());
    }

    @Test
    public void badInputIsRefusedAndWrongPasswordFails() {
        // An empty account is refused with a toast. A five-character password shows pwd_len_error
        // inline in tvAlertError while alertView stays GONE, so the alert never opens.
        LoginActivity login = login("", "123456");
        login.findViewById(R.id.btnUserLogin).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPhoneNum, "13800000001");
        type(login, R.id.etUserPwd, "12345");
        login.findViewById(R.id.btnUserLogin).performClick();
        assertEquals(login.getString(R.string.pwd_len_error), text(login, R.id.tvAlertError));
        assertEquals(View.GONE, login.findViewById(R.id.alertView).getVisibility());

        type(login, R.id.etUserPwd, "654321");
        // A wrong six-character password passes the local checks but fails with login_error and
        // leaves no user model.
        assertEquals(login.getString(R.string.login_error), alertAfter(login, R.id.btnUserLogin));
        assertNull(UIApplication.application.getUserModel());
    }

    @Test
    public void thirdPartyUserCompletesProfileWithTheSentCode() throws Exception {
        LoginActivity login = login("", "");
        login.findViewById(R.id.tvLoginQQ).performClick();
        ServerRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // QQ login leaves a user model whose mobile is empty and starts the profile-completion
        // activity, which is prefilled with the account name.
        assertEquals("", UIApplication.application.getUserModel().getMobile());
        Activity update = next(login);
        assertEquals("qq user", text(update, R.id.etAccount));
        type(update, R.id.etPhone, "13900000009");
        type(update, R.id.etCode, code(update));
        // Once a code has been requested the get-code button is disabled. Submitting with the sent
        // code logs in and stores the phone.
        assertFalse(update.findViewById(R.id.tvGetCode).isEnabled());
        assertEquals("登录成功", alertAfter(update, R.id.tvSubmit));
        assertEquals("13900000009", SharedPreferencesDao.getUserPhone(update));
        idle(2);
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        // Handing the update screen's RESULT_OK back to login must finish login with result code
        // LOGIN_REQUESTCODE.
        shadowOf(login).receiveResult(update.getIntent(), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.LOGIN_REQUESTCODE, shadowOf(login).getResultCode());
    }

    @Test
    public void phoneRegistrationNeedsTheRightCode() throws Exception {
        // appConfing[13] picks the registration mode that tvRegister opens, and setting it to
        // phoneReg gives phone registration.
        TempHttpParams.appConfing[13] = LoginActivity.phoneReg;
        LoginActivity login = login("", "");
        login.findViewById(R.id.tvRegister).performClick();
        Activity register = next(login);
        type(register, R.id.etPhone, "13900000002");
        type(register, R.id.etPwd, "abcdef");
        String code = code(register);
        // Prefixing "1" makes a seven-digit code, which must fail with 验证码错误 and leave no user
        // model. Resubmitting with the real code then registers and stores the phone.
        type(register, R.id.etCode, "1" + code);
        assertEquals("验证码错误", alertAfter(register, R.id.tvSubmit));
        assertNull(UIApplication.application.getUserModel());
        type(register, R.id.etCode, code);
        assertEquals("注册成功", alertAfter(register, R.id.tvSubmit));
        assertEquals("13900000002", SharedPreferencesDao.getUserPhone(register));
    }

    @Test
    public void emailRegistrationAndResetNeedTheRightAccountState() throws Exception {
        // With emailReg, registering an address the server already knows is refused, and the reset
        // screen refuses an address it does not know.
        TempHttpParams.appConfing[13] = LoginActivity.emailReg;
        LoginActivity login = login("", "");
        login.findViewById(R.id.tvRegister).performClick();
        Activity register = next(login);
        type(register, R.id.etEmail, "editor@example.com");
        type(register, R.id.etPwd, "abcdef");
        type(register, R.id.etName, "新人");
        assertEquals("邮箱已注册", alertAfter(register, R.id.tvSubmit));
        login.findViewById(R.id.ibtnForgetPwd).performClick();
        Activity reset = next(login);
        type(reset, R.id.etEmail, "nobody@example.com");
        assertEquals("邮箱未注册", alertAfter(reset, R.id.tvSubmit));
    }

    @Test
    public void nicknameChangeSavesAndEmptyIsRefused() {
        UserAction userAction = new UserAction(UIApplication.application);
        // Logging in directly through UserAction means the rename screen opens with the stored
        // nickname. A single space counts as empty and is refused with the input_nickname toast.
        ServerRule.run(userAction, () -> userAction.login("13800000001", "123456"));
        UpdateUserNameActivity rename = Robolectric.buildActivity(UpdateUserNameActivity.class).setup().get();
        assertEquals("市民小王", text(rename, R.id.etAccount));
        type(rename, R.id.etAccount, " ");
        rename.findViewById(R.id.tvSubmit).performClick();
        assertEquals(rename.getString(R.string.input_nickname), ShadowToast.getTextOfLatestToast());
        type(rename, R.id.etAccount, "王小二");
        assertEquals("成功", alertAfter(rename, R.id.tvSubmit));
        assertEquals("王小二", SharedPreferencesDao.getUserName(rename));
        idle(2);
        assertTrue(rename.isFinishing());
    }

    @Test
    public void picturePickerReturnsThePathWithItsResultCode() throws Exception {
        SelectPicActivity select = Robolectric.buildActivity(SelectPicActivity.class).setup().get();
        // SelectPicActivity starts an ACTION_PICK request during setup. Returning a file Uri must
        // finish it with REQULT_CODE, not RESULT_OK, and with the file's path in the "path" extra.
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("head", ".png");
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(select.isFinishing());
        assertEquals(SelectPicActivity.REQULT_CODE, shadowOf(select).getResultCode());
        assertEquals(picture.getPath(), shadowOf(select).getResultIntent().getStringExtra("path"));
    }
}
