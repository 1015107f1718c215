/*
 * Holds one greenDAO session over hec.db, created on the first getInstance call with
 * double-checked locking on the volatile sInstance. destroy closes that database and drops the
 * instance, so the next getInstance call opens a new one.
 */
package cn.galvibex.hec.data.db;

import cn.galvibex.hec.common.GlobalApp;

public final class DaoFacade {

    private static volatile DaoFacade sInstance;

    private DaoSession mDaoSessionHec;

    private DaoFacade() {
        GlobalApp baseApp = GlobalApp.getInstance();
        HecDbHelper helper = new HecDbHelper(baseApp);
        // getWritableDb opens or creates the database file here in the constructor, not on first
        // query.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSessionHec = daoMaster.newSession();
    }

    /**
     * 懒汉单例模式
     *
     */
    public static DaoFacade getInstance() {
        if (sInstance == null) {
            synchronized (DaoFacade.class) {
                if (sInstance == null) {
                    sInstance = new DaoFacade();
                }
            }
        }

        return sInstance;
    }

    /**
     * 资源回收
     */
    public static void destroy() {
        if (sInstance == null) {
            return;
        }

        synchronized (DaoFacade.class) {
            if (sInstance == null) {
                return;
            }

            // Any DaoSession a caller got earlier from getHecDaoSession still refers to this
            // closed database.
            sInstance.mDaoSessionHec.getDatabase().close();
            sInstance.mDaoSessionHec = null;
            sInstance = null;
        }
    }

    public DaoSession getHecDaoSession() {
        return mDaoSessionHec;
    }

}
