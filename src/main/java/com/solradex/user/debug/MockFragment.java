/*
 * Debug panel for mock locations. A switch shows or hides a list of six preset cities with
 * coordinates, and tapping a city shows a welcome toast with its name. One checked listener serves
 * both the switch and a location-failure check box, routing by view id. onCreateView wires the
 * listeners, fills the preset list, attaches an adapter that reads that list, and finally sets the
 * content's visibility from the switch's current state.
 */
package com.solradex.user.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟定位控制Fragment
 */
public class MockFragment extends LFBaseFragment {

    /**
     * 打开或者关闭模拟定位
     */
    private SwitchCompat mockSwitchView;
    /**
     * 定位定位失败
     */
    private AppCompatCheckBox locFailedView;
    /**
     * 模拟定位内容视图
     */
    private LinearLayout mockContentLayout;
    /**
     * 经纬度预设列表
     */
    private ListView listView;

    /**
     * 经纬度预设数据
     */
    private List<MockDataModel> mockDataModels = new ArrayList<>();

    /**
     * checked 事件监听
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Changes flagged by the fast-click check are dropped before the id is examined.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }
            int id = buttonView.getId();
            if (R.id.switch_mock == id){

                // The preset content is shown only while the switch is on.
                mockContentLayout.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }else if(R.id.cb_loc_fail == id){

            }
        }
    };

    /**
     * 行item点击监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes directly into the preset list. This matches the rows, because the
            // adapter's getCount returns that list's size.
            ToastUtil.show(getActivity(),"Welcome to "+mockDataModels.get(position).getName());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_fragment_location_mock,null);

        mockSwitchView = (SwitchCompat) findView(rootView,R.id.switch_mock);
        locFailedView = (AppCompatCheckBox) findView(rootView,R.id.cb_loc_fail);
        mockContentLayout = (LinearLayout) findView(rootView,R.id.layout_mock_content);
        listView = (ListView) findView(rootView,R.id.lv_mock);

        //设置监听
        mockSwitchView.setOnCheckedChangeListener(checkedChangeListener);
        locFailedView.setOnCheckedChangeListener(checkedChangeListener);
        listView.setOnItemClickListener(itemClickListener);

        //数据初始化
        initData();

        //设置适配
        listView.setAdapter(new MockAdapter());

        //默认隐藏
        mockContentLayout.setVisibility(View.GONE);
        // This overrides the hide on the line above with the switch's current state. The content
        // therefore starts visible only if the switch is already on when the view is built.
        mockContentLayout.setVisibility(mockSwitchView.isChecked()?View.VISIBLE:View.GONE);
        return rootView;
    }

    /**
     * 数据初始化
     */
    private void initData(){
        // Presets are added in this order, which is both the on-screen order and the order that
        // item positions refer to.
        MockDataModel hangzhou = new MockDataModel("杭州",120.145283,30.240383);
        MockDataModel suzhou = new MockDataModel("苏州",120.624390,31.292634);
        MockDataModel beijing = new MockDataModel("北京",116.630859,39.943436);
        MockDataModel shenzhen = new MockDataModel("深圳",114.055939,22.544269);
        MockDataModel shanghai = new MockDataModel("上海",121.311035,31.090574);
        MockDataModel lasa = new MockDataModel("拉萨",91.582031,29.649869);
        mockDataModels.add(hangzhou);
        mockDataModels.add(suzhou);
        mockDataModels.add(beijing);
        mockDataModels.add(shenzhen);
        mockDataModels.add(shanghai);
        mockDataModels.add(lasa);
    }

    /**
     * MockAdapter
     */
    private class MockAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The row count comes from the preset list, so adding a city in initData is enough to
            // make it appear.
            return mockDataModels.size();
        }

        @Override
        public Object getItem(int position) {
            // The adapter does not expose items or ids. The click listener reads the preset list
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is ignored, so every call builds a fresh view.
            TextView textView = new TextView(getActivity());
            textView.setTextSize(LFUiOps.dip2px(getActivity(),8));
            textView.setTextColor(Color.parseColor("#ffcccccc"));
            textView.setText(mockDataModels.get(position).getName());
            // Padding is 10 dp on the left and 5 dp on top and bottom, converted to pixels, with
            // none on the right.
            textView.setPadding(LFUiOps.dip2px(getActivity(),10),LFUiOps.dip2px(getActivity(),5),0, LFUiOps.dip2px(getActivity(),5));
            return textView;
        }
    }
}
