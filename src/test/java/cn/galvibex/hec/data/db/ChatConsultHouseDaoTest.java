/*
 * Checks the consulted-house table. Rows get an id from the database and are looked up by the
 * current account and the customer account. They can be updated in place, and they are read back
 * through a new session from the same database. DaoFacade.destroy after each test, and in the
 * middle of the test, makes the next getInstance open a new session.
 */
package cn.galvibex.hec.data.db;

import android.database.sqlite.SQLiteConstraintException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ChatConsultHouseDaoTest {

    @After
    public void closeDb() {
        DaoFacade.destroy();
    }

    private static ChatConsultHouseDao dao() {
        return DaoFacade.getInstance().getHecDaoSession().getChatConsultHouseDao();
    }

    /**
     * The customer account is matched against the ConsultantAccount column, the second account in
     * each row.
     */
    private static List<ChatConsultHouse> find(String curAccount, String customer) {
        return dao().queryBuilder().where(ChatConsultHouseDao.Properties.CurAccount.eq(curAccount),
                ChatConsultHouseDao.Properties.ConsultantAccount.eq(customer)).build().list();
    }

    @Test
    public void storesAndFindsHousesByAccountAndCustomer() {
        // A null id lets the database assign one on insert; assertNotEquals then confirms the two
        // ids differ.
        ChatConsultHouse first = new ChatConsultHouse(null, "consultant_1001", "customer_2001", 202L, "云栖府");
        ChatConsultHouse other = new ChatConsultHouse(null, "consultant_1001", "customer_3003", 201L, null);
        dao().insert(first);
        dao().insert(other);
        dao().insert(new ChatConsultHouse(null, "consultant_1002", "customer_2001", 203L, "江南名苑"));
        assertNotEquals(first.getId(), other.getId());

        first.setHouseId(201L);
        first.setHouseName("滨江花园");
        // first already has an id, so saveInTx updates its row instead of adding one.
        dao().saveInTx(first);
        try {
            // Inserting with other's id must raise a constraint error, and the failed insert adds
            // no row, so the count below is 3.
            dao().insert(new ChatConsultHouse(other.getId(), "consultant_1001", "customer_4004", 1L, "x"));
            fail("a second row with the same id");
        } catch (SQLiteConstraintException expected) {
            // the id stays unique
        }

        // read back from the file through a new session
        DaoFacade.destroy();
        assertEquals(3, dao().count());
        List<ChatConsultHouse> rows = find("consultant_1001", "customer_2001");
        assertEquals(1, rows.size());
        assertEquals(first.getId(), rows.get(0).getId());
        assertEquals(201L, rows.get(0).getHouseId());
        assertEquals("滨江花园", rows.get(0).getHouseName());
        // A null house name comes back as null after the round trip.
        assertNull(find("consultant_1001", "customer_3003").get(0).getHouseName());
        assertEquals("江南名苑", find("consultant_1002", "customer_2001").get(0).getHouseName());
        // A pair with no row gives an empty list, not null.
        assertEquals(0, find("consultant_1002", "customer_3003").size());
    }
}
