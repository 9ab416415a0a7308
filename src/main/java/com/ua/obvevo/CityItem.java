/*
 * Saves a list of city models to a local greenDAO database and rebuilds them from it. Each
 * CityItem row holds one city's name, type, center point, subway flag and three default levels,
 * and links to its BusinessItem rows through a city id. insert wipes both tables and rewrites them
 * from CityModel objects. query reads every stored row back into CityModel objects and loads each
 * city's business rows through getBusinessItemList. Both methods are static synchronized, so an
 * insert and a query cannot overlap.
 */
package com.ua.obvevo;

import com.solradex.base.component.db.LFDBManager;
import com.solradex.base.model.BusinessModel;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

public class CityItem {

    private Long id;
    /** 城市类型 */
    private Integer cityType;
    /** 城市名称 */
    private String cityName;
    /** 经纬度 */
    private Double lat;
    private Double lng;
    /** 默认地图的缩放比例 */
    private Float ownedDefaultLevel;

    private Float newDefaultLevel;

    private Float rentDefaultLevel;
    /** 是否有地铁 */
    private Integer hasWay;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CityItemDao myDao;

    /**
     * Cached result of the to-many query. Null means it is not loaded yet or has been reset, and
     * the next getBusinessItemList call queries again.
     */
    private List<BusinessItem> businessItemList;

    public CityItem() {
    }

    public CityItem(Long id) {
        this.id = id;
    }

