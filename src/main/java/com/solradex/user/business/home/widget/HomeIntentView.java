/*
 * Displays the user's home-buying intention. When the home model has no intent model, only the
 * add-intention panel is shown; otherwise price, room count and location texts are built from that
 * model and from the district selection kept in LFCity. Tapping the add panel starts the
 * add-intention screen for a logged-in user or asks for login. Tapping the intention panel starts
 * the modify screen for a result, using a request code defined on LFHomeFragment. The constructor
 * inflates the layout and caches the text views that update fills.
 */
package com.solradex.user.business.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.net.business.response.GetUserIntentResponse;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.home.HomeBusinessModel;
import com.solradex.user.business.home.LFHomeFragment;
import com.solradex.user.business.home.LFWkHelpFindActivity;
import com.solradex.user.business.interest.LFInterestAddModifyActivity;

public class HomeIntentView extends FrameLayout implements View.OnClickListener, IViewData<HomeBusinessModel> {
    // intent view
    private TextView priceTxt;
    private TextView roomTxt;
    private TextView addressTxt;
    private LinearLayout intentLayout;
    private RelativeLayout addIntentLayout;

    public HomeIntentView(@NonNull Context context) {
        this(context, null);
    }

    public HomeIntentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIntentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout, so findViewById on this view finds its
        // children.
        View root = View.inflate(getContext(), R.layout.view_home_intent, this);
        intentLayout = (LinearLayout) findViewById(R.id.llayout_home_intent);
        priceTxt = (TextView) findViewById(R.id.txt_home_intent_price);
        roomTxt = (TextView) findViewById(R.id.txt_home_intent_house_room);
        addressTxt = (TextView) findViewById(R.id.txt_home_intent_address);
        addIntentLayout = (RelativeLayout) findViewById(R.id.layout_home_add_intent);
        root.findViewById(R.id.llayout_home_intent).setOnClickListener(this);
        root.findViewById(R.id.layout_home_add_intent).setOnClickListener(this);
        // Gives the view full width and content height before it is added; a parent that adds it
        // without explicit params takes these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // 位置有多种情况
    private void handlerPositionDisplay() {
        // 是否有行政区，在进行判断
        StringBuilder positionBuilder = new StringBuilder("");
        // The check at the top ends the loop once one district has added text, so at most one name
        // is shown. That name comes from the first district in list order that has select type -1,
        // which uses the district's own name, or a positive type with a selected plate, which uses
        // the first selected plate's name. Type 0 and types below -1 add nothing.
        for (DistrictInfo district : LFCity.getAllDistrictInfoList()) {
            // 外层循环行政，内层循环板块
            if (positionBuilder.length() > 0) {
                break;
            }

            switch (district.getSelectType()) {
                case 0:
                    break;
                case -1:
                    positionBuilder.append(district.getDistrictName());
                    positionBuilder.append("、");
                    break;
                default:
                    if (district.getSelectType() > 0) {
                        for (PlateInfo plate : district.getAllPlateList()) {
                            if (plate.isSelect()) {
                                positionBuilder.append(plate.getPlateName());
                                positionBuilder.append("、");
                                break;
                            }
                        }
                    }
            }
        }
        // Each name is followed by '、', so the trailing one is removed. Example: districts A (type
        // 0), B (type 2, second plate selected) and C (type -1) show only B's second plate name;
        // with nothing selected the text is empty.
        if (positionBuilder.toString().endsWith("、")) {
            addressTxt.setText(positionBuilder.substring(0, positionBuilder.length() - 1));
        } else {
            addressTxt.setText(positionBuilder.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_home_add_intent) {    //  添加意向
            if (LFUserInfoOps.isUserLogin()) {
                // A logged-in user goes to the add screen with -1 and REQUEST_CODE_SET_INTENTION;
                // a logged-out user gets a toast and the login flow instead.
                LFInterestAddModifyActivity.startFirstAddInterestActivity(getContext(),
                        -1, LFHomeFragment.REQUEST_CODE_SET_INTENTION);
            } else {
                ToastUtil.show(getContext(), getContext().getString(R.string.need_login));
                Plugs.getInstance().createUserPlug().login(getContext(), 0);
            }
        } else if (v.getId() == R.id.llayout_home_intent) { //  修改意向
            // The cast requires the view's context to be an Activity; the result comes back to
            // that Activity under REQUEST_CODE_MODIFY_INTENTION.
            Intent intent = new Intent(getContext(), LFWkHelpFindActivity.class);
            ((Activity) getContext()).startActivityForResult(intent, LFHomeFragment.REQUEST_CODE_MODIFY_INTENTION);
        }
    }

    @Override
    public void update(HomeBusinessModel homeModel) {
        GetUserIntentResponse.IntentModel model = homeModel.getIntentModel();
        // Exactly one panel is visible: the add panel when there is no intent model, the intention
        // panel otherwise. The texts keep their old values when the model is null.
        addIntentLayout.setVisibility(model == null ? VISIBLE : GONE);
        intentLayout.setVisibility(model == null ? GONE : VISIBLE);

        if (model != null) {
            // 购房意向
            StringBuilder priceBuilder = new StringBuilder();
            // Price bounds are in units of 万, with 0 meaning no bound on that side. Example: 0 and
            // 300 give "300万以下", 200 and 0 give "200万以上", 200 and 300 give "200-300万", and both 0
            // give "价格不限".
            if (model.startPrice == 0 && model.endPrice == 0) {
                priceBuilder.append("价格不限");
            } else {
                if (model.startPrice == 0) {
                    priceBuilder.append(model.endPrice);
                    priceBuilder.append("万以下");
                } else if (model.endPrice == 0) {
                    priceBuilder.append(model.startPrice);
                    priceBuilder.append("万以上");
                } else {
                    priceBuilder.append(model.startPrice);
                    priceBuilder.append("-");
                    priceBuilder.append(model.endPrice);
                    priceBuilder.append("万");
                }
            }

            priceTxt.setText(priceBuilder);

            String roomCount;
            // 0 means any layout, 1 to 4 use getRoomSrc() plus '室', and 5 or more show the fixed
            // five-or-more text. Any other value below 5, negatives included, also takes the
            // getRoomSrc() branch.
            if (model.bedRoomSum == 0) {
                roomCount = "户型不限";
            } else if (model.bedRoomSum < 5) {
                roomCount = model.getRoomSrc() + "室";
            } else {
                roomCount = "五室及以上";
            }

            roomTxt.setText(roomCount);
            // The location comes from LFCity's district selection, not from the intent model.
            handlerPositionDisplay();
        }
    }
}
