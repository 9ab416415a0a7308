/*
 * Holds picker arrays for house and customer forms and converts server lookup lists into them. One
 * lazily created instance keeps public arrays with built-in defaults that the set methods replace
 * with server data; other methods turn build-type, apartment and origin lists into value arrays,
 * key arrays, index-to-children maps or selected key/index pairs. Callers read the public fields
 * directly, so a set call changes what every later reader of the instance sees.
 */
package com.solradex.landlord.util;

import com.solradex.landlord.model.response.base.ApartmentEntity;
import com.solradex.landlord.model.response.base.BuildTypeEntity;
import com.solradex.landlord.model.response.base.CusSourceEntity;
import com.solradex.landlord.model.response.base.HouseChildEntity;
import com.solradex.landlord.model.response.base.OriginEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class ArrayPassengerUtil {

    private static ArrayPassengerUtil sInstance;

    public String analytics = "";
    /**
     * Paired by index with passengerSourceKey; setPassengerSource replaces both together.
     */
    public String[] passengerSource ={"搜房", "安居客", "利房网", "上门", "新浪"};
    public int[] passengerSourceKey = { 1, 2, 3, 4, 5};
    /**
     * Paired by index with passeSourceKey; setPasseSource replaces both together.
     */
    public String[] passeSource ={"搜房", "安居客", "利房网", "上门", "新浪"};
    public int[] passeSourceKey = { 1, 2, 3, 4, 5};
    /**
     * Default count lists; setpPassengerHouseType replaces all three, possibly with null.
     */
    public String[] passengerHouseType1 = {"1", "2", "3", "4","5", "6", "7", "8","9", "10"};
    public String[] passengerHouseType2 ={"0", "1", "2", "3","4", "5", "6", "7","8", "9", "10"};
    public String[] passengerHouseType3 ={"0", "1", "2", "3","4", "5", "6", "7","8", "9", "10"};
    public String[] mThirdlabel = {"室", "厅", "卫"};
    /**
     * Default build type names; getPassengerChildhType(list) overwrites this with the server
     * names.
     */
    public String[] passengerhType ={"公寓", "别墅"};

    /**      * 房子类型子项   */
    private String[] houseChildType1 ={"普通住宅", "新里", "洋房", "老公寓", "老式里弄"};
    /**
     * Returned as index 1 (and houseChildType1 as index 0) by getPassengerChildhType().
     */
    private String[] houseChildType2 ={"联排别墅", "双拼别墅", "叠拼别墅", "独栋别墅", "其他"};

    public String[] passengerhArea={};

    private int[] passengerPriceLow={};

    private String[] passengerPriceHigh = {"100", "200", "300", "400","500"};



    /**
     * Creates the instance on first call without locking and returns the stored one afterwards.
     */
    public static ArrayPassengerUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ArrayPassengerUtil();
        }
        return sInstance;
    }

    /**
     * A null or empty list leaves both arrays as they were; otherwise both are reallocated to the
     * list size, and a null element leaves null text and key 0 at its index.
     */
    public void setPassengerSource(ArrayList<OriginEntity> originEntities){
        if(originEntities == null || originEntities.size() <= 0){
            return;
        }
        passengerSource = new String[originEntities.size()];
        passengerSourceKey = new int[originEntities.size()];
        for(int i = 0;i < originEntities.size(); i++){
            OriginEntity originEntity = originEntities.get(i);
            if(originEntity != null){
                passengerSourceKey[i] = originEntity.originKey;
                passengerSource[i] = originEntity.originValue;
            }
        }
    }

    /**
     * Same rules as setPassengerSource, applied to the customer source arrays and CusSourceEntity
     * fields.
     */
    public void setPasseSource(ArrayList<CusSourceEntity> originEntities){
        if(originEntities == null || originEntities.size() <= 0){
            return;
        }
        passeSource = new String[originEntities.size()];
        passeSourceKey = new int[originEntities.size()];
        for(int i = 0;i < originEntities.size(); i++){
            CusSourceEntity originEntity = originEntities.get(i);
            if(originEntity != null){
                passeSourceKey[i] = originEntity.sourceKey;
                passeSource[i] = originEntity.sourceValue;
            }
        }
    }
    /**
     * Builds a new map on each call, but the map holds the two field arrays themselves, so editing
     * a returned array changes the fields.
     */
    public HashMap<Integer, String[]> getPassengerChildhType() {
        HashMap<Integer, String[]> childhType = new HashMap<>();
        childhType.put(0, houseChildType1);
        childhType.put(1, houseChildType2);
        return childhType;
    }

    /**
     * 获取buildType的内容数组
     */
    public String[] getBuildType(ArrayList<BuildTypeEntity> buildTypeEntities) {
        String[] buildType = new String[buildTypeEntities.size()];
        for (int i = 0; i < buildTypeEntities.size(); i++) {
            buildType[i] = buildTypeEntities.get(i).buildTypeValue;
        }
        return buildType;
    }


    /**
     * 获取buildType子项的内容数组
     */
    public HashMap<Integer, String[]> getBuildChildType(ArrayList<BuildTypeEntity> buildTypeEntities) {
        if (buildTypeEntities == null) {
            return null;
        }
        HashMap<Integer, String[]> childhType = new HashMap<>();
        for (int i = 0; i < buildTypeEntities.size(); i++) {
            BuildTypeEntity buildTypeEntity = buildTypeEntities.get(i);
            String[] houseType = new String[buildTypeEntity.data.size()];
            for (int j = 0; j < buildTypeEntity.data.size(); j++) {
                houseType[j] = buildTypeEntity.data.get(j).houseChildValue;
            }
            childhType.put(i, houseType);
        }
        return childhType;
    }


    /**
     * 产品属性及其对应的子属性：标准对象的引用对应
     */
    public HashMap<Integer, String[]> getPassengerChildhType(ArrayList<BuildTypeEntity> buildTypeEntities) {
        if (buildTypeEntities == null) {
            return null;
        }
        HashMap<Integer, String[]> childhType = new HashMap<>();
        passengerhType = new String[buildTypeEntities.size()];
        for (int i = 0; i < buildTypeEntities.size(); i++) {
            BuildTypeEntity buildTypeEntity = buildTypeEntities.get(i);
            String[] houseType = null;
            if (buildTypeEntity != null) {
                passengerhType[i] = buildTypeEntity.buildTypeValue;
                // A null or empty child list comes back as null, so that index maps to null rather
                // than an empty array.
                houseType = getChildhType(buildTypeEntity.data);
            }
            childhType.put(i, houseType);
        }
        return childhType;
    }

    /**
     * Same names as getPassengerChildhType(list) puts into passengerhType, but without touching
     * any field; a null element leaves null.
     */
    public  String[] getPassengerHTypeValue(ArrayList<BuildTypeEntity> buildTypeEntities){
        if(buildTypeEntities == null){
            return null;
        }
        String[] houseType = new String[buildTypeEntities.size()];
        for(int i = 0; i<buildTypeEntities.size(); i++){
            BuildTypeEntity buildTypeEntity = buildTypeEntities.get(i);
            if(buildTypeEntity != null){
                houseType[i] = buildTypeEntity.buildTypeValue;
            }
        }
        return houseType;
    }

    /**
     * Unboxes each Byte key to int; a null element leaves 0 at its index.
     */
    public  int[] getPassengerHTypeKey(ArrayList<BuildTypeEntity> buildTypeEntities){
        if(buildTypeEntities == null){
            return null;
        }
        int[] houseType = new int[buildTypeEntities.size()];
        for(int i = 0; i<buildTypeEntities.size(); i++){
            BuildTypeEntity buildTypeEntity = buildTypeEntities.get(i);
            if(buildTypeEntity != null){
                houseType[i] = buildTypeEntity.buildTypeKey;
            }
        }
        return houseType;
    }

    /**      * 子项获取器      */
    private String[] getChildhType(ArrayList<HouseChildEntity> houseChildEntities){
        // Returns null, not an empty array, for a null or empty list.
        if(houseChildEntities != null && houseChildEntities.size() > 0){
            String[] houseType = new String[houseChildEntities.size()];
            for(int i = 0; i < houseChildEntities.size(); i++){
                HouseChildEntity houseChildEntity = houseChildEntities.get(i);
                houseType[i] = houseChildEntity.houseChildValue;
            }
            return houseType;
        }else{
            return null;
        }
    }

    /**
     * Returns the key of the last child whose value equals the text, or 0 if none match or the
     * list is null or empty; e.g. values [A,B,A] with keys [1,2,3] and text A give 3.
     */
    private byte getChildhType(ArrayList<HouseChildEntity> houseChildEntities,String houseChildEntityValue){
        if(houseChildEntities != null && houseChildEntities.size() > 0){
            byte houseType = 0;
            for(int i = 0; i < houseChildEntities.size(); i++){
                if(houseChildEntities.get(i) != null && houseChildEntityValue.equals(houseChildEntities.get(i).houseChildValue)){
                    houseType = houseChildEntities.get(i).houseChildKey;
                }
            }
            return houseType;
        }else{
            return 0;
        }
    }

    /**
     * Result is {build type key, child key} from the last build type whose value matches; both
     * stay 0 with no match, and each non-null element needs a non-null buildTypeValue.
     */
    public  byte[] getSelecthouseType(ArrayList<BuildTypeEntity> buildTypeEntities,String buildTypeEntity,String houseChildEntity){
        byte[] houseType = new byte[2];
        for(int i = 0; i<buildTypeEntities.size(); i++){
            BuildTypeEntity buildTypeEntity1 = buildTypeEntities.get(i);
            if(buildTypeEntity1 != null && buildTypeEntity1.buildTypeValue.equals(buildTypeEntity)){
                houseType[0] = buildTypeEntity1.buildTypeKey;
                byte childhType = getChildhType(buildTypeEntity1.data, houseChildEntity);
                houseType[1] =  childhType;
            }
        }
        return houseType;
    }

    /**
     * Reverse of getSelecthouseType: from keys to positions, giving {index of last matching build
     * type, index of matching child}; with no match both are 0, the same as a match at position 0.
     */
    public  int[] getSelecthouseTypeP(ArrayList<BuildTypeEntity> buildTypeEntities,int buildTypeEntity,int houseChildEntity){
        int[] houseType = new int[2];
        for(int i = 0; i<buildTypeEntities.size(); i++){
            BuildTypeEntity buildTypeEntity1 = buildTypeEntities.get(i);
            // The Byte key is unboxed for the comparison with the int argument.
            if(buildTypeEntity1 != null && buildTypeEntity1.buildTypeKey == buildTypeEntity){
                houseType[0] = i;
                int childhType = getChildhTypeP(buildTypeEntity1.data, houseChildEntity);
                houseType[1] = childhType;
            }
        }
        return houseType;
    }

    /**
     * Position of the last child whose key equals the value, or 0 when none match or the list is
     * null or empty.
     */
    private int getChildhTypeP(ArrayList<HouseChildEntity> houseChildEntities,int houseChildEntityValue){
        if(houseChildEntities != null && houseChildEntities.size() > 0){
            int houseType = 0;
            for(int i = 0; i < houseChildEntities.size(); i++){
                if(houseChildEntities.get(i) != null && houseChildEntityValue == houseChildEntities.get(i).houseChildKey){
                    houseType = i;
                }
            }
            return houseType;
        }else{
            return 0;
        }
    }


    /**         * 添加新房源生成租金的数字         */
    public int[] getPassengerPriceLow(int start, int end, int step){
        int num=(end-start)/step + 1;
        int[] passengerPriceLow = new int[num];
        int i=0;
        for(int ii=start;ii <= end;ii+=step){
            if(i < num){
                // Both branches store start+step*i; index 0 only skips the multiply.
                if( i==0 ){
                    passengerPriceLow[i] = start;
                }else{
                    passengerPriceLow[i] = start+step*i;
                }
                i++;
            }
        }
        return passengerPriceLow;
    }

    /**
     * 设置户型
     */
    public void setpPassengerHouseType(ArrayList<ApartmentEntity> apartmentEntities){
        passengerHouseType1 = getRoom(apartmentEntities);
        passengerHouseType2 = getBoard(apartmentEntities);
        passengerHouseType3 = getWC(apartmentEntities);
    }

    /**         * 为户型的室循环         */
    public String[] getRoom(ArrayList<ApartmentEntity> apartmentEntities){
        // Uses only element 0 and lists min to max inclusive as strings, e.g. min 1 and max 4 give
        // {"1","2","3","4"}; max equal to min-1 gives an empty array.
        if(apartmentEntities != null && apartmentEntities.size() > 0){
            ApartmentEntity apartmentEntity = apartmentEntities.get(0);
            if(apartmentEntity != null){
                int max = apartmentEntity.max;
                int min = apartmentEntity.min;
                int size = max-min+1;
                String room[] = new String[size];
                for(int i=0;i<size;i++){
                    room[i] = String.valueOf(i*1+min);
                }
                return room;
            }
        }else{
            return null;
        }
        return null;
    }

    /**
     * Uses only element 1, with the same min-to-max expansion; null when the list has fewer than
     * two entries or that entry is null.
     */
    public String[] getBoard(ArrayList<ApartmentEntity> apartmentEntities){
        String[] board;
        if(apartmentEntities != null && apartmentEntities.size() > 0){
            if(apartmentEntities.size() >= 2){
                ApartmentEntity apartmentEntity = apartmentEntities.get(1);
                if(apartmentEntity != null){
                    int max = apartmentEntity.max;
                    int min = apartmentEntity.min;
                    int size = max-min+1;
                    board= new String[size];
                    for(int i=0;i<size;i++){
                        board[i] = String.valueOf(i*1+min);
                    }
                }else{
                    return null;
                }
                return board;
            }
        }else{
            return null;
        }
        return null;
    }

    /**
     * Uses only element 2, with the same min-to-max expansion; null when the list has fewer than
     * three entries or that entry is null.
     */
    public String[] getWC(ArrayList<ApartmentEntity> apartmentEntities){
        String[] WC;
        if(apartmentEntities != null && apartmentEntities.size() > 0){
            if(apartmentEntities.size() >= 3){
                ApartmentEntity apartmentEntity = apartmentEntities.get(2);
                if(apartmentEntity != null){
                    int max = apartmentEntity.max;
                    int min = apartmentEntity.min;
                    int size = max-min+1;
                    WC= new String[size];
                    for(int i=0;i<size;i++){
                        WC[i] = String.valueOf(i*1+min);
                    }
                    return WC;
                }else{
                    return null;
                }
            }
        }else{
            return null;
        }
        return null;
    }

    /**
     * Row 0 holds display values and row 1 the keys as strings, aligned by column; a null list
     * gives null, an empty one a 2-by-0 array, and a null element leaves both cells null.
     */
    public String[][] getHouseSource(ArrayList<OriginEntity> originEntities){
        String[][] HouseSource = null;
        if(originEntities == null){
            return HouseSource;
        }
        HouseSource = new String[2][originEntities.size()];
        for(int i = 0; i< originEntities.size();i++){
            OriginEntity originEntity = originEntities.get(i);
            if(originEntity != null){
                HouseSource[0][i] = originEntity.originValue;
                HouseSource[1][i] = String.valueOf(originEntity.originKey);
            }
        }
        return HouseSource;
    }


}
