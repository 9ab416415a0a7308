/*
 * Shows a fixed list of floor-area ranges in a filter tab and writes the chosen range into the
 * shared filter model. onCreateView inflates the list and registers the fragment as its click
 * listener. onActivityCreated then builds the adapter over getFilterData(), so the list has no
 * adapter before that call. A click first stores the row in the model's area through the adapter,
 * then reports the tab state through getInterface(). The adapter highlights whichever row index
 * matches the area's stored position.
 */
package com.solradex.plug.core.business.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solradex.base.model.FilterBaseModel;
import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterItemView;
import com.solradex.widget.HouseFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 区域筛选
 */
public class AreaFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "filter_area";
    private ListView mListView;

    private AreaAdapter mAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.plugin_center_frag_filter_only_list_view,null);
        mListView= (ListView) root.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter reads and writes getFilterData().getArea() on every bind and selection, so
        // that object must exist by this point; true centres the row text.
        mAdapter=new AreaAdapter(getActivity(),getFilterData(),true);
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setSelected(position);
        // Row 0 is the unlimited entry: its stored title is null, so the tab goes back to NORMAL
        // with no label.
        if(position==0){
            getInterface().onTabSelected(getTag(),null, HouseFilterView.State.NORMAL,null);
        }else{
            getInterface().onTabSelected(getTag(),getFilterData().getArea().title, HouseFilterView.State.SELECTED,null);
        }
    }


    public static class AreaAdapter extends BaseAdapter{
        Context context;
        FilterBaseModel filterModel;
        List<Model> mData;
        boolean isTextCenter;
        public AreaAdapter(Context context,FilterBaseModel filterModel){
            this(context,filterModel,false);
        }
        public AreaAdapter(Context context,FilterBaseModel filterModel,boolean isTextCenter){
            this.context=context;
            this.filterModel=filterModel;
            this.isTextCenter=isTextCenter;
            mData=new ArrayList<Model>();
            // Each row carries its bounds in square metres, and 0 means no bound on that side. For
            // example, "50-70平米" stores low 50 and high 70, row 0 stores 0 and 0, and the last row
            // stores 200 and 0, meaning 200 and up.
            mData.add(new Model("不限",0,0));
            mData.add(new Model("50平米以下",0,50));
            mData.add(new Model("50-70平米",50,70));
            mData.add(new Model("70-90平米",70,90));
            mData.add(new Model("90-110平米",90,110));
            mData.add(new Model("110-130平米",110,130));
            mData.add(new Model("130-150平米",130,150));
            mData.add(new Model("150-200平米",150,200));
            mData.add(new Model("200平米以上",200,0));


        }

        public class Model{
            String title;
            int minValue;
            int maxValue;
            public Model(String title,int minValue,int maxValue){
                this.title=title;
                this.minValue=minValue;
                this.maxValue=maxValue;
            }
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
            // A new item view is built on every call and convertView is ignored. A row is drawn
            // selected when its index equals the area's stored position, and the divider is hidden
            // only on the last row.
            FilterItemView itemView=new FilterItemView(context,isTextCenter,false);
            itemView.setText(mData.get(position).title,position==filterModel.getArea().position);
            itemView.setLineShow(getCount()!=position+1);
            return itemView;
        }

        /**
         * Copies row mSelected into the shared area and redraws the list. For example, index 3
         * gives low 70, high 90, title "70-90平米" and position 3. An index outside 0..8 makes
         * mData.get throw.
         */
        public void setSelected(int mSelected) {
            filterModel.getArea().low=mData.get(mSelected).minValue;
            filterModel.getArea().high=mData.get(mSelected).maxValue;
            filterModel.getArea().title=(mSelected==0?null:mData.get(mSelected).title);
            filterModel.getArea().position=mSelected;
            notifyDataSetChanged();
        }
    }

}
