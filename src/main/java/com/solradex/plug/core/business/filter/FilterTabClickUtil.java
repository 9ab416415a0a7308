/*
 * Reports filter-tab clicks to analytics. onTabClick sends a UMeng action event chosen by the page
 * Type and the tab's tag. ownedHouseListStatistics reads the current second-hand filter selection
 * from GlobalFilterCache and sends AnalyticsOps click events describing it, plus UMeng events for
 * residential or commercial picks. Both methods only read shared state and keep none of their own.
 */
package com.solradex.plug.core.business.filter;

import android.content.Context;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.common.LFApplication;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.FilterOwnedModel;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.widget.HouseFilterView;

public class FilterTabClickUtil {

    /**
     * Nothing is sent for a null tab or tag, and a null context falls back to the application
     * instance. type must not be null, since switching on a null enum throws NullPointerException.
     * A tag not listed for the given type sends nothing; for example, filter_area only logs on
     * OWNED_HOUSE_LIST.
     */
    public static void onTabClick(Context context_, HouseFilterView.TabInfo tab,Type type){
        if (tab != null && tab.getTag() != null) {
            String tag = tab.getTag();
            Context context = context_;
            if (context == null) {
                context = LFApplication.getInstance();
            }

            /**
             * 按页面类型统计tab点击。
             */
            switch (type) {
                // On the map page, the region, price and room tabs each have their own event.
                case MAP:
                    // 友盟事件统计：2.0   地图找房  地铁/区域
                    if (tag.equals(FilterPlateMetroFragment.TAG))
                        UMengStatManager.getIns().onActionEvent(context, "2_0_dt_qy");
                    // 友盟事件统计：2.0   地图找房  售价
                    if(tag.equals("filter_price"))
                        UMengStatManager.getIns().onActionEvent(context,"2_0_dt_sj");
                    // 友盟事件统计：2.0   地图找房  户型
                    if(tag.equals("filter_room"))
                        UMengStatManager.getIns().onActionEvent(context,"2_0_dt_hx");
                    break;
                // The second-hand list covers area, price and room; the region tab logs nothing
                // here.
                case OWNED_HOUSE_LIST:
                    // 友盟事件统计：2.0  二手房筛选-面积
                    if(tag.equals("filter_area"))
                        UMengStatManager.getIns().onActionEvent(context,"2_0_eslb_mj");
                    // 友盟事件统计：2.0  二手房筛选-总价
                    if(tag.equals("filter_price"))
                        UMengStatManager.getIns().onActionEvent(context,"2_0_eslb_sj");
                    // 友盟事件统计：2.0  二手房筛选-户型
                    if(tag.equals("filter_room"))
                        UMengStatManager.getIns().onActionEvent(context,"2_0_eslb_hx");
                    break;
                // NEW_CHINA covers price, feature and room but not region; NEW_FOREIGN below adds
                // region and otherwise sends the same event ids.
                case NEW_CHINA:

                    //2.0 新房列表P  筛选点击-售价
                    if(tag.equals("filter_price")){
                        UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_sj");
                    }
                    //2.0 新房列表P  筛选点击-特色
                    if(tag.equals("filter_new_feature"))
                        UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_lx");
                    // 友盟事件统计：2.0  新房筛选-户型
                    if(tag.equals("filter_room"))
                        UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_hx");

                    break;
                case NEW_FOREIGN:
                    // 友盟事件统计：2.0   新房  地铁/区域
                    if (tag.equals(FilterPlateMetroFragment.TAG)){
                        UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_qy");
                    }
                    //2.0 新房列表P  筛选点击-售价
                    if(tag.equals("filter_price")){
                        UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_sj");
                    }
                    //2.0 新房列表P  筛选点击-特色
                    if(tag.equals("filter_new_feature")){
                        UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_lx");
                    }
                    // 友盟事件统计：2.0  新房筛选-户型
                    if(tag.equals("filter_room"))
                        UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_hx");
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * tab and its tag must be non-null, because getTag().equals is called directly. The tag checks
     * are separate ifs, but a single tag matches at most one of them.
     */
    public static void ownedHouseListStatistics(LFBaseServiceFragment context,HouseFilterView.TabInfo tab) {
        FilterOwnedModel.FilterMore filterMore = GlobalFilterCache.getIns().getOwnFilter().getFilterMore();

        // 区域/地铁埋点
        if (tab.getTag().equals(FilterPlateMetroFragment.TAG)) {
            FilterOwnedModel ownedModel = GlobalFilterCache.getIns().getOwnFilter();
            // District takes priority: the metro event is only sent when the district id is not
            // above 0, and nothing is sent when neither id is above 0.
            if (ownedModel.getPlat().districtId > 0) {
                AnalyticsOps.addClickEvent(
                        context,
                        EventName.SHList_LSReg,
                        String.format("districtId：%s, plateId：%s",
                                ownedModel.getPlat().districtId,
                                ownedModel.getPlat().plateId));
            } else if (ownedModel.getMetro().metroId > 0) {
                AnalyticsOps.addClickEvent(
                        context,
                        EventName.SHList_LSRegOrMetroBt,
                        String.format("metroId：%s, stationId：%s",
                                ownedModel.getMetro().metroId,
                                ownedModel.getMetro().stationId));
            }
        }

        // 更多埋点
        if (tab.getTag().equals("FilterMoreFragment")) {
            // Sends the seven selection source strings from the cached more-filter in a fixed
            // order.
            AnalyticsOps.addClickEvent(
                    context,
                    EventName.SHList_LSMoreBt,
                    filterMore.getFeatureSelectSrc(),
                    filterMore.getFromSelectSrc(),
                    filterMore.getAreaSelectSrc(),
                    filterMore.getPropertyTypeSrc(),
                    filterMore.getHouseTypeSrc(),
                    filterMore.getDecorateSelectSrc(),
                    filterMore.getHouseAgeSelectSrc());


            // 筛选了住宅
            if (GlobalFilterCache.getIns().getOwnFilter().getFilterMore().isResidential())
                UMengStatManager.getIns().onActionEvent(context.getActivity(),"2_3_esflb_zz");
            // 筛选了商业
            if (GlobalFilterCache.getIns().getOwnFilter().getFilterMore().isCommercial())
                UMengStatManager.getIns().onActionEvent(context.getActivity(),"2_3_esflb_sy");
        }


        // 总价
        if (tab.getTag().equals("filter_price")) {
            // Price is sent as low and high joined by a spaced dash; for example, low 100 and high
            // 300 give 100 - 300.
            AnalyticsOps.addClickEvent(
                    context,
                    EventName.SHList_LSTotalPriceBt,
                    String.valueOf(GlobalFilterCache.getIns().getOwnFilter().getPrice().low) + " - " +
                    String.valueOf(GlobalFilterCache.getIns().getOwnFilter().getPrice().high)
                    );
        }

        // 户型
        if (tab.getTag().equals("filter_room")) {
            // Room sends only its num value, as text.
            AnalyticsOps.addClickEvent(
                    context,
                    EventName.SHList_LSModelBt,
                    String.valueOf(GlobalFilterCache.getIns().getOwnFilter().getRoom().num)
            );
        }
    }

    /**
     * Page kind passed to onTabClick to pick which tag-to-event mapping applies.
     */
    public enum Type{
        MAP,OWNED_HOUSE_LIST,NEW_CHINA,NEW_FOREIGN,
    }

}
