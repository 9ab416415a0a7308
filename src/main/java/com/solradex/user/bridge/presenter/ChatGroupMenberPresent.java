/*
 * Loads the member list of an IM group and feeds it to an IChatGroupMenberUI. loadFristPageData
 * asks the UI for its group id and sends a GetImGroupPeopleListRequest through LFServiceOps with
 * mServiceListener. The listener ends the UI's refresh before it handles the outcome.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.widget.Toast;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.bridge.iui.IChatGroupMenberUI;
import com.solradex.user.business.servicemodel.request.GetImGroupPeopleListRequest;
import com.solradex.user.business.servicemodel.response.GetImGroupPeopleListResponse;

/**
 * 用户IM聊天群聊
 */
public class ChatGroupMenberPresent extends Presenter {

    private Context mContext;
    private IChatGroupMenberUI mUI;

    public ChatGroupMenberPresent(Context context, IChatGroupMenberUI ui) {
        this.mContext = context;
        this.mUI = ui;
    }

    public void loadFristPageData() {
        // The group id is read from the UI on each call rather than stored here, so it reflects
        // the UI's current value.
        String imGroupId= mUI.getImGroupId();
        GetImGroupPeopleListRequest request = new GetImGroupPeopleListRequest();
        request.setImGroupId(imGroupId);

        LFServiceReqModel.Builder<GetImGroupPeopleListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(GetImGroupPeopleListResponse.class)
                .setRequest(request).setServiceListener(mServiceListener);
        LFServiceOps.loadData(builder.build(), mUI);
    }

    private OnServiceListener<GetImGroupPeopleListResponse> mServiceListener = new OnServiceListener<GetImGroupPeopleListResponse>() {
        @Override
        public void onServiceSuccess(GetImGroupPeopleListResponse result, String tag) {
            // stopRefresh runs first on both the success and the failure path, so the refresh
            // indicator ends whatever the outcome.
            mUI.stopRefresh();
            if(result.succeeded())
            {
                GetImGroupPeopleListResponse.GroupMemberResponse data = result.getData();
                // A successful response without data ends the refresh but fills nothing and shows
                // no message.
                if(data!=null)
                {
                    mUI.fillData(data);
                }
            }
            else{
                Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // A failed call shows the error message as a short toast after the base handling.
            super.onServiceFail(error, tag);
            mUI.stopRefresh();
            Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    };


}
