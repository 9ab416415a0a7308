/*
 * Shows the details of one house listing for sale, lets the user edit them, and submits them as a
 * publish request. onCreate builds option arrays for building types, orientations and decorations
 * from locally loaded base data. init runs after the views are bound: it fills the form from the
 * detail response passed as a fragment argument, then attaches text watchers. Pickers open
 * DialogListFragment or editor fragments and write each choice both to the screen and to the
 * HousePublicInfo and HouseDetailInfo singletons, which submission reads back. Leaving the form
 * asks for confirmation and then releases the edit lock on the server.
 */
package com.solradex.landlord.business.house.details;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.base.LdLoadingLayout;
import com.solradex.landlord.util.AllDataUtil;
import com.solradex.landlord.common.util.ArrayPassengerUtil;
import com.solradex.landlord.common.util.ByteUtil;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.model.request.details.HousePublicInfo;
import com.solradex.landlord.model.request.details.LdPublishSellRequest;
import com.solradex.landlord.model.request.details.LdReturnEditLockRequest;
import com.solradex.landlord.model.response.DialogselectModel;
import com.solradex.landlord.model.response.base.BaseAllData;
import com.solradex.landlord.model.response.base.BuildTypeEntity;
import com.solradex.landlord.model.response.base.DecorationEntity;
import com.solradex.landlord.model.response.base.FaceEntity;
import com.solradex.landlord.model.response.base.HouseChildEntity;
import com.solradex.landlord.model.response.details.LdHouseDetailInfoResponse;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.landlord.util.LdInputUtil;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.DialogListFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(resName="ld_fragment_perfect_info")
public class LdPerfectInfoFragment extends LdBaseFragment<Object> {
    /**
     * Detail of the house being edited. initView reads it to prefill the form, and onSubmitService
     * reads the estate ids from it.
     */
    @FragmentArg
    LdHouseDetailInfoResponse mLdDetailResponse;
    /**
     * Id of the house. It is sent in the edit-lock release, cast to long there, and in the publish
     * request.
     */
    @FragmentArg
    int mHouseId;
    /**
     * Toggle whose selected state is mirrored into HousePublicInfo isFiveYears: 1 when selected, 2
     * when not.
     */
    @ViewById(resName = "ld_over_two")
    TextView mInfoOverTwo;
    /**
     * Toggle mirrored into HousePublicInfo isOnlyOne, with the same mapping of 1 for selected and
     * 2 for not selected.
     */
    @ViewById(resName = "ld_over_five")
    TextView mInfoOverFive;
    /**
     * Shows the picked building type and child type as "type-child". isHouseInfo treats empty text
     * here as no type chosen.
     */
    @ViewById(resName = "ld_building_form_name")
    Button mLdBuildingName;
    @ViewById(resName = "ld_decoration_name")
    Button mLdDecorationName;
    @ViewById(resName = "ld_house_type_name")
    Button mLdHouseTypeName;
    @ViewById(resName = "ld_orientation_name")
    Button mLdOrientationName;
    /**
     * Shows a fixed marker text once a note exists, and is empty otherwise. Unlike the
     * selling-points label, isHouseInfo does not require it.
     */
    @ViewById(resName = "ld_house_remark")
    TextView mLdHouseRemark;
    /**
     * Shows the same marker text once selling points exist. Empty text here blocks submission.
     */
    @ViewById(resName = "ld_selling_points_name")
    TextView mLdSellingPointsName;
    /**
     * The watcher in textChange parses this field into mSpaceArea.
     */
    @ViewById(resName = "ld_house_area_ed")
    EditText mLdHouseArea;
    @ViewById(resName = "ld_house_price_ed")
    EditText mLdHousePrice;
    @ViewById(resName = "ld_house_info_title")
    TextView mLdHouseInfoTitle;
    /**
     * Floor input, shown or hidden together with mLdFloorNumberLayout.
     */
    @ViewById(resName = "ld_floor_number_ed")
    EditText mLdFloorNumber;
    /**
     * Hidden when the building type code is 2. isHouseInfo only demands a floor while this layout
     * is visible.
     */
    @ViewById(resName = "floor_number_layout")
    RelativeLayout mLdFloorNumberLayout;
    @ViewById(resName = "type_view_line")
    View mTypeLineView;
    /**
     * Unit label. It is always set to the same fixed text.
     */
    @ViewById(resName="money_label")
    TextView mMoneyLabel;
    /**
     * Last area that was loaded from the response or parsed from typed text. It stays null until
     * one of those happens.
     */
    private Double mSpaceArea;
    /**
     * Last price parsed from typed text. Prefilling the field does not set it, because the
     * watchers are attached after initView.
     */
    private Double mPrice;
    /**
     * The child type and building type codes come from the response or from the type picker and
     * are sent as they are. They stay 0 if neither source set them.
     */
    private byte mChildType;
    private byte mHtype;
    /**
     * Last non-empty floor text, kept unparsed. It is null until the response or the user supplies
     * one, and is submitted as 0 in that case.
     */
    private String mFloorName;
    /**
     * Orientation and decoration codes kept as decimal text. They are parsed with Integer.parseInt
     * when the form is submitted.
     */
    private String mOrientation;
    private String mRenovation;
    /**
     * Shared option holder. It is set only in onCreate, and houseType uses it being non-null as
     * its guard.
     */
    private ArrayPassengerUtil mArrayPassengerUtil;

