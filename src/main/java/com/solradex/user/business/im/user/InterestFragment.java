/*
 * Collects a user's home-buying interests (a price band, a bedroom count and a set of areas) and
 * submits them as an AddIMInterestRecordRequest. Two dropdown lists open and close by swapping
 * their adapters, and a pick is copied into minPrice, maxPrice or room and shown in a label.
 * Chosen areas live in the static PLATES list. On each resume, filterPlates reads that list into
 * selectPlates, which is drawn as chips in the FlowLayout followed by an add chip and a clear
 * chip. The add chip opens LFPlateSelectedActivity once per resume, guarded by isNeedOpen.
 * Submitting with PLATES empty only shows a toast; otherwise the fragment sends the request, sets
 * RESULT_OK on LFInterestActivity and finishes.
 */
package com.solradex.user.business.im.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.IUi;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.widget.businessview.record.FlowLayout;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.business.filter.FilterItemView;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.ownhouse.ConfirmGuestUpdateFragment;
import com.solradex.user.business.servicemodel.request.AddIMInterestRecordRequest;
import com.solradex.net.business.response.AddIMInterestRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class InterestFragment extends LFBaseFragment implements View.OnClickListener, IUi {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_interest_selected, null);

        v.findViewById(R.id.submit).setOnClickListener(this);
        mSelectedPriceContainer = (ViewGroup) v.findViewById(R.id.interest_price);
        mSelectedRoomContainer = (ViewGroup) v.findViewById(R.id.interest_room);
        mListPrice = (ListView) v.findViewById(R.id.list_price);
        mListRoom = (ListView) v.findViewById(R.id.list_room);
        mTxtPrice = (TextView) v.findViewById(R.id.txt_price);
        mTxtRoom = (TextView) v.findViewById(R.id.txt_room);
        mIsRss = (ImageView) v.findViewById(R.id.btn_interest_rss);
        mLinIsRss = (LinearLayout) v.findViewById(R.id.lin_interest_rss);
        // The subscription toggle starts selected, and each click on it in onClick flips the
        // state.
        mIsRss.setSelected(true);
        mIsRss.setOnClickListener(this);
        mSelectedPriceContainer.setOnClickListener(this);
        mSelectedRoomContainer.setOnClickListener(this);
        mFlowLayout = (FlowLayout) v.findViewById(R.id.flow_plate);
        setListItemClickListener();

        // A user who is not logged in gets the activity closed at once. A logged-in user with a
        // null or empty user name is first shown the guest-update dialog.
        if (!LFUserInfoOps.isUserLogin()) {
            getActivity().finish();
        } else if (LFUserInfoOps.getUserInfo().getUserName() == null || LFUserInfoOps.getUserInfo().getUserName().isEmpty()) {
            showUpdateGuestDialog();
        }
        return v;
    }

    private void setListItemClickListener() {
        mListPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closing a dropdown sets its adapter to null, and instanceof is false for null,
                // so a click arriving after the list closed changes nothing.
                ListAdapter adapter = mListPrice.getAdapter();

                if (adapter instanceof PriceAdapter) {

                    // Picking position 2 gives the label "100-150万", minPrice 100 and maxPrice
                    // 150.
                    mTxtPrice.setText(((PriceAdapter) adapter).getModel(position).title);
                    minPrice = ((PriceAdapter) adapter).getModel(position).minValue;
                    maxPrice = ((PriceAdapter) adapter).getModel(position).maxValue;

                    // Removing the adapter collapses the dropdown; onClick treats a list with no
                    // child views as closed.
                    mListPrice.setAdapter(null);
                    // The first row, "不限", is shown in grey, and any other choice in light blue.
                    if (mTxtPrice.getText().toString().equalsIgnoreCase("不限")) {
                        mTxtPrice.setTextColor(getResources().getColor(R.color.app_text_color_ccc));
                    } else {

                        mTxtPrice.setTextColor(getResources().getColor(R.color.app_color_blue_light));
                    }

                }

            }
        });
        mListRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = mListRoom.getAdapter();
                if (adapter instanceof RoomAdapter) {
                    mTxtRoom.setText(((RoomAdapter) adapter).getTitle(position));
                    // The room value is the list index itself: 0 for "不限", 1 to 3 for those rooms,
                    // and 4 for the last row. Picking "3室" therefore sends bedRoomSum "3".
                    room = position;
                    mListRoom.setAdapter(null);
                    if (mTxtRoom.getText().toString().equalsIgnoreCase("不限")) {
                        mTxtRoom.setTextColor(getResources().getColor(R.color.app_text_color_ccc));
                    } else {
                        mTxtRoom.setTextColor(getResources().getColor(R.color.app_color_blue_light));
                    }
                }

            }
        });
    }

    ListView mListPrice;

    ListView mListRoom;
    ViewGroup mSelectedPriceContainer;

    ViewGroup mSelectedRoomContainer;


    TextView mTxtPrice;
    TextView mTxtRoom;


    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    /**
     * These zero defaults equal the values of the first price row and the first room row, so
     * submitting without picking sends "0" for all three.
     */
    private int minPrice = 0;
    private int maxPrice = 0;
    private int room = 0;

    @Override
    public void onClick(View v) {

       // Clicks are handled only when Avoid2Click.isFastDoubleClick returns false.
       if (!Avoid2Click.isFastDoubleClick()) {
           int id = v.getId();
           if (id == R.id.interest_price) {
               // A list that has child views counts as open. Tapping one header closes the other
               // dropdown, and tapping the same header again closes its own list instead of
               // reopening it.
               if(mListRoom.getChildCount()>0){
                   mListRoom.setAdapter(null);
               }
               if(mListPrice.getChildCount()>0){
                   mListPrice.setAdapter(null);
               }else{
                   mListPrice.setAdapter(new PriceAdapter());
               }
           } else if (id == R.id.interest_room) {
               if(mListPrice.getChildCount()>0){
                   mListPrice.setAdapter(null);
               }
               if(mListRoom.getChildCount()>0){
                   mListRoom.setAdapter(null);
               }else{
                   mListRoom.setAdapter(new RoomAdapter());
               }
           } else if (id == R.id.submit) {
               postRequest();
           } else if (id == R.id.btn_interest_rss) {
               mIsRss.setSelected(!mIsRss.isSelected());
           }
       }

    }

    ///////////////////////////////Adapter///////////////////////
    public class PriceAdapter extends BaseAdapter {
        List<Model> mData;

        public PriceAdapter() {
            mData = new ArrayList<>();
            // Each row holds its title, a lower bound and an upper bound, and these bounds are
            // what gets submitted. The first row has 0 for both bounds, the second has 0 as its
            // lower bound, and the last has 0 as its upper bound.
            mData.add(new Model("不限", 0, 0));
            mData.add(new Model("100万以下", 0, 100));
            mData.add(new Model("100-150万", 100, 150));
            mData.add(new Model("150-200万", 150, 200));
            mData.add(new Model("200-300万", 200, 300));
            mData.add(new Model("300-500万", 300, 500));
            mData.add(new Model("500-700万", 500, 700));
            mData.add(new Model("700-900万", 700, 900));
            mData.add(new Model("900-1100万", 900, 1100));
            mData.add(new Model("1100万以上", 1100, 0));

        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new FilterItemView is built on every call, and convertView is not reused.
            FilterItemView view = new FilterItemView(getActivity());
            view.setText(mData.get(position).title, false);
            return view;
        }

        public Model getModel(int position) {
            return mData.get(position);
        }

        public class Model {
            String title;

            public Model(String title, int minValue, int maxValue) {
                this.title = title;
                this.minValue = minValue;
                this.maxValue = maxValue;
            }

            int minValue;
            int maxValue;
        }
    }

    public class RoomAdapter extends BaseAdapter {
        /**
         * The order of the titles matters, because the clicked index is what gets stored in room
         * and submitted.
         */
        String[] titles = new String[]{"不限",  "1室", "2室", "3室", "4室及以上"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemView view = new FilterItemView(getActivity());
            view.setText(titles[position], false);
            return view;
        }

        public String getTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //筛选高亮
        filterPlates();
        // Coming back from plate selection resumes this fragment, and this reset lets the add chip
        // open the picker again.
        isNeedOpen = true;
    }

    private void filterPlates() {
        // Both lists are rebuilt from PLATES on every resume, so they reflect whatever the plate
        // picker left there.
        districtIdList = new ArrayList<>();
        selectPlates = new ArrayList<>();
        if (PLATES.size() > 0) {
            selectPlates.addAll(PLATES);
            for (PlateSelectedModel item : PLATES) {
                // An entry whose districtId equals its plateId stands for a whole district.
                if (item.getDistrictId() == item.getPlateId()) {
                    districtIdList.add(item.getDistrictId());
                    //处理filter
                    for (int i = 0; i < selectPlates.size(); i++) {
                        // Every other entry of that district is dropped from the chip list. With
                        // PLATES holding (5,5), (5,12) and (7,20), the chips show (5,5) and
                        // (7,20), and districtIdList becomes [5].
                        if (item.districtId == selectPlates.get(i).getDistrictId() && item.districtId != selectPlates.get(i).getPlateId()) {
                            selectPlates.remove(i);
                            // After a removal the next element moves into slot i, so the index
                            // steps back to check that element.
                            i--;
                        }
                    }
                }
            }
            mLinIsRss.setVisibility(View.GONE);
        } else {
            mLinIsRss.setVisibility(View.GONE);
        }
        setFlowLayout();
    }

    private void postRequest() {
        // PLATES is checked here, not selectPlates.
        if (PLATES.size() == 0) {
            ToastUtil.show(getActivity(), "请选择感兴趣的房源地区");
        } else {
            AddIMInterestRecordRequest request = new AddIMInterestRecordRequest();
            request.setGuestId(LFUserInfoOps.getUserInfo().getUserId());
            request.setBedRoomSum(String.valueOf(room));
            request.setSellPriceStart(String.valueOf(minPrice));
            request.setSellPriceEnd(String.valueOf(maxPrice));
            // Only plate entries are joined, each with a trailing comma, and whole-district
            // entries are skipped. The PLATES example above gives "12,20,".
            StringBuffer townStr = new StringBuffer();
            for (InterestFragment.PlateSelectedModel item : PLATES) {
                if (item.getDistrictId() != item.getPlateId()) {
                    townStr.append(item.getPlateId() + ",");
                }
            }
            request.setTownIdStr(townStr.toString());
            // No response is read here; the result is set and the activity finishes right after
            // this call returns.
            LFServiceOps.loadData(request, AddIMInterestRecordResponse.class);
            // RESULT_OK is set only when this fragment is hosted by LFInterestActivity.
            if (getActivity() instanceof LFInterestActivity) {
                ((LFInterestActivity) getActivity()).setResultOk();
            }
            // Records the submit action with UMengStatManager under its event id before finishing.
            UMengStatManager.getIns().onActionEvent(getActivity(),"2_1_xx_qdgfyx");
            getActivity().finish();

        }
    }

    /**
     * 是否要显示
     */
    private boolean isNeedOpen = true;

    /**
     * The first tap opens the picker and clears isNeedOpen, so repeated taps start no further
     * activities until onResume sets the flag again.
     */
    private View.OnClickListener onClickListenerAdd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isNeedOpen) {
                isNeedOpen = false;
                startActivity(new Intent(getActivity(), LFPlateSelectedActivity.class));
            }

        }
    };
    /**
     * This empties PLATES itself, not just the displayed chips, so later resumes show no areas and
     * submit shows the toast.
     */
    private View.OnClickListener onClickListenerClear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PLATES.clear();
            districtIdList.clear();
            selectPlates.clear();
            mLinIsRss.setVisibility(View.GONE);

            setFlowLayout();
        }
    };

    /**
     * One selected area, keyed by districtId and plateId. Equal ids mark a whole district, and
     * negative districtIds are used only for the add and clear chips.
     */
    public static class PlateSelectedModel {
        public PlateSelectedModel(int districtId, int plateId, String name) {
            this.districtId = districtId;
            this.plateId = plateId;
            this.name = name;
        }

        int districtId;
        int plateId;
        String name;

        public int getDistrictId() {
            return districtId;
        }

        public void setDistrictId(int districtId) {
            this.districtId = districtId;
        }

        public int getPlateId() {
            return plateId;
        }

        public void setPlateId(int plateId) {
            this.plateId = plateId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Two models with the same district and plate ids are equal, whatever their names.
         */
        @Override
        public boolean equals(Object o) {
            if (null != o) {
                if (o instanceof PlateSelectedModel) {
                    return (((PlateSelectedModel) o).districtId == districtId && ((PlateSelectedModel) o).plateId == plateId);
                }
                return super.equals(o);
            } else {
                return super.equals(o);
            }

        }
    }

    /**
     * Because this list is static, every instance shares it, and its contents outlive any single
     * fragment.
     */
    public static List<PlateSelectedModel> PLATES = new ArrayList<>();
    private FlowLayout mFlowLayout;
    private ArrayList<Integer> districtIdList = new ArrayList<>();
    private List<PlateSelectedModel> selectPlates = new ArrayList<>();

    /**
     * 是否接受了本周推荐
     */
    private ImageView mIsRss;
    private LinearLayout mLinIsRss;

    /**
     * 更新guest信息
     */
    private void showUpdateGuestDialog() {
        ConfirmGuestUpdateFragment fragment = ConfirmGuestUpdateFragment.getInts(null);
        // If the guest update does not succeed, the activity closes, so the form cannot be used
        // without a user name.
        fragment.setCallBack(new ConfirmGuestUpdateFragment.ICallBack() {
            @Override
            public void onFragmentClose(boolean isServiceSuccess) {
                if (!isServiceSuccess) {
                    getActivity().finish();
                }
            }
        });
        // The dialog is added as a child fragment into R.id.frame_guest_update, with no animation,
        // tagged by its class name.
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), fragment, ConfirmGuestUpdateFragment.class.getCanonicalName(),
                R.id.frame_guest_update);
    }

    //***flow layout***
    private void setFlowLayout() {

        //start 感兴趣的行政区域
        mFlowLayout.removeAllViews();
        // Area chips come first in selectPlates order, followed by the two action chips.
        for (PlateSelectedModel item : selectPlates) {
            mFlowLayout.addView(getNewTextView(item));
        }
        // The negative district ids -1 and -2 make getNewTextView style these chips as the add and
        // clear actions.
        mFlowLayout.addView(getNewTextView(new PlateSelectedModel(-1, 0, "添加")));
        mFlowLayout.addView(getNewTextView(new PlateSelectedModel(-2, 0, "清除")));
    }

    private TextView getNewTextView(PlateSelectedModel item) {
        TextView textView = new TextView(getActivity());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        // The padding is given in raw pixels, while the chip height is converted from 25dp.
        textView.setPadding(40, 5, 40, 5);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LFUiOps.dip2px(25)));

        // There are three chip styles: an action chip for negative ids, light blue for whole
        // districts, and black for single plates.
        if (item.getDistrictId() < 0) {
            textView.setTextColor(getResources().getColor(R.color.app_color_blue_light));
            textView.setBackgroundResource(R.drawable.intrest_plate_selected_bg);
            if (item.getDistrictId() == -2) {
                // The clear chip is hidden when no area chips are shown.
                if (selectPlates.size() == 0) {
                    textView.setVisibility(View.GONE);

                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                textView.setOnClickListener(onClickListenerClear);
            } else {
                textView.setOnClickListener(onClickListenerAdd);
            }
        } else if (item.getDistrictId() == item.getPlateId()) {
            // A whole-district chip gets light-blue text on the unselected background.
            textView.setTextColor(getResources().getColor(R.color.app_color_blue_light));
            textView.setBackgroundResource(R.drawable.intrest_plate_unselected_bg);
        } else {
            // A single-plate chip gets black text on the same background.
            textView.setTextColor(getResources().getColor(R.color.app_color_black));
            textView.setBackgroundResource(R.drawable.intrest_plate_unselected_bg);
        }
        textView.setText(item.getName());
        return textView;
    }

}
