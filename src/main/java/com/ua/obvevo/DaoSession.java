/*
 * Gives one session its own CityItemDao and BusinessItemDao. It copies the configs the master
 * registered, gives each copy an identity scope of the chosen type, and builds the DAOs on those
 * copies. clear empties both scopes, so later loads read fresh objects from the database.
 */
package com.ua.obvevo;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity table of the city database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityItemDaoConfig;
    private final DaoConfig businessItemDaoConfig;

    private final CityItemDao cityItemDao;
    private final BusinessItemDao businessItemDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is not shared with other
        // sessions. The map must hold CityItemDao, or get returns null and clone throws.
        cityItemDaoConfig = daoConfigMap.get(CityItemDao.class).clone();
        cityItemDaoConfig.initIdentityScope(type);

        businessItemDaoConfig = daoConfigMap.get(BusinessItemDao.class).clone();
        businessItemDaoConfig.initIdentityScope(type);

        cityItemDao = new CityItemDao(cityItemDaoConfig, this);
        businessItemDao = new BusinessItemDao(businessItemDaoConfig, this);

        registerDao(CityItem.class, cityItemDao);
        registerDao(BusinessItem.class, businessItemDao);
    }

    public void clear() {
        cityItemDaoConfig.getIdentityScope().clear();
        businessItemDaoConfig.getIdentityScope().clear();
    }

    public CityItemDao getCityItemDao() {
        return cityItemDao;
    }

    public BusinessItemDao getBusinessItemDao() {
        return businessItemDao;
    }

}
