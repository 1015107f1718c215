/*
 * Tests the customer-pool page of the main screen. It covers grabbing the top card, a customer
 * already taken, pull-to-refresh, the header links to the statistics screen, and swiping through
 * the card stack. openPool logs in, launches the main screen, keeps the pool fragment's root view
 * in page and waits for the counter "1/3". Every other helper reads from page, so each test calls
 * openPool first. Grabs and refreshes reach the stub server, whose customers the tests change
 * directly to act as another consultant.
 */
package cn.galvibex.hec.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.MainActivity;
import cn.galvibex.hec.activity.StatisticContainerActivity;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetCustomerFragmentTest extends AppTestCase {

    private MainActivity activity;
    private View page;

    /** Logs in and opens the main screen, whose first page is the pool of three customers. */
    private void openPool() {
        login();
        activity = launch(MainActivity.class);
        // Scans all fragments for the pool page; if several match, the last one's view is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GetCustomerFragment) {
                page = f.getView();
            }
        }
        waitUntil("pool", () -> "1/3".equals(text(R.id.fragment_getcustomer_tv_number)));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private View topCard() {
        RecyclerView cards = page.findViewById(R.id.rv_fragment_getcustome);
        // The stack's last child is treated as the top card, the one that grabs and swipes act on.
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    private String topCardBorough() {
        return ((TextView) topCard().findViewById(R.id.item_recyclerview_fragment_getcustomer_tv_name)).getText().toString();
    }

    private static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing dialog that is not a progress dialog counts, so a loading spinner is not
        // taken for the result dialog.
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
    }

    private BackendServer.Cust customer(String id) {
        for (BackendServer.Cust c : server.customers()) {
            if (c.customerId.equals(id)) {
                return c;
            }
        }
        // A missing id fails the test at once, with the id as the message.
        throw new AssertionError(id);
    }

    @Test
    public void grabsTheTopCardAndCallsTheCustomer() {
        openPool();
        assertEquals("3", text(R.id.tv_fragment_getcustomer_count));
        assertEquals("1", text(R.id.tv_fragment_getcustomer_incoming));
        assertEquals("1", text(R.id.tv_fragment_getcustomer_robGuest));
        assertEquals("3", text(R.id.tv_fragment_getcustomer_incomingNum));
        assertEquals("2", text(R.id.tv_fragment_getcustomer_robCount));
        assertEquals("云栖府", topCardBorough());
        assertEquals("139****0002", ((TextView) topCard().findViewById(
                R.id.item_recyclerview_fragment_getcustomer_tv_phonenumber)).getText().toString());

        View rob = topCard().findViewById(R.id.item_recyclerview_fragment_getcustomer_iv_rob);
        // In the card's own coordinates, the button's bottom must not exceed the card's height.
        assertTrue("the grab button lies inside its card", rob.getBottom() <= topCard().getHeight());
        rob.performClick();
        waitUntil("success dialog", () -> shownDialog() != null);
        AlertDialog dialog = shownDialog();
        assertEquals("抢客成功", shadowOf(dialog).getTitle().toString());
        // The server now records consultant 1001 as the owner of 5002.
        assertEquals("1001", customer("5002").ownerId);
        // The grab raises today's grab count from 1 to 2 and the count field from 3 to 4.
        assertEquals("2", text(R.id.tv_fragment_getcustomer_robGuest));
        assertEquals("4", text(R.id.tv_fragment_getcustomer_count));

        assertEquals("继续抢客", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button dials the grabbed customer's full number, though the card showed it
        // masked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340002", dial.getDataString());
        // The counter goes back to 1 among the two customers left.
        waitUntil("pool without the grabbed customer", () -> "1/2".equals(text(R.id.fragment_getcustomer_tv_number)));
    }

    @Test
    public void customerTakenMeanwhileShowsTheTakenDialog() {
        openPool();
        // Another consultant takes 5002 on the server after the pool loaded and before the grab.
        customer("5002").ownerId = "1002";
        topCard().findViewById(R.id.item_recyclerview_fragment_getcustomer_iv_rob).performClick();
        waitUntil("taken dialog", () -> shownDialog() != null);
        AlertDialog dialog = shownDialog();
        assertEquals("抢客失败", shadowOf(dialog).getTitle().toString());
        assertEquals("来晚一步，该客户已被抢走", shadowOf(dialog).getMessage().toString());
        // Today's grab count stays at 1 after the failed grab.
        assertEquals("1", text(R.id.tv_fragment_getcustomer_robGuest));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("pool without the taken customer", () -> "1/2".equals(text(R.id.fragment_getcustomer_tv_number)));
        // The failed grab leaves the other consultant as owner.
        assertEquals("1002", customer("5002").ownerId);
    }

    @Test
    public void pullReloadsThePoolAndResetsTheCounter() {
        openPool();
        swipe(-1);
        assertEquals("2/3", text(R.id.fragment_getcustomer_tv_number));
        // 5004 is taken on the server while the counter stands at 2, so the reload must drop it
        // and reset the position.
        customer("5004").ownerId = "1002";
        pull(page.findViewById(R.id.fragment_get_customer));
        waitUntil("reloaded pool", () -> "1/2".equals(text(R.id.fragment_getcustomer_tv_number)));
        // After the reload the first card is the same one shown on the first load.
        assertEquals("云栖府", topCardBorough());
    }

    @Test
    public void headerTapsOpenTheMatchingStatistics() {
        openPool();
        // Parallel arrays: each header block must open the statistics screen with the type at the
        // same index.
        int[] ids = {R.id.ll_fragment_getcustomer_incoming, R.id.ll_fragment_getcustomer_robGuest,
                R.id.ll_fragment_getcustomer_incomingNum, R.id.ll_fragment_getcustomer_robCount};
        int[] types = {StatisticContainerActivity.TYPE_TODAY_CALL_RECORD, StatisticContainerActivity.TYPE_TODAY_GRAB_CUSTOMER,
                StatisticContainerActivity.TYPE_TOTAL_CALL_RECORD, StatisticContainerActivity.TYPE_TOTAL_GRAB_CUSTOMER};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(StatisticContainerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getIntExtra(StatisticContainerActivity.KEY_LIST_TYPE, 0));
        }
        // The count field itself starts no activity.
        page.findViewById(R.id.tv_fragment_getcustomer_count).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void swipesStepTheCounterAndWrapAtBothEnds() {
        openPool();
        // A left swipe steps forward: 1 to 2, then 3, then it wraps back to 1.
        swipe(-1);
        assertEquals("2/3", text(R.id.fragment_getcustomer_tv_number));
        assertEquals("滨江花园", topCardBorough());
        swipe(-1);
        swipe(-1);
        assertEquals("1/3", text(R.id.fragment_getcustomer_tv_number));
        assertEquals("云栖府", topCardBorough());
        // Right swipes step backward from 1 and wrap to 3, then go to 2 and to 1.
        swipe(1);
        assertEquals("3/3", text(R.id.fragment_getcustomer_tv_number));
        swipe(1);
        assertEquals("2/3", text(R.id.fragment_getcustomer_tv_number));
        swipe(1);
        assertEquals("1/3", text(R.id.fragment_getcustomer_tv_number));
        assertEquals("云栖府", topCardBorough());
    }

    /** Drags the top card sideways (direction -1 left, 1 right) past half the width and lets go. */
    private void swipe(int direction) {
        View cards = page.findViewById(R.id.rv_fragment_getcustome);
        float x = cards.getWidth() / 2f;
        float y = cards.getHeight() / 2f;
        // For a width of 1000 the drag runs at mid height from x 500 to -300 (left) or to 1300
        // (right), 80 px per move.
        float dx = direction * cards.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Move times advance 10 ms each, and the up comes at 110 ms, so the gesture has a real
            // duration.
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Runs what the main looper has due within one second before the caller reads the counter.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Pulls the layout down from its top edge far enough to start a refresh. */
    static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Goes down at y 10 and moves to 100 and then 1000, 990 px in all. Nothing is idled here,
        // so callers wait for the result themselves.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 1000, 0));
    }
}
