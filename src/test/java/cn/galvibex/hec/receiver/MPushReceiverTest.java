/*
 * Sends JPush broadcasts to the application and checks what the push receiver does with them. A
 * registration id reaches BackendServer only while logged in, an opened notification starts
 * MainActivity in a new task, and only a "rob" message reloads the pool counter of
 * GetCustomerFragment. push() broadcasts one Intent with one string extra, then calls idle().
 * settle() is used where the check is that nothing happens.
 */
package cn.galvibex.hec.receiver;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.MainActivity;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.fragment.GetCustomerFragment;
import cn.jpush.android.api.JPushInterface;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MPushReceiverTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, String extra, String value) {
        app.sendBroadcast(new Intent(action).putExtra(extra, value));
        idle();
    }

    /** Lets a request that should not go out have the time to reach the server anyway. */
    private static void settle() {
        // Thirty rounds of 10 ms of main looper plus a 10 ms sleep, at least 300 ms in all,
        // because a negative check has no condition to wait for.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void registrationIdReachesTheServerOnlyWhenLoggedIn() {
        login();
        BackendServer.Consultant me = server.consultant(MOBILE);
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-one");
        waitUntil("registration id", () -> "reg-one".equals(me.registrationId));

        // After logout "reg-two" must not reach the server, so the consultant's record still holds
        // "reg-one".
        UserDataCacheManager.getInstance().logoutAndClearUserInfo();
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-two");
        settle();
        assertEquals("reg-one", me.registrationId);
    }

    @Test
    public void openedNotificationOpensTheMainScreen() {
        login();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Starting an activity from a non-activity context, here the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void robMessageReloadsThePoolAndOtherMessagesDoNot() {
        login();
        MainActivity activity = launch(MainActivity.class);
        TextView counter = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GetCustomerFragment) {
                counter = f.getView().findViewById(R.id.fragment_getcustomer_tv_number);
            }
        }
        // The lambda below cannot capture counter, which the loop reassigns, so it uses this
        // effectively final copy.
        TextView number = counter;
        waitUntil("pool", () -> "1/3".contentEquals(number.getText()));
        for (BackendServer.Cust c : server.customers()) {
            // Giving customer 5004 the owner 1002 changes what the next pool load returns: the
            // counter reads 1/2 only after a reload.
            if (c.customerId.equals("5004")) {
                c.ownerId = "1002";
            }
        }

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"msgType\":\"chat\"}");
        settle();
        assertEquals("1/3", number.getText().toString());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"msgType\":\"rob\"}");
        waitUntil("reloaded pool", () -> "1/2".contentEquals(number.getText()));
    }
}
