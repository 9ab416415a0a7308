/*
 * Feeds a list of search suggestions, each showing a title and an address, and marks in blue bold
 * every place in the title where the typed keyword, or an item's own mark name, appears.
 * notifyDataSetChanged(list, keyword) swaps in the new rows and the keyword together before
 * redrawing, so titles and highlighting stay in step. Rows are recycled through a ViewHolder kept
 * in each view's tag. A single click listener serves every row and finds its item through the
 * position stored in the click view's tag.
 */
package com.solradex.user.business.map;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.user.R;
import com.solradex.user.business.model.KeywordModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<KeywordModel> keywordModelList;
    private String mKeyword;
    private View.OnClickListener mItemOnClickListener;

    public KeywordListAdapter(Context context) {
        this.mContext = context;
        keywordModelList = new ArrayList<>();
    }

    /**
     * Replaces the backing list reference without redrawing; later calls to
     * notifyDataSetChanged(list, keyword) clear and refill this same object.
     */
    public void setKeywordModelList(ArrayList<KeywordModel> keywordModelList) {
        this.keywordModelList = keywordModelList;
    }

    public void notifyDataSetChanged(ArrayList<KeywordModel> newsKeywordModelList, String keyword) {
        // Copies into the current list instead of keeping the argument. If the argument is that
        // same list, clear empties it first and the adapter ends up empty.
        keywordModelList.clear();
        keywordModelList.addAll(newsKeywordModelList);
        mKeyword = keyword;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keywordModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return keywordModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        ViewHolder viewHolder;
        if (rootView == null) {
            rootView = View.inflate(mContext, R.layout.search_keyword_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.initHolder(rootView);
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootView.getTag();
        }

        // The listener and position are set on every bind, because a recycled view may have held
        // another row. A listener set after the view was created also takes effect here.
        viewHolder.clickView.setOnClickListener(mItemOnClickListener);
        viewHolder.clickView.setTag(position);

        KeywordModel keywordModel = (KeywordModel) getItem(position);
        viewHolder.updateView(keywordModel, mKeyword);
        return rootView;
    }

    static class ViewHolder {
        private ImageView icon;
        private TextView title, subTitle;
        private View clickView;

        public void initHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.keyword_icon);
            title = (TextView) view.findViewById(R.id.keyword_title);
            subTitle = (TextView) view.findViewById(R.id.keyword_sub_title);
            clickView = view.findViewById(R.id.keyword_click_view);
        }

        public void updateView(KeywordModel keywordModel, String searchKey) {

            // Items with INVALID_ID show the plain keyword with no highlight.
            if (keywordModel.getSubEstateId() == KeywordModel.INVALID_ID) {
                title.setText(keywordModel.getKeyword());
            } else {
                // A non-empty mark name takes priority over the typed search key as the text to
                // highlight.
                String highlightKeyword = TextUtils.isEmpty(keywordModel.getMarkName()) ? searchKey : keywordModel.getMarkName();
                title.setText(changeColor(keywordModel.getKeyword(), highlightKeyword));
            }
            subTitle.setText(keywordModel.getAddress());
        }

        /**
         * Returns an empty span when the title is null or empty, and an unstyled span when there
         * is nothing to highlight.
         */
        private SpannableString changeColor(String newKeyword, String keyword) {
            if (TextUtils.isEmpty(newKeyword)) {
                newKeyword = "";
                return new SpannableString(newKeyword);
            } else {
                if (TextUtils.isEmpty(keyword)) {
                    return new SpannableString(newKeyword);
                }

                // Full-width parentheses in the title become ASCII ones, which changes the
                // displayed text too: "华府（一期）" is shown as "华府(一期)".
                newKeyword = newKeyword.replaceAll("（", "(").replaceAll("）", ")");
                SpannableString value = new SpannableString(newKeyword);
                // Pattern.quote makes the keyword match literally, so characters such as "(" or
                // "." are not treated as regex syntax; matching is case-sensitive.
                Pattern p = Pattern.compile(Pattern.quote(keyword));// 正则表达式
                Matcher m = p.matcher(value);
                // 字符串是否与正则表达式相匹配
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();

                    value.setSpan(new ForegroundColorSpan(
                                    Color.parseColor("#ff00b2ff")), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    value.setSpan(new StyleSpan(
                                    android.graphics.Typeface.BOLD), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return value;
            }
        }
    }

    /**
     * Takes effect for rows bound after the call, since getView sets the listener at bind time.
     */
    public void setItemOnClickListener(View.OnClickListener l) {
        this.mItemOnClickListener = l;
    }

}
