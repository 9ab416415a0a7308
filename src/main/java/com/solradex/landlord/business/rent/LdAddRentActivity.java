/*
 * Shows a static page that promotes renting out a house and offers a phone line for it. onCreate
 * sets the layout and then calls initData. initData puts the current city in the title bar, fills
 * the call buttons, and builds two sections of RentPageItemView rows in code. A tap on the call
 * button passes the number to the inherited makeCall. The showReaffirmDialog override answers with
 * a confirmation dialog whose positive button calls the inherited doCall.
 */
package com.solradex.landlord.business.rent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.common.LFCallActivity;
import com.solradex.base.util.SpannableUtil;
import com.solradex.business.city.LFCity;
import com.solradex.landlord.R;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class LdAddRentActivity extends LFCallActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because every findViewById there looks up views
        // from this layout.
        setContentView(R.layout.ld_activity_want_rent_house);
        initData();
    }

    /**
     * It has the public void method(View) shape that Android's XML onClick attribute needs, and it
     * passes the hotline number, extension "1" and a true flag to the base class's makeCall.
     */
    public void onCallClick(View view) {
        makeCall(this, "400-555-0123", "1", true);
    }

    /**
     * Sends the base class's confirmation step to this page's own call dialog.
     */
    @Override
    protected void showReaffirmDialog() {
        showCallDialog();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        ((LFTitleBarView) findViewById(R.id.ld_add_rent_title_bar)).setTitleBarTitle(
                "出租 (" + LFCity.getNowCity().getCityName() + ")");
        ((TextView) findViewById(R.id.button_to_add_rent)).setText("出租房屋请拨打: 400-555-0123");
        ((TextView) findViewById(R.id.button_to_add_rent_bottom)).setText("出租房屋请拨打: 400-555-0123");
        LinearLayout layoutOne = (LinearLayout) findViewById(R.id.ld_rent_page_container_one);
        // The bottom padding of 15dp is converted to pixels for this screen's density.
        layoutOne.setPadding(0, 0, 0, LFUiOps.dip2px(this, 15));
        SpannableUtil spannableUtil = new SpannableUtil(this);
        TextView title = new TextView(this);
        // SpannableUtil.getString is given two text pieces and then two style resources, so each
        // piece gets its own style. The second piece uses the red 20sp style.
        title.setText(spannableUtil.getString("租的", "快", R.style.text_20_black_b, R.style.text_20_ff2f4e_b));
        // This one LayoutParams object is reused for the second section's title, so a change here
        // moves both section titles.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LFUiOps.dip2px(this, 20);
        layoutParams.bottomMargin = LFUiOps.dip2px(this, 15);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutOne.addView(title, layoutParams);
        // All five rows share these params: 31dp on each side and 15dp above and below.
        LinearLayout.LayoutParams itemParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.leftMargin = LFUiOps.dip2px(this, 31);
        itemParams.rightMargin = LFUiOps.dip2px(this, 31);
        itemParams.topMargin = LFUiOps.dip2px(this, 15);
        itemParams.bottomMargin = LFUiOps.dip2px(this, 15);
        RentPageItemView itemOne = new RentPageItemView(this);
        layoutOne.addView(itemOne, itemParams);
        itemOne.setDate(R.drawable.ld_main_bottom1, spannableUtil.getString("房源", " 优先 ", "展示", R.style.text_15_black_b,
                R.style.text_15_4081d6_b, R.style.text_15_black_b),
                spannableUtil.getString("直面线上线下数千万买家", R.style.text_14_999999));
        RentPageItemView itemTwo = new RentPageItemView(this);
        layoutOne.addView(itemTwo, itemParams);
        itemTwo.setDate(R.drawable.ld_main_bottom2, spannableUtil.getString("直推", " 精准 ", "客户", R.style.text_15_black_b,
                R.style.text_15_4081d6_b, R.style.text_15_black_b),
                spannableUtil.getString("数据库中匹配出最优质意向人群", R.style.text_14_999999));
        RentPageItemView itemThree = new RentPageItemView(this);
        layoutOne.addView(itemThree, itemParams);
        // This call uses the two-piece getString form, unlike the three-piece form used for the
        // first two rows.
        itemThree.setDate(R.drawable.ld_main_bottom3, spannableUtil.getString("房东", " 悬赏", R.style.text_15_black_b,
                R.style.text_15_4081d6_b), spannableUtil.getString("量身定制，更快成交", R.style.text_14_999999));
        LinearLayout layoutTwo = (LinearLayout) findViewById(R.id.ld_rent_page_container_two);
        TextView titleTwo = new TextView(this);
        titleTwo.setText(spannableUtil.getString("租的", "好", R.style.text_20_black_b, R.style.text_20_ff2f4e_b));
        layoutTwo.addView(titleTwo, layoutParams);
        RentPageItemView itemFour = new RentPageItemView(this);
        layoutTwo.addView(itemFour, itemParams);
        // A null subtitle makes RentPageItemView hide its subtitle view and center the main title
        // next to the icon.
        itemFour.setDate(R.drawable.ld_main_bottom4, spannableUtil.getString("专业", " 估价 ", "建议", R.style.text_15_black_b,
                R.style.text_15_4081d6_b, R.style.text_15_black_b), null);
        RentPageItemView itemSix = new RentPageItemView(this);
        layoutTwo.addView(itemSix, itemParams);
        itemSix.setDate(R.drawable.ld_main_bottom6, spannableUtil.getString("钥匙", " 托管", R.style.text_15_4081d6_b,
                R.style.text_15_black_b), spannableUtil.getString("带看全程无忧", R.style.text_14_999999));
    }

    /**
     * Builds an EXECUTE-type dialog with the tag "CallDialog". Its rich text has a black heading,
     * two line breaks and the extension number in blue. Cancel and call buttons sit below.
     */
    private void showCallDialog() {
        DialogExchangeModel.DialogExchangeModelBuilder builder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "CallDialog");
        builder.setRichDialogContext(
                new SpannableUtil(this).getString("示例公司租房服务热线" + "\n\n", "400-555-0123 转 1", R.style.text_18_black,
                        R.style.text_14_4081d6))
                .setNegativeText("取消")
                .setNegativeTextStyle(R.style.text_14_999999)
                .setPositiveText("拨打")
                .setPositiveTextStyle(R.style.text_14_4081d6)
                .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String str) {
                        // A tap on the positive button places the call through the inherited
                        // doCall.
                        doCall();
                    }

                    @Override
                    public void onNegativeBtnClick(String str) {

                    }
                })
                .setBackAble(true)
                .setSpaceAble(true);
        // Shows the dialog through the support fragment manager, so the dialog is managed as a
        // fragment of this activity.
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());
    }


}
