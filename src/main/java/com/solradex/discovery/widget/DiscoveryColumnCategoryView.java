/*
 * Shows the first-level sub-categories of a discovery column as a row of tappable text items.
 * update fills the container from titleModel.firstSubTitleList, one inflated TextView per entry in
 * list order. Each tap opens ColumnCategoryListActivity for that column and sub-category. Later
 * calls leave the items untouched while the container has children.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.discovery.ColumnCategoryListActivity;
import com.solradex.discovery.model.DiscoveryCategoryTitleModel;
import com.solradex.net.business.model.discovery.DiscoverySubCategory;

import java.util.List;

public class DiscoveryColumnCategoryView extends FrameLayout implements IViewData<DiscoveryCategoryTitleModel> {

    private LinearLayout categoryContainer;

    public DiscoveryColumnCategoryView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoveryColumnCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoveryColumnCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.discovery_column_category_view, this);
        categoryContainer = (LinearLayout) findViewById(R.id.id_column_category_linear);
    }

    @Override
    public void update(final DiscoveryCategoryTitleModel titleModel) {
        List<DiscoverySubCategory> subCategories = titleModel.firstSubTitleList;
        // 保证只初始化一次,如果初始化过就不再初始化
        if (categoryContainer.getChildCount() == 0) {
            // Runs only when the container was empty. An empty sub-category list adds nothing, so
            // the next update tries again, while a null list throws NullPointerException.
            for (final DiscoverySubCategory model : subCategories) {
                TextView columnCategory = (TextView) inflate(getContext(), R.layout.category_item_view, null);
                columnCategory.setText(model.title);
                // The listener keeps the titleModel and model of this call, so taps use the column
                // id and sub-category from when the items were built, even after later updates.
                columnCategory.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ColumnCategoryListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("column_id", titleModel.columnId);
                        // The extras are read back by key: column_id as a long and sub_category as
                        // the serializable sub-category object.
                        bundle.putSerializable("sub_category", model);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                });
                categoryContainer.addView(columnCategory);
            }
        }
    }
}
