/*
 * Supplies keyword suggestion rows to a list widget and highlights the matched part of each title.
 * notifyDataSetChanged replaces the list contents and stores the search text, and getView then
 * binds each row through a ViewHolder cached in the row's tag. Every row's click view shares the
 * one listener given to setItemOnClickListener and carries its position as its tag, so the
 * listener reads the tag to find the clicked item.
 */
package com.solradex.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solradex.base.model.Keyword;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class KeywordListAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<Keyword> mKeywordList;

    private View.OnClickListener mItemOnClickListener;

    private String mKeyword;

    public KeywordListAdapter(Context context) {
        this.mContext = context;
        mKeywordList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference, so a later notifyDataSetChanged clears and refills
     * that same list.
     */
    public void setKeywordList(ArrayList<Keyword> keyword) {
        mKeywordList = keyword;
    }

    /**
     * keywordList must not be null and must not be the adapter's own list, because the list is
     * cleared before keywordList is copied in.
     */
    public void notifyDataSetChanged(ArrayList<Keyword> keywordList, String keyword) {
        mKeywordList.clear();
        mKeywordList.addAll(keywordList);
        this.mKeyword = keyword;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mKeywordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mKeywordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and have their child views looked up. Recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.search_keyword_item_view, null);
            holder = new ViewHolder();
            holder.initHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener and the position tag are set on every bind, because a recycled row may last
        // have shown another position.
        holder.clickView.setOnClickListener(mItemOnClickListener);
        holder.clickView.setTag(position);
        holder.updateView((Keyword) getItem(position), mKeyword);
        return convertView;
    }

    static class ViewHolder {
        private View clickView;
        private TextView title;
        private TextView subTitle;

        public void initHolder(View view) {
            title = (TextView) view.findViewById(R.id.keyword_title);
            subTitle = (TextView) view.findViewById(R.id.keyword_sub_title);
            clickView = view.findViewById(R.id.keyword_click_view);
        }

        public void updateView(Keyword mKeyword, String searchKey) {
            // subEstateId 为 -99 时不做高亮
            if (mKeyword.getSubEstateId() == -99) {
                title.setText(mKeyword.getKeyword());
            } else {
                // 根据标注名称高亮小区名称
                String changeKey = !TextUtils.isEmpty(mKeyword.getMarkName()) ? mKeyword.getMarkName() : searchKey;
                // Example: the keyword "Sun Garden" with no mark name and the typed text "Sun"
                // gets "Sun" colored and bolded. A non-empty mark name replaces the typed text as
                // the pattern.
                title.setText(changeColor(mKeyword.getKeyword(), changeKey));
            }
            subTitle.setText(mKeyword.getAddress());
        }

        /**
         * patternStr is compiled as a regular expression, not matched literally. Characters such
         * as "(" or "+" in it therefore change the match, and an invalid pattern is caught so the
         * title comes back with no highlight.
         */
        private SpannableString changeColor(String inputStr, String patternStr) {
            if (TextUtils.isEmpty(inputStr)) {
                return new SpannableString("");
            }
            if (TextUtils.isEmpty(patternStr)) {
                return new SpannableString(inputStr);
            }

            // Full-width parentheses in the title become ASCII ones before matching, so "A（B）" is
            // shown as "A(B)". The pattern is not converted.
            inputStr = inputStr.replaceAll("（", "(").replaceAll("）", ")");
            SpannableString spannableString = new SpannableString(inputStr);
            try {
                Pattern pattern = Pattern.compile(patternStr);
                Matcher matcher = pattern.matcher(spannableString);
                // Each match gets a colored span and a bold span over the same start-to-end range.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff00b2ff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
            return spannableString;
        }
    }

    public void setItemOnClickListener(View.OnClickListener onClickListener) {
        this.mItemOnClickListener = onClickListener;
    }

}
