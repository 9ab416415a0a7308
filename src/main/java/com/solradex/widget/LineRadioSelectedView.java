/*
 * Row widget with a title and a checkbox, plus optional top and bottom divider lines, all set from
 * XML attributes when it is built. A tap on the checkbox or anywhere on the row leaves the
 * checkbox flipped once. The optional listener then gets the widget's id and the new checked
 * state. Setting the state through setChecked does not notify the listener.
 */
package com.solradex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LineRadioSelectedView extends FrameLayout implements View.OnClickListener{
    TextView mTitle;
    CheckBox mCheckBox;
    SelectedListener mListener;

    public LineRadioSelectedView(Context context) {
        this(context,null);
    }

    public LineRadioSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineRadioSelectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.ui_line_radio_selected_view,this);
        mTitle = (TextView) root.findViewById(R.id.title);

        mCheckBox = (CheckBox) root.findViewById(R.id.checkbox);


        // 从属性集中获取属性
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LineRadioSelectedView);
        // Defaults to checked when the attribute is absent.
        boolean isChecked = t.getBoolean(R.styleable.LineRadioSelectedView_radio_check, true);
        // Runs before any listener exists, so the initial state never triggers onSelected.
        setChecked(isChecked);
        String title = t.getString(R.styleable.LineRadioSelectedView_radio_title);
        setText(title);

        boolean isTopLineEnable = t.getBoolean(R.styleable.LineRadioSelectedView_radio_top_line, false);
        boolean isBottomLineEnable = t.getBoolean(R.styleable.LineRadioSelectedView_radio_bottom_line, false);

        root.findViewById(R.id.top_line).setVisibility(isTopLineEnable?VISIBLE:INVISIBLE);
        root.findViewById(R.id.bottom_line).setVisibility(isBottomLineEnable?VISIBLE:INVISIBLE);

        t.recycle();

        //设置checkbox点击事件
        mCheckBox.setOnClickListener(this);
        // The whole row also routes to onClick, so tapping outside the checkbox toggles it too.
        root.findViewById(R.id.root).setOnClickListener(this);
    }

    /*
   * 设置名字
   * */
    public void setText(String name) {
        name = name == null?"":name;
        mTitle.setText(name);
    }

    /*
    * 设置是否选中
    * */
    public void setChecked(boolean name) {
        // Changes only the checkbox and does not call the listener, which hears only user clicks.
        mCheckBox.setChecked(name);
    }

    /**
     * 点击整行时切换选中状态，并回传控件ID和选中状态
     */
    @Override
    public void onClick(View view) {
        // A tapped CheckBox has already toggled itself, so a manual toggle here is needed only for
        // row clicks; toggling again on checkbox clicks would undo the user's change.
        if (view.getId()!=R.id.checkbox) {
            mCheckBox.setChecked(!mCheckBox.isChecked());
        }
        if (mListener != null) {
            // Reports the state after the toggle, so a row tap on a checked box sends false.
            mListener.onSelected(getId(), mCheckBox.isChecked());
        }
    }

    public void setSelectedListener(SelectedListener listener) {
        this.mListener = listener;
    }

    /**
     * 监听点击
     */
    public interface SelectedListener {
        /**
         * 点击监听
         *
         * @param id
         * @param isChecked
         */
        void onSelected(int id, boolean isChecked);
    }

}
