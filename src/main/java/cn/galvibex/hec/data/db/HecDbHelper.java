/*
 * Opens the app's SQLite database, file name hec.db, through greenDAO's OpenHelper.
 */
package cn.galvibex.hec.data.db;

import android.content.Context;

final class HecDbHelper extends DaoMaster.OpenHelper {
    private static final String DB_NAME = "hec.db";

    public HecDbHelper(Context context) {
        super(context, DB_NAME);
    }
}
