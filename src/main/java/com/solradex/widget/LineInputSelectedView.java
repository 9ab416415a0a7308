/*
 * Row widget with a title label, a selected-value text, an arrow and optional top and bottom
 * divider lines, all set from XML attributes when it is built. Clicking the row reports the
 * widget's own id and the current selected text to a listener. The listener is optional, so clicks
 * do nothing until one is set. The setters turn null into an empty string, so a missing attribute
 * leaves the text or hint blank.
 */
package com.solradex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LineInputSelectedView extends FrameLayout implements View.OnClickListener{
    /**
     * Package-private views bound once in the constructor from the inflated layout.
     */
    TextView mTitle,mSelectedTitle;
    ImageView mArrow;
    SelectedClickListener mListener;

    public LineInputSelectedView(Context context) {
        this(context,null);
    }

    public LineInputSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineInputSelectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.ui_line_input_selected_view,this);
        mTitle = (TextView) root.findViewById(R.id.title);
        mSelectedTitle = (TextView) root.findViewById(R.id.selected_title);
        mArrow = (ImageView) root.findViewById(R.id.arrow);


        // 从属性集中获取属性
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LineInputSelectedView);
        // Falls back to WRAP_CONTENT when the attribute is absent. A dimension is converted to
        // pixels and truncated, so 80dp at density 1.5 gives 120.
        int titleWidth = (int) t.getDimension(R.styleable.LineInputSelectedView_input_title_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        String title = t.getString(R.styleable.LineInputSelectedView_input_title);
        setText(title);

        String selectedTitle = t.getString(R.styleable.LineInputSelectedView_input_selected_title);
        setSelectedText(selectedTitle);

        String selectedTitleHint = t.getString(R.styleable.LineInputSelectedView_input_selected_title_hint);
        setSelectedTextHint(selectedTitleHint);

        boolean isArrowEnable = t.getBoolean(R.styleable.LineInputSelectedView_input_arrow, true);
        boolean isTopLineEnable = t.getBoolean(R.styleable.LineInputSelectedView_input_top_line, false);
        boolean isBottomLineEnable = t.getBoolean(R.styleable.LineInputSelectedView_input_bottom_line, false);

        // Hidden parts use INVISIBLE, so they keep their space and the row layout does not shift.
        mArrow.setVisibility(isArrowEnable?VISIBLE:INVISIBLE);
        root.findViewById(R.id.top_line).setVisibility(isTopLineEnable?VISIBLE:INVISIBLE);
        root.findViewById(R.id.bottom_line).setVisibility(isBottomLineEnable?VISIBLE:INVISIBLE);

        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used after this.
        t.recycle();

        // Fixes the title's width to the attribute value (or wraps it) and makes it fill the row's
        // height.
        mTitle.setLayoutParams(new LinearLayout.LayoutParams(titleWidth,FrameLayout.LayoutParams.MATCH_PARENT));

        // The listener sits on the inner root view from the layout, not on this FrameLayout.
        root.findViewById(R.id.root).setOnClickListener(this);
    }

    /*
    * 设置名字
    * */
    public void setText(String name) {
        // Null becomes an empty string, so calling with null clears the title.
        name = name == null?"":name;
        mTitle.setText(name);
    }

    /*
    * 设置选中名字
    * */
    public void setSelectedText(String name) {
        name = name == null?"":name;
        mSelectedTitle.setText(name);
    }

    /*
    * 设置选中名字提示
    * */
    public void setSelectedTextHint(String name) {
        name = name == null?"":name;
        // Sets the hint, which the selected-value text shows only while its text is empty.
        mSelectedTitle.setHint(name);
    }

    /**
     * 点击时回传控件ID和选中名字
     */
    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // getId() is this widget's id from the layout, or View.NO_ID (-1) if it has none. The
            // text is read at click time, so it reflects the latest setSelectedText call.
            mListener.onClickItem(getId(),mSelectedTitle.getText().toString());
        }
    }

    public void setSelectedListener(SelectedClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 监听点击
     */
    public interface SelectedClickListener{
        /**
         * 点击监听
         * @param id
         * @param selectedName
         */
        void onClickItem(int id,String selectedName);
    }
}
