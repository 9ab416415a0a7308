/*
 * Feeds the estate ListView on the search page, drawing each EstateModel as a name line and an
 * address line with a hot-estate tag. In each line the first occurrence of the model's markname is
 * shown in a second text style, using getSpannableText to build styled segments. Rows are reused
 * through convertView, so every row resets its text style as well as its text.
 */
package com.solradex.landlord.business.search;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.landlord.R;
import com.solradex.landlord.model.model.EstateModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private List<EstateModel> estateData;
    /**
     * Set by the fragment for each refresh; getView does not read it, because highlighting uses
     * the model's markname.
     */
    private String inputText;

    /**
     * 拼接各段文字，并为每段设置对应的文字样式
     */
    public static SpannableStringBuilder getSpannableText(String[] text, int[] textAppearance)
            throws Exception {
        // Each segment must have exactly one style; null arrays or unequal lengths return null and
        // the caller falls back to plain text.
        if (text == null || textAppearance == null || text.length != textAppearance.length) {
            return null;
        }
        String merText = "";
        for (String string : text) {
            merText += string;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(merText);
        // Spans are laid end to end over the joined text. Example: {"ab","c","de"} gets spans
        // [0,2), [2,3) and [3,5).
        int begin = 0;
        for (int i = 0; i < text.length; i++) {
            int end = begin + text[i].length();
            spannableStringBuilder.setSpan(
                    new TextAppearanceSpan(LFApplication.getIns(), textAppearance[i]), begin, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            begin = end;
        }
        return spannableStringBuilder;
    }

    public void setEstateData(List<EstateModel> estateData) {
        // A non-null list is copied, so later changes to the caller's list do not alter the rows;
        // null stays null and getCount then returns 0.
        this.estateData = estateData == null ? estateData : new ArrayList<EstateModel>(estateData);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    @Override
    public int getCount() {
        return estateData != null ? estateData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return estateData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // New rows are inflated only when the list has no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(LFApplication.getIns()).inflate(
                    R.layout.ld_item_estate_search, null);
        }
        TextView estateNameTv = (TextView) convertView.findViewById(R.id.btn_estate_name);
        TextView addressTv = (TextView) convertView.findViewById(R.id.btn_estate_address);
        ImageView tagIv = (ImageView) convertView.findViewById(R.id.iv_hot);
        EstateModel estateModel = estateData.get(position);
        processHighLight(estateModel.getDisplayStr(), estateModel.getMarkname(), estateNameTv);
        processHighLight(estateModel.getAddress(), estateModel.getMarkname(), addressTv);

        // The hot tag appears only when getIsHotEstate equals 1.
        tagIv.setVisibility(estateModel.getIsHotEstate() == 1 ? View.VISIBLE : View.GONE);

        return convertView;

    }

    /**
     * Falls back to plain text in the base style when either string is empty or markname does not
     * occur.
     */
    private void processHighLight(String displayStr, String markname, TextView textView) {
        if (TextUtils.isEmpty(displayStr) || TextUtils.isEmpty(markname)
                || -1 == displayStr.indexOf(markname)) {
            // The base style is applied again because a recycled row may still carry the last
            // row's appearance.
            textView.setTextAppearance(LFApplication.getIns(), R.style.text_15_494949);
            textView.setText(displayStr);
            return;
        }

        String str = displayStr.trim();
        SpannableStringBuilder spannableStringBuilder = null;
        try {
            // Splits at the first match. Example: "Green Park" with markname "Park" gives "Green
            // ", "Park" and "", and only "Park" gets the highlight style. Any exception leaves the
            // builder null, so the trimmed text is shown plainly.
            int startIndex = str.indexOf(markname);
            String startStr = str.substring(0, startIndex);
            String matchStr = str.substring(startIndex, startIndex + markname.length());
            String endStr = str.substring(startIndex + markname.length());
            spannableStringBuilder = getSpannableText(new String[]{startStr,
                            matchStr, endStr}, new int[]{R.style.text_15_494949, R.style.text_15_4081d6,
                            R.style.text_15_494949});
        } catch (Exception e) {

        }
        if (spannableStringBuilder != null) {
            textView.setText(spannableStringBuilder);
        } else {
            textView.setTextAppearance(LFApplication.getIns(), R.style.text_15_494949);
            textView.setText(str);
        }
    }


}
