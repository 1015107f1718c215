/*
 * Maps ChatConsultHouse entities to rows of the chat_consult_house table for greenDAO, with a Long
 * primary key. The ordinals 0–4 in Properties match the column order in createTable, the bind
 * indexes 1–5 in both bindValues methods and the cursor offsets 0–4 in both readEntity methods, so
 * changing a column means changing all of them together. After an insert, updateKeyAfterInsert
 * puts the SQLite row id back into the entity, and getKey and hasKey report whether an entity
 * already carries a key.
 */
package cn.galvibex.hec.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatConsultHouseDao extends AbstractDao<ChatConsultHouse, Long> {

    public static final String TABLENAME = "chat_consult_house";

    /**
     * Properties of entity ChatConsultHouse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is
         * the only key column and is stored as "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CurAccount = new Property(1, String.class, "curAccount", false, "cur_account");
        public final static Property ConsultantAccount = new Property(2, String.class, "consultantAccount", false, "consultant_account");
        /**
         * houseId is a primitive long, so the column is NOT NULL and is bound and read without
         * null checks.
         */
        public final static Property HouseId = new Property(3, long.class, "houseId", false, "house_id");
        public final static Property HouseName = new Property(4, String.class, "houseName", false, "house_name");
    }


    public ChatConsultHouseDao(DaoConfig config) {
        super(config);
    }

    public ChatConsultHouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the index statement get "IF NOT EXISTS ",
        // so running this against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"chat_consult_house\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"cur_account\" TEXT," + // 1: curAccount
                "\"consultant_account\" TEXT," + // 2: consultantAccount
                "\"house_id\" INTEGER NOT NULL ," + // 3: houseId
                "\"house_name\" TEXT);"); // 4: houseName
        // Unique ascending index on _id named IDX_chat_consult_house__id, created under the same
        // IF NOT EXISTS choice as the table.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_chat_consult_house__id" +
                " ON chat_consult_house" +
                " (\"_id\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_consult_house\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatConsultHouse entity) {
        // Statements are reused, and a null field skips its bind, so clearing first leaves that
        // parameter NULL instead of the previous entity's value. With a null id, AUTOINCREMENT
        // gives the new row its key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String curAccount = entity.getCurAccount();
        if (curAccount != null) {
            stmt.bindString(2, curAccount);
        }

        String consultantAccount = entity.getConsultantAccount();
        if (consultantAccount != null) {
            stmt.bindString(3, consultantAccount);
        }
        // Bound every time, because the column is NOT NULL and the getter returns a primitive.
        stmt.bindLong(4, entity.getHouseId());

        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(5, houseName);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload for the Android SQLiteStatement
     * path; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatConsultHouse entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String curAccount = entity.getCurAccount();
        if (curAccount != null) {
            stmt.bindString(2, curAccount);
        }

        String consultantAccount = entity.getConsultantAccount();
        if (consultantAccount != null) {
            stmt.bindString(3, consultantAccount);
        }
        stmt.bindLong(4, entity.getHouseId());

        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(5, houseName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatConsultHouse readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; a NULL text column becomes a null field.
        ChatConsultHouse entity = new ChatConsultHouse( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // curAccount
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // consultantAccount
                cursor.getLong(offset + 3), // houseId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // houseName
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, using the same offsets as the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, ChatConsultHouse entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConsultantAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHouseId(cursor.getLong(offset + 3));
        entity.setHouseName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatConsultHouse entity, long rowId) {
        // Storing rowId as the id lets later updates and deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatConsultHouse entity) {
        // Accepts a null entity and returns null; hasKey below calls entity.getId() without a null
        // check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatConsultHouse entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update operations on this entity type.
        return true;
    }

}
