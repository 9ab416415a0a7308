/*
 * Supplies FacilityView with a fixed list of 16 facilities laid out four per row, with each
 * facility's presence read from a bitmask. getItem builds a FacilityItem from three parallel
 * arrays, using the normal icon when the facility's bit is set and the "_none" icon otherwise.
 * getItemView inflates that item's view. setFacility stores a new mask and notifies observers, so
 * an attached FacilityView redraws.
 */
package com.solradex.user.business.detail.rent.component;

import android.content.Context;
import android.view.View;

import com.solradex.user.R;

public class RentFacilityAdapter extends FacilityViewAdapter {
    /**
     * This array and the two icon arrays are matched by index, so the same position must describe
     * the same facility in all three.
     */
    private String []facilityTitle={"床","电视","WIFI","空调","洗衣机","衣柜","热水器","暖气","阳台","煤气","微波炉","冰箱","厨房","卫生间","桌椅","车位"};
    private int []facilityIcon={R.drawable.facility_bed
            ,R.drawable.facility_tv
            ,R.drawable.facility_fiber
            ,R.drawable.facility_conditioner
            ,R.drawable.facility_washer
            ,R.drawable.facility_closet
            ,R.drawable.facility_calorifier
            ,R.drawable.facility_heater
            ,R.drawable.facility_balcony
            ,R.drawable.facility_gas
            ,R.drawable.facility_microwave
            ,R.drawable.facility_fridge
            ,R.drawable.facility_chufang
            ,R.drawable.facility_cesuo
            ,R.drawable.facility_zhuoyi
            ,R.drawable.facility_cewei
    };
    private int []facilityIcon_none={R.drawable.facility_bed_none
            ,R.drawable.facility_tv_none
            ,R.drawable.facility_fiber_none
            ,R.drawable.facility_conditioner_none
            ,R.drawable.facility_washer_none
            ,R.drawable.facility_closet_none
            ,R.drawable.facility_calorifier_none
            ,R.drawable.facility_heater_none
            ,R.drawable.facility_balcony_none
            ,R.drawable.facility_gas_none
            ,R.drawable.facility_microwave_none
            ,R.drawable.facility_fridge_none
            ,R.drawable.facility_chufang_none
            ,R.drawable.facility_cesuo_none
            ,R.drawable.facility_zhuoyi_none
            ,R.drawable.facility_cewei_none
    };
    private Context mContext;
    /**
     * Bit i marks facility i as present; the default 0 shows every facility as absent.
     */
    private int facility=0;

    public RentFacilityAdapter(Context context){
        mContext=context;
    }

    @Override
    public int getCount() {
        // The count uses the shorter of the titles and icons only, so facilityIcon_none must be at
        // least this long or getItem overflows it.
        return Math.min(facilityIcon.length,facilityTitle.length);
    }

    @Override
    public Object getItem(int position) {
        FacilityItem facilityItem =new FacilityItem();
        // A set bit gives status 1 and the normal icon; a clear bit gives status 0 and the
        // matching "_none" icon.
        facilityItem.setName(facilityTitle[position]).setStatus(isFacility(position)?1:0).setIcon(isFacility(position)?facilityIcon[position]:facilityIcon_none[position]);

        return facilityItem;
    }

    @Override
    public View getItemView(int position) {
        FacilityItem facilityItem=(FacilityItem)getItem(position);
        return facilityItem.createViewByXml(mContext);
    }

    @Override
    public int getRow() {
        // Ceiling division: 16 items in 4 columns give 4 rows, while 10 items would give 2 full
        // rows plus 1 for the remainder, making 3.
        return getCount()%getColumn()>0? (getCount()/getColumn())+1:getCount()/getColumn();
    }

    public void setFacility(int facility) {
        this.facility = facility;
        // Observable drops notifyObservers unless setChanged is called first, so this order is
        // required for the redraw.
        setChanged();
        notifyObservers();
    }

    private boolean isFacility(int position){
        // Example: facility = 5 (binary 101) sets positions 0 and 2 and leaves position 1 clear.
        return (facility& (1<<position))>0;
    }

    @Override
    public int getColumn() {
        return 4;
    }
}
