/*
 * Builds an editing form for an object's fields, with one RequestPropertyItem row per field and
 * save and cancel buttons. setFields creates the rows. On save, getFields has every row write its
 * text back into the object, and the field array is passed to ICallBack.onSave; cancel only calls
 * onCancel. The object itself is changed in place, so callers read the new values from it.
 */
package com.solradex.user.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassName  : RequestPropertyView
 * Description: 封装请求对象的属性赋值控件
 */
public class RequestPropertyView extends FrameLayout {

    private Context mContext;
    private LinearLayout mLinLayoutView;
    /**
     * Holds only the rows whose setField succeeded, in field order.
     */
    private List<RequestPropertyItem> mListItem = new ArrayList<>();
    private ICallBack mICallBack = null;
    private Field[] mFields;
    private Object mObj;

    public RequestPropertyView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RequestPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 添加Field
     *
     * @param fields
     * @param obj
     */
    public void setFields(Field[] fields, Object obj) {
        // Stored before the null check, so getFields returns exactly what was passed, even null.
        this.mFields = fields;
        this.mObj = obj;
        if (fields == null || obj == null) {
            return;
        }
        // Rows are appended and never removed, so a second call shows the old rows and the new
        // ones together.
        for (Field item : fields) {
            RequestPropertyItem subView = new RequestPropertyItem(mContext);
            try {
                subView.setField(item, obj);
                mLinLayoutView.addView(subView);
                mListItem.add(subView);
            } catch (IllegalAccessException e) {
                ToastUtil.show(mContext, item.getName() + ":" + e.getMessage());
            }
        }
    }

    /**
     * 获取Field
     *
     * @return
     */
    public Field[] getFields() {

        // With nothing to write back, the array is returned unchanged.
        if (mFields == null || mObj == null || mListItem.size() == 0) {
            return mFields;
        }

        for (RequestPropertyItem item : mListItem) {
            try {
                Field field = item.getField();
                // A row is matched to its array slot by field name, ignoring case, and that slot
                // gets the Field the row returned.
                for (int i = 0; i < mFields.length; i++) {
                    if (mFields[i].getName().equalsIgnoreCase(field.getName())) {
                        mFields[i] = field;
                    }
                }
            } catch (IllegalAccessException e) {
            }
        }
        return mFields;
    }

    /**
     * 初始化view
     */
    private void init() {
        LayoutInflater li = LayoutInflater.from(mContext);
        li.inflate(R.layout.request_property_layout, this);
        mLinLayoutView = (LinearLayout) findViewById(R.id.llayout_request_view);

        findViewById(R.id.btn_property_cancel).setOnClickListener(onClickListener);
        findViewById(R.id.btn_property_save).setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // With no callback set, both buttons do nothing.
            if (mICallBack != null) {
                if (id == R.id.btn_property_save) {
                    // getFields runs twice here, so each row's text is written into the object
                    // twice before onSave receives the array.
                    mFields = getFields();
                    mICallBack.onSave(getFields());
                } else if (id == R.id.btn_property_cancel) {
                    mICallBack.onCancel();
                }
            }
        }
    };

    public void setCallBack(ICallBack iBack) {
        this.mICallBack = iBack;
    }

    /**
     * onSave receives the field array after the row values are written into the object given to
     * setFields, so values are read with Field.get on that object.
     */
    public interface ICallBack {
        public void onSave(Field[] mFields);

        public void onCancel();
    }
}
