/*
 * Shows a fixed list of floor-area ranges as one tab of the house filter and records the chosen
 * range in the filter model. The fragment inflates a list view, then, once the activity exists,
 * wraps the model from getFilterData in an AreaAdapter. A tap first makes the adapter write the
 * range's bounds, title and position into the model's area entry and redraw the rows. It then
 * reports the tab's new title and state through getInterface.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solradex.base.model.user.FilterBaseModel;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

public class AreaFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Tag this tab goes by; FilterTabClickUtil compares against it to send the owned-listing area
     * event.
     */
    public final static String TAG = "filter_area";

    private ListView mListView;
    private AreaAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_filter_only_list_view , null);
        mListView = (ListView)view.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because it needs the activity as context; onCreateView has already run by
        // now, so mListView is set.
        mAdapter = new AreaAdapter(getActivity(), getFilterData());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Runs before the callback, so the model the adapter got from getFilterData already holds
        // the new range and title.
        mAdapter.setSelected(position);

        // Row 0 is the no-limit entry, so the tab goes back to NORMAL with no title instead of
        // showing that row's label.
        if(position == 0) {
            getInterface().onTabSelected(getTag(), null, HouseFilterView.State.NORMAL, null);
        } else {
            getInterface().onTabSelected(getTag(), getFilterData().getArea().title, HouseFilterView.State.SELECTED, null);
        }
    }

    public static class AreaAdapter extends BaseAdapter {

        List<Model> mData ;

        FilterBaseModel filterModel;
        Context context;

        public AreaAdapter(Context context, FilterBaseModel model) {
            this.context = context;
            this.filterModel = model;

            mData = new ArrayList<>();
            mData.add(new Model("不限", 0,0));
            mData.add(new Model("50平米以下",0,50));
            mData.add(new Model("50-70平米",50,70));
            mData.add(new Model("70-90平米",70,90));
            mData.add(new Model("90-110平米",90,110));
            mData.add(new Model("110-130平米",110,130));
            mData.add(new Model("130-150平米",130,150));
            mData.add(new Model("150-200平米",150,200));
            mData.add(new Model("200平米以上",200,0));
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FilterItemView itemView = new FilterItemView(context);

            // A row is drawn selected when its index equals the position stored in the model's
            // area, so the highlight follows setSelected.
            itemView.setText(mData.get(position).title,position == filterModel.getArea().position);
            // Hides the divider only under the last row: with 9 rows, position 8 gives 9 != 9,
            // which is false.
            itemView.setLineShow(getCount() != position + 1);
            return itemView;
        }

        public void setSelected(int selected) {
            // Copies the row's bounds into the model: row 3 stores low 70 and high 90, row 0
            // stores 0 and 0, and the last row stores 200 and 0.
            filterModel.getArea().low = mData.get(selected).minValue;
            filterModel.getArea().high = mData.get(selected).maxValue;
            // The no-limit row stores a null title, the same null the fragment reports for it.
            filterModel.getArea().title = selected == 0 ? null : mData.get(selected).title;
            filterModel.getArea().position = selected;
            notifyDataSetChanged();
        }

        public class Model {
            String title;
            int minValue;
            int maxValue;

            public Model(String title,int minValue,int maxValue){
                this.title = title;
                this.minValue = minValue;
                this.maxValue = maxValue;
            }

        }
    }

}
