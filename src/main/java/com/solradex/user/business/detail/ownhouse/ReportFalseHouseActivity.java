/*
 * Shows a report form where the user toggles any of five fixed reasons in a grid and may type a
 * description, then submits them for the house passed in the launching Intent. The grid listener
 * and the text watcher both call updateCommentBtnEnable, which enables the submit button once at
 * least one reason is selected or the description is non-empty. The submit handler turns each
 * reason's selection into a 1 or 0 flag and passes these flags to ReportFalseHousePresenter with
 * the house id, house type and comment. reportComplete, the IReportHouseActivityUI callback,
 * closes the screen.
 */
package com.solradex.user.business.detail.ownhouse;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IReportHouseActivityUI;
import com.solradex.user.bridge.presenter.ReportFalseHousePresenter;
import com.solradex.user.business.detail.ownhouse.adapter.ReportHouseAdapter;
import com.solradex.user.business.detail.ownhouse.model.ReportFalseHouseModel;
import com.solradex.widget.LFGridView;

import java.util.ArrayList;
import java.util.List;

public class ReportFalseHouseActivity extends LFBaseServiceActivity implements
        View.OnClickListener, IReportHouseActivityUI {

    private LFGridView mReportReasonGridView;
    private EditText   mDescReasonEditText;
    private TextView   mSubmitTextView;
    private LFTitleBarView mLFTitleBarView;

    private ReportHouseAdapter             mAdapter;
    /**
     * Holds the reason models in grid order. The submit handler and the enable check read
     * positions 0 to 4 directly, so the list must keep exactly five entries in the order built in
     * initView.
     */
    private List<ReportFalseHouseModel>    mList                = new ArrayList<>();
    private ReportFalseHousePresenter      mReportFalseHousePresenter;
    private String                         houseId;
    private int                            isTopHouse;
    private int                            systemHouseType;
    private String                         comment;
    private int                            houseNotExist;
    private int                            houseHasSold;
    private int                            housePriceNotReal;
    private int                            houseImgNotReal;
    private int                            houseOtherReason;

    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        // Each reason maps to one flag by position. For example, with positions 1 and 3 selected,
        // houseHasSold and houseImgNotReal become 1 and the other three flags become 0. An empty
        // description is sent as an empty string.
        if (v.getId() == R.id.submit) {
            comment = mDescReasonEditText.getText().toString();
            houseNotExist = mList.get(0).isSelected ? 1 : 0;
            houseHasSold = mList.get(1).isSelected ? 1 : 0;
            housePriceNotReal = mList.get(2).isSelected ? 1 : 0;
            houseImgNotReal = mList.get(3).isSelected ? 1 : 0;
            houseOtherReason = mList.get(4).isSelected ? 1 : 0;
            mReportFalseHousePresenter.reportFalseHouse(houseId, systemHouseType, houseNotExist, houseHasSold,
                    housePriceNotReal, houseImgNotReal, houseOtherReason, comment);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_false_house);
        // houseId is null when the extra is missing; systemHouseType falls back to 1 and
        // isTopHouse falls back to 0.
        houseId = getIntent().getStringExtra("houseId");
        isTopHouse = getIntent().getIntExtra("isTopHouse", 0);
        systemHouseType = getIntent().getIntExtra("systemHouseType", 1);
        // Views are set up before the presenter is created. The submit handler uses
        // mReportFalseHousePresenter, so it relies on initPresenter having run by the time the
        // button is tapped.
        initView();
        initPresenter();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    private void initView() {
        mReportReasonGridView = (LFGridView) findViewById(R.id.gv_report_reason);
        mReportReasonGridView.setOnItemClickListener(mGridItemClickListener);
        mDescReasonEditText = (EditText) findViewById(R.id.edit_description_reason);
        mSubmitTextView = (TextView) findViewById(R.id.submit);
        mSubmitTextView.setOnClickListener(this);
        mLFTitleBarView = (LFTitleBarView) findViewById(R.id.title_bar_report_house);
        mDescReasonEditText.addTextChangedListener(onTextChangeListener);
        mLFTitleBarView.setTitleBarOnClickListener(
                new LFTitleBarView.LFTitleBarOnClickListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onScrollTop() {

                    }
                });

        mAdapter = new ReportHouseAdapter(this);
        mReportReasonGridView.setAdapter(mAdapter);
        // This list replaces the field's initial one. The adapter and both listeners index into
        // it, so the order of these adds decides which flag each grid position sets.
        mList = new ArrayList<>();
        mList.add(new ReportFalseHouseModel(false, "房源不存在"));
        mList.add(new ReportFalseHouseModel(false, "房源已售出"));
        mList.add(new ReportFalseHouseModel(false, "价格不真实"));
        mList.add(new ReportFalseHouseModel(false, "图片不真实"));
        mList.add(new ReportFalseHouseModel(false, "其它"));
        mAdapter.updateView(mList);



    }

    private AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The selection is flipped on the model and the clicked cell's label is recolored in
            // place, without asking the adapter to redraw.
            TextView tagTextview = (TextView) view.findViewById(R.id.txt_report_house_tag);
            ReportFalseHouseModel model = mList.get(position);
            model.isSelected = !model.isSelected;

            if (model.isSelected) {
                tagTextview.setTextColor(getResources().getColor(R.color.color_3a75c2));
            } else {
                tagTextview.setTextColor(getResources().getColor(R.color.black));
            }

            updateCommentBtnEnable();
        }
    };

    /**
     * 控制评论按钮是否可点击
     */
    private TextWatcher onTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCommentBtnEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * The button is disabled only when no reason is selected and the description is empty. For
     * example, typing one character with nothing selected enables it, and deleting that character
     * disables it again.
     */
    private void updateCommentBtnEnable() {
        if (!mList.get(0).isSelected && !mList.get(1).isSelected && !mList.get(2).isSelected && !mList.get(3).isSelected && !mList.get(4).isSelected && TextUtils.isEmpty(mDescReasonEditText.getText().toString())) {
            mSubmitTextView.setEnabled(false);
            mSubmitTextView.setTextColor(getResources().getColor(R.color.color_92a7c3));
            mSubmitTextView.setBackgroundResource(R.drawable.common_btn_bg_bolder_white);
        } else {
            mSubmitTextView.setEnabled(true);
            mSubmitTextView.setTextColor(getResources().getColor(R.color.color_4081d6));
            mSubmitTextView.setBackgroundResource(R.drawable.common_btn_bg_bolder_white);
        }
    }

    protected void initPresenter() {
        mReportFalseHousePresenter = new ReportFalseHousePresenter(this, this);
    }

    @Override
    public void reportComplete() {
        finish();
    }
}
