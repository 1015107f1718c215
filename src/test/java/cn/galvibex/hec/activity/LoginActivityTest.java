/*
 * Tests the login screen. The success path starts the main screen, marks the cache logged in,
 * shows the success toast and stores the push registration id on the server's consultant record. A
 * second login replaces the cached token. Local checks reject an empty name or password, and any
 * password length outside 6 to 26, before a progress dialog appears. A server refusal is shown as
 * a toast with the dialog dismissed and the user left on the login screen.
 */
package cn.galvibex.hec.activity;

import android.app.ProgressDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void logsInAndOpensTheMainScreen() {
        LoginActivity activity = launch(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(MOBILE);
        ((EditText) activity.findViewById(R.id.et_user_pwd)).setText(PASSWORD);
        activity.findViewById(R.id.btn_logon).performClick();
        waitUntil("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserDataCacheManager.getInstance().isLogin());
        assertEquals(activity.getString(R.string.tips_login_successfully), ShadowToast.getTextOfLatestToast());
        // The id reported by the push library on this device must be the one the server recorded
        // for the consultant.
        assertEquals(JPushInterface.getRegistrationID(activity), server.consultant(MOBILE).registrationId);
    }

    @Test
    public void aNewLoginReplacesTheCachedToken() {
        login();
        String first = UserDataCacheManager.getInstance().getToken();
        assertFalse(first.isEmpty());
        login();
        // Each login must yield a fresh token rather than reuse the cached one.
        assertNotEquals(first, UserDataCacheManager.getInstance().getToken());
    }

    @Test
    public void refusesAnEmptyNameOrPasswordAndLengthsOutside6To26() {
        LoginActivity activity = launch(LoginActivity.class);
        assertEquals(activity.getString(R.string.string_login_username_empty), clickLogon(activity, "", "hec123456"));
        assertEquals(activity.getString(R.string.string_login_pwd_empty), clickLogon(activity, MOBILE, ""));
        // Five characters is one below the minimum, and 27 below is one above the maximum.
        assertEquals(activity.getString(R.string.string_login_pwd_error), clickLogon(activity, MOBILE, "12345"));
        assertEquals(activity.getString(R.string.string_login_pwd_error), clickLogon(activity, MOBILE, repeat(27)));
        // No dialog at all means none of the refused attempts reached the request stage.
        assertNull(ShadowDialog.getLatestDialog());

        // Exactly 26 characters passes local checks, so the progress dialog appears.
        clickLogon(activity, MOBILE, repeat(26));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.string_login_pwd_error)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void showsTheServersRefusalOfAWrongPassword() {
        LoginActivity activity = launch(LoginActivity.class);
        clickLogon(activity, MOBILE, "hec999");
        waitUntil("refusal", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // The dialog exists but has been dismissed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Types and clicks log on; returns the toast it shows at once, or null. */
    private static String clickLogon(LoginActivity activity, String name, String password) {
        // Resetting first makes the count reflect only this click's toasts.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_user_pwd)).setText(password);
        activity.findViewById(R.id.btn_logon).performClick();
        // Idling runs posted work without waiting on the server, so only toasts shown at once are
        // returned.
        idle();
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    private static String repeat(int length) {
        // A new char array is all '\0', so the replace yields the length in 'a's, e.g. repeat(3)
        // is "aaa".
        return new String(new char[length]).replace('\0', 'a');
    }
}
