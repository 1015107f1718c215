package cn.galvibex.hec.activity;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.data.cache.UserDataCacheManager;

import static org.junit.Assert.assertEquals;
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
    }
}
