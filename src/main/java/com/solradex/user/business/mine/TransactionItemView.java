/*
 * One card in the transaction list: a house header above a ListView of the transaction's detail
 * entries that can be folded and unfolded. A text button toggles the list, and its label doubles
 * as the open-or-closed state. The adapter starts with an empty list, and updateView refills it
 * along with the header.
 */
package com.solradex.user.business.mine;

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

/**********************************************************
 * @功能描述：交易列表的childview
**********************************************************/
public class TransactionItemView extends LinearLayout {

    private Context mContext;
    private TransactionHouseListItemView mHouseItemView;
    private ListView mTransactionDetailList;
    private TransactionItemViewAdapter mAdapter;
    private TextView mUpDownBtn;

    public TransactionItemView(Context context) {
        this(context, null);
    }

    public TransactionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransactionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Inflated with no parent, then added as this view's only child at the end of initViews.
        // The XML root's layout params are therefore not applied.
        View itemView = inflater.inflate(R.layout.transaction_item_view, null);

        mHouseItemView = (TransactionHouseListItemView)itemView.findViewById(R.id.id_transaction_house_item_view);

        mTransactionDetailList = (ListView)itemView.findViewById(R.id.id_transaction_item_list);
        mUpDownBtn = (TextView)itemView.findViewById(R.id.id_transaction_detail_updown_btn);

        mUpDownBtn.setOnClickListener(mOnClickListener);
        // The adapter starts with an empty list so the ListView has a valid adapter before any
        // data arrives.
        List<TransactionDetailModel> transactionDetails = new ArrayList<>();
        mAdapter = new TransactionItemViewAdapter(mContext, transactionDetails);
        mTransactionDetailList.setAdapter(mAdapter);

        addView(itemView);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //防双击
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }

            // 展开 收缩
            if(mContext.getString(R.string.transaction_item_down).equals(mUpDownBtn.getText().toString())){
                mUpDownBtn.setText(R.string.transaction_item_up);
                mTransactionDetailList.setVisibility(View.VISIBLE);
            }else if(mContext.getString(R.string.transaction_item_up).equals(mUpDownBtn.getText().toString())){
                mUpDownBtn.setText(R.string.transaction_item_down);
                mTransactionDetailList.setVisibility(View.GONE);
            }
        }
    };

    public void updateView(TransactionItemModel bizModel){
        mHouseItemView.update(bizModel);
        // The header is filled first, then the model's detail list replaces the adapter's
        // contents.
        mAdapter.updateList(bizModel.getTransactionDetails());
    }

}
