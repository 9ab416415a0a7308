/*
 * Edits a house remark. The field is prefilled from the noteStr argument. On submit, the trimmed
 * text is stored in the shared HouseDetailInfo and passed back through notifySelected; blank text
 * shows a prompt instead. The back button removes the page.
 */
package com.solradex.landlord.business.house.details;

import android.text.TextUtils;
import android.widget.EditText;

import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.widget.LdTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 房源详情备注页面
 */
@EFragment(resName = "ld_fragment_house_details_remark")
public class LdHouseDeatilsRemarkFragment extends LdBaseFragment {

    @ViewById(resName ="ld_house_details_remark")
    public EditText mRemark;

    @ViewById(resName = "house_remark_title")
    LdTitleView mTitleView;

    @FragmentArg
    String noteStr;

    @AfterViews
    public void init(){

        // A null or empty argument leaves the field as the layout defines it.
        if(!TextUtils.isEmpty(noteStr)){
            mRemark.setText(noteStr);
        }

        mTitleView.setTitleOnClikListener(new LdTitleView.TopTitleOnClikListener() {
            @Override
            public void onBackClick() {
                remove();
            }

            @Override
            public void onSubmitClick() {

                saveSellingPoints();

            }
        });

    }


    /**
     * Saves the remark field, not selling points. It trims once per use, so the stored value and
     * the notified value are the same string.
     */
    public void saveSellingPoints(){

        // Trimming first means whitespace-only input counts as empty. For example, "   " opens the
        // prompt dialog and nothing is stored or notified.
        if(!TextUtils.isEmpty(mRemark.getText().toString().trim())){

            HouseDetailInfo.getInstance().setHouseDetailsRemark(mRemark.getText().toString().trim());

            notifySelected(mRemark.getText().toString().trim());
        }else{
            showDialog("请完善备注信息");
        }


    }
}
