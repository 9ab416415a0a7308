/*
 * Shows a horizontally scrollable row of new-house cards, one HomeNewItemView per model, with a
 * "more" link that opens the full new-house list. update rebuilds the row only when the current
 * city's name differs from the name stored in the container's tag. Repeated updates for the same
 * city therefore keep the existing cards, even if the list passed in has changed.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.solradex.business.city.LFCity;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.user.R;
import com.solradex.user.business.houselist.NewHouseListActivity;

import java.util.List;

public class HomeNewHouseView extends LinearLayout implements View.OnClickListener, IViewData<List<NewHouseItemModel>> {
    private LinearLayout houseContainer;

    public HomeNewHouseView(Context context) {
        this(context, null);
    }

    public HomeNewHouseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewHouseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_home_new_house, this);
        setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Parent for the card views that update adds.
        houseContainer = (LinearLayout) findViewById(R.id.llayout_home_new_house_container);
        findViewById(R.id.txt_home_new_item_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.txt_home_new_item_more) {
            getContext().startActivity(NewHouseListActivity.newEnterFromIntent(getContext(), 1));
        }

    }

    public void scrollToStart() {
        // Resets the horizontal scroll to the first card.
        HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view_home_new_house);
        scrollView.scrollTo(0, 0);
    }

    public void showHouse(List<NewHouseItemModel> itemModels) {
    }


    @Override
    public void update(List<NewHouseItemModel> data) {
        // The tag holds the city name of the last rebuild; a match with the current city returns
        // early and leaves the cards as they are.
        if (houseContainer.getTag() != null) {
            if (houseContainer.getTag().equals(LFCity.getNowCity().getCityName())) {
                return;
            }
        }
        houseContainer.removeAllViews();
        // The tag is set before the cards are built, so a later call for the same city is skipped
        // even if the loop below fails.
        houseContainer.setTag(LFCity.getNowCity().getCityName());
        // data must not be null. An empty list leaves the row empty but still records the city.
        for (int i = 0; i < data.size(); i++) {
            HomeNewItemView itemView = new HomeNewItemView(getContext());
            itemView.updateView(data.get(i));
            houseContainer.addView(itemView);
        }
    }

}
