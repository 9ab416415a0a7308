/*
 * Reporting screen with five fixed reasons in a grid and a free-text comment. Tapping a grid item
 * toggles that reason's selected flag and its text color, and both taps and text edits re-check
 * whether submit is allowed. Submit is enabled when at least one reason is selected or the comment
 * is non-empty. On submit, each reason becomes a 0/1 flag by its list position, and the presenter
 * sends the flags with the house id, the house type and the comment; reportComplete closes the
 * screen.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IReportHouseActivityUI;
import com.solradex.user.bridge.presenter.ReportFalseHousePresenter;
import com.solradex.user.business.housedetail.ownhouse.adapter.ReportHouseAdapter;
import com.solradex.user.business.housedetail.ownhouse.model.ReportFalseHouseModel;
import com.solradex.widget.LFGridView;
import com.solradex.sdk.widget.LFTitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报房源
 */
public class ReportFalseHouseActivity extends LFBaseActivity implements View.OnClickListener, IReportHouseActivityUI {
    private LFGridView mReportReasonGridView;
    private EditText mDescReasonEditText;
    private TextView mSubmitTextView;
    private LFTitleBarView mLFTitleBarView;


    /**
     * Replaced in initView by five models whose order, index 0 to 4, matches the five flags built
     * in onClick and the checks in updateCommentBtnEnable.
     */
    private List<ReportFalseHouseModel> mList = new ArrayList<>();
    private ReportHouseAdapter mAdapter;
    private ReportFalseHousePresenter mReportFalseHousePresenter;

    private String houseId;
    private int isTopHouse;
    private int systemHouseType;

    private String comment;
    private int houseNotExist;//房源不存在
    private int houseHasSold;//已售房源
    private int housePriceNotReal;//房源价格不实
    private int houseImgNotReal;//房源图片不实
    private int houseOtherReason;//：其他


    @Override
    public void onClick(View view) {
        // A second tap that follows too soon is ignored, so one tap sends one report.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.submit://提交
                comment = mDescReasonEditText.getText().toString();
                // A selected reason is sent as 1 and an unselected one as 0, e.g. only the second
                // and fifth selected gives 0, 1, 0, 0, 1.
                houseNotExist = mList.get(0).isSelected ? 1 : 0;
                houseHasSold = mList.get(1).isSelected ? 1 : 0;
                housePriceNotReal = mList.get(2).isSelected ? 1 : 0;
                houseImgNotReal = mList.get(3).isSelected ? 1 : 0;
                houseOtherReason = mList.get(4).isSelected ? 1 : 0;
                mReportFalseHousePresenter.reportFalseHouse(houseId, systemHouseType, houseNotExist, houseHasSold, housePriceNotReal, houseImgNotReal, houseOtherReason, comment);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_false_house);
        houseId = getIntent().getStringExtra("houseId");
        isTopHouse = getIntent().getIntExtra("isTopHouse", 0);
        // Defaults to 1 when the intent has no "systemHouseType" extra; this value is sent with
        // the report.
        systemHouseType = getIntent().getIntExtra("systemHouseType", 1);
        initView();
        // The presenter is created after the views; it is only used when submit is tapped.
        initPresenter();
    }

    private void initView() {
        mReportReasonGridView = (LFGridView) findViewById(R.id.gv_report_reason);
        mReportReasonGridView.setOnItemClickListener(mGridItemClickListener);
        mDescReasonEditText = (EditText) findViewById(R.id.edit_description_reason);
        mSubmitTextView = (TextView) findViewById(R.id.submit);
        mSubmitTextView.setOnClickListener(this);
        mLFTitleBarView = (LFTitleBarView) findViewById(R.id.title_bar_report_house);
        mDescReasonEditText.addTextChangedListener(onTextChangeListener);

        mLFTitleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        mAdapter = new ReportHouseAdapter(this);
        mReportReasonGridView.setAdapter(mAdapter);

        mList = new ArrayList<>();

        mList.add(new ReportFalseHouseModel(false, "房源不存在"));
        mList.add(new ReportFalseHouseModel(false, "房源已售出"));
        mList.add(new ReportFalseHouseModel(false, "价格不真实"));
        mList.add(new ReportFalseHouseModel(false, "图片不真实"));
        mList.add(new ReportFalseHouseModel(false, "其它"));

        mAdapter.updateView(mList);
    }

    /**
     * GridView 点击事件
     */
    private AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Recolors the tapped row's text view directly rather than through the adapter.
            TextView textView = (TextView) view.findViewById(R.id.txt_report_house_tag);
            ReportFalseHouseModel itemModel = mList.get(position);
            itemModel.isSelected = !itemModel.isSelected;
            if (itemModel.isSelected) {
                textView.setTextColor(getResources().getColor(R.color.app_color_blue));
            } else {
                textView.setTextColor(getResources().getColor(R.color.app_color_black));
            }
            updateCommentBtnEnable();
        }
    };

    private void updateCommentBtnEnable() {
        // Disabled only when no reason is selected and the comment is empty; e.g. no reason but
        // the comment "abc" still enables submit.
        if (!mList.get(0).isSelected && !mList.get(1).isSelected
                && !mList.get(2).isSelected && !mList.get(3).isSelected
                && !mList.get(4).isSelected
                && TextUtils.isEmpty(mDescReasonEditText.getText().toString())) {

            mSubmitTextView.setEnabled(false);
            mSubmitTextView.setTextColor(getResources().getColor(R.color.app_text_color_nine));
            mSubmitTextView.setBackgroundResource(R.drawable.report_btn_bg_bolder_selector);

        } else {
            mSubmitTextView.setEnabled(true);
            mSubmitTextView.setTextColor(getResources().getColor(R.color.app_color_blue_light));
            mSubmitTextView.setBackgroundResource(R.drawable.common_btn_bg_bolder_selector);
        }

    }

    /**
     * 留言文本框字符变化监听
     */
    private TextWatcher onTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-checked on every edit, so clearing the comment with no reason selected disables
            // submit again.
            updateCommentBtnEnable();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    protected void initPresenter() {
        mReportFalseHousePresenter = new ReportFalseHousePresenter(this, this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Registers no service listeners.
        return null;
    }

    @Override
    public void reportComplete() {
        finish();
    }
}
