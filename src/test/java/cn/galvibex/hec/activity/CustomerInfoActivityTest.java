/*
 * Tests the customer detail screen against the stub backend. Each test logs in and then opens the
 * screen with customer id, mobile and request-code extras. The helper waits until the phone field
 * shows the mobile, because the other views are filled only once the details have loaded. The
 * tests check the detail fields, the call records grouped under day titles and the dial intent.
 * They also check that a call added on an existing day joins that day's title, and that a customer
 * without calls gets a placeholder row.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.model.CstDetailModel;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CustomerInfoActivityTest extends AppTestCase {

    /**
     * The wait on the phone text is what makes the later reads see loaded details rather than an
     * empty layout.
     */
    private CustomerInfoActivity open(String id, String mobile) {
        CustomerInfoActivity a = launch(CustomerInfoActivity.class,
                new Intent().putExtra("customerId", id).putExtra("mobile", mobile).putExtra("requestCode", "1"));
        waitUntil("details", () -> text(a, R.id.tv_customer_info_phone).equals(mobile));
        return a;
    }

    private static String text(CustomerInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(ViewGroup row, int i) {
        return ((TextView) row.getChildAt(i)).getText().toString();
    }

    /** The call records as shown: each day title with the rows under it. */
    private static Map<String, List<String>> records(CustomerInfoActivity a) {
        ViewGroup records = a.findViewById(R.id.ll_custom_info_tel_record);
        Map<String, List<String>> days = new HashMap<>();
        // Stays null until the first title is met, so a row before any title would throw; the
        // container is expected to start with a title.
        List<String> day = null;
        for (int i = 0; i < records.getChildCount(); i++) {
            // Only title children carry this id, which is how titles are told apart from call
            // rows.
            TextView title = records.getChildAt(i).findViewById(R.id.tv_call_record_title);
            if (title != null) {
                // The assignment inside put makes later rows append under this title; a repeated
                // title would replace the earlier list.
                days.put(title.getText().toString(), day = new ArrayList<>());
            } else {
                ViewGroup row = (ViewGroup) records.getChildAt(i);
                // The row's first three text children are time, direction and duration, e.g.
                // "下午3:45 呼入 2分40秒".
                day.add(text(row, 0) + " " + text(row, 1) + " " + text(row, 2));
            }
        }
        return days;
    }

    @Test
    public void showsDetailsAndCallRecordsAndDials() {
        login();
        CustomerInfoActivity a = open("5102", "13712340102");
        assertEquals(Arrays.asList("刘先生", "两室一厅", "周日下午", "网站预约", "云栖府"), Arrays.asList(
                text(a, R.id.tv_customer_info_custname), text(a, R.id.tv_customer_info_housetype),
                text(a, R.id.tv_customer_info_visittime), text(a, R.id.tv_customer_info_channel),
                text(a, R.id.tv_customer_info_project_name)));
        // The fixture dates are relative to today, so the expected value is built at run time from
        // two days ago.
        assertEquals(LocalDate.now().minusDays(2) + " 10:12:00", text(a, R.id.tv_customer_info_csttime));
        Map<String, List<String>> expected = new HashMap<>();
        expected.put(LocalDate.now().minusDays(1).toString(), Arrays.asList("下午3:45 呼入 2分40秒"));
        expected.put(LocalDate.now().minusDays(2).toString(), Arrays.asList("上午10:20 呼出 1分05秒"));
        // HashMap equality ignores the order of days, but the order of rows within a day is still
        // checked.
        assertEquals(expected, records(a));

        a.findViewById(R.id.iv_customer_info_call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13712340102", dial.getDataString());
    }

    @Test
    public void groupsCallsOfOneDayUnderOneTitle() {
        // A 09:30 call is added yesterday for the same customer before logging in, so the first
        // load of the details includes it.
        BackendServer.Call call = new BackendServer.Call();
        call.customerId = "5102";
        call.userId = "1001";
        call.callTime = LocalDate.now().minusDays(1) + " 09:30:00";
        call.duration = "20秒";
        call.conversationType = "呼出";
        synchronized (server) {
            server.calls().add(call);
        }
        login();
        Map<String, List<String>> expected = new HashMap<>();
        // Within one day the 15:45 call is listed before the 09:30 one, so rows run from the
        // latest to the earliest time.
        expected.put(LocalDate.now().minusDays(1).toString(), Arrays.asList("下午3:45 呼入 2分40秒", "上午9:30 呼出 20秒"));
        expected.put(LocalDate.now().minusDays(2).toString(), Arrays.asList("上午10:20 呼出 1分05秒"));
        assertEquals(expected, records(open("5102", "13712340102")));

        CustomerInfoActivity none = open("5103", "13712340103");
        // With no calls, the container's first child is the placeholder text itself, not a title.
        assertEquals("暂无通话记录", text((ViewGroup) none.findViewById(R.id.ll_custom_info_tel_record), 0));
    }

    @Test
    public void aDetailWithoutACustomerKeepsTheShownDetails() {
        login();
        CustomerInfoActivity a = open("5102", "13712340102");
        CstDetailModel detail = new CstDetailModel();
        detail.code = "1";
        detail.setTelConversations(new ArrayList<>());
        // The callback is fed directly with code "1" and only an empty conversation list. The name
        // falls back to "客户", the house type keeps its shown value and the records become the
        // placeholder.
        a.onGetCustDetailSuccess(detail);
        assertEquals(Arrays.asList("客户", "两室一厅", "暂无通话记录"), Arrays.asList(text(a, R.id.tv_customer_info_custname),
                text(a, R.id.tv_customer_info_housetype), text((ViewGroup) a.findViewById(R.id.ll_custom_info_tel_record), 0)));
    }
}
