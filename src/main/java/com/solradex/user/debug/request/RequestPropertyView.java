/*
 * Dialog body that lists one RequestPropertyItem per field of a request object, with save and
 * cancel buttons reported through ICallBack. setFields builds the rows. On save, getFields makes
 * each row write its text into the shared object and returns the field array.
 */
package com.solradex.user.debug.request;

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

public class RequestPropertyView extends FrameLayout {
    private Context mContext;
    private Field[] mFields;
    private Object mObj;
    private List<RequestPropertyItem> mListItem = new ArrayList<>();
    private LinearLayout mLinLayoutView;
    private ICallBack mICallBack = null;

    public interface ICallBack {
        void onSave(Field[] fields);

        void onCancel();
    }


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
     * Rows are appended to the current list. A field whose value cannot be read is skipped with a
     * toast and gets no row.
     */
    public void setFields(Field[] fields, Object obj) {
        this.mFields = fields;
        this.mObj = obj;
        if (fields == null || obj == null) return;
        for (Field field : fields) {
            RequestPropertyItem item = new RequestPropertyItem(mContext);
            try {
                item.setField(field, obj);
                mLinLayoutView.addView(item);
                mListItem.add(item);
            } catch (IllegalAccessException e) {
                ToastUtil.show(mContext, field.getName() + ":" + e.getMessage());
            }
        }
    }

    public Field[] getFields() {
        // Returns the array unchanged when there is no object or no rows to read.
        if (mFields == null || mObj == null || mListItem.size() == 0) return mFields;
        for (RequestPropertyItem propertyItem : mListItem) {
            try {
                Field field = propertyItem.getField();
                for (int i = 0; i < mFields.length; i++) {
                    // Matches by name ignoring case and puts the Field returned by the row into
                    // that slot. Rows whose read throws IllegalAccessException are skipped without
                    // notice.
                    if (mFields[i].getName().equalsIgnoreCase(field.getName())) {
                        mFields[i] = field;
                    }
                }
            } catch (IllegalAccessException e) {
            }
        }
        return mFields;
    }

    private void init(){
        LayoutInflater.from(mContext).inflate(R.layout.request_property_layout,this);
        mLinLayoutView = (LinearLayout) findViewById(R.id.llayout_request_view);
        findViewById(R.id.btn_property_cancel).setOnClickListener(onClickListener);
        findViewById(R.id.btn_property_save).setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Without a callback, both buttons do nothing.
            if(mICallBack == null)return;
            if(id == R.id.btn_property_save){
                // getFields runs twice on save, so each row writes its text into the object twice.
                mFields = getFields();
                mICallBack.onSave(getFields());
            }else if(id == R.id.btn_property_cancel){
                mICallBack.onCancel();
            }
        }
    };

    public void setCallBack(ICallBack callBack){
        mICallBack = callBack;
    }
}
