/*
 * Lets the user pick a floor-area range from a fixed list and writes its bounds, title and
 * position into the area part of the shared filter model. AreaAdapter is static and receives the
 * context and model explicitly. It reads the highlighted row from the model each time it draws, so
 * setSelected both stores the choice and redraws. The fragment reports NORMAL for the unrestricted
 * row and SELECTED otherwise, then closes the panel.
 */
package com.solradex.business.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solradex.business.R;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.view.FilterItemView;
import com.solradex.business.filter.view.FilterTabView;

import java.util.ArrayList;
import java.util.List;

public class AreaFilterFragment extends FilterBaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "filter_area";
    private AreaAdapter mAdapter;

    private ListView mListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.business_center_frag_room_filter, null);
        mListView = (ListView) view.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The third argument centers the row text; the two-argument constructor leaves it
        // uncentered.
        mAdapter = new AreaAdapter(getActivity(), getFilterData(), true);
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

        // Example: tapping row 3 stores low 70, high 90, title "70-90平米" and position 3, then the
        // tab is marked SELECTED.
        mAdapter.setSelected(i);
        if (i == 0) {
            setSelectedStatus(FilterTabView.State.NORMAL);
        } else {
            setSelectedStatus(FilterTabView.State.SELECTED);
        }
        closeSelf();
    }

    @Override
    public String getSelectedTitle() {
        // Null after the unrestricted row is chosen, because setSelected stores no title for index
        // 0.
        return getFilterData().getArea().title;
    }

    public static class AreaAdapter extends BaseAdapter {
        List<Model> mData;

        Context mContext;
        FilterBaseModel mFilterModel;
        boolean mIsTextCenter;

        public AreaAdapter(Context context, FilterBaseModel model) {
            this(context, model, false);
        }


        public AreaAdapter(Context context, FilterBaseModel model, boolean isTextCenter) {
            mContext = context;
            mFilterModel = model;
            mIsTextCenter = isTextCenter;
            mData = new ArrayList<>();
            // Each row holds lower and upper bounds in square meters; the open-ended rows put 0 on
            // the missing side, e.g. 0 to 50 and 200 to 0.
            mData.add(new Model("不限", 0, 0));
            mData.add(new Model("50平米以下", 0, 50));
            mData.add(new Model("50-70平米", 50, 70));
            mData.add(new Model("70-90平米", 70, 90));
            mData.add(new Model("90-110平米", 90, 110));
            mData.add(new Model("110-130平米", 110, 130));
            mData.add(new Model("130-150平米", 130, 150));
            mData.add(new Model("150-200平米", 150, 200));
            mData.add(new Model("200平米以上", 200, 0));
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            FilterItemView view = new FilterItemView(mContext, mIsTextCenter, false);
            // The highlight comes from the model's stored position at draw time, not from any
            // state in the adapter.
            view.setText(mData.get(i).title, i == mFilterModel.getArea().position);

            view.setLineShow(getCount() != i + 1);

            return view;
        }

        public void setSelected(int i) {
            mFilterModel.getArea().low = mData.get(i).minValue;
            mFilterModel.getArea().high = mData.get(i).maxValue;
            // Index 0 stores a null title so no label is reported for the unrestricted choice,
            // while its bounds are still written as 0 and 0.
            mFilterModel.getArea().title = i == 0 ? null : mData.get(i).title;
            mFilterModel.getArea().position = i;
            notifyDataSetChanged();
        }

        public class Model {
            String title;
            int minValue;
            int maxValue;

            public Model(String title, int minValue, int maxValue) {
                this.title = title;
                this.minValue = minValue;
                this.maxValue = maxValue;
            }
        }
    }
}
