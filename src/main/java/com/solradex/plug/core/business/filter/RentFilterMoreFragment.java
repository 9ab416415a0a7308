/*
 * Builds the "more" rental filter panel: two four-column grids of toggleable tags for features and
 * decoration levels, plus an area range slider, all seeded from the shared rent filter in
 * GlobalFilterCache. onCreateView inflates the layout. initViews binds the widgets, and
 * setViewsData then installs adapters, row spacing, the slider's starting range and the click
 * handlers. Nothing is written back while the user edits. Only the OK button runs processSelected,
 * which packs each grid's selection into a bitmask, stores the area bounds and reports the tab
 * state to the host. Reset restores only the on-screen controls and leaves the cache unchanged.
 */
package com.solradex.plug.core.business.filter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.model.FilterBaseModel;
import com.solradex.base.model.FilterRentModel;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.plug.core.R;
import com.solradex.widget.DoubleSeekBar;
import com.solradex.widget.HouseFilterView;

import java.util.List;

/**
 * Description : 更多筛选模块
 */

public class RentFilterMoreFragment extends HouseFilterView.FilterBaseFragment implements IUi {

    public final static String TAG = "FilterMoreFragment";
    private TextView mStartArea, mEndArea;
    private DoubleSeekBar mSeekBar;
    private RecyclerView mFeatureRecycler;
    private RecyclerView mDecorateRecycler;

