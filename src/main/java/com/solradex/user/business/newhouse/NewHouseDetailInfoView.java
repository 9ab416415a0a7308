/*
 * Renders one label/value row: a LinearLayout that inflates a name TextView and a content TextView
 * into itself, then fills their text and text appearance from XML attributes. When no style
 * attribute is given, it falls back to default styles. Construction runs initViews before
 * initFromAttributes because the attribute step writes into the TextViews that inflation looks up.
 * The public setters let callers replace either text or style afterwards.
 */
package com.solradex.user.business.newhouse;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.user.R;

//新房详情基本信息view
public class NewHouseDetailInfoView extends LinearLayout{

    private TextView mNameTextView;
    private TextView mContentTextView;
    /**
     * Kept from the constructor so inflation and setTextAppearance use the same Context.
     */
    private Context mContext;

    public NewHouseDetailInfoView(Context context) {
        this(context, null);
    }

    public NewHouseDetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors funnel here with defStyleAttr 0, so no default style attribute is
     * applied.
     */
    public NewHouseDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        initFromAttributes(context, attrs);
    }

    private void initViews() {
        // Passing this as root attaches the layout's children directly to this view, so the
        // lookups below search those new children.
        View view = View.inflate(mContext, R.layout.new_house_detail_info_view_layout, this);
        mNameTextView = (TextView) view.findViewById(R.id.item_view_name);
        mContentTextView = (TextView) view.findViewById(R.id.item_view_content);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Reads the NewHouseDetailItemView styleable, so this view accepts the same XML attributes
        // as that item view.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NewHouseDetailItemView);
        if (a == null) {
            return;
        }

        // getString yields null for an unset attribute; setText(null) then shows an empty label.
        String name = a.getString(R.styleable.NewHouseDetailItemView_house_information_name);
        String content = a.getString(R.styleable.NewHouseDetailItemView_house_information_content);

        // -1 comes back when the style attribute is absent, and any value not above 0 picks the
        // default, e.g. nameStyle -1 selects R.style.text_15_999999.
        int nameStyle = a.getResourceId(R.styleable.NewHouseDetailItemView_house_information_name_style, -1);
        int contentStyle = a.getResourceId(R.styleable.NewHouseDetailItemView_house_information_content_style, -1);
        setNameTextView(name);
        setContentTextView(content);
        setNameTextViewStyle(nameStyle > 0 ? nameStyle : R.style.text_15_999999);
        setContentTextViewStyle(contentStyle > 0 ? contentStyle : R.style.text_15_4e4e4e);
        // Recycled only after the last read, returning the TypedArray to the framework.
        a.recycle();
    }

    public void setNameTextView(String name) {
        mNameTextView.setText(name);
    }

    public void setContentTextView(String content) {
        mContentTextView.setText(content);
    }

    /**
     * Takes a style resource id and applies it through the Context-taking setTextAppearance
     * overload with mContext.
     */
    public void setNameTextViewStyle(int resid) {
        mNameTextView.setTextAppearance(mContext, resid);
    }

    public void setContentTextViewStyle(int resid) {
        mContentTextView.setTextAppearance(mContext, resid);
    }


}