    public CityItem(Long id, Integer cityType, String cityName, Double lat, Double lng, Float ownedDefaultLevel, Float newDefaultLevel, Float rentDefaultLevel, Integer hasWay) {
        this.id = id;
        this.cityType = cityType;
        this.cityName = cityName;
        this.lat = lat;
        this.lng = lng;
        this.ownedDefaultLevel = ownedDefaultLevel;
        this.newDefaultLevel = newDefaultLevel;
        this.rentDefaultLevel = rentDefaultLevel;
        this.hasWay = hasWay;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getCityItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 城市类型 */
    public Integer getCityType() {
        return cityType;
    }

    /** 城市类型 */
    public void setCityType(Integer cityType) {
        this.cityType = cityType;
    }

    /** 城市名称 */
    public String getCityName() {
        return cityName;
    }

    /** 城市名称 */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** 经纬度 */
    public Double getLat() {
        return lat;
    }

    /** 经纬度 */
    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /** 默认地图的缩放比例 */
    public Float getOwnedDefaultLevel() {
        return ownedDefaultLevel;
    }

    /** 默认地图的缩放比例 */
    public void setOwnedDefaultLevel(Float ownedDefaultLevel) {
        this.ownedDefaultLevel = ownedDefaultLevel;
    }

    public Float getNewDefaultLevel() {
        return newDefaultLevel;
    }

    public void setNewDefaultLevel(Float newDefaultLevel) {
        this.newDefaultLevel = newDefaultLevel;
    }

    public Float getRentDefaultLevel() {
        return rentDefaultLevel;
    }

    public void setRentDefaultLevel(Float rentDefaultLevel) {
        this.rentDefaultLevel = rentDefaultLevel;
    }

    /** 是否有地铁 */
    public Integer getHasWay() {
        return hasWay;
    }

    /** 是否有地铁 */
    public void setHasWay(Integer hasWay) {
        this.hasWay = hasWay;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<BusinessItem> getBusinessItemList() {
        // The first null check and the query run without the lock, so two threads may both query.
        // The synchronized re-check on this, the same monitor as resetBusinessItemList, keeps
        // whichever result is stored first and drops the other.
        if (businessItemList == null) {
            // The session is needed only when nothing is cached. A detached entity whose list was
            // set through setBusinessItemList still returns that list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BusinessItemDao targetDao = daoSession.getBusinessItemDao();
            List<BusinessItem> businessItemListNew = targetDao._queryCityItem_BusinessItemList(id);
            synchronized (this) {
                if(businessItemList == null) {
                    businessItemList = businessItemListNew;
                }
            }
        }
        return businessItemList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBusinessItemList() {
        businessItemList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setBusinessItemList(List<BusinessItem> businessItemList) {
        // A list set here is returned by getBusinessItemList without any query, until
        // resetBusinessItemList clears it.
        this.businessItemList = businessItemList;
    }

    //插入
    public synchronized static void insert(List<CityModel> cityList) {
        // Deleting all cities and all business rows first makes this a full replacement, not a
        // merge. An empty cityList leaves both tables empty, and a null cityList fails at the loop
        // after the deletes have already run.
        LFDBManager.getIns().getCityItemDao().deleteAll();
        LFDBManager.getIns().getBusinessItemDao().deleteAll();
        CityItem cityItem;
        BusinessItem businessItem;
        for (CityModel model : cityList) {
            cityItem = new CityItem();
            // The cast widens the model's id to long, which is then boxed into the Long key.
            cityItem.setId((long) model.getCityId());
            cityItem.setCityType(model.getCityType());
            cityItem.setCityName(model.getCityName());
            cityItem.setHasWay(model.getHasSubway());
            // getDefaultCenter must return non-null here; its lon value is stored as lng.
            cityItem.setLat(model.getDefaultCenter().getLat());
            cityItem.setLng(model.getDefaultCenter().getLon());
            cityItem.setOwnedDefaultLevel(model.getDefaultOwnedHouseLevel());
            cityItem.setNewDefaultLevel(model.getDefaultNewHouseLevel());
            cityItem.setRentDefaultLevel(model.getDefaultRentHouseLevel());
            // The row id returned by this insert, not the model's id, is what each business row
            // stores as its city id.
            long cityId = LFDBManager.getIns().getCityItemDao().insert(cityItem);
            List<BusinessItem> supBusinessList = new ArrayList<>();
            // getSupportBizList must be non-null. Each entry becomes one BusinessItem row,
            // inserted one at a time.
            for (BusinessModel item : model.getSupportBizList()) {
                businessItem = new BusinessItem();
                businessItem.setCityId(cityId);
                businessItem.setBusinessId(item.getBusinessId());
                businessItem.setBusinessName(item.getBusinessName());
                supBusinessList.add(businessItem);
                LFDBManager.getIns().getBusinessItemDao().insert(businessItem);
            }
            cityItem.setBusinessItemList(supBusinessList);
        }
    }

    //查询
    public synchronized static List<CityModel> query() {
        List<CityModel> cityList = new ArrayList<>();
        CityModel model;
        // Loads every city row with no filter or ordering set, so the order is whatever the
        // database returns.
        List<CityItem> itemList = LFDBManager.getIns().getCityItemDao().queryBuilder().build().list();
        for (CityItem item : itemList) {
            model = new CityModel();
            // Narrows the key back to int. For example, 110100 stays 110100, but a key above
            // Integer.MAX_VALUE would wrap to a negative id.
            model.setCityId(item.getId().intValue());
            model.setCityType(item.getCityType());
            model.setCityName(item.getCityName());
            // Rejoins lat and lng into one Coordinate, reversing the split done in insert.
            model.setDefaultCenter(new Coordinate(item.getLat(), item.getLng()));
            model.setHasSubway(item.getHasWay());
            model.setDefaultOwnedHouseLevel(item.getOwnedDefaultLevel());
            model.setDefaultNewHouseLevel(item.getNewDefaultLevel());
            model.setDefaultRentHouseLevel(item.getRentDefaultLevel());
            List<BusinessModel> businessList = new ArrayList<>();
            BusinessModel businessModel;
            // On first access this runs one business query per city, and it throws DaoException
            // for an entity with no session.
            for (BusinessItem businessItem : item.getBusinessItemList()) {
                businessModel = new BusinessModel();
                businessModel.setBusinessId(businessItem.getBusinessId());
                businessModel.setBusinessName(businessItem.getBusinessName());
                businessList.add(businessModel);
            }
            model.setSupportBizList(businessList);
            cityList.add(model);
        }
        // Empty tables give an empty list, not null.
        return cityList;
    }

}
