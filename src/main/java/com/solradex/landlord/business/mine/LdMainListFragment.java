/*
 * Shows a landlord's houses as a short preview: at most two houses in a RecyclerView, a row of
 * consultant views, and a "look all" link to the full list. loadHouseData asks the house-list
 * presenter for data, and the presenter answers through the IMyHouseListFragmentUI methods.
 * loadListDataSucceed trims and binds the result, then reports success or failure to the host
 * through IMainListCallBack. Row taps open the edit page, the reward page or confirm dialogs, and
 * shelf changes reload the list and ask the host to reload too. onCreateView and initPresenter
 * must both have run before loadHouseData, which uses the views and mPresenter.
 */
package com.solradex.landlord.business.mine;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solradex.business.im.IMLimiter;
import com.solradex.landlord.R;
import com.solradex.landlord.bridge.iui.ILdMainListFragment;
import com.solradex.landlord.bridge.iui.IMyHouseListFragmentUI;
import com.solradex.landlord.bridge.presenter.LdMainListFragmentPresenter;
import com.solradex.landlord.bridge.presenter.LdMyHouseListFragmentPresenter;
import com.solradex.landlord.business.house.LdHouseEditActivity;
import com.solradex.landlord.business.house.adapter.LdMyHouseListAdapter;
import com.solradex.landlord.business.house.reward.LdRewardActivity;
import com.solradex.landlord.business.house.selling.LdMyHouseListActivity;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.landlord.LdMyHouseConsultantModel;
import com.solradex.net.business.model.landlord.LdMyHouseListModel;
import com.solradex.net.business.response.landlord.LdMyHouseListResponse;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.customer.LdItemAgentView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

import java.util.ArrayList;
import java.util.List;

public class LdMainListFragment extends LFBaseServiceFragment implements View.OnClickListener ,ILdMainListFragment,IMyHouseListFragmentUI {

    /**
     * Request code for the edit page; onActivityResult reloads on any OK result without checking
     * which code it came back with.
     */
    public static final int REQUEST_CODE_HOUSE_EDIT = 51;
    public static final String TAG = LdMainListFragment.class.getCanonicalName();
    private LdMainListFragmentPresenter mPresent;
    private RecyclerView mRecyclerView;
    private LinearLayout mViewAgentList;
    private View mViewAgent;
    private View mViewLookAll;
    /**
     * Handles loading, taking houses off the shelf and putting them back; its results come back
     * through this fragment's IMyHouseListFragmentUI methods.
     */
    private LdMyHouseListFragmentPresenter mPresenter;
    private LdMyHouseListAdapter mAdapter;
    /**
     * May stay null; every call site checks it first, so the fragment also works with no host
     * listener.
     */
    private IMainListCallBack iMainListCallBack;    //回调，通知页面数据加载结果

