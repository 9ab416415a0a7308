/*
 * Shows a price chart view, built in code, as the activity's whole content, with no layout file
 * and no data supplied here.
 */
package com.solradex.user.debug;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.widget.chart.PriceShowView;

public class PriceActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PriceShowView priceShowView = new PriceShowView(this);
        setContentView(priceShowView);
    }
}
