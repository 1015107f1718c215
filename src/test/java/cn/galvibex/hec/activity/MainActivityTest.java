/*
 * Tests the main screen after login. It opens on page 1 with the consultant's name, mobile and
 * project in the drawer. Drawer entries start the project list, password reset (with mode and
 * mobile extras) and about screens. The bottom tabs move the pager between pages 0 to 2 with
 * matching titles, and on the my-customers page the right titlebar icon opens search. A second
 * test checks the unread badge: the exact count up to 99, "99+" above that, and hidden at zero.
 * Each recount is triggered by a simulated pull-to-refresh.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMServer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    private static final String CUSTOMER = "customer_2001";

    /**
     * Set by each test before any helper below runs; the helpers read it.
     */
    private MainActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets posted work run before the next assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Pops the next started intent, so calls must follow the order the screens were started.
     */
    private Intent started(Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertPage(int page, String title) {
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.vp_main_func)).getCurrentItem());
        assertEquals(title, text(R.id.common_tv_titlebar_title));
    }

    @Test
    public void showsPagesDrawerAndOpensItsScreens() {
        login();
        activity = launch(MainActivity.class);
        assertPage(1, "好房抢客");
        assertEquals("林晓雨", text(R.id.tv_menu_customer_name));
        assertEquals(MOBILE, text(R.id.tv_menu_customer_phoneNumber));
        assertEquals("滨江花园", text(R.id.tv_menu_customer_projectname));

        click(R.id.common_iv_titlebar_left);
        DrawerLayout drawer = activity.findViewById(R.id.dl_main);
        // No frames are drawn here, so the drawer's slide is stepped as drawing would step it.
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(R.id.rl_menu_customer_project);
        started(ProjectListActivity.class);
        click(R.id.rl_menu_customer_password);
        Intent reset = started(ResetPwdActivity.class);
        assertEquals(ResetPwdActivity.MODE_RESET_SPECIFIC_MOBILE_PWD, reset.getIntExtra(ResetPwdActivity.KEY_RESET_MODE, 0));
        assertEquals(MOBILE, reset.getStringExtra(ResetPwdActivity.KEY_RESET_MOBILE));
        click(R.id.rl_menu_customer_aboutUs);
        started(AboutUsActivity.class);

        click(R.id.rb_online_consult);
        assertPage(0, "在线咨询");
        // The right icon is hidden on the consult page but used on my customers below.
        assertEquals(View.GONE, activity.findViewById(R.id.common_iv_titlebar_right).getVisibility());
        click(R.id.rb_my_customer);
        assertPage(2, "我的客户");
        click(R.id.common_iv_titlebar_right);
        assertEquals(CustomerSearchActivity.FROM_MY_CUSOMER,
                started(CustomerSearchActivity.class).getIntExtra(CustomerSearchActivity.KEY_FROM, 0));
        click(R.id.rb_customer_pool);
        assertPage(1, "好房抢客");
    }

    @Test
    public void unreadBadgeShowsTheCountUpTo99ThenPlusAndHidesAtZero() {
        login();
        activity = launch(MainActivity.class);
        TextView badge = activity.findViewById(R.id.tv_total_unread_msg_count);
        click(R.id.rb_online_consult);
        // Ninety-nine texts from one customer bring the unread count exactly to the cap.
        for (int i = 0; i < 99; i++) {
            NIMServer.deliverText(CUSTOMER, "你好" + i);
        }
        refreshConversations();
        waitUntil("99", () -> badge.getVisibility() == View.VISIBLE && "99".contentEquals(badge.getText()));

        // The hundredth message crosses the cap, so the badge switches to "99+".
        NIMServer.deliverText(CUSTOMER, "在吗");
        refreshConversations();
        waitUntil("99+", () -> "99+".contentEquals(badge.getText()));

        // Clearing the unread count through the IM service must hide the badge after the next
        // recount.
        NIMClient.getService(MsgService.class).clearUnreadCount(CUSTOMER, SessionTypeEnum.P2P);
        refreshConversations();
        waitUntil("hidden badge", () -> badge.getVisibility() == View.GONE);
    }

    /** Pulls the online-consult page's list down, which reloads it and recounts the unread messages. */
    private void refreshConversations() {
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout_conversation_list);
        // The drag runs down the layout's horizontal centre.
        float x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then moves to 100 and 1000 and up at 1000, each 10 ms apart. The 990 pixel
        // drag pulls far enough to start a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 1000, 0));
        // Refreshing right after release shows the gesture was taken as a pull.
        assertTrue(layout.isRefreshing());
        waitUntil("conversations reloaded", () -> !layout.isRefreshing());
    }
}
