/*
 * A debug screen for service calls. The developer picks an app version, a request class and a
 * response class from hard-coded name lists. The request class is created by reflection, its
 * fields are edited in a dialog, and the request is passed through the service layer while the
 * URL, body and returned data are shown as JSON. Changing the version rebuilds both name spinners.
 * Changing the request clears and reloads the shared mFields and mObj, then selects the matching
 * response. Because initField fills those two fields only while they are null, each selection
 * change must null them first.
 */
package com.solradex.user.debug;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.config.ServiceConfig;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口调试页面
 * <p/>
 * 1 用反射机制动态加载加载需要的请求类和返回类。 2 按我们的接口调用规范，设置请求类属性，发送请求并接收返回报文。
 * <p/>
 */
public class RequestDebugActivity extends LFBaseActivity implements View.OnClickListener {
    /**
     * The request view shows the base URL, the loadData result and the body. The response view
     * shows getDebugJson or the error message. The getdata view shows the getData() result as
     * JSON, or the reflection error.
     */
    private TextView mTxtRequestJson, mTxtResponseJson, mTxtGetDataJson;
    private Spinner mSpinnerRequest, mSpinnerResponse, mSpinnerServiceType,
            mSpinnerVersion;
    private ArrayAdapter<String> mAdapterRequest, mAdapterResponse, mAdapterVersion,
            mAdapterServiceType;

    /**
     * These prefixes are joined with the simple names from the spinners for Class.forName, so the
     * trailing dot is required: "VerifyCodeRequest" becomes
     * "com.solradex.user.business.servicemodel.request.VerifyCodeRequest".
     */
    private String mServiceRequestPackage = "com.solradex.user.business.servicemodel.request.";
    private String mServiceResponsePackage = "com.solradex.user.business.servicemodel.response.";
    private List<String> mListServiceType = new ArrayList<>();
    private List<String> mListVersion = new ArrayList<>();

    /**
     * Holds the declared fields of the current request class, or the array returned by the
     * dialog's onSave. Null means the next initField reloads it.
     */
    private Field mFields[]; // 属性数组
    /**
     * Holds the request instance that the dialog edits, that serviceTest casts to LFBaseRequest,
     * and that serviceTest serializes as the shown body.
     */
    private Object mObj; // 加载的类对象

