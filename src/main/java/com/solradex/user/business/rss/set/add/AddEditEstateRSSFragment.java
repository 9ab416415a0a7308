/*
 * Builds a filter form with two input rows and four radio rows; onCreateView inflates the layout,
 * binds the rows and registers this fragment as the listener of each row and of the submit button.
 * Input-row taps reach onClickItem, where the estate row calls selectedEstate to open
 * LFRSSFilterEstateSelectedActivity for a result. Radio toggles reach onSelected and submit
 * reaches onClick, and each of these logs the event. The fields are set in onCreateView, and
 * selectedEstate reads mSelectedEstate as the shared element, so it must only run after that.
 */
package com.solradex.user.business.rss.set.add;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.user.R;
import com.solradex.widget.LineInputSelectedView;
import com.solradex.widget.LineRadioSelectedView;

public class AddEditEstateRSSFragment extends LFBaseServiceFragment implements LineInputSelectedView.SelectedClickListener, LineRadioSelectedView.SelectedListener, View.OnClickListener {

    View mRootView;

    /**
     * Stores the bundle as the fragment's arguments; the hosting activity passes null.
     */
    public static Fragment getIns(Bundle bundle) {
        Fragment fragment = new AddEditEstateRSSFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    LineInputSelectedView mSelectedCity;
    LineInputSelectedView mSelectedEstate;
    LineRadioSelectedView mRSSEstateAddHouse;
    LineRadioSelectedView mRSSEstateDecHouse;
    LineRadioSelectedView mRSSEstate5House;
    LineRadioSelectedView mRSSEstateAddComment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_rss_add_edit_estate, null);
        mSelectedCity = (LineInputSelectedView) findView(mRootView, R.id.selected_city);
        mSelectedEstate = (LineInputSelectedView) findView(mRootView, R.id.selected_estate);
        mRSSEstateAddHouse = (LineRadioSelectedView) findView(mRootView, R.id.rss_estate_add_house);
        mRSSEstateDecHouse = (LineRadioSelectedView) findView(mRootView, R.id.rss_estate_dec_house);
        mRSSEstate5House = (LineRadioSelectedView) findView(mRootView, R.id.rss_estate_5_house);
        mRSSEstateAddComment = (LineRadioSelectedView) findView(mRootView, R.id.rss_estate_add_comment);


        // Registering the fragment on every row routes all taps to the same two callbacks, which
        // branch on the view id.
        mSelectedCity.setSelectedListener(this);
        mSelectedEstate.setSelectedListener(this);
        mRSSEstateAddHouse.setSelectedListener(this);
        mRSSEstateDecHouse.setSelectedListener(this);
        mRSSEstate5House.setSelectedListener(this);
        mRSSEstateAddComment.setSelectedListener(this);
        findView(mRootView, R.id.submit).setOnClickListener(this);

        return mRootView;
    }

    @Override
    public void onClickItem(int id, String text) {
        // Only the estate row opens a picker here, and it goes through selectedEstate instead of
        // LFRSSFilterSelectedActivity.start because it targets a separate activity.
        switch (id) {
            case R.id.selected_city:

                break;
            case R.id.selected_estate: {
                selectedEstate();
            }
            break;
        }
        // Logged for every id, including ids that match no case.
        Logger.d("onClickItem==" + id + "--" + text);
    }

    @Override
    public void onSelected(int id, boolean selected) {
        switch (id) {
            case R.id.rss_estate_add_house:

                break;
            case R.id.rss_estate_dec_house:

                break;
            case R.id.rss_estate_5_house:

                break;
            case R.id.rss_estate_add_comment:

                break;
        }
        // Runs for every toggle, whichever case matched.
        Logger.d("onSelected==" + id + "--" + selected);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so that is the one id expected
        // here.
        switch (v.getId()) {
            case R.id.submit:
                Logger.d("submit");
                break;
        }
    }


    private void selectedEstate() {
        Intent intent = new Intent(getActivity(), LFRSSFilterEstateSelectedActivity.class);
        // Scene transition animations exist only from Lollipop on. Both branches start the activity
        // from this fragment with the same request code, so the result comes back here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shared-element transition from the estate row
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this.getActivity(), mSelectedEstate, "estate");
            // The name "estate" pairs mSelectedEstate with the view carrying that transition name
            // in the started activity.
            startActivityForResult(intent, 4097, options.toBundle());
        } else {
            startActivityForResult(intent, 4097);
        }
    }
}
