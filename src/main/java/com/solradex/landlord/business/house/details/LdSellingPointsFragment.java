/*
 * Edits a house's selling points, prefilled from sellingPointsStr. On submit, trimmed text of at
 * least 10 characters is stored in the shared HouseDetailInfo and passed back with notifySelected.
 * Shorter or blank text shows a dialog instead, and the back button removes the page.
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
 * 房源详情卖点页面
 *
 */
@EFragment(resName = "ld_fragment_selling_points")
public class LdSellingPointsFragment extends LdBaseFragment {


    @ViewById(resName ="ld_house_selling_points_ed")
    public EditText sellingPoints;

    @FragmentArg
    String sellingPointsStr;

    @ViewById(resName = "house_publish_title")
    LdTitleView mTitleView;

    @AfterViews
    public void init(){

        // A null or empty argument leaves the field as the layout defines it.
        if(!TextUtils.isEmpty(sellingPointsStr)){
            sellingPoints.setText(sellingPointsStr);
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


    public void saveSellingPoints(){

        // Whitespace-only input trims to empty and gets the same 10-character message as short
        // text.
        if(TextUtils.isEmpty(sellingPoints.getText().toString().trim())){
            showDialog("卖点不能少于10个字");
        }else{
            if(sellingPoints.getText().toString().trim().length() < 0){
                showDialog("请至少完成一项描述");
            }else{
                // Example: "abc" trims to length 3 and shows the dialog, while a 10-character
                // entry falls through and is saved.
                if(sellingPoints.getText().toString().trim().length() > 0 && sellingPoints.getText().toString().trim().length() <10){
                    showDialog("卖点不能少于10个字");
                }else{
                    // The same trimmed text is both stored and notified, so the shared holder and
                    // the caller see identical values.
                    HouseDetailInfo.getInstance().setSellingPoints(sellingPoints.getText().toString().trim());

                    notifySelected(sellingPoints.getText().toString().trim());

                }

            }
        }



    }
}