    /**
     * One entry per app version, in the same order as the version spinner, so a spinner position
     * indexes this list directly.
     */
    private List<RequestListModel> mRequestListModel = new ArrayList<>();

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The cached fields and object are nulled before initField runs; otherwise initField
            // would keep the previous class's fields and instance.
            clearTextData();
            mFields = null;
            mObj = null;
            initField();
            // Returns early when the selected version has no response names. The version comes
            // from the version spinner's position.
            if (mRequestListModel.get(getAppVersionIndex()).listResponse.size() > 0) {
                // The matching name is derived, e.g. "VerifyCodeRequest" with "Request" removed
                // gives "VerifyCode", plus "Response" gives "VerifyCodeResponse". Matching is by
                // name rather than by index because the two lists need not line up: in 2.1,
                // JudgeDesignatedOrChangeAgentRequest is at index 4 but its response is at index
                // 5.
                String response = mRequestListModel.get(getAppVersionIndex()).listRequest
                        .get(position).replace("Request", "") + "Response";
                for (int n = 0; n < mRequestListModel.get(getAppVersionIndex()).listResponse
                        .size(); n++) {
                    // The comparison ignores case, and the loop does not stop, so the last match
                    // wins. With no match, the response spinner keeps its current selection.
                    if (response.equalsIgnoreCase(mRequestListModel.get(getAppVersionIndex()).listResponse
                            .get(n))) {
                        mSpinnerResponse.setSelection(n);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private AdapterView.OnItemSelectedListener onVersionSelectChanged = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position of the version spinner is also the index into mRequestListModel.
            resetRequestAndResponse(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initControl looks every view up in it.
        setContentView(R.layout.test_activity_request_layout);
        initView();
    }

    private void initView() {
        initControl();
        initData();
    }

    private void initControl() {
        mSpinnerRequest = (Spinner) findViewById(R.id.spinner_request);
        mSpinnerResponse = (Spinner) findViewById(R.id.spinner_response);
        mSpinnerServiceType = (Spinner) findViewById(R.id.spinner_service_type);
        mSpinnerVersion = (Spinner) findViewById(R.id.spinner_version);

        mTxtRequestJson = (TextView) findViewById(R.id.txt_request_json);
        mTxtResponseJson = (TextView) findViewById(R.id.txt_response_json);
        mTxtGetDataJson = (TextView) findViewById(R.id.txt_getdata_json);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.txt_test_service).setOnClickListener(this);
        findViewById(R.id.txt_set_data).setOnClickListener(this);

        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.top_title_request_debug);
        titleBarView.setTitleBarTitle("接口测试");
    }

    private void initData() {
        // listBind must run before the version adapter is built, since it fills mListVersion, the
        // list that adapter wraps.
        listBind();

        mAdapterVersion = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mListVersion);
        mAdapterVersion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerVersion.setAdapter(mAdapterVersion);

        // Fills the request and response spinners for the first version before the selection
        // listeners are attached.
        resetRequestAndResponse(0);

        mSpinnerVersion.setOnItemSelectedListener(onVersionSelectChanged);
        mSpinnerRequest.setOnItemSelectedListener(onItemSelectedListener);
        mSpinnerResponse.setOnItemSelectedListener(SelectedResponseListener);

        // Index 0 is the second-hand label. serviceTest treats any label other than the new-house
        // one as business 0.
        mListServiceType.add(RequestType.APP_BIZ_HOUSE_SECOND_HAND);
        mListServiceType.add(RequestType.APP_BIZ_HOUSE_NEW);

        mAdapterServiceType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mListServiceType);
        mAdapterServiceType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerServiceType.setAdapter(mAdapterServiceType);

    }

    /**
     * Called on every selection change so that output from a previously chosen class is never left
     * showing.
     */
    private void clearTextData() {
        mTxtRequestJson.setText("");
        mTxtResponseJson.setText("");
        mTxtGetDataJson.setText("");

    }

    /**
     * Builds the hard-coded table with versions added newest first: 2.1, 2.0, 1.5, 1.4. The final
     * loop copies the version labels in that same order. Each name must equal a simple class name
     * in the request or response package, or initField and serviceTest report
     * ClassNotFoundException. A name can appear under several versions, such as
     * ChangeCurrentAgentRequest in 2.1 and 2.0; it resolves to the same class because the package
     * prefix does not depend on the version.
     */
    private void listBind() {

        RequestListModel rlm3 = new RequestListModel();
        rlm3.appVersion = "2.1";
        rlm3.listRequest.add("VerifyCodeRequest");
        rlm3.listRequest.add("UploadGuestHeadPhotoRequest");
        rlm3.listRequest.add("CancelCityAgentRequest");
        rlm3.listRequest.add("ChangeCurrentAgentRequest");
        rlm3.listRequest.add("JudgeDesignatedOrChangeAgentRequest");

        rlm3.listRequest.add("QueryHouseByIdRequest");

        rlm3.listRequest.add("QueryEstateSubBySubEstateIdRequest");
        rlm3.listRequest.add("CommentEstateBySubEstateIdRequest");
        rlm3.listRequest.add("GetEstateCommentListRequest");
        rlm3.listRequest.add("UpOrDownEstateCommentRequest");
        rlm3.listRequest.add("GetCityDistrictInfoRequest");
        rlm3.listRequest.add("OwnHouseListRequest");
        rlm3.listRequest.add("MapHouseInfoRequest");
        rlm3.listRequest.add("HouseListByEstateIdRequest");
        rlm3.listRequest.add("GetSearchKeyListRequest");
        rlm3.listRequest.add("NewHouseDetailRequest");
        rlm3.listRequest.add("AddEstateSubBookingRequest");
        rlm3.listRequest.add("GetInformationListRequest");
        rlm3.listRequest.add("GetSystemInformationListByTypeRequest");
        rlm3.listRequest.add("GetOmfprmationDetailByIdRequest");
        rlm3.listRequest.add("GetImGroupPeopleListRequest");
        rlm3.listRequest.add("DeleteGroupPeopleRequest");
        rlm3.listRequest.add("InvitPeopleToGroupRequest");
        rlm3.listRequest.add("AgreeOrRejectToGroupRequest");
        rlm3.listRequest.add("GetGroupMessageByImGroupIdRequest");
        rlm3.listRequest.add("HotEstateRequest");
        rlm3.listRequest.add("GetGuessYouLikeHouseRequest");

        rlm3.listResponse.add("VerifyCodeResponse");
        rlm3.listResponse.add("UploadGuestHeadPhotoResponse");
        rlm3.listResponse.add("CancelCityAgentResponse");
        rlm3.listResponse.add("ChangeCurrentAgentResponse");
        rlm3.listResponse.add("QueryHouseByIdResponse");
        rlm3.listResponse.add("JudgeDesignatedOrChangeAgentResponse");

        rlm3.listResponse.add("QueryEstateSubBySubEstateIdResponse");
        rlm3.listResponse.add("CommentEstateBySubEstateIdResponse");
        rlm3.listResponse.add("GetEstateCommentListResponse");
        rlm3.listResponse.add("UpOrDownEstateCommentResponse");
        rlm3.listResponse.add("GetCityDistrictInfoResponse");
        rlm3.listResponse.add("GetHouseListResponse");
        rlm3.listResponse.add("MapHouseInfoResponse");
        rlm3.listResponse.add("HouseListByEstateIdResponse");
        rlm3.listResponse.add("GetSearchKeyListResponse");
        rlm3.listResponse.add("NewHouseDetailResponse");
        rlm3.listResponse.add("AddEstateSubBookingResponse");
        rlm3.listResponse.add("GetInformationListResponse");
        rlm3.listResponse.add("GetSystemInformationListByTypeResponse");
        rlm3.listResponse.add("GetInformationDetailResponse");
        rlm3.listResponse.add("GetImGroupPeopleListResponse");
        rlm3.listResponse.add("DeleteGroupPeopleResponse");
        rlm3.listResponse.add("InvitPeopleToGroupResponse");
        rlm3.listResponse.add("AgreeOrRejectToGroupResponse");
        rlm3.listResponse.add("GetGroupMessageByImGroupIdResponse");
        rlm3.listResponse.add("HotEstateResponse");
        rlm3.listResponse.add("GetGuessYouLikeHouseResponse");
        mRequestListModel.add(rlm3);


        RequestListModel rlm2 = new RequestListModel();
        rlm2.appVersion = "2.0";
        rlm2.listRequest.add("AddIMInterestRecordRequest");
        rlm2.listRequest.add("GetIsHasIMInterestRecordRequest");
        rlm2.listRequest.add("SetIMRecordByGuestAndAgentRequest");
        rlm2.listRequest.add("SendIMChatByHouseIdRequest");
        rlm2.listRequest.add("GetGuestMicroChatListRequest");
        rlm2.listRequest.add("FindAgentByIdOrPhoneNumRequest");
        rlm2.listRequest.add("FindAgentCommentAllListRequest");
        rlm2.listRequest.add("FindAgentCommentPageListRequest");
        rlm2.listRequest.add("ChangeCurrentAgentRequest");
        rlm2.listRequest.add("FindGuestSeeNewHouseOrdersRequest");
        rlm2.listRequest.add("NewRecordListRequest");
        rlm2.listRequest.add("RemindOpenSellRequest");
        rlm2.listRequest.add("FindGuestSeeOldHouseOrdersRequest");
        rlm2.listRequest.add("OwnedHouseListRecordRequest");
        rlm2.listRequest.add("SearchMapNewHouseRequest");
        rlm2.listResponse.add("AddIMInterestRecordResponse");
        rlm2.listResponse.add("GetIsHasIMInterestRecordResponse");
        rlm2.listResponse.add("SetIMRecordByGuestAndAgentResponse");
        rlm2.listResponse.add("SendIMChatByHouseIdResponse");
        rlm2.listResponse.add("GetGuestMicroChatListResponse");
        rlm2.listResponse.add("FindAgentByIdOrPhoneNumResponse");
        rlm2.listResponse.add("FindAgentCommentAllListResponse");
        rlm2.listResponse.add("FindAgentCommentPageListResponse");
        rlm2.listResponse.add("ChangeCurrentAgentResponse");
        rlm2.listResponse.add("FindGuestSeeNewHouseOrdersResponse");
        rlm2.listResponse.add("NewRecordListResponse");
        rlm2.listResponse.add("RemindOpenSellResponse");
        rlm2.listResponse.add("OwnedHouseListRecordResponse");
        rlm2.listResponse.add("FindGuestSeeOldHouseOrdersByPagesResponse");
        rlm2.listResponse.add("SearchMapNewHouseResponse");
        mRequestListModel.add(rlm2);


        //1.5 版本的接口绑定
        RequestListModel rlm1 = new RequestListModel();
        rlm1.appVersion = "1.5";
        rlm1.listRequest.add("FindAppointAgentRequest");
        rlm1.listRequest.add("FindRecommendAgentRequest");
        rlm1.listRequest.add("CheckPayVerifyCodeRequest");
        rlm1.listRequest.add("PayVerifyCodeRequest");
        rlm1.listRequest.add("ResetPayPwdRequest");
        rlm1.listRequest.add("SetPayPwdRequest");
        rlm1.listRequest.add("GetWalletInfoRequest");
        rlm1.listRequest.add("UserTakeCashRequest");
        rlm1.listRequest.add("CheckPayPasswordRequest");

        rlm1.listResponse.add("FindAppointAgentResponse");
        rlm1.listResponse.add("FindRecommendAgentResponse");
        rlm1.listResponse.add("CheckPayVerifyCodeResponse");
        rlm1.listResponse.add("PayVerifyCodeResponse");
        rlm1.listResponse.add("ResetPayPwdResponse");
        rlm1.listResponse.add("SetPayPwdResponse");
        rlm1.listResponse.add("GetWalletInfoResponse");
        rlm1.listResponse.add("UserTakeCashResponse");
        rlm1.listResponse.add("CheckPayPasswordResponse");
        mRequestListModel.add(rlm1);

        RequestListModel rlm = new RequestListModel();
        rlm.appVersion = "1.4";
        rlm.listRequest.add("BaseInfoRequest");
        rlm.listRequest.add("NewHouseListRequest");
        rlm.listRequest.add("NewHouseDetailRequest");
        rlm.listResponse.add("BaseInfoResponse");
        rlm.listResponse.add("NewHouseListResponse");
        rlm.listResponse.add("NewHouseDetailResponse");

        mRequestListModel.add(rlm);

        for (RequestListModel re : mRequestListModel) {
            mListVersion.add(re.appVersion);
        }

    }

    /**
     * Holds one version's label and its request and response names. The outer activity reads and
     * writes these private fields directly.
     */
    private class RequestListModel {
        private String appVersion;
        private List<String> listRequest = new ArrayList<>();
        private List<String> listResponse = new ArrayList<>();
    }


    /**
     * @describe 重置请求和返回类型下拉框
     */
    private void resetRequestAndResponse(int position) {
        // Applies the same reset as the request listener, so the initField call at the end loads
        // whichever request the spinner holds after its adapter is replaced.
        clearTextData();
        mFields = null;
        mObj = null;
        mAdapterRequest = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mRequestListModel.get(position).listRequest);
        mAdapterRequest.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerRequest.setAdapter(mAdapterRequest);

        mAdapterResponse = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mRequestListModel.get(position).listResponse);
        mAdapterResponse.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerResponse.setAdapter(mAdapterResponse);
        initField();
    }

    private int getAppVersionIndex() {
        // This position is a valid index into mRequestListModel only because mListVersion was
        // built in the same order.
        return mSpinnerVersion.getSelectedItemPosition();
    }

    /**
     * @describe 返回类型选择改变时清空显示内容。
     */
    private AdapterView.OnItemSelectedListener SelectedResponseListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // Only the output is cleared here. mFields and mObj belong to the request class, so
            // they are kept.
            clearTextData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }


    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Runs before either action so that mFields and mObj exist. Since initField fills only
        // null values, an edited object survives between clicks.
        initField();
        if (id == R.id.txt_set_data) {
            showPropertyDialog();
        } else if (id == R.id.txt_test_service) {

            serviceTest();
        }

    }

    /**
     * @describe 请求服务
     */
    private void serviceTest() {
        try {

            // Loads the response class by the name currently selected in the response spinner. The
            // service layer receives it as the response class.
            Class<?> clsResponse = Class.forName(mServiceResponsePackage
                    + mSpinnerResponse.getSelectedItem().toString());
            //构建服务对象
            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            builder.setRequest((LFBaseRequest) mObj)
                    .setShowCoverProgress(true)
                    .setResponseClass(clsResponse).setServiceListener(serviceListener);
            String baseurl = "";
            // The selected label is compared with the new-house constant. New-house uses business
            // 1 and the new-house base URL; every other label uses business 0 and the user
            // business URL.
            if (mSpinnerServiceType.getSelectedItem().toString().equalsIgnoreCase(RequestType.APP_BIZ_HOUSE_NEW)) {
                //新房
                builder.setBizName(1);
                baseurl = ServiceConfig.getNewHouseBizUrl();
            } else {
                //二手房
                builder.setBizName(0);
                baseurl = ServiceConfig.getUerBizUrl();
            }

            //构建服务对象结束--------------
            String jsonRequest = "";
            // A default mapper pretty-prints mObj for display only. The body is serialized here
            // with its own mapper.
            ObjectMapper mMapper = new ObjectMapper();
            ObjectWriter objectWriter = mMapper.writer()
                    .withDefaultPrettyPrinter();
            jsonRequest = objectWriter.writeValueAsString(mObj);
            // The displayed text is the base URL, then what LFServiceOps.loadData returns for the
            // built model (called with a null second argument), then the pretty body between the
            // @@@Begin body@@@ and @@@End Body@@@ markers.
            mTxtRequestJson.setText(baseurl + LFServiceOps.loadData(builder.build(), null)+"\n @@@Begin body@@@ \n"+jsonRequest+"\n @@@End Body@@@");

        } catch (ClassNotFoundException e) {
            // Failures are written into the request view instead of a toast, so they stay visible
            // next to the other output.
            mTxtRequestJson.setText("ClassNotFoundException:" + e.getMessage());
        } catch (JsonProcessingException e) {
            mTxtRequestJson.setText("JsonProcessingException:" + e.getMessage());
        }
    }

    /**
     * @describe 服务回调处理
     */
    private OnServiceListener<LFBaseResponse> serviceListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse obj, String token) {
            // On success, the raw debug JSON is shown first. Then the response class's public
            // no-argument getData is called reflectively on the returned object, and its result is
            // pretty-printed.
            if (obj != null) {
                String jsonRespon = null;
                String jsonGetData = null;
                try {
                    mTxtResponseJson.setText(obj.getDebugJson());
                    // The class is resolved again from the spinner when the callback runs. It
                    // therefore reflects the selection at that moment, not the selection at send
                    // time.
                    Class<?> clsGetDataResponse = Class.forName(mServiceResponsePackage
                            + mSpinnerResponse.getSelectedItem().toString()
                    );

                    Method meth = clsGetDataResponse.getMethod("getData");
                    Object retobj = meth.invoke(obj);
                    ObjectMapper mMapper = new ObjectMapper();
                    mMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                    // Returning no filter id makes Jackson ignore any @JsonFilter annotation on
                    // the data classes. Without this, writing a filtered class fails because this
                    // mapper has no FilterProvider configured.
                    JacksonAnnotationIntrospector filterIdIntrospector =
                            new JacksonAnnotationIntrospector() {
                                @Override
                                public Object findFilterId(Annotated ann) {
                                    return null;
                                }
                            };


                    mMapper.setAnnotationIntrospector(filterIdIntrospector);
                    ObjectWriter objectWriter = mMapper.writer()
                            .withDefaultPrettyPrinter();

                    jsonGetData = objectWriter.writeValueAsString(retobj);
                    mTxtGetDataJson.setText(jsonGetData);
                } catch (ClassNotFoundException e) {
                    // Each failure is stored as a message and written to the getdata view after
                    // the try block. The response view keeps the debug JSON set above.
                    jsonRespon = "ClassNotFoundException:" + e.getMessage();
                } catch (NoSuchMethodException e) {
                    jsonRespon = "NoSuchMethodException:" + e.getMessage();
                } catch (InvocationTargetException e) {
                    jsonRespon = "InvocationTargetException:" + e.getMessage();
                } catch (IllegalAccessException e) {
                    jsonRespon = "IllegalAccessException:" + e.getMessage();
                } catch (JsonProcessingException e) {
                    jsonRespon = "JsonProcessingException:" + e.getMessage();
                }
                if (jsonRespon != null) {
                    mTxtGetDataJson.setText(jsonRespon);
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            // A failure only replaces the response view text. The getdata view keeps whatever it
            // held.
            mTxtResponseJson.setText(error.getErrorMsg());
        }
    };


    /**
     * @describe 弹出属性设置框
     */
    private void showPropertyDialog() {
        // Nothing can be edited when the request class failed to load or declares no fields.
        if (mFields == null || mFields.length == 0) {
            ToastUtil.show(RequestDebugActivity.this, "未找到该请求服务的属性参数.");
            return;
        }

        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.CUSTOMER, "");
        // The tag "setProperty" must equal the tag that onSave and onCancel pass to
        // removeFragment, or the dialog would not be closed.
        builder.setTag("setProperty").setCustomerFragmentCallBack(
                new CustomerFragmentCallBack() {

                    @Override
                    public View getCustomerView(String mTag) {
                        // The dialog asks for its content through this callback, so a new property
                        // view is built each time it is requested.
                        return getCustomDialogView();
                    }
                });

        LFDialogOps.showDialogFragment(getSupportFragmentManager(),
                builder.create());

    }

    /**
     * @describe 获取属性设置的自定义界面
     */
    private View getCustomDialogView() {
        RequestPropertyView requestPropertyView = new RequestPropertyView(this);

        // The view receives the current field array and the live request instance.
        requestPropertyView.setFields(mFields, mObj);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The MATCH_PARENT values are overwritten: the width becomes the full screen width and the
        // height becomes 300 dp converted to pixels.
        layoutParams.width = LFUiOps.getScreenWidth(RequestDebugActivity.this);
        layoutParams.height = LFUiOps
                .dip2px(RequestDebugActivity.this, 300f);
        layoutParams.gravity = Gravity.CENTER;
        requestPropertyView.setLayoutParams(layoutParams);

        requestPropertyView.setCallBack(new RequestPropertyView.ICallBack() {

            @Override
            public void onSave(Field[] fds) {
                // The returned array replaces mFields for later dialogs. The mObj reference itself
                // is not changed here.
                mFields = fds;
                LFFragmentOps.removeFragment(
                        getSupportFragmentManager(), "setProperty");

            }

            @Override
            public void onCancel() {
                // Cancelling closes the dialog without touching mFields.
                LFFragmentOps.removeFragment(
                        getSupportFragmentManager(), "setProperty");
            }
        });
        return requestPropertyView;
    }

    /**
     * @describe 初始化属性字段和请求对象
     */
    private void initField() {
        // Resolves the request class from the spinner's current name. getDeclaredFields returns
        // only the fields declared in that class, not inherited ones. newInstance needs an
        // accessible no-argument constructor; otherwise the matching exception is shown as a
        // toast. Each field is filled only while it is null.
        try {
            Class<?> cls;
            cls = Class.forName(mServiceRequestPackage
                    + mSpinnerRequest.getSelectedItem()
                    .toString());
            if (mFields == null) {
                mFields = cls.getDeclaredFields();
            }
            if (mObj == null) {
                mObj = cls.newInstance();
            }
        } catch (ClassNotFoundException e) {
            ToastUtil.show(RequestDebugActivity.this, "ClassNotFoundException:" + e.getMessage());

        } catch (InstantiationException e) {
            ToastUtil.show(RequestDebugActivity.this, "InstantiationException:" + e.getMessage());

        } catch (IllegalAccessException e) {
            ToastUtil.show(RequestDebugActivity.this, "IllegalAccessException:" + e.getMessage());
        }
    }

    /**
     * These are the display labels for the service-type spinner. serviceTest compares the selected
     * label with APP_BIZ_HOUSE_NEW to choose business 1.
     */
    private static class RequestType {
        public static String APP_BIZ_HOUSE_SECOND_HAND = "二手房";
        public static String APP_BIZ_HOUSE_NEW = "新房";

    }

}
