/*
 * Tests how incoming chat messages are handled while logged in. A house card from a customer is
 * stored as one row per consultant and customer account. A phone number in a text is sent to the
 * backend as a new customer owned by the consultant and tied to the last stored house. Messages
 * come from the stub IM server, and results are read back from the local database and the stub's
 * customer list. A further test checks that the mobile request answers later, on the main thread.
 */
package cn.galvibex.hec.common;

import android.os.Looper;

import com.netease.nimlib.sdk.NIMServer;

import org.junit.Test;

import java.util.List;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.MainActivity;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.data.request.ChatMobileRequest;
import cn.galvibex.hec.data.db.ChatConsultHouse;
import cn.galvibex.hec.data.db.DaoFacade;
import cn.galvibex.hec.widget.recyclerviewex.RecyclerViewEx;
import stub.backend.BackendServer;

import static cn.galvibex.hec.fragment.OnlineConsultFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class GlobalIMMessageObserverTest extends AppTestCase {

    /**
     * Builds a type-1 custom payload carrying only the house id and name.
     */
    private static String house(long id, String name) {
        return "{\"type\":1,\"data\":{\"id\":" + id + ",\"name\":\"" + name + "\"}}";
    }

    /**
     * Joins every stored row as current account/customer account/house id/name, space separated,
     * so matching the whole string also proves there is a single row.
     */
    private static String stored() {
        StringBuilder sb = new StringBuilder();
        List<ChatConsultHouse> rows = DaoFacade.getInstance().getHecDaoSession().getChatConsultHouseDao().loadAll();
        for (ChatConsultHouse row : rows) {
            sb.append(row.getCurAccount()).append('/').append(row.getConsultantAccount()).append('/')
                    .append(row.getHouseId()).append('/').append(row.getHouseName()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Searches under the server's lock; returns null when no customer has that mobile.
     */
    private BackendServer.Cust customer(String mobile) {
        synchronized (server) {
            for (BackendServer.Cust c : server.customers()) {
                if (c.mobile.equals(mobile)) {
                    return c;
                }
            }
        }
        return null;
    }

    @Test
    public void storesTheConsultedHouseAndSendsTheCallersMobile() {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_online_consult).performClick();
        RecyclerViewEx list = main.findViewById(R.id.rv_conversation_list);

        NIMServer.deliverCustom("customer_2001", house(202, "云栖府"));
        waitUntil("house stored", () -> "consultant_1001/customer_2001/202/云栖府".equals(stored()));
        waitUntil("house in the list", () -> rows(list).equals("客户2001|1|云栖府|[购房咨询]"));

        NIMServer.deliverText("customer_2001", "我的电话是13912345678，请回电");
        waitUntil("customer saved", () -> customer("13912345678") != null);
        BackendServer.Cust c = customer("13912345678");
        assertEquals("1001", c.ownerId);
        // Borough 202 is the id of the house stored for this customer just before.
        assertEquals("202", c.boroughId);
        assertEquals("在线咨询", c.channel);
    }

    @Test
    public void theMobileIsSentOffTheCallersThreadAndAnsweredOnTheMainThread() {
        login();
        ChatMobileRequest request = new ChatMobileRequest();
        request.mobile = "13912345678";
        // A one-element array lets the lambda record the thread, since a captured local cannot be
        // assigned.
        Thread[] answeredOn = new Thread[1];
        ApiWrapper.getInstance().commitChatMobile(request).subscribe(model -> answeredOn[0] = Thread.currentThread());
        // Still null right after subscribe, so the answer does not arrive on the caller's thread
        // during the call.
        assertNull(answeredOn[0]);
        waitUntil("answer", () -> answeredOn[0] != null);
        assertSame(Looper.getMainLooper().getThread(), answeredOn[0]);
    }

    @Test
    public void aLaterHouseReplacesTheStoredOneAndTheLastMobileIsSent() {
        login();
        NIMServer.deliverCustom("customer_2001", house(202, "云栖府"));
        waitUntil("house stored", () -> stored().endsWith("/202/云栖府"));
        NIMServer.deliverCustom("customer_2001", house(202, "云栖府二期"));
        // The same house id 202 updates the stored name in place.
        waitUntil("name updated", () -> stored().endsWith("/202/云栖府二期"));
        NIMServer.deliverCustom("customer_2001", house(201, "滨江花园"));
        // A different id replaces the row, and the whole-string match shows there is still only
        // one.
        waitUntil("house replaced", () -> "consultant_1001/customer_2001/201/滨江花园".equals(stored()));

        // Of the two numbers in the text, only the later one is saved, with the borough of the
        // latest house, 201.
        NIMServer.deliverText("customer_2001", "13912345678不常用，打15800001111");
        waitUntil("customer saved", () -> customer("15800001111") != null);
        assertEquals("201", customer("15800001111").boroughId);
        assertEquals(null, customer("13912345678"));
    }
}
