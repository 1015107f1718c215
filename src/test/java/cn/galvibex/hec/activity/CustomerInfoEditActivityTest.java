/*
 * Tests the customer edit screen. It is reached by clicking edit on a loaded detail screen and
 * launching the intent that screen started for a result. Each field row opens a separate editor
 * for a result; its reply is handed back by hand, because activities launched separately in the
 * test do not exchange results. Saving the edit screen writes all edited values to the stub
 * server's customer, and leaving an editor with back keeps the old value.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerInfoEditActivityTest extends AppTestCase {

    private CustomerInfoEditActivity openEditor() {
        login();
        CustomerInfoActivity info = launch(CustomerInfoActivity.class, new Intent().putExtra("customerId", "5102")
                .putExtra("mobile", "13712340102").putExtra("requestCode", "1"));
        TextView name = info.findViewById(R.id.tv_customer_info_custname);
        waitUntil("details", () -> name.getText().toString().equals("刘先生"));
        info.findViewById(R.id.tv_customer_info_edit).performClick();
        // The edit screen is launched with the exact intent the detail screen requested, so it
        // receives the same extras.
        return launch(CustomerInfoEditActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
    }

    /** Opens the row's editor, types the value and saves it (or leaves with back). */
    private void edit(CustomerInfoEditActivity a, int row, String old, String value, boolean save) {
        a.findViewById(row).performClick();
        // The request is kept so its intent can route the editor's result back to the matching
        // request below.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        EditActivity editor = launch(EditActivity.class, request.intent);
        EditText text = editor.findViewById(R.id.edt_edit_acivity);
        assertEquals(old, text.getText().toString());
        text.setText(value);
        // The counter shows typed length over 14, e.g. "三室一厅" gives "4/14".
        assertEquals(value.length() + "/14", ((TextView) editor.findViewById(R.id.tv_edit_acivity_progress)).getText());
        // Save is the right titlebar button and back is the left icon; either must finish the
        // editor.
        editor.findViewById(save ? R.id.common_btn_titlebar_right : R.id.common_iv_titlebar_left).performClick();
        assertTrue(editor.isFinishing());
        // The result is delivered by hand with the editor's code and intent; idle then lets the
        // row update run.
        shadowOf(a).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }

    @Test
    public void editsThroughTheEditorAndSaves() {
        CustomerInfoEditActivity a = openEditor();
        edit(a, R.id.ll_custom_info_edit_name, "刘先生", "刘建国", true);
        edit(a, R.id.ll_custom_info_edit_house_type, "两室一厅", "三室一厅", true);
        edit(a, R.id.ll_custom_info_edit_visit_time, "周日下午", "下周六上午", true);
        assertEquals("三室一厅", ((TextView) a.findViewById(R.id.tv_edit_customer_info_housetype)).getText().toString());
        a.findViewById(R.id.common_btn_titlebar_right).performClick();
        // The edit screen finishes only after the save succeeds, so this waits for the server
        // round trip.
        waitUntil("saved", a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        BackendServer.Cust c = server.customers().stream().filter(x -> x.customerId.equals("5102")).findFirst().get();
        // The server record must hold all three saved edits, not just the last one.
        assertEquals("刘建国 三室一厅 下周六上午", c.customerName + " " + c.houseType + " " + c.visitTime);
    }

    @Test
    public void leavingTheEditorWithoutSavingKeepsTheValue() {
        CustomerInfoEditActivity a = openEditor();
        edit(a, R.id.ll_custom_info_edit_visit_time, "周日下午", "明天", false);
        // Leaving with back must leave the shown visit time untouched.
        assertEquals("周日下午", ((TextView) a.findViewById(R.id.tv_edit_customer_info_visittime)).getText().toString());
    }
}
