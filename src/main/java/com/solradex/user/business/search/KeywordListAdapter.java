/*
 * ListView adapter for keyword suggestions, where each row shows the keyword as a title with the
 * searched text highlighted and an address as the subtitle. Rows are recycled through a ViewHolder
 * stored as the row's tag. One shared click listener goes on every row's click view, and that
 * view's tag carries the row position so the listener can look up the item. Callers replace the
 * data and the highlight keyword together through notifyDataSetChanged(models, keyword).
 */
package com.solradex.user.business.search;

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

import com.solradex.user.R;
import com.solradex.user.business.model.KeywordModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class KeywordListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<KeywordModel> keywordModelList;
    private String mKeyword;
    private View.OnClickListener mItemOnClickListener;

    public KeywordListAdapter(Context mContext) {
        this.mContext = mContext;
        keywordModelList = new ArrayList<>();
    }

    /**
     * Replaces the held list by reference, so a later notifyDataSetChanged clears the caller's
     * list too; this method does not refresh the view.
     */
    public void setKeywordModelList(ArrayList<KeywordModel> keywordModelList) {
        this.keywordModelList = keywordModelList;
    }

    /**
     * Copies models into the held list instead of keeping it. models must not be that same list
     * object, because clear() would empty it before addAll runs and the adapter would end up
     * blank.
     */
    public void notifyDataSetChanged(ArrayList<KeywordModel> models, String keyword) {
        this.keywordModelList.clear();
        this.keywordModelList.addAll(models);
        mKeyword = keyword;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keywordModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return keywordModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View current_view = convertView;
        ViewHolder holder;
        if (current_view == null) {
            current_view = View.inflate(mContext, R.layout.search_keyword_item_view, null);
            holder = new ViewHolder();
            holder.initHolder(current_view);
            current_view.setTag(holder);
        } else {
            holder = (ViewHolder) current_view.getTag();
        }
        // Set on every bind because a recycled row still carries the tag of its previous position.
        holder.clickView.setOnClickListener(mItemOnClickListener);
        holder.clickView.setTag(position);

        KeywordModel model = (KeywordModel) getItem(position);
        holder.updateView(model, mKeyword);
        return current_view;
    }

    public void setItemOnClickListener(View.OnClickListener listener) {
        mItemOnClickListener = listener;
    }

    static class ViewHolder {
        private TextView title;
        private TextView subTitle;
        private View clickView;

        public void initHolder(View view) {
            title = (TextView) view.findViewById(R.id.keyword_title);
            subTitle = (TextView) view.findViewById(R.id.keyword_sub_title);
            clickView = view.findViewById(R.id.keyword_click_view);
        }

        public void updateView(KeywordModel model, String keyword) {
            // Entries with the invalid sub-estate id show the raw keyword with no highlight. Other
            // entries highlight the mark name, or the typed keyword when the mark name is empty.
            if (model.getSubEstateId() == KeywordModel.INVALID_ID) {
                title.setText(model.getKeyword());
            } else {
                String keyword_ = TextUtils.isEmpty(model.getMarkName()) ? keyword : model.getMarkName();
                title.setText(changeColor(model.getKeyword(), keyword_));
            }
            subTitle.setText(model.getAddress());
        }

        private SpannableString changeColor(String val, String markName) {
            SpannableString spannableString = null;
            if (TextUtils.isEmpty(val)) {
                spannableString = new SpannableString("");
            } else if (TextUtils.isEmpty(markName)) {
                spannableString = new SpannableString(val);
            } else {
                //将中文括号转换为英文
                val = val.replaceAll("（", "(").replaceAll("）", ")");
                spannableString = new SpannableString(val);
                //如果出现异常 则退出不进行搜索文字颜色变色操作。
                try {
                    // markName is compiled as a regular expression, so characters such as
                    // parentheses or dots act as regex syntax. An invalid pattern goes to the
                    // catch block, and the title is returned without any highlight. Example: val
                    // "Park Lane" with markName "Park" gives one match with start 0 and end 4, so
                    // those four characters become blue and bold.
                    Pattern pattern = Pattern.compile(markName);
                    Matcher matcher = pattern.matcher(spannableString);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff00b2ff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } catch (PatternSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return spannableString;
        }
    }
}
