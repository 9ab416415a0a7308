/*
 * Loads and saves a user's housing-interest preferences for the current city. Loading is two
 * steps: district info is fetched through LFCityInfoHelper, and only if it arrives are the saved
 * interests requested. The chosen towns are then marked as selected on every plate of the city's
 * districts before the UI is filled. Adding and updating share postPra, which picks the request
 * type from a tag. On success it syncs the stored interests through UserInterestHelper and tells
 * the UI. All requests are run by the UI through mUI.loadData.
 */
package com.solradex.user.bridge.presenter;

import android.support.v4.app.FragmentActivity;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.AddIMInterestRecordRequest;
import com.solradex.net.business.request.BaseInterestRequest;
import com.solradex.net.business.request.GetHouseInterestRequest;
import com.solradex.net.business.request.UpdateIMInterestInfo;
import com.solradex.net.business.response.AddIMInterestRecordResponse;
import com.solradex.net.business.response.GetHouseInterestResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.bridge.iui.IInterestUI;
import com.solradex.user.business.city.LFCityInfoHelper;
import com.solradex.user.business.userinfo.UserInterestHelper;

import java.util.ArrayList;
import java.util.List;

public class InterestFragmentPresenter extends Presenter {
    /**
     * Tag values that select the request type in postPra.
     */
    private static int ADD_INFO = 1;
    private static int UPDATE_INFO = 2;
    public IInterestUI mUI;
    public FragmentActivity mActivity;

    public InterestFragmentPresenter(IInterestUI iUI, FragmentActivity activity) {
        this.mUI = iUI;
        this.mActivity = activity;
    }

    /**
     * 加载用户兴趣点信息
     **/
    public void loadUserInterestInfo() {

        LFCityInfoHelper.getIns().getCityDistrictInfo(new LFCityInfoHelper.GetDistrictInfoImpl() {
            @Override
            public void getCityDistrictInfo(ArrayList<DistrictInfo> districtInfo) {
                // Without district info, no interest request is sent and the UI is shown the
                // failed state.
                if (districtInfo == null) {
                    mUI.showProcess(false);
                } else {
                    GetHouseInterestRequest request = new GetHouseInterestRequest();
                    request.setCityId(LFCity.getNowCityId());
                    request.setGuestId(LFUserInfoOps.getGuestId());
                    LFServiceReqModel.Builder<GetHouseInterestRequest> builder = new LFServiceReqModel.Builder<>();
                    // The service layer is asked to handle service errors itself. The failure
                    // branch below still resets the progress view.
                    builder.setRequest(request).setProcessServiceError(true).setResponseClass(GetHouseInterestResponse.class).setServiceListener(new OnServiceListener<GetHouseInterestResponse>() {
                        @Override
                        public void onServiceSuccess(GetHouseInterestResponse getHouseInterestResponse, String s) {
                            if (getHouseInterestResponse.succeeded() && getHouseInterestResponse.getData() != null) {
                                // Selection is applied to the shared plate lists before fillData,
                                // so the UI reads plates already marked.
                                setPlateSelectedState(getHouseInterestResponse.getData().getTownIdLists());

                                mUI.showProcess(true);

                                mUI.fillData(getHouseInterestResponse.getData());
                            } else {
                                mUI.showProcess(false);
                            }
                        }

                        @Override
                        public void onServiceFail(LFServiceError e, String s) {
                            mUI.showProcess(false);
                        }
                    });
                    mUI.loadData(builder.build(), true);
                }
            }
        });
    }

    public void addInterestRequest(StringBuffer id, int roomSum, int startPrice, int endPrice, List<Integer> houseVar, Long agentId) {
        postPra(ADD_INFO, id, roomSum, startPrice, endPrice, houseVar, agentId);
    }

    public void modifyInterestRequest(StringBuffer id, int roomSum, int startPrice, int endPrice, List<Integer> houseVar, Long agentId) {
        postPra(UPDATE_INFO, id, roomSum, startPrice, endPrice, houseVar, agentId);
    }

