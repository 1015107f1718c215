/*
 * Builds the greenDAO session that owns ChatConsultHouseDao, from the per-DAO configurations
 * passed in.
 */
package cn.galvibex.hec.data.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatConsultHouseDaoConfig;

    private final ChatConsultHouseDao chatConsultHouseDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, the cache of loaded entities, apart
        // from other sessions built from the same map.
        chatConsultHouseDaoConfig = daoConfigMap.get(ChatConsultHouseDao.class).clone();
        chatConsultHouseDaoConfig.initIdentityScope(type);
        chatConsultHouseDao = new ChatConsultHouseDao(chatConsultHouseDaoConfig, this);

        // Registering lets generic session calls on ChatConsultHouse objects reach this DAO.
        registerDao(ChatConsultHouse.class, chatConsultHouseDao);
    }

    /**
     * Empties the identity scope, so later loads read rows again instead of returning cached
     * objects.
     */
    public void clear() {
        chatConsultHouseDaoConfig.clearIdentityScope();
    }

    public ChatConsultHouseDao getChatConsultHouseDao() {
        return chatConsultHouseDao;
    }
}