    /**
     * Child type names keyed by the index of their parent type in passengerhType, which is the
     * shape the two-level picker expects.
     */
    private HashMap<Integer, String[]> passengerChildhType;
    private String[] passengerhType;
    /**
     * Base option data loaded in onCreate. If it is null, gethType returns empty text and a picked
     * type is stored with zero codes.
     */
    private BaseAllData baseAllData;
    /**
     * Parallel arrays: orientation[i] is the display name for code orientationkey[i], and
     * renovation with renovationkey works the same way. getHouseOrientation and getHouseDecoration
     * fill them. They stay null when the base data lacks that list.
     */
    private String[] orientation;
    private int[] orientationkey;
    private String[] renovation;
    private int[] renovationkey;
    /**
     * Text form of the response's gefu price, built through BigDecimal. It is only filled in
     * initView.
     */
    private String mgefuPriceStr;
    /**
     * Set from the price field during submission. setGefuPriceRequestParameter reads it.
     */
    private Double mGefuPrice;
    /**
     * Text form of the response's sell price. Prefilling the price field is skipped when this text
     * equals "0".
     */
    private String mSellPriceStr;

    /**
     * initView has to run before textChange. That way the setText calls made while prefilling do
     * not pass through the watchers; initView sets the area and floor values directly instead.
     */
    @AfterViews
    public void init() {
        initView();
        textChange();
    }

    @Click(resName = "ld_perfect_info_submit")
    public void infoSubmit() {
        // Avoid2Click drops rapid repeats, so a double tap does not send two publish requests. The
        // analytics event is logged before validation, so it also counts attempts that isHouseInfo
        // rejects.
        if (!Avoid2Click.isFastDoubleClick()) {
            AnalyticsOps.addClickEvent(this, EventName._194_Submit);
            onSubmitService();
        }
    }

    @Click(resName = "ld_perfect_back")
    public void infoBack() {
        // Goes through the same confirmation as the system back action instead of leaving
        // directly.
        if (!Avoid2Click.isFastDoubleClick()) {
            onBack();
        }
    }

    /**
     * Shows the leave confirmation and returns false. Whether the screen is left is then decided
     * by that dialog, whose confirm button releases the edit lock.
     */
    @Override
    public boolean canFragmentGoBack(int requestCode) {
        onBack();
        return false;
    }

    @Click(resName = "ld_over_two")
    public void isManEr() {
        // Guarded against double taps, because each tap flips the state and two quick taps would
        // cancel out.
        if (!Avoid2Click.isFastDoubleClick()) {
            changeOverTwo();
        }
    }

    @Click(resName = "ld_over_five")
    public void isManWu() {
        if (!Avoid2Click.isFastDoubleClick()) {
            changeOverFive();
        }
    }

    /**
     * 如果满二是条件满足
     */
    private void changeOverTwo() {
        // Flips the selection and the text color and mirrors the new state into HousePublicInfo.
        // It never writes 0, so after any tap the submitted value is 1 or 2.
        if (mInfoOverTwo.isSelected()) {
            mInfoOverTwo.setSelected(false);
            mInfoOverTwo.setTextColor(0xFF666666);
            HousePublicInfo.getInstance().setIsFiveYears(2);
        } else {
            mInfoOverTwo.setSelected(true);
            mInfoOverTwo.setTextColor(0xFF4081D6);
            HousePublicInfo.getInstance().setIsFiveYears(1);
        }
    }

    /**
     * 如果唯一是条件满足
     */
    private void changeOverFive() {
        // Same toggle rule as changeOverTwo, applied to isOnlyOne.
        if (mInfoOverFive.isSelected()) {
            mInfoOverFive.setSelected(false);
            mInfoOverFive.setTextColor(0xFF666666);
            HousePublicInfo.getInstance().setIsOnlyOne(2);
        } else {
            mInfoOverFive.setSelected(true);
            mInfoOverFive.setTextColor(0xFF4081D6);
            HousePublicInfo.getInstance().setIsOnlyOne(1);
        }
    }