    private void postPra(int postTag, StringBuffer id, int roomSum, int startPrice, int endPrice, List<Integer> houseVar, Long agentId) {
        // The two public methods pass only ADD_INFO or UPDATE_INFO, so one of the branches below
        // always sets the request.
        BaseInterestRequest request = null;
        if (postTag == ADD_INFO) {
            request = new AddIMInterestRecordRequest();
        } else if (postTag == UPDATE_INFO) {
            request = new UpdateIMInterestInfo();
        }

        request.setGuestId(LFUserInfoOps.getUserId());
        // Numbers go out as decimal strings: roomSum 3 becomes "3", and a price range of 100 to
        // 300 becomes "100" and "300".
        request.setBedRoomSum(String.valueOf(roomSum));
        request.setSellPriceStart(String.valueOf(startPrice));
        request.setSellPriceEnd(String.valueOf(endPrice));
        request.setHouseFeatureLists(houseVar);

        request.setCityId(LFCity.getNowCityId());
        // The buffer's current text is sent as the town id string.
        request.setTownIdStr(id.toString());
        // 0 or a negative value leaves the agent unset, so 0 stands for no agent.
        if (agentId > 0) {
            request.setAgentId(agentId);
        }
        LFServiceReqModel.Builder<BaseInterestRequest> builder = new LFServiceReqModel.Builder<>();
        // Both add and update replies are parsed as AddIMInterestRecordResponse.
        builder.setRequest(request).setResponseClass(AddIMInterestRecordResponse.class).setServiceListener(new OnServiceListener<AddIMInterestRecordResponse>() {
            @Override
            public void onServiceSuccess(AddIMInterestRecordResponse addIMInterestRecordResponse, String s) {
                if (addIMInterestRecordResponse != null && addIMInterestRecordResponse.succeeded()) {
                    // The stored interests are synced before the UI is told, so the UI's next read
                    // sees the new values.
                    UserInterestHelper.getIns().syncUserInterestInfo();
                    mUI.updateSuccess();
                } else {
                    // A rejected save shows the server's message as a toast. updateError is not
                    // called here, unlike the network-failure path.
                    ToastUtil.show(mActivity, addIMInterestRecordResponse.getMessage());

                }
            }

            @Override
            public void onServiceFail(LFServiceError e, String s) {
                // A failed call shows the error as a toast, then lets the UI leave its saving
                // state.
                ToastUtil.show(mActivity, e.getErrorMsg());
                mUI.updateError();
            }
        });
        mUI.loadData(builder.build(), true);
    }


    /**
     * 设置选中的板块状态
     *
     * @param townIds 已选中的板块
     */
    void setPlateSelectedState(List<GetHouseInterestResponse.TownResponse> townIds) {
        // Collects every plate of every district of the current city into one list, skipping null
        // district entries.
        List<DistrictInfo> districtInfos = LFCity.getAllDistrictInfoList();
        List<PlateInfo> plateInfos = new ArrayList<>();
        // 添加所有的板块列表
        for (DistrictInfo districtInfo : districtInfos) {
            if (districtInfo != null) {
                plateInfos.addAll(districtInfo.getAllPlateList());
            }
        }
        // 设置哪些板块被选中
        for (PlateInfo plateInfo : plateInfos) {
            // A probe TownResponse carrying the plate's id. contains() then matches it through
            // TownResponse.equals, so townIds holding id 5 selects plate 5 and clears all the
            // others.
            GetHouseInterestResponse.TownResponse tmp = new GetHouseInterestResponse.TownResponse();
            tmp.setId(plateInfo.getPlateId());
            // A null list clears every plate's selection.
            if (townIds == null) {
                plateInfo.setSelect(false);
            } else {
                plateInfo.setSelect(townIds.contains(tmp));
            }
            // The operator selection is reset to the loaded state on each load, discarding unsaved
            // choices on these plate objects.
            plateInfo.setOperatorSelect(plateInfo.isSelect());
        }
    }
}
