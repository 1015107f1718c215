/*
 * Tests password reset. From the login screen it covers the SMS countdown and the reset. From the
 * drawer the mobile is filled in and locked, and a successful reset logs the user out to a
 * cleared-task login. Local checks reject bad fields in a fixed order before any request, and the
 * server's refusal of a wrong code leaves the password unchanged. submit fills the code and both
 * passwords, clicks save and returns any toast shown at once.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.data.cache.UserDataCacheManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPwdActivityTest extends AppTestCase {

    @Test
    public void resetsThePasswordFromLogin() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_reset_pwd).performClick();
        ResetPwdActivity activity = launch(ResetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(activity, R.id.et_mobile, MOBILE);
        Button getCode = activity.findViewById(R.id.btn_get_verify_code);
        getCode.performClick();
        waitUntil("SMS code", () -> !getCode.isEnabled());
        // The button is disabled while the countdown runs, starting at "60s".
        assertEquals("60s", getCode.getText().toString());
        // One second of main-looper time moves the countdown one step, to "59s".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", getCode.getText().toString());
        // After a further 60 seconds the countdown has ended, restoring the label and enabling the
        // button.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // The code is read from what the server last sent for this mobile.
        submit(activity, server.lastSmsCode(MOBILE), "newpass1", "newpass1");
        waitUntil("reset", activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.consultant(MOBILE).password);
    }

    @Test
    public void resetFromTheDrawerKeepsTheMobileAndAsksForANewLogin() {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rl_menu_customer_password).performClick();
        ResetPwdActivity activity = launch(ResetPwdActivity.class, shadowOf(main).getNextStartedActivity());
        EditText mobile = activity.findViewById(R.id.et_mobile);
        assertEquals(MOBILE, mobile.getText().toString());
        // The drawer path locks the mobile field to the logged-in number.
        assertFalse(mobile.isEnabled());
        activity.findViewById(R.id.btn_get_verify_code).performClick();
        waitUntil("SMS code", () -> server.lastSmsCode(MOBILE) != null);

        submit(activity, server.lastSmsCode(MOBILE), "newpass2", "newpass2");
        waitUntil("new login", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the reset, login opens on a cleared task and the cache is logged out.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        assertEquals("newpass2", server.consultant(MOBILE).password);
    }

    @Test
    public void refusesBadFieldsBeforeAskingTheServer() {
        ResetPwdActivity activity = launch(ResetPwdActivity.class);
        // The mobile is checked first, even though a code and passwords are filled in.
        assertEquals(activity.getString(R.string.string_mobile_empty_tips), submit(activity, "123456", "newpass1", "newpass1"));
        type(activity, R.id.et_mobile, "12800000001");
        // A number the format check rejects gets the error tip, not a request.
        assertEquals(activity.getString(R.string.string_mobile_error_tips), submit(activity, "123456", "newpass1", "newpass1"));
        ShadowToast.reset();
        // Asking for a code applies the same format check.
        activity.findViewById(R.id.btn_get_verify_code).performClick();
        assertEquals(activity.getString(R.string.string_mobile_error_tips), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_mobile, MOBILE);
        // Then the password checks run in order: empty, pattern (five characters fails), mismatch.
        // The code-empty check runs last, since earlier calls all pass "123456".
        assertEquals(activity.getString(R.string.string_pwd_empty_tips), submit(activity, "123456", "", ""));
        assertEquals(activity.getString(R.string.string_pwd_wrong_pattern), submit(activity, "123456", "12345", "12345"));
        assertEquals(activity.getString(R.string.strings_pwd_not_match), submit(activity, "123456", "newpass1", "newpass2"));
        assertEquals(activity.getString(R.string.string_verify_code_empty_tips), submit(activity, "", "newpass1", "newpass1"));
        // No SMS was sent to the rejected number and the stored password is unchanged.
        assertNull(server.lastSmsCode("12800000001"));
        assertEquals(PASSWORD, server.consultant(MOBILE).password);
    }

    @Test
    public void showsTheServersRefusalOfAWrongCode() {
        ResetPwdActivity activity = launch(ResetPwdActivity.class);
        type(activity, R.id.et_mobile, MOBILE);
        activity.findViewById(R.id.btn_get_verify_code).performClick();
        waitUntil("SMS code", () -> server.lastSmsCode(MOBILE) != null);
        // Picks whichever of two codes differs from the one sent, so the submit is always wrong.
        String wrong = server.lastSmsCode(MOBILE).equals("000000") ? "111111" : "000000";
        submit(activity, wrong, "newpass1", "newpass1");
        waitUntil("refusal", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(PASSWORD, server.consultant(MOBILE).password);
    }

    private static void type(ResetPwdActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills code and passwords, clicks save; returns the toast it shows at once, or null. */
    private static String submit(ResetPwdActivity activity, String code, String password, String confirm) {
        type(activity, R.id.et_verify_code, code);
        type(activity, R.id.et_user_pwd, password);
        type(activity, R.id.et_user_pwd_confirm, confirm);
        // Resetting after typing counts only the toasts from the click.
        ShadowToast.reset();
        activity.findViewById(R.id.common_btn_titlebar_right).performClick();
        // Idling runs posted work without waiting on the server, so server replies are not in the
        // returned toast.
        idle();
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }
}
