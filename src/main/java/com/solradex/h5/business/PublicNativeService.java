/*
 * JS bridge handlers that read arguments from the page's JSON and open native house, search, map
 * and user pages through plugs. Every handler targets ctx.getActivity(), so the fragment must be
 * attached when a call arrives. None of them calls jsCallback. Missing or mistyped JSON fields
 * surface as JSONException thrown to the bridge.
 */
package com.solradex.h5.business;

import android.support.v4.app.Fragment;

import com.solradex.business.city.LFCity;
import com.solradex.h5.business.base.H5Util;
import com.zenrefen.hybrid.BridgeWebView;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.model.SSearchParam;

import org.json.JSONObject;

/**
 * 公共模块
 */
public class PublicNativeService {

    /**
     * 二手房详情
     */
    public void ownedHouseDetail(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        // getLong and getInt throw if the key is missing or not numeric.
        long houseId = jsonObject.getLong("houseId");
        int houseType = jsonObject.getInt("houseType");
        Plugs.getInstance().createUserPlug().openOwnerHouseDetail(ctx.getActivity(), houseId, houseType);
    }

    /**
     * 新房详情
     */
    public void newHouseDetail(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        // subEstateId is read as an int here but as a string in areaHouseList and ownedAreaDetail;
        // for a numeric value, getString returns its text form.
        int subEstateId = jsonObject.getInt("subEstateId");
        Plugs.getInstance().createUserPlug().openNewHouseDetail(ctx.getActivity(),subEstateId);
    }

    /**
     * 二手房列表
     */
    public void ownedHouseList(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        Plugs.getInstance().createUserPlug().startOwnedHouseListActivityDefault(ctx.getActivity());
    }

    /**
     * 新房列表
     */
    public void newHouseList(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        Plugs.getInstance().createUserPlug().startNewHouseListActivityDefault(ctx.getActivity());
    }

    /**
     * 同盘详情
     */

    public void areaHouseList(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        Plugs.getInstance().createUserPlug().openSameSaleHouse(ctx.getActivity(),jsonObject.getString("subEstateId"));
    }

    /**
     * 新房同盘详情
     * */
    public void ownedAreaDetail(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        String estateId = jsonObject.getString("subEstateId");
        // Passes "" and false as the remaining arguments of openAreaDetail.
        Plugs.getInstance().createUserPlug().openAreaDetail(ctx.getActivity(),estateId,"",false);
    }

    /**
     * 浏览历史
     */
    public void houseRecord(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        // The business type is taken from the JSON by H5Util, the same way as in search and map.
        int bizType = H5Util.getBusinessTypeFromH5Json(jsonObject);
        Plugs.getInstance().createUserPlug().openRecordPage(ctx.getActivity(),bizType);
    }

    /**
     * 搜索
     */
    public void search(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final  Fragment ctx) throws Exception {
        int bizType = H5Util.getBusinessTypeFromH5Json(jsonObject);
        SSearchParam param = new SSearchParam();
        param.setSelBizType(bizType);
        param.setCityId(LFCity.getNowCityId());
        // Maps the selected business to the supported one: 0 gives 1, 1 gives 2 and 4 gives 4. Any
        // other value, such as 2, leaves supportBizType unset.
        if (bizType == 0) {
            param.setSupportBizType(1);
        }
        if (bizType == 1) {
            param.setSupportBizType(2);
        }
        if (bizType == 4) {
            param.setSupportBizType(4);
        }
        param.setEnterFrom(3);           // 3 代表搜索框来自H5
        // Goes through the search plugin with SSearchParam, unlike H5Interface.goToSearch, which
        // uses the user plug and SSearchIntentModel.
        Plugs.getInstance().createSearchPlugin().openSearchActivity(ctx.getActivity(), param, 0);
    }

    /**
     * 地图找房
     */
    public void map(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        int bizType = H5Util.getBusinessTypeFromH5Json(jsonObject);
        SMapIRModel sMapIRModel = new SMapIRModel();
        sMapIRModel.setBizType(bizType);
        // The last argument is -1, the same value H5Interface.startMapPage passes.
        Plugs.getInstance().createMapPlug().startHouseMapActivity(ctx.getActivity(),sMapIRModel,-1);
    }

    /**
     * 我的
     */
    public void mine(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        // The user home page is always opened with the fixed value 4.
        Plugs.getInstance().createUserPlug().openUserHomeActivity(ctx.getActivity(),4);
    }

    /**
     * 收藏
     */
    public void favorite(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        // The integer "type" field is passed unchanged to openCollectActivity.
        int type = jsonObject.getInt("type");
        Plugs.getInstance().createUserPlug().openCollectActivity(ctx.getActivity(),type);
    }

    /**
     * 房东中心
     */
    public void landlordMain(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx) throws Exception {
        Plugs.getInstance().createLandLordPlug().startLdMainActivity(ctx.getActivity());
    }

    /**
     * 房东中心-代为录入
     */
    public void landlordDelegate(JSONObject jsonObject, BridgeWebView.JsCallback jsCallback, final Fragment ctx)  throws Exception {

    }


}
