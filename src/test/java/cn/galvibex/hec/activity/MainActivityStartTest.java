/*
 * Tests how the app starts and ends a session. Without a login, the launcher activity finishes and
 * opens login. With a cached login, a fresh process is imitated: IM is logged out, the in-memory
 * user is cleared and the application's onCreate is rerun. IM must then log in by itself and the
 * launcher shows the main screen with the cached name. Exit logs out of the server and IM, clears
 * the cache and opens login. An IM kick-out or IM login failure shows the expired prompt and
 * restarts login with a cleared task.
 */
package cn.galvibex.hec.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMServer;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.data.cache.UserDataCacheManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityStartTest extends AppTestCase {

    private static final String EXPIRED = "登录已过期，请重新登录";

    @Test
    public void launcherSendsAUserWhoIsNotLoggedInToLogin() throws Exception {
        Activity activity = launchLauncher();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithACachedLoginLogsInToImAndShowsTheMainScreen() throws Exception {
        login();
        // A new process: IM logged out, the user read back from the preferences.
        NIMClient.getService(AuthService.class).logout();
        // Clearing the private cached user forces the manager to read it back from the
        // preferences, as after a process restart.
        Field cachedUser = UserDataCacheManager.class.getDeclaredField("mUserInfo");
        cachedUser.setAccessible(true);
        cachedUser.set(UserDataCacheManager.getInstance(), null);
        // Rerunning onCreate repeats the start-up work, including the IM auto-login, with the
        // cleared state.
        GlobalApp.getInstance().onCreate();
        waitUntil("IM auto-login", () -> "consultant_1001".equals(NIMServer.loggedInAccount()));
        Activity activity = launchLauncher();
        assertFalse(activity.isFinishing());
        assertEquals("林晓雨", ((TextView) activity.findViewById(R.id.tv_menu_customer_name)).getText().toString());
    }

    @Test
    public void exitLogsOutOfServerAndImClearsTheCacheAndOpensLogin() {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rl_menu_customer_exit).performClick();
        waitUntil("server logout", () -> !server.isLoggedIn(MOBILE));
        assertNull(NIMServer.loggedInAccount());
        assertNull(UserDataCacheManager.getInstance().getUserInfo());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A deliberate exit must not show the login-expired message.
        assertFalse(ShadowToast.showedToast(EXPIRED));
    }

    @Test
    public void imKickOutAsksForANewLogin() {
        login();
        launch(MainActivity.class);
        NIMServer.kickOut();
        idle();
        assertLoginExpiredPrompt();
    }

    @Test
    public void imLoginFailureAsksForANewLogin() {
        // Changing the IM token on the stub makes the app's IM login fail after the server login
        // succeeds.
        NIMServer.setToken("consultant_1001", "changed-elsewhere");
        LoginActivity activity = launch(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(MOBILE);
        ((EditText) activity.findViewById(R.id.et_user_pwd)).setText(PASSWORD);
        activity.findViewById(R.id.btn_logon).performClick();
        waitUntil("prompt", () -> ShadowToast.showedToast(EXPIRED));
        assertLoginExpiredPrompt();
        // Drains every activity the login screen started; each must be login again.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    private void assertLoginExpiredPrompt() {
        assertTrue(ShadowToast.showedToast(EXPIRED));
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        // The restart is started from the application context, so it is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Clearing the task keeps back from returning to screens that need a login.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Starts the activity the manifest names for MAIN/LAUNCHER, as the home screen does. */
    private Activity launchLauncher() throws ClassNotFoundException {
        // Setting the package limits resolution to this app's launcher entry.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // asSubclass throws if the resolved class is not an Activity.
        return launch(Class.forName(name).asSubclass(Activity.class), intent);
    }
}
