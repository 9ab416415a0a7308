/*
 * Shows an adapter's item views as a grid in a TableLayout and rebuilds every row each time the
 * adapter notifies its observers. createView must run before the first notification, because it
 * creates the table and stores the context that the rows use. setViewAdapter registers this view
 * as an observer; without either step, update throws. The row count, column count and item views
 * all come from the adapter.
 */
package com.solradex.user.business.detail.rent.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.solradex.ops.LFUiOps;

import java.util.Observable;
import java.util.Observer;

public class FacilityView implements Observer {

    private TableLayout mTableLayout;
    private FacilityViewAdapter mViewAdapter;
    private Context mContext;

    public View createView(Context context){
        mTableLayout=new TableLayout(context);
        mContext=context;
        return mTableLayout;
    }

    public void setViewAdapter(FacilityViewAdapter viewAdapter){
        mViewAdapter=viewAdapter;
        mViewAdapter.addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Explicit guards give clear messages when update arrives before createView or before
        // setViewAdapter.
        if (mTableLayout==null)throw new NullPointerException("mTableLayout should not be null");
        if (mViewAdapter==null)throw new NullPointerException("You must set view adapter");
        //首先清除之前的view
        mTableLayout.removeAllViews();
        // Stretching every column shares the row's width across the cells, so the grid fills the
        // table.
        mTableLayout.setStretchAllColumns(true);
        //生成行view
        for (int row = 0; row < mViewAdapter.getRow(); row++) {
            mTableLayout.addView(getTableRow(row));
        }
    }

    private TableRow getTableRow(int row){
        TableRow tableRow=new TableRow(mContext);
        //生成列view
        for (int column = 0; column < mViewAdapter.getColumn(); column++) {
            // Row-major index: with 4 columns, row 2 and column 1 give position 9.
            int position=row*mViewAdapter.getColumn()+column;
            // Ends a short last row. For example, 10 items in 4 columns leave row 2 with only
            // positions 8 and 9.
            if (position+1>mViewAdapter.getCount())break;
            ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,LFUiOps.dip2px(mContext,34));
            tableRow.addView(mViewAdapter.getItemView(position));
        }
        return tableRow;
    }

}