    /**
     * A null bundle leaves the arguments unset, so getArguments returns null later and initValue
     * returns at once.
     */
    public static LdMainListFragment getIns(Bundle bundle){
        LdMainListFragment fragment = new LdMainListFragment();
        if(bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    public void setIMainListCallBack(IMainListCallBack iMainListCallBack) {
        this.iMainListCallBack = iMainListCallBack;
    }

    @Override
    public void onClick(View v) {

        // Drops a click that Avoid2Click judges too close to the previous one.
        if(Avoid2Click.isFastDoubleClick()){
            return;
        }
        if(v.getId() == R.id.tv_look_all){
            go2HouseSellingList();

        }

    }

    /**
     * With no logged-in user, no request is made and the host is told of failure at once instead
     * of waiting. Otherwise the consultant row is cleared before the request, so an empty or
     * failed result leaves no old consultant views behind.
     */
    public void loadHouseData(){
        if(!LFUserInfoOps.isUserLogin()){
            if(iMainListCallBack != null){
                iMainListCallBack.serviceCallBack(false);
            }
            return;
        }
        mViewAgentList.removeAllViews();
        mPresenter.loadListData();

    }


    ////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the container's layout params are not applied to the
        // root; views are wired before the root is returned.
        View rootView = inflater.inflate(R.layout.ld_fragment_main_house, null);
        initValue(getArguments());
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is the static Activity constant read through the instance; any OK result from
        // any request reloads the preview.
        if(getActivity().RESULT_OK == resultCode){
                loadHouseData();
        }
    }

    private void initViews(View rootView) {

        if(rootView == null){
            return;
        }
        initControl(rootView);
        mViewLookAll.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds the card spacing defined in ItemDecoration at the end of this class.
        mRecyclerView.addItemDecoration(new ItemDecoration());
        mAdapter = new LdMyHouseListAdapter(getActivity());
        mAdapter.setOnItemBottomClickListener(onItemBottomClickListener);
        mAdapter.setOnHouseDeleteClickListener(onHouseDeleteClickListener);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initControl(View rootView) {
        // The casts rely on these ids being a LinearLayout and a RecyclerView in
        // ld_fragment_main_house.
        mViewAgentList = (LinearLayout) findView(rootView,R.id.lin_agent_list);
        //获取recyclerview
        mRecyclerView  = (RecyclerView) findView(rootView,R.id.rl_recycler_view);
        mViewAgent =findView(rootView,R.id.layout_agent);
        mViewLookAll =findView(rootView,R.id.tv_look_all);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    protected void initPresenter() {

        // Both presenters get this fragment as their view; loading and shelf actions here go
        // through mPresenter.
        mPresent = new LdMainListFragmentPresenter(getActivity(),this);
        mPresenter = new LdMyHouseListFragmentPresenter(getActivity(),this);
    }

    /**
     * Left empty: loading starts only when loadHouseData is called, by the host or after an OK
     * edit result.
     */
    @Override
    protected void initLoadData() {

    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {

        // An empty list registers no service listeners with the base class; results arrive through
        // the presenter callbacks instead.
        return new ArrayList<>();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    private void go2HouseSellingList() {
        // Opened with plain startActivity, so no result comes back to this fragment from the full
        // list.
        Intent intent = new Intent();
        intent.setClass(getActivity(), LdMyHouseListActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void loadListDataSucceed(LdMyHouseListResponse.MyHouseListModel data) {
        // A null or empty house list counts as failure for the host; the adapter keeps its old
        // rows and the consultant section keeps its old visibility.
        if(data.houseModelList == null || data.houseModelList.size() ==0){
            if(iMainListCallBack != null){
                iMainListCallBack.serviceCallBack(false);
            }
            return;
        }
        List<LdMyHouseListModel> houseModelList = new ArrayList<>();
        // At most two houses are shown. With 5 houses only items 0 and 1 are bound and "look all"
        // is shown. With 2 or fewer the list is bound as it is and the link is hidden but still
        // takes its space, because INVISIBLE is used rather than GONE.
        if(data.houseModelList.size() > 2){
            houseModelList.add(data.houseModelList.get(0));
            houseModelList.add(data.houseModelList.get(1));
            mViewLookAll.setVisibility(View.VISIBLE);
        }else {
            houseModelList = data.houseModelList;
            mViewLookAll.setVisibility(View.INVISIBLE);
        }

        if(data.sellHouseConsultantModelList != null && data.sellHouseConsultantModelList.size() > 0){
            mViewAgentList.removeAllViews();
            for (LdMyHouseConsultantModel model : data.sellHouseConsultantModelList) {
                LdItemAgentView ldItemAgentView = new LdItemAgentView(getActivity());
                // bindData gets true only when there is exactly one consultant, false when there
                // are several.
                if(data.sellHouseConsultantModelList.size() == 1){
                    ldItemAgentView.bindData(model,true);
                }else {
                    ldItemAgentView.bindData(model,false);
                }
                ldItemAgentView.setIOnAgentItemClick(iOnAgentItemClick);
                mViewAgentList.addView(ldItemAgentView);
            }
            mViewAgent.setVisibility(View.VISIBLE);
        }else {
            mViewAgent.setVisibility(View.GONE);
        }

        // The host hears of success before the adapter is updated with the trimmed list.
        if(iMainListCallBack != null){
            iMainListCallBack.serviceCallBack(true);
        }
        mAdapter.updateView(houseModelList);
    }

    @Override
    public void offShelfHouseSucceed(int position) {

        // The row is not removed locally and position is not used; the list is fetched again, and
        // the host is asked to reload its own data.
        mPresenter.loadListData();

        if(iMainListCallBack != null){
            iMainListCallBack.loadListData();
        }

    }

    @Override
    public void reShelfHouseSucceed() {
        mPresenter.loadListData();

        if(iMainListCallBack != null){
            iMainListCallBack.loadListData();
        }
    }

    @Override
    public void loadListFail(String message) {
        // The message is not shown or passed on; the host learns only that loading failed.
        if(iMainListCallBack != null){
            iMainListCallBack.serviceCallBack(false);

        }

    }



    private LdItemAgentView.IOnAgentItemClick iOnAgentItemClick = new LdItemAgentView.IOnAgentItemClick() {

        @Override
        public void chatClick(ImAgent model) {
            // Turns off the agent's limit check before IMLimiter starts on it.
            model.setNeedCheckLimit(false);
            new IMLimiter(getActivity(), model).start();
        }

        @Override
        public void telClick(ImAgent model) {
            // Tags the call with page "Sell" and event "PhoneIcon" and passes this fragment as the
            // UI, then hands the arguments to the user plug's getAgentMobileToCall.
            SAgentCallArg arg = new SAgentCallArg()
                    .setAgentId(model.getId())
                    .setSystemType(model.getSystemAgentType())
                    .setIui(LdMainListFragment.this)
                    .setPageName("Sell")
                    .setEventName("PhoneIcon");
            Plugs.getInstance().createUserPlug().getAgentMobileToCall(getActivity(), arg);
        }
    };


    private void initValue(Bundle bundle) {

        if(bundle == null){
            return;
        }
    }

    private LdMyHouseListAdapter.OnItemClickListener onItemClickListener = new LdMyHouseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            // position indexes the adapter's own list, which holds only the preview rows bound in
            // loadListDataSucceed.
            LdMyHouseListModel model = mAdapter.mListData.get(position);
            bundle.putInt("house_id", model.houseId);
            bundle.putInt("status",model.houseShowState);
            Intent intent = new Intent(getActivity(),LdHouseEditActivity.class);
            intent.putExtras(bundle);
            // Opens the edit page with REQUEST_CODE_HOUSE_EDIT so its result comes back
            // through onActivityResult.
            startActivityForResult(intent,REQUEST_CODE_HOUSE_EDIT);
        }
    };

    //列表底部按钮点击事件
    private LdMyHouseListAdapter.OnItemBottomClickListener onItemBottomClickListener = new LdMyHouseListAdapter.OnItemBottomClickListener() {

        @Override
        public void onRewardClick(int position) {
            // Guards against a fast double tap so the reward page is not opened twice.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("houseId", mAdapter.mListData.get(position).houseId);
            bundle.putInt("isReward",mAdapter.mListData.get(position).isReward);
            bundle.putInt("house_show_state",mAdapter.mListData.get(position).houseShowState);
            LdRewardActivity.createPage(getActivity(),bundle);
        }

        @Override
        public void onHaveRewardedClick(int position) {

            // Opens the same reward page as onRewardClick, but without the show state and without
            // the double-click guard.
            Bundle bundle = new Bundle();
            bundle.putInt("houseId", mAdapter.mListData.get(position).houseId);
            bundle.putInt("isReward",mAdapter.mListData.get(position).isReward);
            LdRewardActivity.createPage(getActivity(),bundle);
        }

        @Override
        public void onHouseReshelf(int position) {
            // Builds a yes/no execute dialog; only the positive button sends the re-shelf request,
            // and its success arrives in reShelfHouseSucceed.
            DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
            builder.setPositiveText("是").setNegativeText("否") .setDialogContext("是否要重新上架？")
                    .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                        @Override
                        public void onPositiveBtnClick(String selectedResult) {
                            // The row is looked up when the button is pressed, so the id comes
                            // from whatever house sits at that index at that moment.
                            mPresenter.reShelfHouse(mAdapter.mListData.get(position).houseId);
                        }
                        @Override
                        public void onNegativeBtnClick(String selectedResult) {
                        }
                    }).setBackAble(true).setSpaceAble(true);

            LFDialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), builder.create());
        }
    };

    //下架房源
    private LdMyHouseListAdapter.OnHouseDeleteClickListener onHouseDeleteClickListener = new LdMyHouseListAdapter.OnHouseDeleteClickListener() {

        @Override
        public void onHouseDeleteClick(final int position) {
            DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
            builder.setPositiveText("确认").setNegativeText("取消") .setDialogContext("是否将此房源下架？")
                    .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                        @Override
                        public void onPositiveBtnClick(String selectedResult) {
                            // Passes the row position along with the house id; success arrives in
                            // offShelfHouseSucceed.
                            mPresenter.offTheShelfHouse(position,mAdapter.mListData.get(position).houseId);
                            // 该回调在确定按钮时触发，执行业务。

                        }

                        @Override
                        public void onNegativeBtnClick(String selectedResult) {
                            // 该回调在取消按钮时触发。
                        }
                    }).setBackAble(true).setSpaceAble(true);

            LFDialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), builder.create());

        }
    };



    ////////////////////////////////////////////////////////////////////////////////////////////

    class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The last item also gets 10dp below it, and every item gets 5dp sides and 10dp above.
            // With two items: item 0 gets (5,10,5,0) and item 1 gets (5,10,5,10), so cards sit
            // 10dp apart and the list ends with 10dp below.
            if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
                outRect.set(LFUiOps.dip2px(5), LFUiOps.dip2px(10), LFUiOps.dip2px(5), LFUiOps.dip2px(10));
            }else {
                outRect.set(LFUiOps.dip2px(5), LFUiOps.dip2px(10), LFUiOps.dip2px(5), 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Draws nothing extra; the spacing comes only from getItemOffsets.
            super.onDraw(c, parent, state);
        }
    }

    /**
     * Host listener: serviceCallBack reports whether the preview got data, and loadListData asks
     * the host to refresh after a shelf change. serviceError is never called from this class.
     */
    public interface IMainListCallBack{
        void loadListData();

        void serviceCallBack(boolean success);

        void serviceError(String page);
    }
}
