/*
 * Shows one reflected field of an object as a row (its name, its type name and its current value
 * in an edit box) and writes the edited text back into that object. setField must run first, since
 * it stores the field and target object that getField later writes to. getField parses the text
 * according to the field's type, assigns it by reflection, and reports parse or assignment
 * failures as a toast.
 */
package com.solradex.user.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * ClassName  : RequestPropertyItem
 * Description: 自定义布局属性对象item
 */
public class RequestPropertyItem extends LinearLayout {
    private Context mContext;
    private TextView mTxtPropertyName;
    private TextView mTxtPropertyType;
    private EditText mEditPropertyValue;
    private Field mField;
    private Object mObj;

    /**
     * 设置具体的属性值
     *
     * @param field
     * @param obj
     */
    public void setField(Field field, Object obj) throws IllegalAccessException {
        // A null field or object returns early, so the row stays blank and any earlier field and
        // object are kept.
        if (field == null) {
            return;
        }

        if (obj == null) {
            return;
        }

        this.mField = field;
        this.mObj = obj;
        // Lets private fields be read here and written later in getField.
        mField.setAccessible(true);
        mTxtPropertyName.setText(field.getName());
        mTxtPropertyType.setText(field.getType().getName());
        // A null value leaves the box empty; anything else is shown through String.valueOf, so an
        // int 5 shows as "5".
        mEditPropertyValue.setText(field.get(obj) == null ? null : String.valueOf(field.get(obj)));
    }

    /**
     * 获取设置之后的属性对象
     *
     * @return
     * @throws IllegalAccessException
     */
    public Field getField() throws IllegalAccessException {

        // If setField never succeeded, nothing is written and the stored field (possibly null) is
        // returned.
        if (mField == null || mObj == null) {
            return mField;
        }
        mField.setAccessible(true);
        String value = mEditPropertyValue.getText().toString();
        Class<?> fieldType = mField.getType();
        //如果属性为 String
        if (String.class == fieldType) {
            // String fields take the text even when it is empty, so clearing the box stores ""
            // rather than leaving the old value.
            mField.set(mObj, String.valueOf(value));
        }

        try {
            //如果为空 则不能赋值
            if (value.isEmpty()) {
                return mField;
            }

            // Boolean.valueOf gives true only for "true" in any letter case; any other text stores
            // false.
            if (boolean.class == fieldType || Boolean.class == fieldType) {
                mField.set(mObj, Boolean.valueOf(value));
            } else if (byte.class == fieldType || Byte.class == fieldType) {
                mField.set(mObj, Byte.valueOf(value));
            } else if (short.class == fieldType || Short.class == fieldType) {
                mField.set(mObj, Short.valueOf(value));
            } else if (int.class == fieldType || Integer.class == fieldType) {
                mField.set(mObj, Integer.valueOf(value));
            } else if (long.class == fieldType || Long.class == fieldType) {
                mField.set(mObj, Long.valueOf(value));
            } else if (float.class == fieldType || Float.class == fieldType) {
                mField.set(mObj, Float.valueOf(value));
            } else if (double.class == fieldType || Double.class == fieldType) {
                mField.set(mObj, Double.valueOf(value));
            } else if (Date.class == fieldType) {
                // The text is read as epoch milliseconds, so "1000" becomes one second after the
                // epoch.
                Date date = new Date();
                date.setTime(Long.valueOf(value));
                mField.set(mObj, date);
            } else {
                // Types with no case get the raw text; if the field cannot hold a String, set
                // throws and the catch below reports it.
                mField.set(mObj, String.valueOf(value));
            }

        } catch (Exception ex) {
            // A failure such as "abc" in an int field leaves the old value in place and toasts the
            // field name with the message.
            ToastUtil.show(mContext, mField.getName() + ":" + ex.getMessage());
        }
        return mField;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflates the row layout into this view and binds its three children; both constructors
        // call it, so the views exist before setField runs.
        LayoutInflater li = LayoutInflater.from(mContext);
        li.inflate(R.layout.request_property_item_view, this);
        mTxtPropertyName = (TextView) findViewById(R.id.txt_property_name);
        mTxtPropertyType = (TextView) findViewById(R.id.txt_property_type);
        mEditPropertyValue = (EditText) findViewById(R.id.edit_property_value);
    }

    public RequestPropertyItem(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public RequestPropertyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }
}
