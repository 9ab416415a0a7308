/*
 * Feeds a ListView of keyword suggestions for new-house search: updateSearchData swaps in the
 * result list and query, and getView binds each row through a reusable ViewHolder. The holder
 * highlights every literal occurrence of the query, or of a model's mark name, in the title and
 * address by setting colour and bold spans. Rows built by the first constructor take the theme's
 * selectable background, and that adapter lists nothing until updateSearchData is called.
 */
package com.solradex.user.business.newhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.user.R;
import com.solradex.user.business.model.NewHouseKeywordModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHouseSearchAdapter extends BaseAdapter {
    private List<NewHouseKeywordModel> mData;
    private Context mContext;
    /**
     * Query text to highlight; it stays null with the context-only constructor until
     * updateSearchData runs, and changeColor treats null like empty.
     */
    private String mKeyword; //用来高亮展示
    /**
     * Drawable resource id resolved from the theme's selectableItemBackground; only the first
     * constructor sets it, otherwise it stays 0.
     */
    private int mBackground;

    public NewHouseSearchAdapter(Context context) {
        mContext = context;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        mBackground = typedValue.resourceId;
    }

    /**
     * Builds a single-row adapter around one fixed model with an empty highlight key, so that row
     * is shown without highlighting.
     */
    public NewHouseSearchAdapter(Context context, NewHouseKeywordModel newHouseKeywordModel) {
        mContext = context;
        mData = new ArrayList<>();
        mData.add(newHouseKeywordModel);
        mKeyword = "";
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show after the next redraw.
     */
    public void updateSearchData(List<NewHouseKeywordModel> datas, String keyword) {
        mData = datas;
        mKeyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns the position itself, not the model; getDataByPosition returns the model.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.search_keyword_item_view, null);
            convertView.setBackgroundResource(mBackground);
            vh = new ViewHolder();
            vh.initHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The holder is rebound on every call, so recycled rows reflect the current list and
        // keyword.
        vh.updateView(mData.get(position), mKeyword);
        return convertView;
    }

    public NewHouseKeywordModel getDataByPosition(int position) {
        return mData.get(position);
    }

    public static class ViewHolder {
        private TextView title;
        private TextView subTitle;
        private ImageView icon;

        public void initHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.keyword_icon);
            icon.setVisibility(View.GONE);
            title = (TextView) view.findViewById(R.id.keyword_title);
            subTitle = (TextView) view.findViewById(R.id.keyword_sub_title);
        }

        public void updateView(NewHouseKeywordModel newHouseKeywordModel, String searchKey) {
            // A sub estate id of -99 shows the display string as is; other rows highlight the
            // model's mark name, falling back to the query when the mark name is empty.
            if (newHouseKeywordModel.getSubEstateId() == -99) {
                title.setText(newHouseKeywordModel.getDisplayStr());
            } else {
                String key = TextUtils.isEmpty(newHouseKeywordModel.getMarkName()) ? searchKey : newHouseKeywordModel.getMarkName();
                title.setText(changeColor(newHouseKeywordModel.getDisplayStr(), key));
            }
            // The address is highlighted with the query itself, never with the mark name.
            subTitle.setText(changeColor(newHouseKeywordModel.getAddress(), searchKey));
        }

        /**
         * 文字变色
         */
        private SpannableString changeColor(String words, String keyWord) {
            SpannableString s;
            if (TextUtils.isEmpty(words)) {
                s = new SpannableString("");
            } else if (TextUtils.isEmpty(keyWord)) {
                s = new SpannableString(words);
            } else {
                //高亮展示
                String subWords = words.replaceAll("（", "(").replaceAll("）", ")");
                s = new SpannableString(subWords);
                // Quoting makes regex characters in the keyword match literally, and each find()
                // marks the next non-overlapping occurrence.
                Pattern p = Pattern.compile(Pattern.quote(keyWord));
                Matcher m = p.matcher(s);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    s.setSpan(new ForegroundColorSpan(Color.parseColor("#ff00b2ff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return s;
        }
    }
}
