/*
 * Tests the my-customers tab of the main screen with the list helpers shared from the statistics
 * test. It covers listing, dialing, opening a customer, pull-down refresh, offset paging, and a
 * reload after a server call-out made from the statistics screen. openMyCustomers logs in,
 * launches the main screen, switches to the tab and returns its list. It keeps the activity in
 * main so that started intents can be read.
 */
package cn.galvibex.hec.fragment;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.MainActivity;
import cn.galvibex.hec.activity.StatisticContainerActivity;

import static cn.galvibex.hec.activity.StatisticContainerActivityTest.addCustomers;
import static cn.galvibex.hec.activity.StatisticContainerActivityTest.assertOpened;
import static cn.galvibex.hec.activity.StatisticContainerActivityTest.count;
import static cn.galvibex.hec.activity.StatisticContainerActivityTest.pull;
import static cn.galvibex.hec.activity.StatisticContainerActivityTest.settle;
import static cn.galvibex.hec.activity.StatisticContainerActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyCustomerFragmentTest extends AppTestCase {

    private MainActivity main;

    private ListView openMyCustomers() {
        login();
        main = launch(MainActivity.class);
        main.findViewById(R.id.rb_my_customer).performClick();
        idle();
        assertEquals("我的客户", ((TextView) main.findViewById(R.id.common_tv_titlebar_title)).getText().toString());
        return main.findViewById(R.id.lv_my_customer_list);
    }

    @Test
    public void listsRefreshesDialsAndOpensACustomer() {
        ListView list = openMyCustomers();
        waitUntil("my customers", () -> count(list) == 3);
        assertEquals(Arrays.asList("陈女士", "刘先生", "孙女士"), texts(list, R.id.item_customer_name));
        list.getChildAt(0).findViewById(R.id.iv_phone_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13712340101", dial.getDataString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Tapping the third row opens customer 5103 with unlock flag "0" and borough 201.
        assertOpened(main, "5103", "13712340103", "0", "201");

        // The stub change alone leaves the list at 3 rows; the pull below reloads it.
        addCustomers(server, 1);
        // A positive dy pulls down without scrolling first.
        pull(list, 400);
        waitUntil("refreshed", () -> count(list) == 4);
        // The added customer is listed second.
        assertEquals(Arrays.asList("陈女士", "客户10", "刘先生", "孙女士"), texts(list, R.id.item_customer_name));
    }

    @Test
    public void pagesUntilTheLastPageAndRefreshStartsAgain() {
        // The 12 added customers and the 3 seeded ones make 15, more than a first page of 10.
        addCustomers(server, 12);
        ListView list = openMyCustomers();
        waitUntil("first page", () -> count(list) == 10);
        pull(list, -400);
        waitUntil("second page", () -> count(list) == 15);
        // The second pull at the end finds nothing more; settle waits for that answer.
        pull(list, -400);
        settle();
        assertEquals(15, count(list));
        // pull does not scroll for a positive dy, so the list is put back at row 0 first.
        list.setSelection(0);
        pull(list, 400);
        // The refresh replaces all 15 rows with the first page of 10.
        waitUntil("refreshed", () -> count(list) == 10);
        pull(list, -400);
        waitUntil("second page again", () -> count(list) == 15);
        // Fifteen distinct numbers show that the load-more after the refresh continued at offset
        // 10 instead of repeating rows.
        assertEquals(15, new HashSet<>(texts(list, R.id.item_customer_phone)).size());
    }

    @Test
    public void reloadsAfterACalloutFromTheStatistics() {
        ListView list = openMyCustomers();
        waitUntil("my customers", () -> count(list) == 3);
        // Added after the list has loaded, so the tab still shows 3 rows until something reloads
        // it.
        addCustomers(server, 1);
        StatisticContainerActivity stats = launch(StatisticContainerActivity.class, new Intent()
                .putExtra(StatisticContainerActivity.KEY_LIST_TYPE, StatisticContainerActivity.TYPE_TOTAL_GRAB_CUSTOMER));
        ListView grabbed = stats.findViewById(R.id.lv_rob_customer_list);
        // Two seeded grabs plus the added customer 6010.
        waitUntil("total grabs", () -> count(grabbed) == 3);
        // 5101, first, is called out by the server.
        grabbed.getChildAt(0).findViewById(R.id.iv_phone_call).performClick();
        // getCount is read directly because count returns 0 for a list that is not shown. Reaching
        // 4 rows means the list reloaded and picked up 6010.
        waitUntil("my customers reloaded", () -> list.getCount() == 4);
    }
}
