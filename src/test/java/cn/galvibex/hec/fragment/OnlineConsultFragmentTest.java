/*
 * Drives the online consult page of MainActivity against NIMServer. Each test logs in, has
 * NIMServer deliver messages, opens the page through its tab and waits for the rows to settle.
 * rows() flattens the laid-out rows into "nickname|unread|house|last message" strings, so a whole
 * list is checked with one assertion. text() blanks hidden fields, and delete() swipes a row open
 * and taps its menu item. Results are checked on screen (rows, the total unread badge, the started
 * chat Intent) and in MsgService, whose queries are read through answer().
 */
package cn.galvibex.hec.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMServer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;

import java.util.List;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.ChatActivity;
import cn.galvibex.hec.activity.MainActivity;
import cn.galvibex.hec.data.db.DaoFacade;
import cn.galvibex.hec.widget.recyclerviewex.RecyclerViewEx;

import static cn.galvibex.hec.activity.ChatActivityTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class OnlineConsultFragmentTest extends AppTestCase {

    /**
     * A field whose view is not VISIBLE reads as empty, whatever text the view still holds.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** nickname|unread|house|last message of each row, top first. */
    public static String rows(RecyclerView list) {
        // getChildCount and getChildAt cover only the row views the RecyclerView has laid out, not
        // every adapter item. Two rows give "a|1|h|m, b|1||n", with the comma going before every
        // row but the first.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            sb.append(i == 0 ? "" : ", ").append(text(row, R.id.tv_user_nickname)).append('|')
                    .append(text(row, R.id.tv_unread_msg_count)).append('|')
                    .append(text(row, R.id.tv_consult_project)).append('|')
                    .append(text(row, R.id.tv_last_chat_msg));
        }
        return sb.toString();
    }

    private MainActivity openConsultPage() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_online_consult).performClick();
        return main;
    }

    /** Swipes the row at the position open and taps its 删除. */
    private static void delete(RecyclerViewEx list, int position) {
        // idle() comes between opening the menu and tapping it, and the tapped view is the first
        // child of the row's second child. getChildAt counts laid-out rows, so position equals the
        // adapter position only while the top row is on screen.
        list.smoothOpenMenu(position);
        idle();
        ((ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(1)).getChildAt(0).performClick();
    }

    @Test
    public void listsConversationsDeletesOneAndOpensAChat() {
        login();
        NIMServer.deliverText("customer_2001", "你好");
        NIMServer.deliverCustom("customer_3003", "{\"type\":1,\"data\":{\"id\":202,\"name\":\"云栖府\"}}");
        // The page opens only after the house from the type 1 message is in ChatConsultHouseDao,
        // and its row then shows 云栖府 and "[购房咨询]".
        waitUntil("house stored", () -> DaoFacade.getInstance().getHecDaoSession().getChatConsultHouseDao().count() == 1);
        MainActivity main = openConsultPage();
        RecyclerViewEx list = main.findViewById(R.id.rv_conversation_list);
        waitUntil("conversations", () -> list.getChildCount() == 2);
        // The newest conversation is on top, since 3003 was delivered after 2001; each row has one
        // unread.
        assertEquals("客户3003|1|云栖府|[购房咨询], 客户2001|1||你好", rows(list));
        TextView badge = main.findViewById(R.id.tv_total_unread_msg_count);
        // The badge is the sum of the rows' unread counts, 1 + 1.
        assertEquals("2", badge.getText().toString());

        NIMServer.deliverText("customer_2001", "在吗");
        waitUntil("new message on top", () -> rows(list).startsWith("客户2001|2||在吗"));

        // Row 0 is now 2001, so deleting it leaves 3003, drops the badge to 1 and removes 2001
        // from the SDK's recent contacts too.
        delete(list, 0);
        waitUntil("row deleted", () -> list.getChildCount() == 1);
        assertEquals("客户3003|1|云栖府|[购房咨询]", rows(list));
        assertEquals("1", badge.getText().toString());
        List<RecentContact> recents = answer(NIMClient.getService(MsgService.class).queryRecentContacts());
        assertEquals(1, recents.size());
        assertEquals("customer_3003", recents.get(0).getContactId());

        // Tapping starts ChatActivity with the recent contact and nickname as extras, and the
        // SDK's total unread falls from 1 to 0.
        list.getChildAt(0).findViewById(R.id.ll_chat_conversation_parent).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("customer_3003", ((RecentContact) chat.getSerializableExtra("serializable_key_recent_contact")).getContactId());
        assertEquals("客户3003", chat.getStringExtra("string_key_nickname"));
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    @Test
    public void liveMessagesAndReadingKeepTheBadgeAtTheTotalUnread() {
        login();
        NIMServer.deliverText("customer_2001", "你好");
        MainActivity main = openConsultPage();
        RecyclerViewEx list = main.findViewById(R.id.rv_conversation_list);
        TextView badge = main.findViewById(R.id.tv_total_unread_msg_count);
        waitUntil("first conversation", () -> list.getChildCount() == 1);
        assertEquals("1", badge.getText().toString());

        // each live change is awaited: the page applies changes in the order their conversions end
        NIMServer.deliverText("customer_3003", "在吗");
        waitUntil("live row", () -> rows(list).startsWith("客户3003|1"));
        NIMServer.deliverText("customer_2001", "价格多少");
        // 3 is 2001's two unread plus 3003's one.
        waitUntil("badge at the total unread", () -> "3".equals(badge.getText().toString())
                && rows(list).startsWith("客户2001|2"));

        // Row 0 is 2001, so reading it leaves only 3003's one unread on the badge.
        list.getChildAt(0).findViewById(R.id.ll_chat_conversation_parent).performClick();
        waitUntil("badge down to the other chat's unread", () -> "1".equals(badge.getText().toString()));
        list.getChildAt(1).findViewById(R.id.ll_chat_conversation_parent).performClick();
        // At a total of 0 the badge is hidden, not shown as "0".
        waitUntil("badge hidden once all is read", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void deleteAfterLiveRowsRemovesTheSwipedRow() {
        login();
        NIMServer.deliverText("customer_9164", "a");
        NIMServer.deliverText("customer_0071", "b");
        MainActivity main = openConsultPage();
        RecyclerViewEx list = main.findViewById(R.id.rv_conversation_list);
        waitUntil("conversations", () -> list.getChildCount() == 2);
        NIMServer.deliverText("customer_7308", "c");
        waitUntil("live row", () -> rows(list).startsWith("客户7308"));
        NIMServer.deliverText("customer_5520", "d");
        waitUntil("live rows on top", () -> rows(list).startsWith("客户5520|1||d, 客户7308"));

        // After the two live rows go on top, the order is 5520, 7308, 0071, 9164. Position 3 is
        // therefore 9164, and that conversation must be gone both from the screen and from the
        // SDK.
        delete(list, 3);
        waitUntil("row deleted", () -> list.getChildCount() == 3);
        assertEquals("客户5520|1||d, 客户7308|1||c, 客户0071|1||b", rows(list));
        for (RecentContact recent : answer(NIMClient.getService(MsgService.class).queryRecentContacts())) {
            assertNotEquals("customer_9164", recent.getContactId());
        }
    }
}
