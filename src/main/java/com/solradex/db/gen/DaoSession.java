/*
 * Builds one DAO for each of seven entity types around a shared Database and registers each under
 * its entity class. Each DAO gets its own clone of the configuration from daoConfigMap, so the
 * identity scope created on it belongs to this session alone. Other sessions made from the same
 * map keep separate caches. Callers reach the DAOs through the getters, and clear empties every
 * cache while leaving the database untouched.
 */
package com.solradex.db.gen;

import com.solradex.db.BankItem;
import com.solradex.db.DBAdItem;
import com.solradex.db.DBBusItem;
import com.solradex.db.DBCityItem;
import com.solradex.db.DBLdSearchItem;
import com.solradex.db.DBNavBarItem;
import com.solradex.db.DBSearchItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBBusItemDaoConfig;
    private final DaoConfig dBSearchItemDaoConfig;
    private final DaoConfig dBNavBarItemDaoConfig;
    private final DaoConfig dBCityItemDaoConfig;
    private final DaoConfig dBAdItemDaoConfig;
    private final DaoConfig dBLdSearchItemDaoConfig;
    private final DaoConfig bankItemDaoConfig;

    private final DBBusItemDao dBBusItemDao;
    private final DBSearchItemDao dBSearchItemDao;
    private final DBNavBarItemDao dBNavBarItemDao;
    private final DBCityItemDao dBCityItemDao;
    private final DBAdItemDao dBAdItemDao;
    private final DBLdSearchItemDao dBLdSearchItemDao;
    private final BankItemDao bankItemDao;

    /**
     * daoConfigMap must contain an entry for each of the seven DAO classes. A missing one makes
     * get return null, and the clone call then throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the cache off the config shared in the map. type
        // selects what kind of identity scope is created.
        dBBusItemDaoConfig = daoConfigMap.get(DBBusItemDao.class).clone();
        dBBusItemDaoConfig.initIdentityScope(type);

        dBSearchItemDaoConfig = daoConfigMap.get(DBSearchItemDao.class).clone();
        dBSearchItemDaoConfig.initIdentityScope(type);

        dBNavBarItemDaoConfig = daoConfigMap.get(DBNavBarItemDao.class).clone();
        dBNavBarItemDaoConfig.initIdentityScope(type);

        dBCityItemDaoConfig = daoConfigMap.get(DBCityItemDao.class).clone();
        dBCityItemDaoConfig.initIdentityScope(type);

        dBAdItemDaoConfig = daoConfigMap.get(DBAdItemDao.class).clone();
        dBAdItemDaoConfig.initIdentityScope(type);

        dBLdSearchItemDaoConfig = daoConfigMap.get(DBLdSearchItemDao.class).clone();
        dBLdSearchItemDaoConfig.initIdentityScope(type);

        bankItemDaoConfig = daoConfigMap.get(BankItemDao.class).clone();
        bankItemDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, and each receives this session as
        // its owner.
        dBBusItemDao = new DBBusItemDao(dBBusItemDaoConfig, this);
        dBSearchItemDao = new DBSearchItemDao(dBSearchItemDaoConfig, this);
        dBNavBarItemDao = new DBNavBarItemDao(dBNavBarItemDaoConfig, this);
        dBCityItemDao = new DBCityItemDao(dBCityItemDaoConfig, this);
        dBAdItemDao = new DBAdItemDao(dBAdItemDaoConfig, this);
        dBLdSearchItemDao = new DBLdSearchItemDao(dBLdSearchItemDaoConfig, this);
        bankItemDao = new BankItemDao(bankItemDaoConfig, this);

        // Registering by entity class lets class-based calls find the right DAO, such as the
        // AsyncSession insertOrReplaceInTx(DBCityItem.class, list) in LFDBOps.
        registerDao(DBBusItem.class, dBBusItemDao);
        registerDao(DBSearchItem.class, dBSearchItemDao);
        registerDao(DBNavBarItem.class, dBNavBarItemDao);
        registerDao(DBCityItem.class, dBCityItemDao);
        registerDao(DBAdItem.class, dBAdItemDao);
        registerDao(DBLdSearchItem.class, dBLdSearchItemDao);
        registerDao(BankItem.class, bankItemDao);
    }
    
    /**
     * Empties the identity scope of all seven configs, so later loads build fresh objects instead
     * of returning cached instances. No rows are deleted.
     */
    public void clear() {
        dBBusItemDaoConfig.clearIdentityScope();
        dBSearchItemDaoConfig.clearIdentityScope();
        dBNavBarItemDaoConfig.clearIdentityScope();
        dBCityItemDaoConfig.clearIdentityScope();
        dBAdItemDaoConfig.clearIdentityScope();
        dBLdSearchItemDaoConfig.clearIdentityScope();
        bankItemDaoConfig.clearIdentityScope();
    }

    public DBBusItemDao getDBBusItemDao() {
        return dBBusItemDao;
    }

    public DBSearchItemDao getDBSearchItemDao() {
        return dBSearchItemDao;
    }

    public DBNavBarItemDao getDBNavBarItemDao() {
        return dBNavBarItemDao;
    }

    public DBCityItemDao getDBCityItemDao() {
        return dBCityItemDao;
    }

    public DBAdItemDao getDBAdItemDao() {
        return dBAdItemDao;
    }

    public DBLdSearchItemDao getDBLdSearchItemDao() {
        return dBLdSearchItemDao;
    }

    public BankItemDao getBankItemDao() {
        return bankItemDao;
    }

}
