/*
 * Feeds a list of keyword search suggestions and highlights each occurrence of the search term
 * inside each row. updateSearchData swaps in a new list and keyword and asks the list to redraw.
 * getView then inflates or recycles a row, keeps its views in a ViewHolder stored as the row's
 * tag, and passes the row's model and the keyword to ViewHolder.updateView. Rows whose item is a
 * NewHouseKeywordModel or a KeywordModel get a title and subtitle; any other item type leaves a
 * recycled row's texts as they were.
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
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.business.model.NewHouseKeywordModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HouseListSearchAdapter<T> extends BaseAdapter{

    private Context mContext;
    private List<T> mListData;

    /** 搜索关键字 */
    private String mKeyword;
    private int mBackground;

    /**
     * Resolves the theme's selectableItemBackground to a resource id so each inflated row gets
     * touch feedback. mKeyword stays null until updateSearchData runs.
     */
    public HouseListSearchAdapter(Context context){
        mContext = context;
        TypedValue typedValue = new TypedValue();
        mContext.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        mBackground = typedValue.resourceId;
    }
    /**
     * Starts with a one-item list and an empty keyword, so that item shows without highlighting.
     * This constructor resolves no background and leaves mBackground at 0, and
     * setBackgroundResource(0) gives rows no background.
     */
    public HouseListSearchAdapter(Context context, T t){
        this.mContext = context;
        this.mListData = new ArrayList<T>();
        mListData.add(t);
        mKeyword = "";
    }

    /** 更新匹配关键字数据 */
    public void updateSearchData(List<T> listData, String keyword) {
        this.mListData = listData;
        this.mKeyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before the first
        // updateSearchData call.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Only freshly inflated rows get the background and a new holder; recycled rows reuse
            // the holder kept in their tag.
            convertView = View.inflate(mContext, R.layout.search_keyword_item_view, null);
            convertView.setBackgroundResource(mBackground);
            viewHolder = new ViewHolder();
            viewHolder.initHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.updateView(getItem(position), mKeyword);
        return convertView;
    }

    public static class ViewHolder{
        private ImageView icon;
        private TextView title, subTitle;

        public void initHolder(View view){
            icon = (ImageView) view.findViewById(R.id.keyword_icon);
            // The icon is hidden once at inflation, and this holder never shows it again.
            icon.setVisibility(View.GONE);
            title = (TextView) view.findViewById(R.id.keyword_title);
            subTitle = (TextView) view.findViewById(R.id.keyword_sub_title);
        }

        public void updateView(Object object, String searchKey) {

            if (object instanceof NewHouseKeywordModel) {

                NewHouseKeywordModel homePageModel = (NewHouseKeywordModel) object;

                // When getSubEstateId() returns -99 the title is shown as plain text with no
                // highlighting.
                if (homePageModel.getSubEstateId() == -99) {
                    title.setText(homePageModel.getDisplayStr());
                } else {

                    String searchWord;

                    // The model's mark name, when present, is highlighted in the title instead of
                    // the typed keyword; the subtitle below always highlights the typed keyword.
                    if (TextUtils.isEmpty(homePageModel.getMarkName())) {
                        searchWord = searchKey;
                    } else {
                        searchWord = homePageModel.getMarkName();
                    }

                    title.setText(changeColor(homePageModel.getDisplayStr(), searchWord));
                }

                subTitle.setText(changeColor(homePageModel.getAddress(), searchKey));

            }else if (object instanceof KeywordModel){

                KeywordModel homePageModel = (KeywordModel) object;

                if (homePageModel.getSubEstateId() == -99) {
                    title.setText(homePageModel.getKeyword());
                } else {

                    // Makes the same choice as the NewHouseKeywordModel branch, with getKeyword()
                    // as the title text.
                    String searchWord = TextUtils.isEmpty(homePageModel.getMarkName()) ? searchKey : homePageModel.getMarkName();
                    title.setText(changeColor(homePageModel.getKeyword(), searchWord));
                }

                subTitle.setText(changeColor(homePageModel.getAddress(), searchKey));
            }
        }

        /**
         * Returns str with each literal occurrence of keyword coloured and bolded. A null or empty
         * str gives an empty span, and a null or empty keyword gives str unstyled.
         */
        private SpannableString changeColor(String str , String keyword) {

            SpannableString spannableString = null;

            if (TextUtils.isEmpty(str)) {
                spannableString = new SpannableString("");
            }else {

                if (TextUtils.isEmpty(keyword)) {
                    spannableString = new SpannableString(str);
                }else {
                    //全角括号转半角
                    str = str.replaceAll("\uFF08", "(");
                    str = str.replaceAll("\uFF09", ")");
                    // Only str is switched to half-width parentheses, not keyword. For str "A（B）"
                    // and keyword "(B)", the text becomes "A(B)" and characters 1 to 4 are
                    // highlighted, while a keyword typed with full-width brackets would no longer
                    // match.
                    spannableString = new SpannableString(str);
                    // Pattern.quote makes regex characters in the keyword, such as ( or ., match
                    // literally. find() then walks non-overlapping matches from left to right, so
                    // "aa" in "aaa" highlights only the first two characters.
                    Pattern p = Pattern.compile(Pattern.quote(keyword));
                    Matcher m = p.matcher(spannableString);
                    while (m.find()) {
                        int start = m.start();
                        int end = m .end();
                        // Each match gets two separate spans, one for colour and one for bold.
                        // Both are exclusive, so text inserted at either edge is not styled.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff00b2ff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            return spannableString;
        }
    }
}
