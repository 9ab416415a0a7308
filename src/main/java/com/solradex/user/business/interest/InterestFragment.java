/*
 * Edits a user's house-hunting intention (a price range, a room count, a set of house features and
 * the selected plates of the current city) and submits it through the presenter. Starting values
 * come either from an InterestModel in the fragment arguments or from the server via the
 * presenter, which hands them to fillData. Both paths end in updateView, which redraws the price
 * and room labels, builds the feature grid once and rebuilds the plate tags. Price, room and plate
 * edits are made in LFInterestAddModifyActivity and come back through onActivityResult. Plate
 * selection is not held here; it is read from the shared LFCity district list, mostly through
 * LFDistrictInfoHelper.
 */
package com.solradex.user.business.interest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.response.GetHouseInterestResponse;
import com.solradex.net.server.EServiceErrorType;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IInterestUI;
import com.solradex.user.bridge.presenter.InterestFragmentPresenter;
import com.solradex.user.business.city.LFCityInfoHelper;
import com.solradex.user.business.interest.adapter.FeatureInfoAdapter;
import com.solradex.widget.businessview.record.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * InterestFragment
 * 编辑意向content区
 */
public class InterestFragment extends LFBaseServiceFragment implements View.OnClickListener, IInterestUI {

    /**
     * Request codes passed to LFInterestAddModifyActivity and matched in onActivityResult to tell
     * which editor returned.
     */
    public static final int REQUEST_PRICE_CODE = 4386;    //价格筛选requestCode
    public static final int REQUEST_ROOM_CODE = 4387;     //户型筛选requestCode
    public static final int REQUEST_PLATE_CODE = 4388;     //板块筛选requestCode
    /**
     * Bundle keys shared with LFInterestActivity, which builds the arguments this fragment reads
     * in readBundleParams.
     */
    public static final String SET_INTENTION = "SET_INTENTION";   //意向设置类型
    public static final String AGENT_ID = "AGENT_ID";   //经纪人详情页设置意图
    public static final String MODEL_DATA = "MODEL_DATA";   //意向数据
    /**
     * Starting intention taken from the arguments; when it is null, initLoadData asks the server
     * instead.
     */
    private InterestModel mInterestModel;
    private InterestFragmentPresenter mPresenter;
    private TextView mTxtPrice, mTxtRoom;
    private FlowLayout mFlowLayout;
    private LFLoadingLayout mLoadView;
    private RecyclerView mRecyclerHouse;
    private long mAgentId;
    private int mSetIntention; //0为默认意向设置，1为经纪人详情页进入，2经纪人列表进入意向设置,3悟空助手进入意向设置
    /**
     * room, minPrice and maxPrice are what gets submitted, and a price bound of 0 means
     * open-ended. price is only the option number derived from the bounds in updateView and handed
     * to the price editor.
     */
    private int room = 0, price = 0, minPrice = 0, maxPrice = 0;
    private List<Integer> featureId; //对于房源特色意向
    /**
     * Built once in updateView; at submit its current selection is sent, not featureId.
     */
    private FeatureInfoAdapter featureAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, because initViews chooses its text from
        // mSetIntention.
        readBundleParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mLayout = View.inflate(getActivity(), R.layout.fragment_interest_selected, null);
        initViews(mLayout);
        return mLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves every value as it was; data is only read after this check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        //价格筛选回调
        if (requestCode == REQUEST_PRICE_CODE) {
            // The price editor returns an InterestModel, and only its two bounds are taken from
            // it.
            Serializable serializable = data.getSerializableExtra(InterestFragment.MODEL_DATA);
            if (serializable != null && serializable instanceof InterestModel) {
                InterestModel model = (InterestModel) serializable;
                minPrice = model.minValue;
                maxPrice = model.maxValue;
                updateView();
            }
        }

        //户型筛选回调
        if (requestCode == REQUEST_ROOM_CODE) {
            Serializable serializable = data.getSerializableExtra(InterestFragment.MODEL_DATA);
            if (serializable != null && serializable instanceof InterestModel) {
                InterestModel model = (InterestModel) serializable;
                room = model.roomId;
                updateView();
            }
        }

        //板块筛选回调
        if (requestCode == REQUEST_PLATE_CODE) {
            // No extras are read for plates; updateView redraws the tags from the selection held
            // in LFCity.
            updateView();
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is given this fragment as its IInterestUI, the interface whose callbacks
        // below (fillData, updateSuccess and the rest) it can call.
        mPresenter = new InterestFragmentPresenter(InterestFragment.this, getActivity());
    }

