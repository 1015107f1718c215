/*
 * Robolectric tests drive the statistics screen through its list types against the stub backend.
 * They check titles, masked and full numbers, dialing, server call-outs, offset paging, and the
 * list kept through recreation. Each test logs in, may cache home-page counts for the title,
 * launches the activity with a list type, and switches lists through the title's popup menu. The
 * static helpers are shared with the fragment tests. count treats a hidden list as empty, texts
 * binds every row rather than only the laid-out ones, and pull fakes a refresh gesture on the
 * list's parent layout. addCustomers changes the stub's data directly, so a screen already showing
 * sees the new rows only after a reload.
 */
package cn.galvibex.hec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.model.entity.HomeData;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatisticContainerActivityTest extends AppTestCase {

    @Test
    public void showsTheListsDialsAndOpensACustomer() {
        StatisticContainerActivity a = open(StatisticContainerActivity.TYPE_TOTAL_CALL_RECORD);
        RecyclerView calls = a.findViewById(R.id.erv_phone_list);
        waitUntil("total calls", () -> count(calls) == 3);
        // The count in the title matches totalCall "3" cached by loginFor.
        assertEquals("累计来电(3)", title(a));
        // Only the first row is masked; the two later rows, both for customer 5102, show the full
        // number.
        assertEquals(Arrays.asList("137****0101", "13712340102", "13712340102"), texts(calls, R.id.tv_customer_phone));
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row; row 1 is laid
        // out once the wait above succeeds.
        View row = calls.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.iv_phone_call).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the row click below
        // is checked against the next intent only.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13712340102", dial.getDataString());
        row.performClick();
        // Row 1 opens customer 5102 with unlock flag "0" and borough 202.
        assertOpened(a, "5102", "13712340102", "0", "202");

        menu(a, R.id.tv_total_customer);
        // The title already shows 2, the cached totalRob, before the grab list's rows are awaited
        // below.
        assertEquals("累计抢客(2)", title(a));
        ListView grabbed = a.findViewById(R.id.lv_rob_customer_list);
        waitUntil("total grabs", () -> count(grabbed) == 2);
        assertEquals(Arrays.asList("137****0101", "13712340102"), texts(grabbed, R.id.item_customer_phone));
        // performItemClick goes through the list's item click listener; row 0 opens customer 5101
        // with unlock flag "1", although the list shows its number masked.
        grabbed.performItemClick(grabbed.getChildAt(0), 0, 0);
        assertOpened(a, "5101", "13712340101", "1", "201");
    }

    @Test
    public void serverCalloutIsRecordedAndReloadsTheCallLists() {
        StatisticContainerActivity a = open(StatisticContainerActivity.TYPE_TODAY_CALL_RECORD);
        RecyclerView calls = a.findViewById(R.id.erv_phone_list);
        waitUntil("today's calls", () -> count(calls) == 1);
        // The load-more the list starts by itself must be answered first: a call-out reload would race it.
        settle();
        calls.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_phone_call).performClick();
        // The reload after the call-out shows two of today's calls where there was one.
        waitUntil("reload after the call-out", () -> count(calls) == 2);
        // After the call-out the stub server holds five call records.
        assertEquals(5, server.calls().size());
        assertEquals("已发起外呼，请注意接听来电", ShadowToast.getTextOfLatestToast());
        // Unlike the dial button on the total-call list in the first test, this button starts no
        // activity; a toast reports the call instead.
        assertNull(shadowOf(a).getNextStartedActivity());

        menu(a, R.id.tv_today_customer);
        ListView grabbed = a.findViewById(R.id.lv_rob_customer_list);
        waitUntil("today's grabs", () -> count(grabbed) == 1);
        grabbed.getChildAt(0).findViewById(R.id.iv_phone_call).performClick();
        // The grab list's call button also goes through the server and adds a sixth record.
        waitUntil("second call-out", () -> server.calls().size() == 6);
        menu(a, R.id.tv_today_incomming_call);
        // count is 0 while a list is hidden, so the three rows can only be seen once the call list
        // is shown again; going from 2 to 3 rows proves it reloaded while hidden.
        waitUntil("hidden call list reloaded", () -> count(calls) == 3);
    }

    @Test
    public void pagesBothListsByOffsetUntilTheEnd() {
        // Twelve added customers, each called today, plus the one seeded call today make 13 rows,
        // more than a first page of 10.
        addCustomers(server, 12);
        StatisticContainerActivity a = open(StatisticContainerActivity.TYPE_TODAY_CALL_RECORD);
        RecyclerView calls = a.findViewById(R.id.erv_phone_list);
        // At least 10, not exactly, because the call list may already be running the load-more it
        // starts by itself.
        waitUntil("first page", () -> count(calls) >= 10);
        // dy -400 scrolls to the last row and drags up, which loads the remaining 3 rows.
        pull(calls, -400);
        waitUntil("second page", () -> count(calls) == 13);
        pull(calls, -400);
        // The second pull at the end should add nothing; settle gives its answer time to arrive
        // before the counts are checked.
        settle();
        // Thirteen distinct numbers show that the second page continued at offset 10 instead of
        // repeating rows.
        assertEquals(13, new HashSet<>(texts(calls, R.id.tv_customer_phone)).size());
        assertEquals(13, count(calls));

        menu(a, R.id.tv_today_customer);
        ListView grabbed = a.findViewById(R.id.lv_rob_customer_list);
        // The grab list also has 13 rows today: the 12 added customers plus the seeded one.
        waitUntil("first page", () -> count(grabbed) == 10);
        pull(grabbed, -400);
        waitUntil("second page", () -> count(grabbed) == 13);
        // Runs the main-looper tasks due within the next second before the scroll position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The rows are added below the ones shown, which stay where the pull left them.
        assertTrue(grabbed.getFirstVisiblePosition() > 0);
        pull(grabbed, -400);
        settle();
        assertEquals(13, new HashSet<>(texts(grabbed, R.id.item_customer_phone)).size());
        assertEquals(13, count(grabbed));
    }

    @Test
    public void aRowWithAnUnknownUnlockFlagShowsItsOwnNumberMasked() {
        addCustomers(server, 1);
        // The added customer 6010 gets a null unlock flag; its number appears as "135****0010" in
        // every list.
        server.customers().get(server.customers().size() - 1).isAppUnlock = null;
        login();
        // Parallel arrays: entry i gives the list type, the list view that type shows, and the id
        // of the phone text in its rows.
        int[] types = {StatisticContainerActivity.TYPE_TOTAL_CALL_RECORD,
                StatisticContainerActivity.TYPE_TODAY_GRAB_CUSTOMER, StatisticContainerActivity.TYPE_TOTAL_GRAB_CUSTOMER};
        int[] lists = {R.id.erv_phone_list, R.id.lv_rob_customer_list, R.id.lv_rob_customer_list};
        int[] phones = {R.id.tv_customer_phone, R.id.item_customer_phone, R.id.item_customer_phone};
        // expected.get(i) holds the phones, in order, that types[i] must show.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("137****0101", "135****0010", "13712340102", "13712340102"),
                Arrays.asList("137****0101", "135****0010"),
                Arrays.asList("137****0101", "135****0010", "13712340102"));
        // Each pass launches a new activity instead of switching through the menu, so every list
        // loads its first page fresh.
        for (int i = 0; i < types.length; i++) {
            View list = launch(StatisticContainerActivity.class,
                    new Intent().putExtra(StatisticContainerActivity.KEY_LIST_TYPE, types[i])).findViewById(lists[i]);
            // Copied into a local that is effectively final so the lambda can read it; the loop
            // variable i is not.
            int rows = expected.get(i).size();
            waitUntil("list " + types[i], () -> count(list) == rows);
            assertEquals(expected.get(i), texts(list, phones[i]));
        }
    }

    @Test
    public void loadMoreAfterAFailedFirstPageShowsTheFirstPage() {
        login();
        int[] types = {StatisticContainerActivity.TYPE_TODAY_GRAB_CUSTOMER, StatisticContainerActivity.TYPE_TODAY_CALL_RECORD};
        int[] lists = {R.id.lv_rob_customer_list, R.id.erv_phone_list};
        for (int i = 0; i < types.length; i++) {
            // Sets the hec.server system property to port 1 on the loopback address for this
            // launch, so the first page is expected to fail and the list stays empty.
            System.setProperty("hec.server", "http://127.0.0.1:1/");
            View list = launch(StatisticContainerActivity.class,
                    new Intent().putExtra(StatisticContainerActivity.KEY_LIST_TYPE, types[i])).findViewById(lists[i]);
            settle();
            // Switched back to the stub's address only after the failed answer has settled, so
            // only the later load-more reaches the server.
            System.setProperty("hec.server", server.getBaseUrl());
            pull(list, -400);
            // One row means the load-more fetched the first page rather than a second page after
            // the empty first one.
            waitUntil("first page of list " + types[i], () -> count(list) == 1);
        }
    }

    @Test
    public void recreationKeepsTheChosenListAndItsFragments() {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<StatisticContainerActivity> c = Robolectric.buildActivity(StatisticContainerActivity.class,
                loginFor(StatisticContainerActivity.TYPE_TOTAL_CALL_RECORD)).setup();
        menu(c.get(), R.id.tv_total_customer);
        // recreate() destroys and rebuilds the activity, and get() returns the new instance, so
        // every view is looked up again on a.
        StatisticContainerActivity a = c.recreate().get();
        idle();
        assertEquals("累计抢客(2)", title(a));
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        ListView grabbed = a.findViewById(R.id.lv_rob_customer_list);
        waitUntil("total grabs", () -> count(grabbed) == 2);
        menu(a, R.id.tv_total_incomming_call);
        RecyclerView calls = a.findViewById(R.id.erv_phone_list);
        waitUntil("total calls", () -> count(calls) == 3);
        // Drives the controller built here to destroy at the end of the test.
        c.pause().stop().destroy();
    }

    /**
     * Logs in, caches the title counts and launches the screen with the given list type.
     */
    private StatisticContainerActivity open(int type) {
        return launch(StatisticContainerActivity.class, loginFor(type));
    }

    private Intent loginFor(int type) {
        login();
        // The counts the pool page caches from the server's home data.
        HomeData counts = new HomeData();
        counts.totalCall = "3";
        counts.totalRob = "2";
        UserDataCacheManager.getInstance().saveHomePageData(counts);
        return new Intent().putExtra(StatisticContainerActivity.KEY_LIST_TYPE, type);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.common_tv_titlebar_title)).getText().toString();
    }

    /**
     * Tapping the title opens a popup menu. The item is found in the latest popup window the app
     * has shown and clicked, then the main looper is idled so the switch completes.
     */
    private static void menu(Activity a, int item) {
        a.findViewById(R.id.common_tv_titlebar_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        idle();
    }

    /** Rows the list shows: none while it is hidden behind its empty view. */
    public static int count(View list) {
        if (!list.isShown()) {
            return 0;
        }
        // A RecyclerView with no adapter yet counts as 0.
        return list instanceof ListView ? ((ListView) list).getCount()
                : ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** The rows' texts, each row bound into the one row view that the list recycles. */
    @SuppressWarnings("unchecked")
    public static List<String> texts(View list, int id) {
        List<String> out = new ArrayList<>();
        View row = null;
        RecyclerView.ViewHolder holder = null;
        // count is read again on each pass, so the loop ends early if the list becomes hidden.
        for (int i = 0; i < count(list); i++) {
            if (list instanceof ListView) {
                // The previous row is passed back as convertView, so an adapter that reuses it
                // rebinds the same view; its text is read before the next call.
                row = ((ListView) list).getAdapter().getView(i, row, (ListView) list);
            } else {
                RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
                // One holder of view type 0 is created on first use and rebound for every
                // position, which covers rows not laid out on screen.
                holder = holder != null ? holder : adapter.createViewHolder((RecyclerView) list, 0);
                adapter.bindViewHolder(holder, i);
                row = holder.itemView;
            }
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Pulls the list's refresh layout down (dy > 0) at the top, or up (dy < 0) after scrolling to the end. */
    public static void pull(View list, int dy) {
        // An upward pull first moves to the last row, where the layout can load more.
        if (dy < 0 && list instanceof ListView) {
            ((ListView) list).setSelection(count(list) - 1);
        } else if (dy < 0) {
            ((RecyclerView) list).scrollToPosition(count(list) - 1);
        }
        // Two seconds of main-looper time let the scroll finish before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The refresh layout is the list's direct parent, so the touches go there and not to the
        // list.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // For dy -400 the touch goes down at y 200, makes ten moves to 160, 120, and so on down to
        // -200, and lifts at -200. All events carry the same time t.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200 + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
        idle();
    }

    /** Lets answers that change nothing arrive. */
    public static void settle() {
        // The condition turns true only after 500 ms of wall-clock time, so the wait lasts at
        // least that long.
        long end = System.currentTimeMillis() + 500;
        waitUntil("settle", () -> System.currentTimeMillis() > end);
    }

    /**
     * Takes the next started intent off the queue and checks that it targets CustomerInfoActivity.
     * Its string extras must be the given customer id, mobile, unlock flag and borough, and
     * requestCode must be "1".
     */
    public static void assertOpened(Activity a, String id, String mobile, String unlock, String borough) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList(id, mobile, unlock, "1", borough), Arrays.asList(i.getStringExtra("customerId"),
                i.getStringExtra("mobile"), i.getStringExtra("isAppUnlock"), i.getStringExtra("requestCode"),
                i.getStringExtra("boroughId")));
    }

    /** Gives the seeded consultant n more customers, grabbed and called today. */
    public static void addCustomers(BackendServer server, int n) {
        // Holds the server's monitor while both lists change; the other tests take the same lock
        // when reading server.customers().
        synchronized (server) {
            // i runs from 10 to 9+n, giving ids 6010…, mobiles 13500000010…, and grab times from
            // 07:10 on. n up to 50 keeps the minute field two digits and below 60.
            for (int i = 10; i < 10 + n; i++) {
                BackendServer.Cust c = new BackendServer.Cust();
                BackendServer.Call call = new BackendServer.Call();
                call.customerId = c.customerId = "60" + i;
                call.userId = c.ownerId = "1001";
                c.customerName = "客户" + i;
                c.mobile = "135000000" + i;
                c.isAppUnlock = "0";
                c.gettingTime = c.robTime = LocalDate.now() + " 07:" + i + ":00";
                // Each call is timed an hour before the grab, on the same day.
                call.callTime = LocalDate.now() + " 06:" + i + ":00";
                server.customers().add(c);
                server.calls().add(call);
            }
        }
    }
}
