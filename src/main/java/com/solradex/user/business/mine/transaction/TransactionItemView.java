/*
 * Wraps one transaction in a card: a house summary row on top and a collapsible list of detail
 * entries below, toggled by a text button. updateView binds one model to both parts: the row
 * through TransactionHouseListItemView.update and the list through its adapter. The expanded state
 * is not kept in a field. It is read back from the button's current text on each click.
 */
package com.solradex.user.business.mine.transaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.model.TransactionDetailModel;
import com.solradex.user.R;
import com.solradex.user.business.model.TransactionItemModel;

import java.util.ArrayList;
import java.util.List;

public class TransactionItemView extends LinearLayout {
    private Context mContext;

    private TextView mUpDownBtn;
    private TransactionHouseListItemView mHouseItemView;
    private ListView mTransactionDetailList;

    private TransactionItemViewAdapter mAdapter;

    public TransactionItemView(Context context) {
        this(context, null);
    }

    public TransactionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransactionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout is inflated without a parent and then added as a single child, so its root
        // sits inside this LinearLayout as one extra level.
        View view = inflater.inflate(R.layout.transaction_item_view, null);
        mHouseItemView = (TransactionHouseListItemView) view.findViewById(R.id.id_transaction_house_item_view);
        mTransactionDetailList = (ListView) view.findViewById(R.id.id_transaction_item_list);
        mUpDownBtn = (TextView) view.findViewById(R.id.id_transaction_detail_updown_btn);
        mUpDownBtn.setOnClickListener(mOnClickListener);
        // The adapter starts on an empty list. Rows come only from what updateView later passes to
        // updateList.
        List<TransactionDetailModel> list = new ArrayList<>();
        mAdapter = new TransactionItemViewAdapter(mContext, list);
        mTransactionDetailList.setAdapter(mAdapter);
        addView(view);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that Avoid2Click reports as a fast double click return early without
            // toggling.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Down text means collapsed, so the click switches to the up text and shows the list;
            // up text does the reverse. Text matching neither string leaves the button and the
            // list unchanged.
            if (mContext.getString(R.string.transaction_item_down).equals(mUpDownBtn.getText().toString())) {
                mUpDownBtn.setText(R.string.transaction_item_up);
                mTransactionDetailList.setVisibility(VISIBLE);
            } else if (mContext.getString(R.string.transaction_item_up).equals(mUpDownBtn.getText().toString())) {
                mUpDownBtn.setText(R.string.transaction_item_down);
                mTransactionDetailList.setVisibility(GONE);
            }
        }
    };

    public void updateView(TransactionItemModel model) {
        mHouseItemView.update(model);
        // The adapter gets the model's details on every bind, while the expanded or collapsed
        // state is left as it was.
        mAdapter.updateList(model.getTransactionDetails());
    }
}