    /**
     * 返回房源列表 释放编辑锁
     */
    private void returnEditLockRequest() {
        // The loading layout covers the perfect_info_layout container while the request runs. On
        // success the hosting activity finishes. On a failed response or a network error a dialog
        // shows the message and the form stays open.
        LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.perfect_info_layout);
        LdReturnEditLockRequest mEditLockRequest = new LdReturnEditLockRequest();
        mEditLockRequest.setHouseId((long) mHouseId);
        // The user id is narrowed to int to fit the request field.
        mEditLockRequest.setGuestId((int) LFUserInfoOps.getUserId());
        loadData(mEditLockRequest, LdBaseResponse.class,
                (LdBaseResponse response) -> {
                    if (response.succeeded()) {
                        getActivity().finish();
                    } else {
                        showDialog(response.getMessage(), "确定", null, null);
                    }
                }
                , error -> {
                    showDialog(getVolleyErrorMessage(error));
                }
                , loading);
    }

    /**
     * 文本输入监听 如果不为空进行保存
     */
    private void textChange() {
        // Each watcher copies its field into the backing value only when the text is non-empty, so
        // clearing a field keeps the previous value. isHouseInfo reads the field text itself, so
        // it still catches an empty field.
        mLdHouseArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mLdHouseArea.getText().toString())) {
                    try {
                        // Example: "12." parses to 12.0 with Double.valueOf, while a lone "." or
                        // "-" throws and mSpaceArea keeps its previous value.
                        mSpaceArea = Double.valueOf(mLdHouseArea.getText().toString());
                    } catch (NumberFormatException e) {
                        // A partial number keeps the last parsed area.
                    }
                }
            }
        });
        mLdHousePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mLdHousePrice.getText().toString())) {
                    try {
                        // The same rule holds for the price: text that cannot be parsed leaves
                        // mPrice unchanged.
                        mPrice = Double.valueOf(mLdHousePrice.getText().toString());
                    } catch (NumberFormatException e) {
                        // A partial number keeps the last parsed price.
                    }
                }
            }
        });
        mLdFloorNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mLdFloorNumber.getText().toString())) {
                    // The floor is stored as raw text and only parsed during submission.
                    mFloorName = mLdFloorNumber.getText().toString();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base class handles fragment setup before the option arrays are built.
        super.onCreate(savedInstanceState);
        // The option arrays are built once per fragment instance, also after the state is
        // restored, so the dialogs and lookups that use them can rely on this branch having run.
        if (mArrayPassengerUtil == null) {
            // ArrayPassengerUtil is a shared instance, so the house-type arrays the houseType
            // picker reads live on it rather than in this fragment.
            mArrayPassengerUtil = ArrayPassengerUtil.getInstance();
            baseAllData = AllDataUtil.loadBaseAllData(getActivity());
            if (baseAllData != null) {
                if (baseAllData.buildType != null) {
                    // This map is only built when buildType exists. Otherwise passengerChildhType
                    // stays null.
                    passengerChildhType = mArrayPassengerUtil.getPassengerChildhType(baseAllData.buildType);
                }
                passengerhType = mArrayPassengerUtil.passengerhType;
                if (baseAllData.apartment != null) {
                    mArrayPassengerUtil.setpPassengerHouseType(baseAllData.apartment);
                }
                if (baseAllData.face != null) {
                    // The return values of these two calls are ignored. The calls are made for
                    // their side effect of filling the orientation and decoration arrays.
                    getHouseOrientation(baseAllData.face);
                }
                if (baseAllData.decoration != null) {
                    getHouseDecoration(baseAllData.decoration);
                }
            }
        }
    }

    /**
     * 解析数据去显示
     */
    private void initView() {
        if (mLdDetailResponse != null && mLdDetailResponse.getData() != null) {
            // Floor visibility follows the type code already held in HousePublicInfo, not the
            // response's code. When that code is 0, the layout keeps its inflated visibility.
            if (HousePublicInfo.getInstance().getHtype() != 0) {
                setFloorLayout(HousePublicInfo.getInstance().getHtype());
            }
            if (mLdDetailResponse.getData().getEstateName() != null && mLdDetailResponse.getData().getBuildingName() != null && mLdDetailResponse.getData().getRoom() != null) {
                // The title is only set when estate name, building name and room are all present,
                // as "estate,building" followed directly by the room.
                mLdHouseInfoTitle.setText(mLdDetailResponse.getData().getEstateName() + "," + mLdDetailResponse.getData().getBuildingName() + mLdDetailResponse.getData().getRoom());
            }
            if (mLdDetailResponse.getData().getSpaceArea() != null) {
                // The value goes through its string form. For example, a value printed as "90"
                // becomes 90.0, and the field then shows "90.0".
                mSpaceArea = Double.valueOf(mLdDetailResponse.getData().getSpaceArea().toString());
                mLdHouseArea.setText("" + mSpaceArea);
            }
            if (mLdDetailResponse.getData().getGefuPrice() != null) {
                // The BigDecimal is built from the printed value, so its text keeps the digits as
                // printed; for example, 120.5 gives "120.5".
                BigDecimal gefuBd = new BigDecimal("" + mLdDetailResponse.getData().getGefuPrice());
                mgefuPriceStr = gefuBd.toString();
            }
            if (mLdDetailResponse.getData().getSellPrice() != null) {
                BigDecimal sellBd = new BigDecimal("" + mLdDetailResponse.getData().getSellPrice());
                mSellPriceStr = sellBd.toString();
            }
            // This call needs mSellPriceStr, which is set just above.
            getSellOrGefuPriceLabel();
            if (mLdDetailResponse.getData().getHtype() != 0) {
                // A code of 0 is skipped, so the field keeps its default. The label lookup below
                // still uses the raw response values.
                mHtype = (byte) mLdDetailResponse.getData().getHtype();
            }
            if (mLdDetailResponse.getData().getHouseChildType() != 0) {
                mChildType = (byte) mLdDetailResponse.getData().getHouseChildType();
            }
            // gethType turns the two codes into "type-child" text, or empty text when they cannot
            // be resolved.
            mLdBuildingName.setText(gethType(mLdDetailResponse.getData().getHtype(), mLdDetailResponse.getData().getHouseChildType()));
            if (mLdDetailResponse.getData().getFloor() > 0) {
                // Only a positive floor is shown and stored, so a floor of 0 leaves the field
                // empty and mFloorName null.
                mLdFloorNumber.setText("" + mLdDetailResponse.getData().getFloor());
                mFloorName = "" + mLdDetailResponse.getData().getFloor();
            }
            // mRenovation is set even when no name matches the code, and submission sends that
            // code.
            mRenovation = "" + mLdDetailResponse.getData().getRenovation();
            // A code with no matching key gives empty text, and isHouseInfo then rejects the form
            // as having no decoration picked.
            if (getRenovation() != null) {
                mLdDecorationName.setText(getRenovation());
            } else {
                mLdDecorationName.setText("");
            }

            // The counts are shown as bedroom, living room and bathroom, each followed by a fixed
            // unit character, and only when at least one count is non-zero. Only then is
            // HousePublicInfo updated, so all-zero counts leave its earlier values in place.
            if (mLdDetailResponse.getData().getBedroomSum() != 0 ||
                    mLdDetailResponse.getData().getWcSum() != 0 ||
                    mLdDetailResponse.getData().getLivingRoomSum() != 0) {
                mLdHouseTypeName.setText(mLdDetailResponse.getData().getBedroomSum() + "室" +
                        mLdDetailResponse.getData().getLivingRoomSum() + "厅" +
                        mLdDetailResponse.getData().getWcSum() + "卫");

                HousePublicInfo.getInstance().setBedroomSum(mLdDetailResponse.getData().getBedroomSum());
                HousePublicInfo.getInstance().setLivingRoomSum(mLdDetailResponse.getData().getLivingRoomSum());
                HousePublicInfo.getInstance().setWcSum(mLdDetailResponse.getData().getWcSum());
            }
            // Works the same way as decoration: the code is always stored, and the label is empty
            // when no name matches.
            mOrientation = "" + mLdDetailResponse.getData().getOrientation();
            if (getOrientation() != null) {
                mLdOrientationName.setText(getOrientation());
            } else {
                mLdOrientationName.setText("");
            }

            if (!TextUtils.isEmpty(mLdDetailResponse.getData().getSellPoint())) {
                // The text itself goes to HouseDetailInfo, where submission reads it. The label
                // only shows a marker.
                HouseDetailInfo.getInstance().setSellingPoints(mLdDetailResponse.getData().getSellPoint());
                mLdSellingPointsName.setText("已添加");
            }
            // When no selling points came with the response the label is still empty, and the
            // shared value is cleared so it is not submitted.
            if (TextUtils.isEmpty(mLdSellingPointsName.getText().toString())) {
                HouseDetailInfo.getInstance().setSellingPoints("");
            }
            // A value of 0 leaves the toggle and HousePublicInfo untouched. 1 selects the toggle
            // and 2 deselects it; any other value is also ignored.
            if (mLdDetailResponse.getData().getIsFiveYears() != 0) {
                if (mLdDetailResponse.getData().getIsFiveYears() == 1) {
                    mInfoOverTwo.setTextColor(0xFF4081D6);
                    mInfoOverTwo.setSelected(true);
                    HousePublicInfo.getInstance().setIsFiveYears(1);
                } else if (mLdDetailResponse.getData().getIsFiveYears() == 2) {
                    mInfoOverTwo.setSelected(false);
                    mInfoOverTwo.setTextColor(0xFF666666);
                    HousePublicInfo.getInstance().setIsFiveYears(2);
                }
            }
            if (mLdDetailResponse.getData().getIsOnlyOne() != 0) {
                if (mLdDetailResponse.getData().getIsOnlyOne() == 1) {
                    mInfoOverFive.setSelected(true);
                    mInfoOverFive.setTextColor(0xFF4081D6);
                    HousePublicInfo.getInstance().setIsOnlyOne(1);
                } else if (mLdDetailResponse.getData().getIsOnlyOne() == 2) {
                    mInfoOverFive.setSelected(false);
                    mInfoOverFive.setTextColor(0xFF666666);
                    HousePublicInfo.getInstance().setIsOnlyOne(2);
                }
            }
            if (!TextUtils.isEmpty(mLdDetailResponse.getData().getNote())) {
                // The note is stored in HouseDetailInfo, then replaced on screen by the marker
                // text, so the label never shows the note itself.
                mLdHouseRemark.setText(mLdDetailResponse.getData().getNote());
                HouseDetailInfo.getInstance().setHouseDetailsRemark(mLdDetailResponse.getData().getNote());
                mLdHouseRemark.setText("已添加");
            }
            // With no note in the response the label stays empty, and the shared remark is
            // cleared.
            if (TextUtils.isEmpty(mLdHouseRemark.getText().toString())) {
                HouseDetailInfo.getInstance().setHouseDetailsRemark("");
            }
        }

    }

    /**
     * Always sets the unit label. It then prefills the price unless the sell price is absent or
     * its text is exactly "0"; text such as "0.00" does not equal "0" and would be shown.
     */
    private void getSellOrGefuPriceLabel() {
        mMoneyLabel.setText("万");
        if (mLdDetailResponse.getData().getSellPrice() != null && !"0".equals(mSellPriceStr)) {
            mLdHousePrice.setText(mSellPriceStr);
        }
    }

    /**
     * 是否隐藏完善信息层数
     *
     * @param visibility 状态
     */
    public void EditTextVisible(int visibility) {
        // Shows or hides only the floor input layout. The divider line is handled by the callers.
        mLdFloorNumberLayout.setVisibility(visibility);
    }

    /**
     * Code 2 hides the floor input and its divider line, and any other code shows them.
     */
    private void setFloorLayout(int houseType) {
        if (houseType == 2) {
            EditTextVisible(View.GONE);
            mTypeLineView.setVisibility(View.GONE);
        } else {
            EditTextVisible(View.VISIBLE);
            mTypeLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 类型选择
     */
    @Click(resName = "building_form_layout")
    public void buildingForm() {
        // The two-level picker receives the parent type names and the child names keyed by parent
        // index, and returns both chosen positions.
        if (!Avoid2Click.isFastDoubleClick()) {
            LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
            Bundle mBundle = new Bundle();
            DialogselectModel model = new DialogselectModel();
            model.setTitleS("选择房源类型");
            model.setType(DialogListFragment.TYPE_SECOND_LAYOUT);
            model.setNumber(false);
            model.setFirstDatas(passengerhType);
            model.setMap(passengerChildhType);
            mBundle.putSerializable("model", model);
            jumpBuilder.setData(mBundle);
            jumpBuilder.setPage(GeneratedClassUtils.getInstance(DialogListFragment.class))
                    .setHasAnim(false).setSelectListener(new LdBaseFragmentV2.SelectListener() {
                @Override
                public void onSelected(Object object) {
                    DialogselectModel selectModel = (DialogselectModel) object;
                    // Only two-level results are handled. Any other result type is ignored.
                    if (selectModel.getType() == DialogListFragment.TYPE_SECOND_LAYOUT) {
                        int first = selectModel.getFirstPosition();
                        int second = selectModel.getSecondPosition();
                        // For example, parent "A" at index first with child "B" at index second
                        // gives the label "A-B".
                        mLdBuildingName.setText(passengerhType[first] + "-" + passengerChildhType.get(first)[second]);
                        // If baseAllData is null, the two bytes stay 0, so htype and child
                        // type become 0 while the label still shows the picked names.
                        byte[] type = new byte[2];
                        if (baseAllData != null) {
                            // The helper resolves the chosen names back to codes. As read below,
                            // index 0 holds the building type code and index 1 the child type
                            // code.
                            type = ArrayPassengerUtil.getInstance().getSelecthouseType(baseAllData.buildType, passengerhType[first], passengerChildhType.get(first)[second]);
                        }
                        mChildType = type[1];
                        mHtype = type[0];
                        HousePublicInfo.getInstance().setHouseChildType(mChildType);
                        HousePublicInfo.getInstance().setHtype(mHtype);
                        // Uses the same rule as setFloorLayout: code 2 hides the floor input, and
                        // any other code shows it.
                        if (mHtype == 2) {
                            EditTextVisible(View.GONE);
                            mTypeLineView.setVisibility(View.GONE);
                        } else {
                            EditTextVisible(View.VISIBLE);
                            mTypeLineView.setVisibility(View.VISIBLE);
                        }
                        mLdFloorNumber.setFocusable(true);
                    }
                }

                @Override
                public void onCanceled() {

                }
            }).setManager(getActivity().getSupportFragmentManager())
                    .create().jump(LdBaseFragmentV2.SHOW_ADD);
        }
    }

    /**
     * 装修
     */
    @Click(resName = "decoration_layout")
    public void decoration() {
        // The dialog preselects the entry whose name matches the current label, or index 0 when
        // none does.
        if (!Avoid2Click.isFastDoubleClick()) {
            LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
            Bundle bundle = new Bundle();
            DialogselectModel dialogselectModel = new DialogselectModel();
            dialogselectModel.setTitleS("装修");
            dialogselectModel.setDatas(renovation);
            dialogselectModel.setCurrent(getRenovationCurrent());
            bundle.putSerializable("model", dialogselectModel);
            jumpBuilder.setData(bundle);
            jumpBuilder.setPage(GeneratedClassUtils.getInstance(DialogListFragment.class))
                    .setHasAnim(false).setSelectListener(new LdBaseFragmentV2.SelectListener() {
                @Override
                public void onSelected(Object object) {
                    if (object != null) {
                        DialogselectModel dialogselectModel = (DialogselectModel) object;
                        int position = dialogselectModel.getPosition();
                        mLdDecorationName.setText(renovation[position]);
                        // The code is stored, not the shown name. For example, picking position 1
                        // stores renovationkey[1] both locally as text and in HousePublicInfo.
                        mRenovation = String.valueOf(renovationkey[position]);
                        HousePublicInfo.getInstance().setRenovation(renovationkey[position]);
                    }
                }

                @Override
                public void onCanceled() {

                }
            }).setManager(getActivity().getSupportFragmentManager())
                    .create().jump(LdBaseFragmentV2.SHOW_ADD);
        }
    }

    /**
     * 户型
     */
    @Click(resName = "house_type_layout")
    public void houseType() {
        // The option arrays live on mArrayPassengerUtil, so the picker only opens once onCreate
        // has set it.
        if (!Avoid2Click.isFastDoubleClick() && mArrayPassengerUtil != null) {
            LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
            Bundle mBundle = new Bundle();
            DialogselectModel model = new DialogselectModel();
            model.setTitleS("选择户型");
            model.setType(DialogListFragment.TYPE_THIRD_LAYOUT);

            model.setmThirdlabel(mArrayPassengerUtil.mThirdlabel);
            model.setmThirdDatas1(mArrayPassengerUtil.passengerHouseType1);
            // Each column preselects the option equal to the current count as text. For example, a
            // bedroom sum of 3 looks for "3" in the first column and falls back to index 0.
            model.setFirstlabelcurrent(gethouseTypePosition(HousePublicInfo.getInstance().getBedroomSum() + "", mArrayPassengerUtil.passengerHouseType1));
            model.setmThirdDatas2(mArrayPassengerUtil.passengerHouseType2);
            model.setSecondLabelcurrent(gethouseTypePosition(HousePublicInfo.getInstance().getLivingRoomSum() + "", mArrayPassengerUtil.passengerHouseType2));
            model.setmThirdDatas3(mArrayPassengerUtil.passengerHouseType3);
            model.setThirdLabelcurrent(gethouseTypePosition(HousePublicInfo.getInstance().getWcSum() + "", mArrayPassengerUtil.passengerHouseType3));

            mBundle.putSerializable("model", model);
            jumpBuilder.setData(mBundle);
            jumpBuilder.setPage(GeneratedClassUtils.getInstance(DialogListFragment.class))
                    .setHasAnim(false).setSelectListener(new LdBaseFragmentV2.SelectListener() {
                @Override
                public void onSelected(Object object) {
                    DialogselectModel model = (DialogselectModel) object;
                    if (model != null && model.getType() == DialogListFragment.TYPE_THIRD_LAYOUT) {
                        int first = model.getThirdFirstPosition();
                        int second = model.getThirdSecondPosition();
                        int third = model.getThirdThirdPosition();
                        // The label joins each chosen value with its unit label from mThirdlabel,
                        // in bedroom, living room, bathroom order.
                        mLdHouseTypeName.setText(mArrayPassengerUtil.passengerHouseType1[first] + mArrayPassengerUtil.mThirdlabel[0] +
                                mArrayPassengerUtil.passengerHouseType2[second] + mArrayPassengerUtil.mThirdlabel[1] +
                                mArrayPassengerUtil.passengerHouseType3[third] + mArrayPassengerUtil.mThirdlabel[2]);
                        // The counts are parsed back from the chosen option texts, so these arrays
                        // must hold plain integers, or Integer.parseInt throws.
                        HousePublicInfo.getInstance().setBedroomSum(Integer.parseInt(mArrayPassengerUtil.passengerHouseType1[first]));
                        HousePublicInfo.getInstance().setLivingRoomSum(Integer.parseInt(mArrayPassengerUtil.passengerHouseType2[second]));
                        HousePublicInfo.getInstance().setWcSum(Integer.parseInt(mArrayPassengerUtil.passengerHouseType3[third]));
                    }
                }

                @Override
                public void onCanceled() {

                }
            }).setManager(getActivity().getSupportFragmentManager())
                    .create().jump(LdBaseFragmentV2.SHOW_ADD);
        }
    }

    /**
     * 朝向
     */
    @Click(resName = "orientation_layout")
    public void orientation() {
        if (!Avoid2Click.isFastDoubleClick()) {
            // Unlike the decoration picker, this one checks for option data and shows a toast when
            // there is none.
            if (orientation != null && orientation.length > 0) {
                LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
                Bundle bundle = new Bundle();
                DialogselectModel dialogselectModel = new DialogselectModel();
                dialogselectModel.setTitleS("朝向");
                dialogselectModel.setDatas(orientation);
                dialogselectModel.setCurrent(getOrientationCurrent());
                bundle.putSerializable("model", dialogselectModel);
                jumpBuilder.setData(bundle);
                jumpBuilder.setPage(GeneratedClassUtils.getInstance(DialogListFragment.class))
                        .setHasAnim(false).setSelectListener(new LdBaseFragmentV2.SelectListener() {
                    @Override
                    public void onSelected(Object object) {
                        if (object != null) {
                            DialogselectModel dialogselectModel = (DialogselectModel) object;
                            int position = dialogselectModel.getPosition();
                            mLdOrientationName.setText(orientation[position]);
                            // The orientation code is stored as decimal text for parsing during
                            // submission, and as an int in HousePublicInfo.
                            mOrientation = orientationkey[position] + "";
                            HousePublicInfo.getInstance().setOrientation(orientationkey[position]);
                        }
                    }

                    @Override
                    public void onCanceled() {

                    }
                }).setManager(getActivity().getSupportFragmentManager())
                        .create().jump(LdBaseFragmentV2.SHOW_ADD);

            } else {
                Toast.makeText(getActivity(), "没有朝向数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Linear search for the label text among the orientation names. It returns the first match, or
     * 0 when none is found.
     */
    private int getOrientationCurrent() {
        String currentOrientation = mLdOrientationName.getText().toString();
        for (int i = 0; i < orientation.length; i++) {
            if (orientation[i].equals(currentOrientation)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the first index whose text equals HouseTypeS, or 0 when none does, so an unknown
     * count preselects the first option.
     */
    private int gethouseTypePosition(String HouseTypeS, String[] passengerHouseType) {
        for (int i = 0; i < passengerHouseType.length; i++) {
            if (passengerHouseType[i].equals(HouseTypeS)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Walks every building type. On a matching key it takes that type's name and appends "-child"
     * for each matching child. Because type is reassigned, a later matching parent replaces an
     * earlier one. The result is empty when base data is null or nothing matches. If only the
     * parent matches, the result is just its name, with no dash.
     */
    private String gethType(int intHType, int intChildType) {
        String type = "";
        if (baseAllData == null) {
            return type;
        }
        ArrayList<BuildTypeEntity> buildType = baseAllData.buildType;
        for (int i = 0; i < buildType.size(); i++) {
            BuildTypeEntity buildTypeEntity = buildType.get(i);
            if (buildTypeEntity != null && ByteUtil.oneByte2Int(buildTypeEntity.buildTypeKey) == intHType) {
                type = buildTypeEntity.buildTypeValue;
                ArrayList<HouseChildEntity> childEntity = buildTypeEntity.data;
                for (int j = 0; j < childEntity.size(); j++) {
                    HouseChildEntity houseChildEntity = childEntity.get(j);
                    if (houseChildEntity != null && intChildType == ByteUtil.oneByte2Int(houseChildEntity.houseChildKey)) {
                        type = type + "-" + houseChildEntity.houseChildValue;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Linear search for the label text among the decoration names. It returns the first match, or
     * 0 when none is found.
     */
    private int getRenovationCurrent() {
        String currentDecoration = mLdDecorationName.getText().toString();
        for (int i = 0; i < renovation.length; i++) {
            if (renovation[i].equals(currentDecoration)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Maps the response's decoration code to its display name through the parallel arrays. It
     * returns the first match, or empty text.
     */
    private String getRenovation() {
        String renovationStr = "";
        for (int i = 0; i < renovationkey.length; i++) {
            if (renovationkey[i] == mLdDetailResponse.getData().getRenovation()) {
                renovationStr = renovation[i];
                return renovationStr;
            }
        }
        return renovationStr;
    }

    /**
     * Maps the response's orientation code to its display name in the same way, returning empty
     * text when nothing matches.
     */
    private String getOrientation() {
        String orientationStr = "";
        for (int i = 0; i < orientationkey.length; i++) {
            if (orientationkey[i] == mLdDetailResponse.getData().getOrientation()) {
                orientationStr = orientation[i];
                return orientationStr;
            }
        }
        return orientationStr;
    }

    /**
     * 朝向
     *
     * @param face 朝向数据
     */
    public String[] getHouseOrientation(ArrayList<FaceEntity> face) {
        // Replaces both arrays with new ones sized to the list. A null entry leaves a null name
        // and key 0 at its index. Null or empty input returns null and leaves the existing arrays
        // as they were.
        if (face != null && face.size() > 0) {
            orientation = new String[face.size()];
            orientationkey = new int[face.size()];
            for (int i = 0; i < face.size(); i++) {
                FaceEntity entity = face.get(i);
                if (entity != null) {
                    orientation[i] = entity.faceValue;
                    orientationkey[i] = entity.faceKey;
                }
            }
            return orientation;
        }
        return null;
    }

    /**
     * 装修
     *
     * @param decoration 装修数据
     */
    public String[] getHouseDecoration(ArrayList<DecorationEntity> decoration) {
        // Same rules as getHouseOrientation, applied to the decoration names and keys.
        if (decoration != null && decoration.size() > 0) {
            renovation = new String[decoration.size()];
            renovationkey = new int[decoration.size()];
            for (int i = 0; i < decoration.size(); i++) {
                DecorationEntity entity = decoration.get(i);
                if (entity != null) {
                    renovation[i] = entity.decorationValue;
                    renovationkey[i] = entity.decorationKey;
                }
            }
            return renovation;
        }
        return null;
    }

    /**
     * 发布
     */
    private void onSubmitService() {
        // Nothing is sent unless isHouseInfo accepts the form.
        if (isHouseInfo()) {
            // This loading overlay uses the transparent loading layout over the same container as
            // the lock release.
            LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.perfect_info_layout, R.layout.ld_loading_layout_transparent, 0);
            LdPublishSellRequest mSellRequest = new LdPublishSellRequest();
            mSellRequest.setOwnerId((int) LFUserInfoOps.getUserId());
            mSellRequest.setHouseId(mHouseId);
            if (mLdDetailResponse != null && mLdDetailResponse.getData() != null) {
                if (mLdDetailResponse.getData().getEstateId() != null) {
                    // Estate ids arrive as text and must be decimal integers for Integer.parseInt.
                    // A missing id is sent as 0.
                    mSellRequest.setEstateId(Integer.parseInt(mLdDetailResponse.getData().getEstateId()));
                } else {
                    mSellRequest.setEstateId(0);
                }
                if (mLdDetailResponse.getData().getSubEstateId() != null) {
                    mSellRequest.setSubEstateId(Integer.parseInt(mLdDetailResponse.getData().getSubEstateId()));
                } else {
                    mSellRequest.setSubEstateId(0);
                }
            }

            // mSpaceArea holds either the area loaded from the detail response or the last
            // number typed. isHouseInfo() has already required the area field to hold a number.
            mSellRequest.setSpaceArea(BigDecimal.valueOf(mSpaceArea));
            // The price is read again from the field here rather than taken from the watcher. A
            // prefilled price that was never edited is therefore still sent. mGefuPrice receives
            // the same number.
            if (!TextUtils.isEmpty(mLdHousePrice.getText().toString())) {
                mGefuPrice = Double.valueOf(mLdHousePrice.getText().toString());
                mPrice = Double.valueOf(mLdHousePrice.getText().toString());
            }
            if (!TextUtils.isEmpty(mLdHousePrice.getText().toString()))
                mSellRequest.setSellPrice(BigDecimal.valueOf(mPrice));
            // These are the codes from the response or the type picker. They are 0 if neither set
            // them.
            mSellRequest.setHtype(mHtype);
            mSellRequest.setHouseChildType(mChildType);
            // The floor is sent as an integer parsed from the last non-empty text of the floor
            // field. The text watcher keeps the previous value when the field is cleared, and
            // isHouseInfo() rejects an empty field while it is shown; a hidden field never filled
            // in sends 0.
            mSellRequest.setFloor(mFloorName == null ? 0 : Integer.parseInt(mFloorName));
            // Decoration and orientation codes were kept as decimal text; for example, code 3 is
            // stored as "3" and parsed back here.
            mSellRequest.setRenovation(Integer.parseInt(mRenovation));
            mSellRequest.setBedroomSum(HousePublicInfo.getInstance().getBedroomSum());
            mSellRequest.setWcSum(HousePublicInfo.getInstance().getWcSum());
            mSellRequest.setLivingRoomSum(HousePublicInfo.getInstance().getLivingRoomSum());
            mSellRequest.setOrientation(Integer.parseInt(mOrientation));
            // These values are 1 or 2 once the response or a tap set them. Otherwise they are
            // whatever HousePublicInfo already held.
            mSellRequest.setIsFiveYears(HousePublicInfo.getInstance().getIsFiveYears());
            mSellRequest.setIsOnlyOne(HousePublicInfo.getInstance().getIsOnlyOne());
            // The selling points and note come from HouseDetailInfo, which initView and the editor
            // screens fill.
            mSellRequest.setSellPoint(HouseDetailInfo.getInstance().getSellingPoints());
            mSellRequest.setNote(HouseDetailInfo.getInstance().getHouseDetailsRemark());
            loadData(mSellRequest, LdBaseResponse.class,
                    (LdBaseResponse response) -> {
                        if (response.succeeded()) {
                            // The keyboard is closed before the success dialog appears.
                            LdInputUtil.closeKeyBoard(getActivity(), mLdHouseArea);
                            // RESULT_OK is set and the listener is notified with null only after
                            // the user confirms the success dialog.
                            showDialog("提交成功", "确定", "", (dialog, which) -> {
                                getActivity().setResult(Activity.RESULT_OK);
                                notifySelected(null);
                            });
                        } else {
                            // A failed response shows the server's message, and the form stays
                            // filled for another attempt.
                            showDialog(response.getMessage());
                        }
                    }
                    , error -> {
                        showDialog(getVolleyErrorMessage(error));
                    }
                    , loading);
        }
    }

    /**
     * 设置onSell或者gefu的请求
     */
    private void setSellOrGefuPriceRequestParameter(LdPublishSellRequest mSellRequest) {
        // Uses the same condition as getSellOrGefuPriceLabel. Only then does it parse the price
        // field into mPrice and set the sell price.
        if (mLdDetailResponse.getData().getSellPrice() != null && !"0".equals(mSellPriceStr)) {
            mMoneyLabel.setText("万");
            if (!TextUtils.isEmpty(mLdHousePrice.getText().toString())) {
                mPrice = Double.valueOf(mLdHousePrice.getText().toString());
                mSellRequest.setSellPrice(BigDecimal.valueOf(mPrice));
            }
        }
    }

    /**
     * 设置GEFU的请求
     */
    private void setGefuPriceRequestParameter(LdPublishSellRequest mSellRequest) {
        // Sends mGefuPrice as the gefu price and the response's sell price unchanged. mGefuPrice
        // must be non-null here, because unboxing null for BigDecimal.valueOf throws.
        mMoneyLabel.setText("万");
        mSellRequest.setGefuPrice(BigDecimal.valueOf(mGefuPrice));
        mSellRequest.setSellPrice(mLdDetailResponse.getData().getSellPrice());
    }

    /**
     * 卖点
     */
    @Click(resName = "selling_points_layout")
    public void sellingPoints() {
        if (!Avoid2Click.isFastDoubleClick()) {
            LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
            Bundle mBundle = new Bundle();
            // The current text is passed under "sellingPointsStr". This listener only updates the
            // label from the returned text, and submission reads the text from HouseDetailInfo.
            mBundle.putString("sellingPointsStr", HouseDetailInfo.getInstance().getSellingPoints());
            jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdSellingPointsFragment.class))
                    .setData(mBundle)
                    .setSelectListener(new LdBaseFragmentV2.SelectListener() {
                        @Override
                        public void onSelected(Object object) {
                            String s = (String) object;
                            // Non-empty text shows the marker, and empty or null text clears the
                            // label, which then blocks submission.
                            if (s != null && s.length() > 0) {
                                mLdSellingPointsName.setText("已添加");
                            } else {
                                mLdSellingPointsName.setText("");
                            }
                        }

                        @Override
                        public void onCanceled() {

                        }
                    }).setManager(getActivity().getSupportFragmentManager()).create().jump();

        }
    }


    @Click(resName = "ld_house_remark")
    public void detailsRemark() {
        if (!Avoid2Click.isFastDoubleClick()) {
            Bundle mBundle = new Bundle();
            LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
            // The current remark is passed under "noteStr". As with selling points, the listener
            // here only sets or clears the marker label.
            mBundle.putString("noteStr", HouseDetailInfo.getInstance().getHouseDetailsRemark());
            jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdHouseDeatilsRemarkFragment.class))
                    .setData(mBundle)
                    .setSelectListener(new LdBaseFragmentV2.SelectListener() {
                        @Override
                        public void onSelected(Object object) {
                            String s = (String) object;
                            if (s != null && s.length() > 0) {
                                mLdHouseRemark.setText("已添加");
                            } else {
                                mLdHouseRemark.setText("");
                            }
                        }

                        @Override
                        public void onCanceled() {

                        }
                    }).setManager(getActivity().getSupportFragmentManager()).create().jump();

        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure, so the order decides
     * which message the user sees. All checks read the on-screen text, except the room-count
     * check, which reads HousePublicInfo.
     */
    public boolean isHouseInfo() {
        if (!LdInputUtil.isNumber(mLdHouseArea.getText().toString())) {
            showDialog("请填写面积", "确认", null, null);
            return false;
        } else if (!LdInputUtil.isNumber(mLdHousePrice.getText().toString())) {
            showDialog("请填写价格", "确认", null, null);
            return false;
        } else if (TextUtils.isEmpty(mLdBuildingName.getText().toString())) {
            showDialog("请填写类型", "确认", null, null);
            return false;
        } else if (mLdFloorNumberLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(mLdFloorNumber.getText().toString())) {
            showDialog("请填写楼层", "确认", null, null);
            return false;
        } else if (TextUtils.isEmpty(mLdDecorationName.getText().toString())) {
            showDialog("请填写装修", "确认", null, null);
            return false;
        } else if (TextUtils.isEmpty(mLdHouseTypeName.getText().toString())) {
            showDialog("请填写户型", "确认", null, null);
            return false;
        } else if (TextUtils.isEmpty(mLdOrientationName.getText().toString())) {
            showDialog("请填写朝向", "确认", null, null);
            return false;
        } else if (HousePublicInfo.getInstance().getBedroomSum() == 0 &&
                HousePublicInfo.getInstance().getLivingRoomSum() == 0 &&
                HousePublicInfo.getInstance().getWcSum() == 0) {
            showDialog("请填写户型", "确认", null, null);
            return false;
        } else if (TextUtils.isEmpty(mLdSellingPointsName.getText().toString())) {
            showDialog("请填写卖点", "确认", null, null);
            return false;
        }
        return true;
    }


    public void onBack() {
        // The confirm button releases the edit lock. The double-tap guard inside the callback
        // stops a repeated tap from sending a second release.
        showDialog("是否取消完善房源", "确定", "取消", (DialogInterface dialog, int which) -> {
            if (!Avoid2Click.isFastDoubleClick()) {
                returnEditLockRequest();
            }
        });
    }

}
