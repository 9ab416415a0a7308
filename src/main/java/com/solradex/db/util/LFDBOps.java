/*
 * Static entry points over the DAOs held by the LFDBManager singleton, covering cities, ads, two
 * kinds of search history, nav bar items and bank items. The list writes and getCityList go
 * through an AsyncSession and return before the work is done. The other methods run on the calling
 * thread. Both search-history inserts first delete rows matching the new item's identifying
 * fields, and their readers return at most five rows, highest Id first.
 */
package com.solradex.db.util;

import android.app.Application;
import android.util.Log;

import com.solradex.base.model.CityInfo;
import com.solradex.base.util.RunTimeRecorder;
import com.solradex.db.BankItem;
import com.solradex.db.DBAdItem;
import com.solradex.db.DBCityItem;
import com.solradex.db.DBLdSearchItem;
import com.solradex.db.DBNavBarItem;
import com.solradex.db.DBSearchItem;
import com.solradex.db.gen.DBAdItemDao;
import com.solradex.db.gen.DBLdSearchItemDao;
import com.solradex.db.gen.DBSearchItemDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class LFDBOps {


    /**
     * 初始化数据库操作，应该放在Application中调用此函数
     *
     * @param context
     */
    static void initDB(Application context){
        LFDBManager.getIns().init(context);
    }


    /**
     * 向数据库中添加城市历史记录
     * @param cityList
     */
    public static void saveCityList(List<CityInfo> cityList,AsyncOperationListener listener) {
        // A null or empty list returns at once, and the listener is then never called.
        if(cityList == null || cityList.size() == 0 ){
            return ;
        }
        List<DBCityItem> dbCityList = new ArrayList<>();
        for(CityInfo cityInfo : cityList){
            Log.d("TimeRecorder",cityInfo.getCityName() +""+ cityInfo.getCityId());
            DBCityItem dbCity = LFDBTransfer.generateCity(cityInfo);
            // generateCity returns null for a null city or a cityId of 0 or less. Such entries are
            // dropped, so fewer rows than inputs may be written.
            if(dbCity != null){
                dbCityList.add(dbCity);
            }
        }
        // The timing label includes the number of converted cities, not the size of the input
        // list.
        RunTimeRecorder.startRecord("\u57ce\u5e02\u6570\u636e\u5f00\u59cb\u63d2\u5165" + dbCityList.size() + "\u6761");
        // insertOrReplace keeps one row per cityId, and running in one transaction applies the
        // batch together. The insert runs in its own async session, so the listener is called on
        // the main thread for this insert alone.
        AsyncSession session = LFDBManager.getIns().getCityItemDao().getSession().startAsyncSession();
        session.setListenerMainThread(listener);
        session.insertOrReplaceInTx(DBCityItem.class,dbCityList);
    }


    /**
     * 从数据库中取出城市历史记录
     *
     */
    public static void getCityList(AsyncOperationListener listener) {
        RunTimeRecorder.startRecord("\u57ce\u5e02\u6570\u636e\u67e5\u8be2\u5de5\u4f5c");
        // Unlike saveCityList, this takes the session from LFDBManager.getAsyncSession instead of
        // starting a new one. The loaded list reaches the listener on the main thread through its
        // AsyncOperation.
        AsyncSession session = LFDBManager.getIns().getAsyncSession();
        session.setListenerMainThread(listener);
        session.loadAll(DBCityItem.class);
    }


    public static List<DBCityItem> queryCityList(){
        return LFDBManager.getIns().getCityItemDao().queryBuilder().build().list();
    }
    public static void insertAdList(List<DBAdItem> dbAdItemList) {
        if(dbAdItemList == null || dbAdItemList.size() == 0){
            return ;
        }
        AsyncSession session = LFDBManager.getIns().getAsyncSession();
        // No listener is set, so callers get no signal when the write finishes or fails.
        session.insertOrReplaceInTx(DBAdItem.class, dbAdItemList);
    }

    public static DBAdItem getAdModel(long cityId) {
        try {
            // An id of 0 or less skips the query. Any exception is printed and turned into a null
            // result. When several rows share the cityId, only the first one returned is used.
            if (cityId > 0) {
                List<DBAdItem> dbAdItem = LFDBManager.getIns().getDBAdDao().queryBuilder().where(DBAdItemDao.Properties.CityId.eq(cityId)).list();
                if (dbAdItem != null && !dbAdItem.isEmpty()) {
                    return dbAdItem.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void insertSearchHistoryItem(DBSearchItem searchHistoryItem) {

        if (searchHistoryItem == null) {
            return;
        }

        // The delete matches type, showId, plate_id, searchType and bizType, so repeating a search
        // replaces its old entry rather than adding a duplicate. Cached entities for the removed
        // rows are not detached.
        QueryBuilder<DBSearchItem> builder = LFDBManager.getIns().getDBSearchItemDao().queryBuilder();
        builder.where(
                DBSearchItemDao.Properties.Type.eq(searchHistoryItem.getType()),
                DBSearchItemDao.Properties.ShowId.eq(searchHistoryItem.getShowId()),
                DBSearchItemDao.Properties.Plate_id.eq(searchHistoryItem.getPlate_id()),
                DBSearchItemDao.Properties.SearchType.eq(searchHistoryItem.getSearchType()),
                DBSearchItemDao.Properties.BizType.eq(searchHistoryItem.getBizType())
        ).buildDelete().executeDeleteWithoutDetachingEntities();


        LFDBManager.getIns().getDBSearchItemDao().insertOrReplace(searchHistoryItem);
    }


    public static List<DBSearchItem> getSearchHistoryItems(int bizType, int searchType) {

        // Returns at most five rows for this bizType and searchType, highest Id first.
        List<DBSearchItem> searchHistoryItems = LFDBManager.getIns().getDBSearchItemDao().queryBuilder()
                .where(
                    DBSearchItemDao.Properties.BizType.eq(bizType),
                    DBSearchItemDao.Properties.SearchType.eq(searchType)
                )
                .orderDesc(DBSearchItemDao.Properties.Id)
                .limit(5)
                .list();

        return searchHistoryItems;
    }

    public static void deleteAllSearchHistory() {
        LFDBManager.getIns().getDBSearchItemDao().deleteAll();
    }

    public static void insertLDSearchHistoryItem(DBLdSearchItem searchHistoryItem) {
        if (searchHistoryItem == null) {
            return;
        }
        QueryBuilder<DBLdSearchItem> builder = LFDBManager.getIns().getLDSearchHistoryDao().queryBuilder();
        // Here an entry is identified by subEstateId and city only, so the same estate in two
        // cities keeps two rows.
        builder.where(
                DBLdSearchItemDao.Properties.SubEstateId.eq(searchHistoryItem.getSubEstateId()),
                DBLdSearchItemDao.Properties.City.eq(searchHistoryItem.getCity())
        ).buildDelete().executeDeleteWithoutDetachingEntities();

        LFDBManager.getIns().getLDSearchHistoryDao().insertOrReplace(searchHistoryItem);
    }


    public static List<DBLdSearchItem> getLDSearchHistoryItems(int city) {
        List<DBLdSearchItem> searchHistoryItems = LFDBManager.getIns().getLDSearchHistoryDao().queryBuilder()
                .where(DBLdSearchItemDao.Properties.City.eq(city))
                .orderDesc(DBLdSearchItemDao.Properties.Id)
                .limit(5)
                .list();
        return searchHistoryItems;
    }


    public static void deleteLDSearchHistory() {
        LFDBManager.getIns().getLDSearchHistoryDao().deleteAll();
    }

    public static void insertNavBarItem(ArrayList<DBNavBarItem> model){
        LFDBManager.getIns().getAsyncSession().insertOrReplaceInTx(DBNavBarItem.class,model);
    }

    public static List<DBNavBarItem>  getDBNavBarList() {

        return LFDBManager.getIns().getNavBarItemDao().queryBuilder().list();
    }

    public static String getAdImgUrlByCity(Integer cityId){
        // getAdModel takes a long, so the Integer is unboxed. An empty string is returned when no
        // ad is found, the id is 0 or less, or the lookup threw.
        DBAdItem fallSaleAdModel = getAdModel(cityId);
        if (null != fallSaleAdModel) {
            return fallSaleAdModel.getImageUrl();
        }
        return "";
    }

    /**
     * The bank account the user last withdrew to, or null.
     */
    public static BankItem getBankItem(String userId) {
        if (userId == null) {
            return null;
        }
        // load looks up by primary key, so the BankItem key is the user id and each user has at
        // most one row.
        return LFDBManager.getIns().getBankItemDao().load(userId);
    }

    /**
     * Keeps the account as the user's one saved account, replacing the earlier one.
     */
    public static void insertBankItem(BankItem bankItem) {
        if (bankItem == null || bankItem.getUserId() == null) {
            return;
        }
        LFDBManager.getIns().getBankItemDao().insertOrReplace(bankItem);
    }
}
