/*
 * Shows search suggestions in a list, one row per item, with the matching text highlighted.
 * updateSearchData swaps the backing list and the keyword together and triggers a redraw. getView
 * then inflates or reuses a row and hands the item and keyword to ViewHolder.updateView, which
 * handles NewHouseKeywordModel or KeywordModel items and leaves the row untouched for any other
 * type. changeColor does the highlighting, marking each literal occurrence of a word with a color
 * span and a bold span.
 */
package com.solradex.user.business.housedetail.newhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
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

public class HouseListSearchAdapter<T> extends BaseAdapter {
	private int mBackground;
	private Context mContext;
	private List<T> mListData;
	private String mKeyword;

	/**
	 * Resolves the theme's selectableItemBackground to a resource id for the row backgrounds; the
	 * list stays null until updateSearchData, and getCount reports 0 meanwhile.
	 */
	public HouseListSearchAdapter(Context context) {
		mContext = context;
		TypedValue out = new TypedValue();
		context.getTheme().resolveAttribute(
				 R.attr.selectableItemBackground, out,
				true);
		mBackground = out.resourceId;
	}

	/**
	 * Starts with a one-item list and an empty keyword, so changeColor returns the texts
	 * unhighlighted; mBackground is not resolved here and stays 0.
	 */
	public HouseListSearchAdapter(Context context, T recommendHouse) {
		mContext = context;
		mListData = new ArrayList<T>();
		mListData.add(recommendHouse);
		mKeyword = "";
	}

	public void updateSearchData(List<T> listData, String keyword) {
		// The list is kept by reference, not copied, and null is accepted since getCount treats it
		// as empty.
		mListData = listData;
		mKeyword = keyword;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		// Rows are inflated once and their holder kept in the tag; recycled rows go straight to
		// updateView, which sets the title and subtitle again for each item handled.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.search_keyword_item_view, null);
			convertView.setBackgroundResource(mBackground);
			viewHolder = new ViewHolder();
			viewHolder.initHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.updateView(getItem(position), mKeyword);
		return convertView;
	}

	public static class ViewHolder {
		private ImageView icon;
		private TextView title;
		private TextView subTitle;

		public void initHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.keyword_icon);
			// Hidden once at creation; updateView never shows it again.
			icon.setVisibility(View.GONE);
			title = (TextView) view.findViewById(R.id.keyword_title);
			subTitle = (TextView) view.findViewById(R.id.keyword_sub_title);
		}

		public void updateView(Object bean, String searchKey) {
			if (bean instanceof NewHouseKeywordModel) {
				NewHouseKeywordModel recommendHouse = (NewHouseKeywordModel) bean;
				// A sub-estate id of -99 shows the display string plain; any other id highlights
				// the item's mark name or, when that is empty, the typed keyword.
				if (recommendHouse.getSubEstateId() == -99) {
					title.setText(recommendHouse.getDisplayStr());
				} else {
					String searchWord = "";
					if (TextUtils.isEmpty(recommendHouse.getMarkName())) {
						searchWord = searchKey;
					} else {
						searchWord = recommendHouse.getMarkName();
					}
					title.setText(changeColor(recommendHouse.getDisplayStr(),
							searchWord));

				}
				// The address is always matched against the typed keyword, never the mark name.
				subTitle.setText(changeColor(recommendHouse.getAddress(),
						searchKey));
			} else if (bean instanceof KeywordModel) {
				KeywordModel recommendHouse = (KeywordModel) bean;
				// Same rule as above, with the keyword text as the title.
				if (recommendHouse.getSubEstateId() == -99) {
					title.setText(recommendHouse.getKeyword());
				} else {
					String searchWord = TextUtils.isEmpty(recommendHouse
							.getMarkName()) ? searchKey
							: recommendHouse.getMarkName();
					title.setText(changeColor(recommendHouse.getKeyword(),
							searchWord));
				}
				subTitle.setText(changeColor(recommendHouse.getAddress(),
						searchKey));
			}
		}
		/**
		 * 关键字变蓝加粗
		 * 
		 * @param words
		 * @param keyWord
		 */
		private SpannableString changeColor(String words, String keyWord) {

			SpannableString result;
			// Empty text gives an empty string, and an empty keyword returns the text without any
			// spans.
			if (TextUtils.isEmpty(words)) {
				result = new SpannableString("");
			} else if (TextUtils.isEmpty(keyWord)) {
				result = new SpannableString(words);
			} else {
				// Full-width parentheses become ASCII ones first, so the shown text always uses
				// ASCII parentheses.
				words = words.replaceAll("（", "(").replaceAll("）", ")");
				result = new SpannableString(words);
				// Quoting makes the keyword match literally, so characters such as "(" or "." are
				// not treated as regex. Example: "Park View (East)" with keyword "View" matches
				// [5, 9) and both spans cover those four characters.
				Pattern p = Pattern.compile(Pattern.quote(keyWord));
				Matcher m = p.matcher(result);
				while (m.find()) {
					int start = m.start();
					int end = m.end();
					// New span objects are made for each match because setting an already attached
					// span again moves it rather than adding a second range.
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							Color.parseColor("#ff00b2ff"));
					result.setSpan(colorSpan, start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
					result.setSpan(boldSpan, start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return result;
		}
	}
}
