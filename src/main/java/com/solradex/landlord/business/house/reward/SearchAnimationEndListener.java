/*
 * Animation listener that switches the given RadarSearchFragment's radar view into searching mode
 * when an animation ends, ignoring start and repeat events; it reads the fragment's public
 * search_device_view field, so that view must be bound by then.
 */
package com.solradex.landlord.business.house.reward;

import android.view.animation.Animation;

class SearchAnimationEndListener implements Animation.AnimationListener {
    final RadarSearchFragment radarSearchFragment;

    SearchAnimationEndListener(RadarSearchFragment radarSearchFragment) {
        this.radarSearchFragment = radarSearchFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        radarSearchFragment.search_device_view.setSearching(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
