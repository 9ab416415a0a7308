/*
 * A LinearLayout that inflates a list of bank names into itself. The row whose name equals the
 * bank chosen at construction shows a selected marker. Tapping a row passes that row's name to the
 * ICallBack registered with setonClick. updateBankList adds names to the list the adapter reads
 * and redraws it.
 */
package com.solradex.user.business.mine.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

public class SelectBankListView extends LinearLayout {

    private BankAdapter mBankAdapter;
    private ListView mBankListView;
    /**
     * Compared with each row's name in getView. A null constructor argument is stored as "".
     */
    private String mSelBank = "";
    private List<String> mBankList = new ArrayList<String>(); // 银行列表
    /**
     * Stays null until setonClick is called, and row taps are ignored while it is null.
     */
    ICallBack icallBack = null;
    Context mContext;
    public interface ICallBack {
        public void onSelBank(String bankName);
    }

    public SelectBankListView(Context context) {
        super(context);
        mContext = context;
        init(context, "");
    }

    public SelectBankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, "");
    }

    public SelectBankListView(Context context, String selBank) {
        super(context);
        mContext = context;
        init(context, selBank);
    }

    public void setonClick(ICallBack iBack) {
        icallBack = iBack;
    }

    /**
     * Names are appended, not replaced. Calling twice with [A] leaves [A, A].
     */
    public void updateBankList(List<String> list) {
        if (mBankList == null) {
            mBankList = new ArrayList<String>();
        }

        mBankList.addAll(list);
        mBankAdapter.notifyDataSetChanged();
    }

    private void init(Context context, String selBank) {
        // mContext is assigned before init in every constructor, so the inflater and the adapter's
        // rows see a non-null context.
        LayoutInflater li = LayoutInflater.from(mContext);
        li.inflate(R.layout.select_bank_layout, this);

        mBankListView = (ListView) findViewById(R.id.sel_bank_listview);

        mSelBank = TextUtils.isEmpty(selBank) ? "" : selBank;

        // 银行列表的适配器
        mBankAdapter = new BankAdapter();
        mBankListView.setAdapter(mBankAdapter);
        mBankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (icallBack != null) {
                    // position indexes mBankList directly, the same list the adapter draws, so the
                    // reported name matches the tapped row.
                    icallBack.onSelBank(mBankList.get(position));
                }
            }
        });
    }

    // 选择银行适配器
    public class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBankList == null ? 0 : mBankList.size();
        }

        @Override
        public Object getItem(int position) {
            return mBankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;

            // A recycled row is reused as is. Its text and marker are reset below, so no state
            // carries over from an earlier position.
            if (convertView == null) {
                v = View.inflate(mContext, R.layout.select_bank_item_layout, null);
            } else {
                v = convertView;
            }

            TextView tv = (TextView) v.findViewById(R.id.bank_name_textview);
            tv.setText(mBankList.get(position));

            View isSelView = v.findViewById(R.id.bank_is_sel_img);
            // The marker shows only when a row's name exactly equals mSelBank, and is hidden on
            // every other row.
            isSelView.setVisibility(TextUtils.equals(mSelBank, mBankList.get(position)) ? View.VISIBLE : View.GONE);

            return v;
        }

    }
}
