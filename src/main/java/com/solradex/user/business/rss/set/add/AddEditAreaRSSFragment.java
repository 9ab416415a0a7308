/*
 * Builds a filter form of selector rows: onCreateView inflates the layout, binds five input rows
 * and four radio rows, and registers this fragment as the listener of each row and of the submit
 * button. Taps on input rows arrive in onClickItem, which for the price, area and room rows opens
 * LFRSSFilterSelectedActivity with its own request code and category. Radio toggles arrive in
 * onSelected with the row id and its state, and submit arrives in onClick. The view fields are
 * only filled in onCreateView, so the callbacks rely on that having run first.
 */
package com.solradex.user.business.rss.set.add;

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

public class AddEditAreaRSSFragment extends LFBaseServiceFragment implements LineInputSelectedView.SelectedClickListener, LineRadioSelectedView.SelectedListener, View.OnClickListener {

    View mRootView;

    /**
     * Stores the bundle as the fragment's arguments; the hosting activity passes null.
     */
    public static Fragment getIns(Bundle bundle) {
        Fragment fragment = new AddEditAreaRSSFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    LineInputSelectedView mSelectedCity;
    LineInputSelectedView mSelectedPlate;
    LineInputSelectedView mSelectedPrice;
    LineInputSelectedView mSelectedArea;
    LineInputSelectedView mSelectedRoom;
    LineRadioSelectedView mRSSAddOwnedHouse;
    LineRadioSelectedView mRSSDecOwnedHouse;
    LineRadioSelectedView mRSSAddNewHouse;
    LineRadioSelectedView mRSSDecNewHouse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_rss_add_edit_area, null);
        mSelectedCity = (LineInputSelectedView) findView(mRootView, R.id.selected_city);
        mSelectedPlate = (LineInputSelectedView) findView(mRootView, R.id.selected_plate);
        mSelectedPrice = (LineInputSelectedView) findView(mRootView, R.id.selected_price);
        mSelectedArea = (LineInputSelectedView) findView(mRootView, R.id.selected_area);
        mSelectedRoom = (LineInputSelectedView) findView(mRootView, R.id.selected_room);
        mRSSAddOwnedHouse = (LineRadioSelectedView) findView(mRootView, R.id.rss_add_owned);
        mRSSDecOwnedHouse = (LineRadioSelectedView) findView(mRootView, R.id.rss_dec_owned);
        mRSSAddNewHouse = (LineRadioSelectedView) findView(mRootView, R.id.rss_add_new);
        mRSSDecNewHouse = (LineRadioSelectedView) findView(mRootView, R.id.rss_dec_new);

        // One listener object serves all nine rows, so each callback has to branch on the row's
        // view id.
        mSelectedCity.setSelectedListener(this);
        mSelectedPlate.setSelectedListener(this);
        mSelectedPrice.setSelectedListener(this);
        mSelectedArea.setSelectedListener(this);
        mSelectedRoom.setSelectedListener(this);
        mRSSAddOwnedHouse.setSelectedListener(this);
        mRSSDecOwnedHouse.setSelectedListener(this);
        mRSSAddNewHouse.setSelectedListener(this);
        mRSSDecNewHouse.setSelectedListener(this);

        // The submit button is looked up only to attach the click listener; no field keeps it.
        findView(mRootView, R.id.submit).setOnClickListener(this);

        return mRootView;
    }

    @Override
    public void onClickItem(int id, String text) {
        // Each case sends a distinct request code and the category that picks the option list:
        // price gives 4097 and 1, area gives 4098 and 2, room gives 4099 and 3.
        switch (id) {
            case R.id.selected_city:

                break;
            case R.id.selected_plate:

                break;
            case R.id.selected_price: {
                // start calls startActivityForResult on the host activity, so the result is
                // delivered to that activity's onActivityResult, not to this fragment's.
                LFRSSFilterSelectedActivity.start(getActivity(), 4097, 1);
            }
            break;
            case R.id.selected_area: {
                LFRSSFilterSelectedActivity.start(getActivity(), 4098, 2);
            }
            break;
            case R.id.selected_room: {
                LFRSSFilterSelectedActivity.start(getActivity(), 4099, 3);
            }
            break;
        }
        // Logged for every id, including ids that match no case.
        Logger.d("onClickItem==" + id + "--" + text);
    }

    @Override
    public void onSelected(int id, boolean selected) {
        switch (id) {
            case R.id.rss_add_owned:

                break;
            case R.id.rss_dec_owned:

                break;
            case R.id.rss_add_new:

                break;
            case R.id.rss_dec_new:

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
}
