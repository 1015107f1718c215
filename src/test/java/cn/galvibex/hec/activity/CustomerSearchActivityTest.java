/*
 * Tests the search screen for each of its five list sources, chosen by the KEY_FROM extra. For
 * each source, the unfiltered list is allowed to load first, then "0102" is typed. The test waits
 * until the list shows that source's expected match count and checks that every remaining phone is
 * the full matching mobile. A second test recreates the screen and checks that search still works
 * with exactly one fragment attached.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;

import static cn.galvibex.hec.activity.StatisticContainerActivityTest.count;
import static cn.galvibex.hec.activity.StatisticContainerActivityTest.settle;
import static cn.galvibex.hec.activity.StatisticContainerActivityTest.texts;
import static org.junit.Assert.assertEquals;

public class CustomerSearchActivityTest extends AppTestCase {

    @Test
    public void searchesEachListByMobile() {
        login();
        // KEY_FROM 1-5: today's calls, total calls, today's grabs, total grabs, my customers.
        int[] lists = {R.id.erv_phone_list, R.id.erv_phone_list, R.id.lv_rob_customer_list,
                R.id.lv_rob_customer_list, R.id.lv_my_customer_list};
        int[] phones = {R.id.tv_customer_phone, R.id.tv_customer_phone, R.id.item_customer_phone,
                R.id.item_customer_phone, R.id.item_customer_phone};
        // Expected matches per source, e.g. total calls (2) keeps two rows for this mobile while
        // today's calls (1) keeps none.
        int[] found = {0, 2, 0, 1, 1};
        for (int from = 1; from <= 5; from++) {
            CustomerSearchActivity a = launch(CustomerSearchActivity.class,
                    new Intent().putExtra(CustomerSearchActivity.KEY_FROM, from));
            View list = a.findViewById(lists[from - 1]);
            // The unfiltered list (1, 3, 1, 2 and 3 rows) loads first.
            settle();
            ((EditText) a.findViewById(R.id.edt_search_keyword)).setText("0102");
            int expected = found[from - 1];
            // The lambda needs an effectively final copy, hence the local expected.
            waitUntil("search in list " + from, () -> count(list) == expected);
            for (String phone : texts(list, phones[from - 1])) {
                assertEquals("13712340102", phone);
            }
        }
    }

    @Test
    public void recreationKeepsSearchingTheOneList() {
        login();
        ActivityController<CustomerSearchActivity> c = Robolectric.buildActivity(CustomerSearchActivity.class,
                new Intent().putExtra(CustomerSearchActivity.KEY_FROM, CustomerSearchActivity.FROM_TOTAL_CUSOMER)).setup();
        settle();
        // Recreating tears down and rebuilds the activity, as a configuration change would.
        CustomerSearchActivity a = c.recreate().get();
        settle();
        ((EditText) a.findViewById(R.id.edt_search_keyword)).setText("0102");
        View list = a.findViewById(R.id.lv_rob_customer_list);
        waitUntil("search in the recreated list", () -> count(list) == 1);
        // A single fragment shows that recreation did not stack a second list on the restored one.
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        // The controller drives the recreated activity to destroy so its work stops before the
        // next test.
        c.pause().stop().destroy();
    }
}