    /**
     * processSelected maps selection index i of each grid to bit 1 << i, so the order of these
     * arrays decides which stored bit each tag means.
     */
    private String[] features = new String[]{"公寓", "别墅", "地铁房", "有视频", "配套齐全"};
    private String[] sources = new String[]{"毛坯", "简装", "精装", "豪装"};

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Registers no view-service listeners for this fragment.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.plugin_frag_rent_filter_more, null);
        // initViews must run first because setViewsData uses the fields it assigns.
        initViews(inflate);
        setViewsData(inflate);
        return inflate;
    }

    private void initViews(View view){
        mFeatureRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_feature);
        mDecorateRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_source);
        mSeekBar = (DoubleSeekBar) view.findViewById(R.id.id_double_seek_bar);
        mStartArea = (TextView) view.findViewById(R.id.area_start);
        mEndArea = (TextView) view.findViewById(R.id.area_end);
    }

    private void setViewsData(View view){
        mFeatureRecycler.setLayoutManager(new MyGridLayoutManager(getActivity(), 4));
        mFeatureRecycler.setAdapter(new FilterMoreAdapter(getActivity(), features,0));
        mFeatureRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only items in the first row get a 10dp bottom gap, which separates row one from
                // row two. With 4 spans, position 2 gives row 0 and gets the gap, while position 4
                // gives row 1 and gets none.
                final int itemPosition = parent.getChildAdapterPosition(view);
                int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
                int topRow = itemPosition / spanCount;
                if (topRow == 0) {
                    outRect.bottom = LFUiOps.dip2px(10.0F);
                }
            }
        });
        mDecorateRecycler.setLayoutManager(new MyGridLayoutManager(getActivity(), 4));
        mDecorateRecycler.setAdapter(new FilterMoreAdapter(getActivity(), sources, 1));
        FilterBaseModel.Area area = GlobalFilterCache.getIns().getRentFilter().getArea();
        // A stored high of 0 means "no upper limit" and is shown by putting the right pin at 201,
        // the value this class uses for unlimited. For example, a cached area of 20..0 starts the
        // pins at 20 and 201.
        mSeekBar.setSelectedPosition(area.low, area.high==0?201:area.high,201,1);
        mSeekBar.setSeekBarChangedListener(new DoubleSeekBar.OnSelectedSeekBarListener() {
            @Override
            public void onSelectedSeekBarChanged(int leftPinValue, int rightPinValue, int range) {
                // Only refreshes the labels while the pins move; the cache is untouched until OK
                // is pressed.
                setRangeText(leftPinValue, rightPinValue);
            }
        });
        mSeekBar.setUnit("㎡");

        // Giving the root a click listener makes it clickable, so taps on empty space are consumed
        // here instead of reaching views underneath. In onClick such taps match neither button and
        // do nothing.
        view.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_reset).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_ok).setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_reset) {
                resetSelected();

            } else if (view.getId() == R.id.btn_ok) {
                // processSelected writes the cache first, so the title passed here is the one it
                // just set: "更多", or null when nothing is chosen.
                boolean isSelect = processSelected();
                getInterface().onTabSelected(getTag(), GlobalFilterCache.getIns().getRentFilter().getFilterMore().title,
                        isSelect ? HouseFilterView.State.SELECTED : HouseFilterView.State.NORMAL, null);
            }
        }
    };

    /**
     * The arguments are slider values, not indices. A right value of 201 or more reads "不限". Each
     * label turns black at its unlimited end (left at 0 or below, right at 201 or more) and light
     * blue otherwise.
     */
    private void setRangeText(int leftPinIndex, int rightPinIndex) {
        mStartArea.setText(String.valueOf(leftPinIndex + "㎡"));
        mEndArea.setText(rightPinIndex >= 201 ? "不限" : rightPinIndex + "㎡");
        mStartArea.setTextColor(getResources().getColor(leftPinIndex <= 0 ? R.color.app_color_black : R.color.app_color_blue_light));
        mEndArea.setTextColor(getResources().getColor(rightPinIndex >= 201 ? R.color.app_color_black : R.color.app_color_blue_light));
    }

    private void resetSelected() {
        //重置并更新面积
        ((FilterMoreAdapter)mFeatureRecycler.getAdapter()).resetSelected();
        ((FilterMoreAdapter)mDecorateRecycler.getAdapter()).resetSelected();
        // Puts the slider back to the full 0..201 span, which processSelected would later store as
        // low 0, high 0.
        mSeekBar.setSelectedPosition(0, 201, 201,1);
    }

    /**
     * Every bit that has a tag is explicitly set or cleared, so bits beyond the adapter's array
     * keep their previous values. For example, features selected as [true, false, true, false,
     * false] set bits 1 and 4 and clear bits 2, 8 and 16, giving 5 when the mask started at 0.
     */
    private boolean processSelected(){
        boolean isSelect = true;
        FilterRentModel filterModel = GlobalFilterCache.getIns().getRentFilter();
        boolean[] featureSelected = ((FilterMoreAdapter)mFeatureRecycler.getAdapter()).getSelected();
        for (int i = 0; i < featureSelected.length; i++) {
            int right = 1 << i;
            if (featureSelected[i]) {
                filterModel.getFilterMore().featureValue |= right;
            } else {
                filterModel.getFilterMore().featureValue &= ~(right);
            }
        }
        boolean[] sourSelected = ((FilterMoreAdapter)mDecorateRecycler.getAdapter()).getSelected();
        for (int i = 0; i < sourSelected.length; i++) {
            int right = 1 << i;
            if (sourSelected[i]) {
                filterModel.getFilterMore().decorateValue |= right;
            } else {
                filterModel.getFilterMore().decorateValue &= ~(right);
            }
        }
        // A negative start is clamped to 0, and an end of 201 or more is stored as 0 (unlimited),
        // mirroring the seeding step. Pins at 30 and 201 store low 30, high 0.
        int start = mSeekBar.getStartValue() < 0 ? 0 : mSeekBar.getStartValue();
        int end = mSeekBar.getEndValue() >= 201 ? 0 : mSeekBar.getEndValue();
        filterModel.getArea().low = start;
        filterModel.getArea().high = end;
        FilterRentModel.FilterMore filterMore = filterModel.getFilterMore();
        // The panel counts as active if any tag bit is set or either area bound is nonzero.
        isSelect = filterMore.decorateValue > 0 || filterMore.featureValue > 0 || filterModel.getArea().low > 0 || filterModel.getArea().high > 0;
        filterModel.getFilterMore().title = isSelect ? "更多" : null;
        return isSelect;
    }

    /**
     * Lays out a grid whose measured height covers every row. The grid therefore sizes to its
     * content rather than to the space the parent offers.
     */
    public class MyGridLayoutManager extends GridLayoutManager {

        public MyGridLayoutManager(Context context, int numSpanCount) {
            super(context, numSpanCount);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int height = 0;
            final int count = getItemCount();
            for (int i = 0; i < count; i++) {
                View child = recycler.getViewForPosition(i);
                // Each child gets exactly one span's share of the available width. Its height
                // comes from its own layout params against an unspecified parent.
                child.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthSpec) / getSpanCount(), View.MeasureSpec.EXACTLY),
                        ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().height));
                // Only the first item of each row adds to the height, so every row is taken to be
                // as tall as its first item. With 5 features and 4 spans, positions 0 and 4 are
                // summed.
                if (i % getSpanCount() == 0) {
                    int measuredHeight = child.getMeasuredHeight() + getDecoratedBottom(child);
                    height += measuredHeight;
                }
            }
            // The width is taken from the spec's size whatever its mode.
            int width = View.MeasureSpec.getSize(widthSpec);
            setMeasuredDimension(width, height);
        }
    }

}
