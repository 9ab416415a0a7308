/*
 * Loads a paged list of NewHouseItemModel entries from the server into one kept response object,
 * removes single entries from it locally, and sends a delete request for one sub-estate.
 * loadNewCollectList stores the caller's callback and page in fields and builds the request with
 * createNewCollectList. mGetCollectServiceListener reads those same fields when the reply arrives,
 * merges the page and reports back. removeItem edits the very list that onSucceed hands out.
 * deleteCollectFromService follows the same pattern with its own callback field and a listener
 * built for each request.
 */
package com.solradex.user.business.mine.collect.model;

import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.request.NewHouseCollectListRequest;
import com.solradex.net.business.request.NewHouseUnCollectRequest;
import com.solradex.net.business.response.NewHouseCollectListResponse;
import com.solradex.net.business.response.UnCollectResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 真实接口数据的访问
 */

public class NewCollectUseCaseImpl extends NewCollectUseCase {

    /**
     * Read by the list listener only when a reply arrives, so every reply goes to the callback of
     * the most recent loadNewCollectList call.
     */
    private UserCaseCallBack mOwnedListUseCaseCallBack;
    private UserCaseCallBack mDeleteHouseCaseCallBack;
    /**
     * One response object reused for every page. Page 0 replaces its items and later pages append
     * to them. The same instance is passed to onSucceed and edited by removeItem.
     */
    private NewCollectCaseResponse mGetListResponse = new NewCollectCaseResponse();
    /**
     * Page of the latest load. It is read both when the request is built and when its reply is
     * merged.
     */
    private int mPageId;
    /**
     * Fixed page size sent with each request, and also the threshold that sets loadAll.
     */
    private int mPageSize = 20;

    public static class NewCollectCaseRequest extends UserCaseRequest {
        private int pageId;

        public int getPageId() {
            return pageId;
        }

        public NewCollectCaseRequest setPageId(int pageId) {
            this.pageId = pageId;
            return this;
        }
    }

    public static class NewCollectCaseResponse extends UserCaseResponse {
        public List<NewHouseItemModel> houseItems = new ArrayList<>();
        public boolean loadAll;
    }

    public static class NewDeleteCaseRequest extends UserCaseRequest {
        private int estateId;

        public int getEstateId() {
            return estateId;
        }

        public NewDeleteCaseRequest setEstateId(int estateId) {
            this.estateId = estateId;
            return this;
        }
    }

    @Override
    public void loadNewCollectList(NewCollectCaseRequest request) {
        mOwnedListUseCaseCallBack = request.getUserCaseCallBack();
        mPageId = request.getPageId();
        // With a UI host the request goes through its loadData; without one it is sent straight
        // through LFServiceOps.loadDataNoSafe.
        if (request.getIui() != null) {
            request.getIui().loadData(createNewCollectList(request.getGuestId()), true);
        } else {
            LFServiceOps.loadDataNoSafe(createNewCollectList(request.getGuestId()));
        }
    }

    private LFServiceReqModel createNewCollectList(long guestId) {
        NewHouseCollectListRequest request = new NewHouseCollectListRequest();
        // The long id reaches the request through its decimal string and Integer.valueOf, so an id
        // outside int range throws NumberFormatException here.
        request.guestId = Integer.valueOf(guestId +"");
        request.pageId = mPageId;
        request.pageSize = mPageSize;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setBizName(1);
        builder.setRequest(request).setResponseClass(NewHouseCollectListResponse.class)
                .setServiceListener(mGetCollectServiceListener)
                .setProcessServiceError(true);
        return builder.build();
    }


    private OnServiceListener<NewHouseCollectListResponse> mGetCollectServiceListener = new OnServiceListener<NewHouseCollectListResponse>() {
        @Override
        public void onServiceSuccess(NewHouseCollectListResponse response, String msg) {
            if (response.succeeded()) {
                // Page 0 starts a fresh list; any other page is appended to what the earlier pages
                // loaded.
                if (mPageId == 0) {
                    mGetListResponse.houseItems.clear();
                }

                if (response.getData() != null) {
                    mGetListResponse.houseItems.addAll(response.getData());

                    // A short page marks the end. With mPageSize 20, a page of 13 items sets
                    // loadAll to true. A full page of 20 leaves it false, even if no further items
                    // exist.
                    mGetListResponse.loadAll = response.getData().size() < mPageSize;

                } else {
                    // A reply with no data at all is also treated as the end of the list.
                    mGetListResponse.loadAll = true;
                }

                mOwnedListUseCaseCallBack.onSucceed(mGetListResponse);
            } else {
                // Steps the stored page back by one but never below zero, so a refused page 3
                // leaves mPageId at 2.
                if (mPageId > 0) {
                    mPageId--;
                }

                mOwnedListUseCaseCallBack.onFailed(response.getMessage());
            }

        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            super.onServiceFail(error, msg);
            // A transport failure reports a fixed message and, unlike a refused reply, leaves
            // mPageId unchanged.
            mOwnedListUseCaseCallBack.onFailed("网络异常");
        }
    };

    @Override
    public List<NewHouseItemModel> removeItem(NewHouseItemModel model) {
        // Works on the kept list itself, so the removal also shows in the object that the next
        // onSucceed passes on.
        List<NewHouseItemModel> houseModels = mGetListResponse.houseItems;
        int house = 0;
        // Linear scan for the first entry with an equal sub-estate id. When nothing matches, house
        // ends equal to size and no entry is removed.
        for (; house < houseModels.size(); house++) {
            if (houseModels.get(house).getSubEstateId() == model.getSubEstateId()) {
                break;
            }
        }

        if (house < houseModels.size()) {
            houseModels.remove(house);
        }

        return houseModels;
    }

    @Override
    public void deleteCollectFromService(NewDeleteCaseRequest request) {
        // Kept in a field, so the listener created below reports to whichever callback the latest
        // delete call stored.
        mDeleteHouseCaseCallBack = request.getUserCaseCallBack();
        if (request.getIui() != null) {
            request.getIui().loadData(createDeleteReqModel(request.getGuestId(), request.getEstateId()), true);
        } else {
            LFServiceOps.loadDataNoSafe(createDeleteReqModel(request.getGuestId(), request.getEstateId()));
        }
    }


    private LFServiceReqModel createDeleteReqModel(long guestId, int estateId) {
        NewHouseUnCollectRequest request = new NewHouseUnCollectRequest();
        request.guestId = guestId;
        request.subEstateId = estateId;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setShowCoverProgress(true)
                .setResponseClass(UnCollectResponse.class)
                .setBizName(1)
                .setServiceListener(new OnServiceListener<UnCollectResponse>() {
                    @Override
                    public void onServiceFail(LFServiceError e, String topTag) {
                        super.onServiceFail(e, topTag);
                        mDeleteHouseCaseCallBack.onFailed("网络异常");
                    }

                    @Override
                    public void onServiceSuccess(UnCollectResponse response, String topTag) {
                        // Only a reply that reports success reaches onSucceed, carrying the server
                        // message; any other reply passes its message to onFailed.
                        if (response.succeeded()) {
                            UserCaseResponse userCaseResponse = new UserCaseResponse();
                            userCaseResponse.message = response.getMessage();
                            mDeleteHouseCaseCallBack.onSucceed(userCaseResponse);
                        } else {
                            mDeleteHouseCaseCallBack.onFailed(response.getMessage());
                        }
                    }

                });
        return builder.build();
    }
}
