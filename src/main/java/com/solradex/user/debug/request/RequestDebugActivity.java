/*
 * A debug screen for building service requests, sending them and viewing the results. It picks a
 * request class and a response class from a hard-coded catalog. The request's fields are filled by
 * reflection, the request is sent, and the request body and response data are shown as JSON.
 * listBind fills the catalog by version, and the version spinner calls resetRequestAndResponse,
 * which swaps both adapters. mFields and mObj hold the selected request's fields and instance.
 * Every selection change clears them, and initField rebuilds them lazily. The send path runs from
 * serviceTest through LFServiceReqModel to serviceListener, which reflects getData on the
 * response.
 */
package com.solradex.user.debug.request;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.solradex.base.config.ip.AppIpController;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RequestDebugActivity extends LFBaseServiceActivity implements View.OnClickListener {
    // 版本列表
    private List<String> mListVersion;
    // 请求列表
    private List<RequestListModel> mRequestListModel;
    // 请求业务名称列表
    private List<String> mListServiceType;
    private RequestAdapter mAdapterRequest;
    private RequestAdapter mAdapterResponse;
    private ArrayAdapter<String> mAdapterServiceType;
    private ArrayAdapter<String> mAdapterVersion;
    /**
     * Declared fields of the selected request class. When this is null, initField must read them
     * again. The property dialog replaces this array when the user saves.
     */
    private Field[] mFields;
    /**
     * Instance of the selected request class. The editor writes field values into it, and
     * serviceTest serializes and sends it. When this is null, initField creates a new one.
     */
    private Object mObj;
    /**
     * Index into mRequestListModel of the selected version, set by resetRequestAndResponse.
     * initField, serviceTest and serviceListener read this value, not the spinner.
     */
    private int verson;
    /**
     * Position in the current version's listRequest, set by the request spinner listener and read
     * by initField.
     */
    private int requestIndex;

    // 请求业务类型
    private Spinner mSpinnerServiceType;
    private Spinner mSpinnerVersion;
    private Spinner mSpinnerRequest;
    private Spinner mSpinnerResponse;
    private TextView mTxtRequestJson;
    private TextView mTxtResponseJson;
    private TextView mTxtGetDataJson;


    private String mServiceRequestPackage = "com.solradex.user.business.servicemodel.request.";
    private String mServiceResponsePackage = "com.solradex.user.business.servicemodel.response.";

    /**
     * Request spinner listener. It drops the previous request object and fields, rebuilds them for
     * position i, then tries to move the response spinner to the matching response.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            clearTextData();
            mFields = null;
            mObj = null;
            // requestIndex must be updated before initField, which uses it to pick the class.
            requestIndex = i;
            initField();
            // 自动选中与请求同名的 Response
            if (mRequestListModel.get(getAppVersionIndex()).listResponse.size() > 0) {
                // Derives the expected response name from the request name. For example,
                // BaseInfoRequest loses Request and gains Response, giving BaseInfoResponse.
                String responseName = mRequestListModel.get(getAppVersionIndex()).listRequest.get(i).className
                        .replace("Request", "") + "Response";
                // The comparison ignores case, and every match sets the selection, so the last
                // match wins. If nothing matches, the response spinner keeps its current position.
                for (int j = 0; j < mRequestListModel.get(getAppVersionIndex()).listResponse.size(); j++) {
                    if (responseName.equalsIgnoreCase(mRequestListModel.get(getAppVersionIndex()).listResponse.get(j).className)) {
                        mSpinnerResponse.setSelection(j);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Version spinner listener. Each chosen version rebuilds both adapters and the request object
     * through resetRequestAndResponse.
     */
    private AdapterView.OnItemSelectedListener onVersionSelectChanged = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            resetRequestAndResponse(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Receives the reply to the request sent by serviceTest. On success it shows the response's
     * data payload in mTxtGetDataJson. On failure it shows the error message in mTxtResponseJson.
     */
    private OnServiceListener<LFBaseResponse> serviceListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse response, String bizName) {
            // A null response returns without writing anything.
            if (response == null) {
                return;
            }
            String errorMsg = null;
            try {
                // The response class comes from the selected response entry of version verson, not
                // from the runtime type of the response object.
                netWorkModel info = mRequestListModel.get(verson).listResponse.get(mSpinnerResponse.getSelectedItemPosition());
                String className = info.packagePath + "." + info.className;
                Class<?> responseClass = Class.forName(className);
                // getMethod finds only a public getData, declared or inherited. A class without
                // one ends in the NoSuchMethodException branch.
                Method getDataMethod = responseClass.getMethod("getData");
                Object responseForData = getDataMethod.invoke(response);
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                // Returning null from findFilterId makes Jackson ignore any filter annotation on
                // the data classes. Otherwise serialization would need a registered filter
                // provider.
                mapper.setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
                    @Override
                    public Object findFilterId(Annotated ann) {
                        return null;
                    }
                });
                String jsonInString = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(responseForData);
                mTxtGetDataJson.setText(jsonInString);
            } catch (ClassNotFoundException e) {
                errorMsg = "ClassNotFoundException:" + e.getMessage();
            } catch (NoSuchMethodException e) {
                errorMsg = "NoSuchMethodException:" + e.getMessage();
            } catch (InvocationTargetException e) {
                errorMsg = "InvocationTargetException:" + e.getMessage();
            } catch (IllegalAccessException e) {
                errorMsg = "IllegalAccessException:" + e.getMessage();
            } catch (JsonProcessingException e) {
                errorMsg = "JsonProcessingException:" + e.getMessage();
            }
            // A caught failure replaces the output with the exception's class name and message.
            // Exceptions not listed above propagate.
            if (errorMsg != null) {
                mTxtGetDataJson.setText(errorMsg);
            }

        }

        @Override
        public void onServiceFail(LFServiceError error, String bizName) {
            mTxtResponseJson.setText(error.getErrorMsg());
        }
    };

    /**
     * Builds a service request from mObj and hands it to loadData. It writes the host url, the
     * value loadData returns and the pretty-printed request body into mTxtRequestJson. The reply
     * arrives in serviceListener.
     */
    private void serviceTest() {
        try {
            netWorkModel info = mRequestListModel.get(verson).listResponse.get(mSpinnerResponse.getSelectedItemPosition());
            String className = info.packagePath + "." + info.className;
            Class<?> responseClass = Class.forName(className);
            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            // mObj is cast to LFBaseRequest, so the selected request class must extend it, or a
            // ClassCastException is thrown here.
            builder.setRequest((LFBaseRequest) mObj)
                    .setShowCoverProgress(true)
                    .setResponseClass(responseClass)
                    .setServiceListener(serviceListener);
            String url = null;
            // The service-type spinner picks the target. The APP_BIZ_HOUSE_NEW label, compared
            // ignoring case, uses biz name 1 and getNewIp. Any other label uses biz name 0 and
            // getUserIp.
            if (mSpinnerServiceType.getSelectedItem().toString().equalsIgnoreCase(RequestType.APP_BIZ_HOUSE_NEW)) {
                builder.setBizName(1);
                url = AppIpController.getNewIp();
            } else {
                builder.setBizName(0);
                url = AppIpController.getUserIp();
            }
            String inString = new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(mObj);
            // loadData is called while this text is built, so this line is where the request is
            // handed off. The text is the url directly followed by loadData's return value, then
            // the JSON body between the Begin and End markers.
            mTxtRequestJson.setText(url + loadData(builder.build(), false) + "\n @@@Begin body@@@ \n" + inString + "\n @@@End Body@@@");
        } catch (ClassNotFoundException e) {
            mTxtRequestJson.setText("ClassNotFoundException:" + e.getMessage());
        } catch (JsonProcessingException e) {
            mTxtRequestJson.setText("JsonProcessingException:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Called first so that mFields and mObj exist even if they were cleared and not yet
        // rebuilt. It keeps any values already set, so edits survive.
        initField();
        if (id == R.id.txt_set_data) {
            showPropertyDialog();
        } else if (id == R.id.txt_test_service) {
            serviceTest();
        }
    }

    /**
     * Opens the field editor as a custom dialog fragment tagged setProperty. The save and cancel
     * callbacks remove the fragment by that same tag. Without fields it only shows a toast.
     */
    private void showPropertyDialog() {
        if (mFields == null || mFields.length == 0) {
            ToastUtil.show(this, "未找到该请求服务的属性参数.");
            return;
        }
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "");
        builder.setTag("setProperty")
                .setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
                    @Override
                    public View getCustomerView(String tag) {
                        return getCustomDialogView();
                    }
                });

        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());
    }

    /**
     * Builds the editor view at full screen width, 300 dp high and centered. It is bound to the
     * current mFields and mObj.
     */
    private View getCustomDialogView() {
        RequestPropertyView propertyView = new RequestPropertyView(this);
        propertyView.setFields(mFields, mObj);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = LFUiOps.getScreenWidth(this);
        layoutParams.height = LFUiOps.dip2px(this, 300);
        layoutParams.gravity = Gravity.CENTER;
        propertyView.setLayoutParams(layoutParams);
        propertyView.setCallBack(new RequestPropertyView.ICallBack() {
            @Override
            public void onSave(Field[] fields) {
                // Only the field array is stored here. The row views have already written the
                // values into mObj, which serviceTest then sends.
                mFields = fields;
                LFFragmentOps.removeFragment(getSupportFragmentManager(), "setProperty");
            }

            @Override
            public void onCancel() {
                LFFragmentOps.removeFragment(getSupportFragmentManager(), "setProperty");
            }
        });
        return propertyView;
    }

    /**
     * Resolves the selected request class from verson and requestIndex. It fills mFields and mObj
     * only while they are null, so repeated calls keep edited values. newInstance needs an
     * accessible no-argument constructor. Each failure shows a toast and leaves the null values
     * unchanged.
     */
    private void initField() {
        try {
            netWorkModel info = mRequestListModel.get(verson).listRequest.get(requestIndex);
            Class<?> requestClass = Class.forName(info.packagePath + "." + info.className);
            if (mFields == null) {
                mFields = requestClass.getDeclaredFields();
            }
            if (mObj == null) {
                mObj = requestClass.newInstance();
            }

        } catch (ClassNotFoundException e) {
            ToastUtil.show(this, "ClassNotFoundException:" + e.getMessage());
        } catch (InstantiationException e) {
            ToastUtil.show(this, "InstantiationException:" + e.getMessage());
        } catch (IllegalAccessException e) {
            ToastUtil.show(this, "IllegalAccessException:" + e.getMessage());
        }
    }

    /**
     * Switches to version i. It clears the output and request state and gives both spinners fresh
     * adapters over that version's lists. Then it records verson and creates the request object
     * for the current requestIndex.
     */
    private void resetRequestAndResponse(int i) {
        clearTextData();
        mFields = null;
        mObj = null;

        // 添加Request 和 Response
        mAdapterRequest = new RequestAdapter();
        mAdapterRequest.setList(mRequestListModel.get(i).listRequest);
        mSpinnerRequest.setAdapter(mAdapterRequest);

        mAdapterResponse = new RequestAdapter();
        mAdapterResponse.setList(mRequestListModel.get(i).listResponse);
        mSpinnerResponse.setAdapter(mAdapterResponse);

        // verson must be set before initField, which reads it to find the class.
        verson = i;
        initField();
    }

    /**
     * Version spinner position, used by the request listener as an index into mRequestListModel.
     */
    private int getAppVersionIndex() {
        return mSpinnerVersion.getSelectedItemPosition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        findViewById(R.id.txt_test_service).setOnClickListener(this);
        findViewById(R.id.txt_set_data).setOnClickListener(this);
        LFTitleBarView titleBar = (LFTitleBarView) findViewById(R.id.top_title_request_debug);
        titleBar.setTitleBarTitle("接口测试");
    }

    /**
     * The order matters here. listBind must fill the catalog before the version adapter is built.
     * resetRequestAndResponse(0) needs the views from initControl and at least one catalog entry.
     */
    private void initData() {
        mRequestListModel = new ArrayList<>();
        mListVersion = new ArrayList<>();
        mListServiceType = new ArrayList<>();
        listBind();
        // 请求版本号
        mAdapterVersion = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mListVersion);
        mAdapterVersion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerVersion.setAdapter(mAdapterVersion);

        // Loads the first version directly, before any spinner listener is attached.
        resetRequestAndResponse(0);


        mSpinnerVersion.setOnItemSelectedListener(onVersionSelectChanged);
        mSpinnerRequest.setOnItemSelectedListener(onItemSelectedListener);
        mSpinnerResponse.setOnItemSelectedListener(SelectedResponseListener);

        // 请求类型
        mListServiceType.add(RequestType.APP_BIZ_HOUSE_SECOND_HAND);
        mListServiceType.add(RequestType.APP_BIZ_HOUSE_NEW);
        mAdapterServiceType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mListServiceType);
        mAdapterServiceType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerServiceType.setAdapter(mAdapterServiceType);
    }


    private void clearTextData() {
        mTxtRequestJson.setText("");
        mTxtResponseJson.setText("");
        mTxtGetDataJson.setText("");
    }

    /**
     * Changing the response only clears the output views. serviceTest and serviceListener read the
     * selected response position when they run.
     */
    private AdapterView.OnItemSelectedListener SelectedResponseListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            clearTextData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Hard-codes the catalog: one entry labelled 2.3, with three request classes and three
     * response classes. Each class is split into package and simple name. Each response name is
     * its request name with Response in place of Request, which lets the request listener select
     * the matching response.
     */
    private void listBind() {
        RequestListModel requestListModel = new RequestListModel();
        requestListModel.appVersion = "2.3";

        // Request
        netWorkModel netWorkModel = new netWorkModel();
        netWorkModel.className = "BaseInfoRequest";
        netWorkModel.packagePath = "com.solradex.net.business.request";
        requestListModel.listRequest.add(netWorkModel);

        netWorkModel = new netWorkModel();
        netWorkModel.className = "HouseDynamicByGroupIdRequest";
        netWorkModel.packagePath = "com.solradex.net.business.request";
        requestListModel.listRequest.add(netWorkModel);

        netWorkModel = new netWorkModel();
        netWorkModel.className = "DistrictHousePriceListRequest";
        netWorkModel.packagePath = "com.solradex.net.business.request.ownedhouse";
        requestListModel.listRequest.add(netWorkModel);

        // Response
        netWorkModel = new netWorkModel();
        netWorkModel.className = "BaseInfoResponse";
        netWorkModel.packagePath = "com.solradex.net.business.response";
        requestListModel.listResponse.add(netWorkModel);

        netWorkModel = new netWorkModel();
        netWorkModel.className = "HouseDynamicByGroupIdResponse";
        netWorkModel.packagePath = "com.solradex.net.business.response";
        requestListModel.listResponse.add(netWorkModel);

        netWorkModel = new netWorkModel();
        netWorkModel.className = "DistrictHousePriceListResponse";
        netWorkModel.packagePath = "com.solradex.net.business.response.ownedhouse";
        requestListModel.listResponse.add(netWorkModel);

        mRequestListModel.add(requestListModel);

        // Version labels follow catalog order, so a version spinner position is also an index into
        // mRequestListModel.
        for (RequestListModel info : mRequestListModel) {
            mListVersion.add(info.appVersion);
        }

    }


    /**
     * Catalog entry for one version: its label and the request and response classes offered for
     * it.
     */
    private class RequestListModel {
        private ArrayList<netWorkModel> listRequest;
        private ArrayList<netWorkModel> listResponse;
        private String appVersion;

        public RequestListModel() {
            listRequest = new ArrayList<>();
            listResponse = new ArrayList<>();
        }
    }


    /**
     * Class reference split into simple name and package. The callers join them as packagePath
     * plus a dot plus className before passing the result to Class.forName.
     */
    private class netWorkModel {
        private String className;
        private String packagePath;

    }

    /**
     * Spinner adapter over a list of netWorkModel entries, shown by className.
     */
    private class RequestAdapter extends BaseAdapter {
        private ArrayList<netWorkModel> list;

        public RequestAdapter() {
            list = new ArrayList<>();
        }

        private void setList(ArrayList<netWorkModel> list) {
            // Keeps the given list itself, so the adapter reads the catalog list directly.
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the list size yield null.
            if (list.size() > position) return list.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Creates a new TextView on every call; convertView is not reused.
            TextView obj = new TextView(RequestDebugActivity.this);
            obj.setText(((netWorkModel) getItem(position)).className);
            return obj;
        }
    }


    /**
     * Labels for the service-type spinner. serviceTest compares the selected label with
     * APP_BIZ_HOUSE_NEW.
     */
    private static class RequestType {
        public static String APP_BIZ_HOUSE_SECOND_HAND = "二手房";
        public static String APP_BIZ_HOUSE_NEW = "新房";
    }
}