    @Override
    protected void initLoadData() {
        // This also runs as the loading layout's retry, so the progress view is shown again on
        // each attempt.
        mLoadView.showProgress();
        // With a model in the arguments no request is made and the progress is removed at once;
        // otherwise the presenter loads the server's intention, which arrives in fillData.
        if (mInterestModel != null) {
            minPrice = mInterestModel.minValue;
            maxPrice = mInterestModel.maxValue;
            room = mInterestModel.roomId;
            featureId = mInterestModel.featureId;
            updateView();
            mLoadView.removeProgress();
        } else {
            //初始化，拿服务端意向
            mPresenter.loadUserInterestInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that Avoid2Click treats as too fast is ignored, so an editor or a submit is not
        // started twice.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.interest_price) {
            // The mode handed to the editor collapses mSetIntention: 1 stays 1, 2 and 3 both
            // become 2, and anything else becomes 0. The room and plate editors use the same
            // mapping.
            if (mSetIntention == 1) {
                LFInterestAddModifyActivity.startModifyPriceInterestActivity(InterestFragment.this, price, 1, REQUEST_PRICE_CODE);
            } else if (mSetIntention == 2 || mSetIntention == 3) {
                LFInterestAddModifyActivity.startModifyPriceInterestActivity(InterestFragment.this, price, 2, REQUEST_PRICE_CODE);
            } else {
                LFInterestAddModifyActivity.startModifyPriceInterestActivity(InterestFragment.this, price, 0, REQUEST_PRICE_CODE);
            }

        } else if (id == R.id.interest_room) {
            if (mSetIntention == 1) {
                LFInterestAddModifyActivity.startModifyRoomInterestActivity(InterestFragment.this, room, 1, REQUEST_ROOM_CODE);
            } else if (mSetIntention == 2 || mSetIntention == 3) {
                LFInterestAddModifyActivity.startModifyRoomInterestActivity(InterestFragment.this, room, 2, REQUEST_ROOM_CODE);
            } else {
                LFInterestAddModifyActivity.startModifyRoomInterestActivity(InterestFragment.this, room, 0, REQUEST_ROOM_CODE);
            }
        } else if (id == R.id.submit) {
            if (mSetIntention == 1 || mSetIntention == 2) {

            } else if (mSetIntention == 0) {

            }
            // Plate ids come back as a comma-ended list such as "12,34,"; an empty list means no
            // plate is selected, and the submit stops here.
            CharSequence chars = LFDistrictInfoHelper.getPlatsId();
            if (TextUtils.isEmpty(chars)) {
                ToastUtil.show(getActivity(), "请选择感兴趣的房源地区");
                return;
            }
            // The progress is removed again in updateSuccess or updateError.
            mLoadView.showProgress();
            //户型为6时按0提交到服务端
            if (room == 6) {
                // This overwrites the field itself, so after a failed submit the kept value is 0,
                // not 6.
                room = 0;
            }
            //经纪人详情页、经纪人列表、悟空助手进入时修改意向
            if (mSetIntention == 3 || mSetIntention == 2 || mSetIntention == 1) {
                mPresenter.modifyInterestRequest(LFDistrictInfoHelper.getPlatsId(), room, minPrice, maxPrice, featureAdapter.getSelectHouseFeature(), mAgentId);
            } else if (mSetIntention == 0) {
                mPresenter.addInterestRequest(LFDistrictInfoHelper.getPlatsId(), room, minPrice, maxPrice, featureAdapter.getSelectHouseFeature(), mAgentId);
            }

        }
    }


    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only ViewServiceListener handed back to the base fragment.
        ArrayList<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadView);
        return listeners;
    }

    @Override
    public void fillData(GetHouseInterestResponse.Data data) {
        // The int casts drop any fraction of the server prices; the labels show them as 万.
        minPrice = (int) data.getStartPrice();
        maxPrice = (int) data.getEndPrice();
        // parseInt throws NumberFormatException on a null or non-numeric bedroom count.
        room = Integer.parseInt(data.getBedRoomSum());
        List<Integer> ids = new ArrayList<>();
        // An empty feature list leaves featureId as it was, so features from an earlier load are
        // kept.
        if (data.getHouseFeature().size() != 0) {
            int size = data.getHouseFeature().size();
            for (int i = 0; i < size; i++) {
                ids.add(data.getHouseFeature().get(i).getFeatureId());
            }
            featureId = ids;
        }
        //拿到服务端意向后，update界面
        updateView();
    }

    @Override
    public void responseError(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void updateSuccess() {
        //效果上离开本页面前，先清空缓存里的plate_id;
        LFCityInfoHelper.getIns().updateSelected(false);
        // RESULT_OK tells the caller, which started this screen for a result, that the intention
        // was saved.
        mLoadView.removeProgress();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void updateError() {
        mLoadView.removeProgress();
    }

    @Override
    public void showProcess(boolean showProcess) {
        // true removes the progress; false asks the layout to process an error of type ERROR_NONE.
        if (showProcess) {
            mLoadView.removeProgress();
        } else {
            mLoadView.processView(true, new LFServiceError(EServiceErrorType.ERROR_NONE, null), true);
        }
    }

    private void readBundleParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to -1 when absent. Of the starters in LFInterestActivity, only the
            // agent-detail one puts this id. It is sent with both add and modify requests.
            mAgentId = bundle.getInt(AGENT_ID, -1);
            // A missing mode defaults to 0, the add flow.
            mSetIntention = bundle.getInt(SET_INTENTION, 0);
            // A value of any other type is ignored, which leaves mInterestModel null so that the
            // server is asked.
            Serializable serializable = bundle.getSerializable(MODEL_DATA);
            if (serializable != null && serializable instanceof InterestModel) {
                mInterestModel = (InterestModel) serializable;
            }

        }
    }

    private void initViews(View view) {
        view.findViewById(R.id.submit).setOnClickListener(this);
        findView(view, R.id.interest_price).setOnClickListener(this);
        findView(view, R.id.interest_room).setOnClickListener(this);
        mTxtPrice = (TextView) findView(view, R.id.txt_price);
        mTxtRoom = (TextView) findView(view, R.id.txt_room);
        mFlowLayout = (FlowLayout) findView(view, R.id.flow_plate);
        TextView mInterestInfo = (TextView) findView(view, R.id.txt_info);
        mLoadView = (LFLoadingLayout) findView(view, R.id.load_layout);
        mRecyclerHouse = (RecyclerView) findView(view, R.id.recycler_view_like_house);
        // Retry from the loading layout reruns the whole initial load.
        mLoadView.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                initLoadData();
            }
        });
        // The feature grid has three columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerHouse.setLayoutManager(layoutManager);

        // Puts 15dp above every grid item, spacing the rows apart.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = LFUiOps.dip2px(15);
            }
        };
        mRecyclerHouse.addItemDecoration(itemDecoration);
        mTxtRoom.setTextColor(getResources().getColor(R.color.color_4081d6));
        mTxtPrice.setTextColor(getResources().getColor(R.color.color_4081d6));
        // Only mode 1 gets its own prompt; every other mode shows the same text.
        if (mSetIntention == 1) {
            mInterestInfo.setText("告诉TA我的需求");
        } else if (mSetIntention == 2 || mSetIntention == 3) {
            mInterestInfo.setText("发送给悟空找房经纪人");
        } else {
            mInterestInfo.setText("发送给悟空找房经纪人");
        }
    }

    private void updateView() {
        //如果价格无传值，就是全都选，面向不限
        if (minPrice == 0 && maxPrice == 0) {
            mTxtPrice.setText("不限");
        } else if (maxPrice == 0) {
            mTxtPrice.setText(minPrice + "万以上");
        } else if (minPrice == 0) {
            mTxtPrice.setText(maxPrice + "万以下");
        } else {
            mTxtPrice.setText(minPrice + "-" + maxPrice + "万");
        }
        //价格区间对应的选项序号
        if (minPrice == 0 && maxPrice == 100) {
            price = 1;
        } else if (minPrice == 100 && maxPrice == 150) {
            price = 2;
        } else if (minPrice == 150 && maxPrice == 200) {
            price = 3;
        } else if (minPrice == 200 && maxPrice == 250) {
            price = 4;
        } else if (minPrice == 250 && maxPrice == 300) {
            price = 5;
        } else if (minPrice == 300 && maxPrice == 500) {
            price = 6;
        } else if (minPrice == 500 && maxPrice == 1000) {
            price = 7;
        } else if (minPrice == 1000 && maxPrice == 2000) {
            price = 8;
        } else if (minPrice == 2000 && maxPrice == 0) {
            price = 9;
        } else {
            price = 10;
        }

        //房源户型显示
        switch (room) {
            case 0:
                mTxtRoom.setText("不限");
                break;
            case 1:
                mTxtRoom.setText("一室");
                break;
            case 2:
                mTxtRoom.setText("二室");
                break;
            case 3:
                mTxtRoom.setText("三室");
                break;
            case 4:
                mTxtRoom.setText("四室");
                break;
            case 5:
                mTxtRoom.setText("五室及以上");
                break;
        }

        if (featureAdapter != null) {
            // The adapter is built only once, so feature choices made in the grid survive later
            // redraws.
        } else if (mSetIntention == 1) {
            if (featureId != null && featureId.size() > 0) {
                featureAdapter = new FeatureInfoAdapter(getActivity(), 1);
                mRecyclerHouse.setAdapter(featureAdapter);
                featureAdapter.updateLists(featureId);

            } else {
                featureAdapter = new FeatureInfoAdapter(getActivity(), 1);
                mRecyclerHouse.setAdapter(featureAdapter);
            }
        } else if (mSetIntention == 2 || mSetIntention == 3) {
            if (featureId != null && featureId.size() > 0) {
                featureAdapter = new FeatureInfoAdapter(getActivity(), 2);
                mRecyclerHouse.setAdapter(featureAdapter);
                featureAdapter.updateLists(featureId);

            } else {
                featureAdapter = new FeatureInfoAdapter(getActivity(), 2);
                mRecyclerHouse.setAdapter(featureAdapter);
            }
        } else {
            if (featureId != null && featureId.size() > 0) {
                featureAdapter = new FeatureInfoAdapter(getActivity(), 0);
                mRecyclerHouse.setAdapter(featureAdapter);
                featureAdapter.updateLists(featureId);
            } else {
                featureAdapter = new FeatureInfoAdapter(getActivity(), 0);
                mRecyclerHouse.setAdapter(featureAdapter);
            }
        }
        // Plate tags are rebuilt from scratch on every call. A district whose selectType is -1
        // shows as one tag with its name; otherwise each selected plate of a district whose
        // operatorSelectType is above 0 gets its own tag.
        mFlowLayout.removeAllViews();
        for (DistrictInfo districtInfo : LFCity.getAllDistrictInfoList()) {
            if (districtInfo.getSelectType() == -1) {
                mFlowLayout.addView(getTagView(districtInfo.getDistrictName(), 1, 2));
            } else if (districtInfo.getOperatorSelectType() > 0) {
                List<PlateInfo> plateInfos = districtInfo.getAllPlateList();
                for (PlateInfo info : plateInfos) {
                    if (info.isSelect()) {
                        mFlowLayout.addView(getTagView(info.getPlateName(), 1, 2));
                    }
                }
            }
        }
        // The action tags come last: 添加 alone when no plate is selected, otherwise 修改 and 清除.
        if (LFDistrictInfoHelper.getPlatsId().length() == 0) {
            mFlowLayout.addView(getTagView("添加", -1, 1));
        } else {
            mFlowLayout.addView(getTagView("修改", -1, 1));
            mFlowLayout.addView(getTagView("清除", -1, 0));
        }

    }

    /**
     * type picks the style: -1 for an action tag, 1 for a plate tag, and any other value for none.
     * xType picks the behaviour: 0 clears, 1 opens the plate editor, and any other value adds no
     * click handler.
     */
    private TextView getTagView(String value, int type, int xType) {
        TextView textView = new TextView(getActivity());
        textView.setTextSize(15);
        // Padding is given in raw pixels, while the height goes through dip2px.
        textView.setPadding(40, 5, 40, 5);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                LFUiOps.dip2px(25)));
        if (type == -1) {
            textView.setBackgroundResource(R.drawable.bg_filter_feature_item_sel);
            textView.setTextColor(getResources().getColor(R.color.color_4081d6));
        } else if (type == 1) {
            textView.setTextColor(getResources().getColor(R.color.color_76b4e7));
            textView.setBackgroundResource(R.drawable.bg_filter_label_item_nor);
        }

        //根据不同type来进行生成
        if (xType == 0) {
            // The clear tag hides itself when no plate is selected.
            if (LFDistrictInfoHelper.getPlatsId().length() == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the shared selection, then redraws, so the tags fall back to 添加.
                        LFCityInfoHelper.getIns().clearSelected();
                        updateView();
                    }
                });
            }

        } else if (xType == 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateSelected(true) is called before the plate editor opens; updateSuccess
                    // calls updateSelected(false) when leaving after a save.
                    LFCityInfoHelper.getIns().updateSelected(true);
                    if (mSetIntention == 1) {
                        LFInterestAddModifyActivity.startModifyPlateInterestActivity(InterestFragment.this, 1, REQUEST_PLATE_CODE);
                    } else if (mSetIntention == 2 || mSetIntention == 3) {
                        LFInterestAddModifyActivity.startModifyPlateInterestActivity(InterestFragment.this, 2, REQUEST_PLATE_CODE);
                    } else {
                        LFInterestAddModifyActivity.startModifyPlateInterestActivity(InterestFragment.this, 0, REQUEST_PLATE_CODE);
                    }
                }
            });

        }
        textView.setText(value);
        return textView;
    }
}
