/*
 * Pager adapter backed by two parallel lists: addFragment appends a fragment and its title at the
 * same index, and getItem, getCount and getPageTitle read both lists by that position.
 */
package com.solradex.user.business.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

class UserMainAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mAdapterFragments = new ArrayList<>();
    private final List<String> mAdapterFragmentTitles = new ArrayList<>();
    
    public UserMainAdapter(FragmentManager fm) {
        super(fm);
    }
    
    public void addFragment(Fragment fragment, String title) {
        mAdapterFragments.add(fragment);
        mAdapterFragmentTitles.add(title);
    }
    
    public int getFragmentIndex(Fragment fragment){
    	int result = -1;
    	// indexOf gives -1 for a fragment that was never added, matching the initial result.
    	if(mAdapterFragments != null)
    		result = mAdapterFragments.indexOf(fragment);
		return result;
    }
    
    @Override  
    public int getItemPosition(Object object){
        // Reporting POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so it rebuilds pages instead of keeping stale ones.
        return POSITION_NONE;  
    }

    @Override
    public Fragment getItem(int position) {
        return mAdapterFragments.get(position);
    }

    @Override
    public int getCount() {
        return mAdapterFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mAdapterFragmentTitles.get(position);
    }
}
