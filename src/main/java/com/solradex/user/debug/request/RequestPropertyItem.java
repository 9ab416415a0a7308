/*
 * One editable row of the request field editor. It shows a field's name, its type and its current
 * value on the target object. It writes the edited text back by reflection. setField must run
 * before getField, which converts the text according to the field's declared type.
 */
package com.solradex.user.debug.request;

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

public class RequestPropertyItem extends LinearLayout {
    private TextView mTxtPropertyName;
    private TextView mTxtPropertyType;
    private EditText mEditPropertyValue;
    private Context mContext;
    private Field mField;
    private Object mObj;

    /**
     * Nulls are ignored and leave the row empty. setAccessible lets private fields be read, and a
     * null value shows an empty box.
     */
    public void setField(Field field, Object obj) throws IllegalAccessException {
        if (field == null || obj == null) return;
        mField = field;
        mObj = obj;
        mField.setAccessible(true);
        mTxtPropertyName.setText(field.getName());
        mTxtPropertyType.setText(field.getType().getName());
        mEditPropertyValue.setText(field.get(obj) == null ? null : field.get(obj).toString());
    }

    public Field getField() throws IllegalAccessException {
        if (mField == null || mObj == null) return mField;
        mField.setAccessible(true);
        String value = mEditPropertyValue.getText().toString();
        Class<?> classD = mField.getType();
        // String fields are set before the empty check, so empty text becomes an empty string. For
        // every other type, empty text keeps the current value.
        if (String.class == classD) {
            mField.set(mObj, String.valueOf(value));
        }
        try {
            if (value.isEmpty()) return mField;
            // Each branch parses with the wrapper's valueOf, so text 42 on an int field sets 42.
            // Unparseable numbers throw NumberFormatException, which is caught below as a toast,
            // and the old value stays. Boolean.valueOf never throws: anything but true, ignoring
            // case, gives false.
            if (boolean.class == classD || Boolean.class == classD) {
                mField.set(mObj, Boolean.valueOf(value));
            } else if (byte.class == classD || Byte.class == classD) {
                mField.set(mObj, Byte.valueOf(value));
            } else if (short.class == classD || Short.class == classD) {
                mField.set(mObj, Short.valueOf(value));
            } else if (int.class == classD || Integer.class == classD) {
                mField.set(mObj, Integer.valueOf(value));
            } else if (long.class == classD || Long.class == classD) {
                mField.set(mObj, Long.valueOf(value));
            } else if (float.class == classD || Float.class == classD) {
                mField.set(mObj, Float.valueOf(value));
            } else if (double.class == classD || Double.class == classD) {
                mField.set(mObj, Double.valueOf(value));
            } else if (Date.class == classD) {
                Date dateV = new Date();
                dateV.setTime(Long.valueOf(value));
                mField.set(mObj, dateV);
            } else {
                mField.set(mObj, String.valueOf(value));
            }
        } catch (Exception e) {
            ToastUtil.show(mContext, mField.getName() + ":" + e.getMessage());
        }
        return mField;
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.request_property_item_view, this);
        mTxtPropertyName = (TextView) findViewById(R.id.txt_property_name);
        mTxtPropertyType = (TextView) findViewById(R.id.txt_property_type);
        mEditPropertyValue = (EditText) findViewById(R.id.edit_property_value);

    }

    public RequestPropertyItem(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public RequestPropertyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }
}
