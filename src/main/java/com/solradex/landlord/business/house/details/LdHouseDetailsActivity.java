/*
 * Hosts the house details screen. It sets the activity layout and, on first creation, shows
 * LdHouseDetailsFragment with the launching intent's extras as its data, using the shared
 * page-jump builder.
 */
package com.solradex.landlord.business.house.details;

import android.os.Bundle;

import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseActivity;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.util.GeneratedClassUtils;

/**
 * 房源详情页面
 *
 */
public class LdHouseDetailsActivity extends LdBaseActivity {
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_house_details);
        
        // On recreation the fragment manager restores the existing fragment, so the fragment is
        // only added on first creation.
        if (savedInstanceState == null) { 
        	showHouseDetailsFragment();
        }
    }
    
    private void showHouseDetailsFragment() {
    	// The extras are forwarded unchanged; if the intent carried none, this is null and the
    	// fragment gets no data.
    	Bundle mBundle = getIntent().getExtras();
        
        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
         
        // The generated subclass is instantiated rather than the plain class, since the annotated
        // fragment needs its generated code to bind views.
        LdHouseDetailsFragment houseDetailsFragment = GeneratedClassUtils.getInstance(LdHouseDetailsFragment.class);

        houseDetailsFragment.setBackOp(null);
        
        // The builder attaches the fragment to this activity's fragment manager without animation
        // and shows it in SHOW_ADD_HIDE mode.
        jumpBuilder.setPage(houseDetailsFragment).setManager(getSupportFragmentManager()).setData(mBundle).setHasAnim(false).create().jump(LdBaseFragmentV2.SHOW_ADD_HIDE);
    	
    }

}
