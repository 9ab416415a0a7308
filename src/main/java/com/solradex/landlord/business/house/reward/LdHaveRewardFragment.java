/*
 * Shows a landlord's rewarded listing: the agent, the estate and reward terms, how many days of
 * the reward period have passed, and a line chart of daily counts. onCreateView reads houseId and
 * binds the views, initLoadData asks the presenter to load that house, and the presenter calls
 * back into loadDataSucceed with the model. loadDataSucceed stores the model and builds the IM
 * agent that the phone and chat clicks depend on, so those buttons do nothing until data arrives.
 * The day label is placed in two hops: a 50 ms delayed post on the SeekBar measures the thumb
 * position, then a Handler message applies it as a left margin.
 */
package com.solradex.landlord.business.house.reward;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solradex.business.im.IMLimiter;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.landlord.R;
import com.solradex.landlord.bridge.iui.IHaveRewardFragmentUI;
import com.solradex.landlord.bridge.presenter.LdHaveRewardFragmentPresenter;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.landlord.LdHaveRewardModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.linechart.Line;
import com.solradex.widget.linechart.LineChartView;
import com.solradex.widget.linechart.LinePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IHaveRewardFragmentUI so the presenter can call loadDataSucceed, and so the fragment
 * can be handed to the call plug as its UI callback.
 */
public class LdHaveRewardFragment extends LFBaseServiceFragment implements IHaveRewardFragmentUI {

    //标题
    private LFTitleBarView mTitleBarView;
    //头像
    private FrescoImageView mAgentHeadImageView;
    //经纪人姓名
    private TextView mAgentNameText;
    //门店
    private TextView mAgentStoreText;
    //好评率
    private TextView mHighPercentage;

    //楼盘名称
    private TextView mEstateNameText;
    //地址
    private TextView mEstateAddressText;
    //悬赏金额
    private TextView mRewardMoneyText;
    //悬赏比例
    private TextView mRewardRatioText;
    //悬赏时间
    private TextView mRewardTimeText;
    //已悬赏多少天
    private TextView mRemainRewardTimeText;
    //SeekBar
    private SeekBar mHaveRewardSB;
    /**
     * Shows the whole reward period, bargainDay with the 天 suffix, the same text as
     * mRewardTimeText.
     */
    private TextView mHaveRewardTimeTV;
    //折线图
    private TextView mChartYTop;// Y坐标顶端的数值
    private LineChartView mRewardLineChartView;
    //没有数据不显示折线图
    private LinearLayout mNoData;
    private TextView mChartNoData;
    //代理人所在的线性布局
    private LinearLayout mAgentLinearLayout;
    /**
     * Comes from the "houseId" argument; a missing key makes Bundle.getInt return 0, and that
     * value is still sent to the presenter.
     */
    private int houseId;

    //即时聊天
    private ImAgent mImAgent;
    //经纪人信息
    private int mAgentId;
    private String mHXAngentId;
    private int mSystemHouseType;
    //presenter
    private LdHaveRewardFragmentPresenter mPresenter;

    /**
     * Null until the first successful load; the phone click returns early while it is null.
     */
    private LdHaveRewardModel mHaveRewardModel;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Inflated without a parent; the fragment returns the view and does not attach it itself.
        View rootView = inflater.inflate(R.layout.ld_fragment_havereward_layout, null, false);

        houseId = getArguments().getInt("houseId");

        initView(rootView);

        return rootView;
    }

    private void initView(View rootView) {
        //标题
        mTitleBarView = (LFTitleBarView) findView(rootView, R.id.id_house_have_reward_title);
        // Back delegates to the activity's back handling; scroll-to-top is left empty.
        mTitleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onScrollTop() {

            }
        });

        mAgentHeadImageView = (FrescoImageView) findView(rootView, R.id.id_agent_head_img);
        mAgentNameText = (TextView) findView(rootView, R.id.id_agent_name);
        mAgentStoreText = (TextView) findView(rootView, R.id.id_agent_store);
        mHighPercentage = (TextView) findView(rootView, R.id.id_agent_good_text);

        //拨打手机
        findView(rootView, R.id.btn_phone).setOnClickListener(mOnClickListener);
        //IM
        findView(rootView, R.id.btn_chat).setOnClickListener(mOnClickListener);
        //评价
        findView(rootView, R.id.btn_evaluate).setOnClickListener(mOnClickListener);

        mEstateNameText = (TextView) findView(rootView, R.id.id_estate_name_text);
        mEstateAddressText = (TextView) findView(rootView, R.id.id_estate_address_text);
        mRewardMoneyText = (TextView) findView(rootView, R.id.id_reward_money_text);
        mRewardRatioText = (TextView) findView(rootView, R.id.id_reward_ratio_text);
        mRewardTimeText = (TextView) findView(rootView, R.id.id_reward_time_text);
        mRemainRewardTimeText = (TextView) findView(rootView, R.id.id_have_reward_time_text);

        mHaveRewardSB = (SeekBar) findView(rootView, R.id.id_have_reward_sb);
        mHaveRewardTimeTV = (TextView) findView(rootView, R.id.id_have_reward_seek_time);
        mChartYTop = (TextView) findView(rootView, R.id.ld_text_tv);
        mRewardLineChartView = (LineChartView) findView(rootView, R.id.id_have_reward_chart_view);
        mNoData = (LinearLayout) findView(rootView, R.id.id_chart_no_data);
        mChartNoData = (TextView) findView(rootView, R.id.id_chart_no_data_text);

        mAgentLinearLayout = (LinearLayout) findView(rootView, R.id.id_agent_linear);

    }

    /**
     * One listener serves the phone, chat and evaluate buttons and branches on the clicked view's
     * id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_phone) {
                if (mHaveRewardModel == null) {
                    return;
                }
                // Uses agentId and systemHouseType straight from the loaded model rather than the
                // mAgentId field.
                SAgentCallArg arg = new SAgentCallArg()
                        .setAgentId(mHaveRewardModel.agentId)
                        .setSystemType(mHaveRewardModel.systemHouseType)
                        .setIui(LdHaveRewardFragment.this)
                        .setPageName("Reward")
                        .setEventName("RewardCall");
                Plugs.getInstance().createUserPlug().getAgentMobileToCall(getActivity(), arg);
            } else if (view.getId() == R.id.btn_chat) {
                if (mImAgent == null) {
                    return;
                }
                mImAgent.setNeedCheckLimit(false);//是否点击检测
                // The limiter runs with the agent built in initImAgent, so it always reflects the
                // latest load.
                new IMLimiter(getActivity(), mImAgent).start();
            } else if (view.getId() == R.id.btn_evaluate) {
                // mAgentId is 0 before any load or when the model had no agent; the constant 3 is
                // passed on unchanged.
                Plugs.getInstance().createUserPlug().openEvaluateAgentActivity(getActivity(), mAgentId, 3);
            }
        }
    };

    @Override
    protected void initPresenter() {
        // initLoadData dereferences mPresenter, so the presenter must be created before data is
        // loaded.
        mPresenter = new LdHaveRewardFragmentPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        mPresenter.loadData(houseId);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns a new empty list on every call, so no view service listeners are registered.
        return new ArrayList<ViewServiceListener>();
    }

    @Override
    public void loadDataSucceed(LdHaveRewardModel model) {
        mHaveRewardModel = model;

        initImAgent(model);
        // An agentId of 0 hides the agent row and leaves mAgentId at its previous value.
        if (model.agentId == 0) {
            mAgentLinearLayout.setVisibility(View.GONE);
        } else {
            mAgentLinearLayout.setVisibility(View.VISIBLE);
            mAgentId = model.agentId;
        }

        mSystemHouseType = model.systemHouseType;
        mHXAngentId = model.hxAgent;
        //头像
        FrescoHelper.loadAgent(mAgentHeadImageView, model.photoHeadUrl);

        // 经济人数据
        mAgentNameText.setText(model.agentName != null ? model.agentName : "");
        mAgentStoreText.setText(model.store != null ? model.store : "");
        // Each text falls back to an empty string when its field is null; percentages get a %
        // suffix.
        mHighPercentage.setText(model.highPercentage != null ? model.highPercentage + "%" : "");

        //楼盘信息
        mEstateNameText.setText(model.estateName != null ? model.estateName + model.buildingName : "");
        mEstateAddressText.setText(model.room != null ? model.room : "");
        mRewardRatioText.setText(model.rewardPercent != null ? model.rewardPercent + "%" : "");
        mRewardMoneyText.setText(model.rewardPrice != null ? model.rewardPrice + "元" : "");

        mRewardTimeText.setText(model.bargainDay != null ? model.bargainDay + "天" : "");


        mHaveRewardTimeTV.setText(model.bargainDay != null ? model.bargainDay + "天" : "");

        if (model.bargainDay != null) {
            // The progress is the number of elapsed days, e.g. bargainDay "30" and remainderDay
            // "12" give 18; both strings are parsed as integers.
            textViewSeekBar(model.bargainDay, Integer.valueOf(model.bargainDay) - Integer.valueOf(model.remainderDay));
        }

        //判断 是否要显示曲线

        if (model.houseViewCountModelList != null) {
            // A non-empty list shows the chart; an empty or null list hides it and shows the
            // no-data views instead.
            if (model.houseViewCountModelList.size() > 0) {
                mRewardLineChartView.setVisibility(View.VISIBLE);
                initChartView(model.houseViewCountModelList);
                mChartNoData.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
            } else {
                mChartNoData.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.VISIBLE);
                mRewardLineChartView.setVisibility(View.GONE);
            }
        } else {
            mChartNoData.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.VISIBLE);
            mRewardLineChartView.setVisibility(View.GONE);
        }
    }

    /**
     * A new ImAgent is built on every load, replacing any earlier one used by the chat button.
     */
    private void initImAgent(LdHaveRewardModel model) {
        mImAgent = new ImAgent();
        mImAgent.setUserName(model.hxAgent);
        mImAgent.setStoreName(model.store);
        mImAgent.setUserName(model.hxAgent);
        mImAgent.setSystemAgentType(model.systemHouseType);
        mImAgent.setBuildUserContact(1);
    }

    //进度条
    private void textViewSeekBar(String bargainDay, int rewardDay) {
        // The touch listener consumes every event, so the user cannot drag the bar; it only
        // displays progress.
        mHaveRewardSB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        //进度条动态换位置
        mHaveRewardSB.setMax(Integer.valueOf(bargainDay));
        mHaveRewardSB.setProgress(rewardDay);

        mRemainRewardTimeText.setText("已悬赏" + rewardDay + "天");
        // Delayed so the SeekBar has been laid out; before layout getWidth returns 0 and the label
        // would be placed at the left edge.
        mHaveRewardSB.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWitd(rewardDay);
            }
        }, 50);

    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            LinearLayout.LayoutParams layoutParams_tv = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            RelativeLayout.LayoutParams layoutParams_iv = new RelativeLayout.LayoutParams(24, 24);

            layoutParams_iv.setMargins(message.arg1 + ((mRemainRewardTimeText.getWidth()) / 2 - 8), 50 - 44, 0, 0);
            // The label's left margin is set to the thumb x computed in getWitd, so its text
            // starts under the thumb.
            layoutParams_tv.setMargins(message.arg1, 0, 0, 0);

            mRemainRewardTimeText.setLayoutParams(layoutParams_tv);
            return true;
        }
    });

    private void getWitd(int rewardDay) {
        Message msg = new Message();
        // The usable track is the width minus a thumb offset on each side, e.g. progress 18, width
        // 600, offset 20, max 30 gives 18*560/30 = 336; at 10 days or fewer, 6 more pixels are
        // added, giving 342.
        msg.arg1 = rewardDay > 10 ?
                mHaveRewardSB.getProgress() * (mHaveRewardSB.getWidth() - mHaveRewardSB.getThumbOffset() * 2) / mHaveRewardSB.getMax() :
                mHaveRewardSB.getProgress() * (mHaveRewardSB.getWidth() - mHaveRewardSB.getThumbOffset() * 2) / mHaveRewardSB.getMax() + 6;
        mHandler.sendMessage(msg);
    }

    /**
     * A field, so the raised maximum carries over to later chart builds; it starts at 200 and only
     * grows.
     */
    long mMaxCount = 200;//默认的最大值

    private void initChartView(List<LdHaveRewardModel.HttpResponseHouseViewCountModel> list) {

        mRewardLineChartView.setHorViewDraw(false);

        // Adjust Y max value
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).count > mMaxCount)
                mMaxCount = list.get(i).count;
        }

        // The top label and viewport height follow mMaxCount, with one horizontal grid step per
        // half of it, e.g. 480 gives a step of 240.
        if (mMaxCount > 150) {
            mChartYTop.setText(mMaxCount + "");
            // X spans 0 to list.size(), one unit per point index.
            mRewardLineChartView.setViewPort(0, 0, list.size(), mMaxCount);
            mRewardLineChartView.setGridSize(1, 0, (int) (mMaxCount / 2), 0);
        } else {
            int height = 150;
            mChartYTop.setText(String.valueOf(height));
            mRewardLineChartView.setViewPort(0, 0, list.size(), height);
            mRewardLineChartView.setGridSize(1, 0, 100, 0);
        }

        // One point per entry; the fill uses the same colour as the stroke with a 0x44 alpha.
        Line line = generateLine(0, list.size(), 1, list)
                .setColor(0xFF3C7BCA)
                .setStrokeWidth(2)
                .setFilled(true)
                .setFilledColor(0x443C7BCA);

        ArrayList<LinePoint> points = line.getPoints();
        for (int i = 0; i < line.getPoints().size(); i++) {
            // The first and last points get text alignments different from the middle ones.
            if (i == 0) {
                points.get(i).setTextAlign(2);
            } else if (i == line.getPoints().size() - 1) {
                points.get(i).setTextAlign(5);
            } else {
                points.get(i).setTextAlign(4);
            }
            // Every point is made visible as a circle outlined in the line colour.
            points.get(i).setVisible(true);
            points.get(i).setType(LinePoint.Type.CIRCLE);
            points.get(i).getStrokePaint().setColor(0xFF3C7BCA);
        }

        mRewardLineChartView.addLine(line);
        mRewardLineChartView.setVerValuesMarginsDP(8, 30, 6, 0);
        mRewardLineChartView.setHorValuesMarginsDP(0, 8, 0, 0);
        mRewardLineChartView.setViewPortMarginsDP(15, 28, 8, 0);

        SparseArray<String> stringSparseArray = new SparseArray<>();
        for (int i = 0; i < list.size(); i++) {
            // dateStr must have at least three dash-separated parts; the second and third are
            // kept, so "Y-M-D" becomes the axis label "M-D".
            String[] split = list.get(i).dateStr.split("-");
            stringSparseArray.put(i, split[1] + "-" + split[2]);
        }

        mRewardLineChartView.setHorValuesText(stringSparseArray);

        // A tap resets every point to radius 8 with its text hidden, then enlarges the tapped
        // point to 10 and shows its y value in the line's colour.
        mRewardLineChartView.setOnPointClickListener(new LineChartView.OnChartPointClickListener() {
            @Override
            public void onPointClick(LinePoint point, Line line) {
                for (LinePoint p : line.getPoints()) {
                    p.setRadius(8);
                    p.setTextVisible(false);
                }
                point.setRadius(10);
                point.setTextVisible(true);
                point.setText(String.valueOf(point.getY()));
                point.getTextPaint().setColor(line.getPaint().getColor());
            }
        });
    }

    /**
     * Adds points from begin up to end, exclusive, in steps of step; list must hold at least end
     * entries. Radius 8 matches the size the click handler resets points to.
     */
    private Line generateLine(int begin, int end, int step, List<LdHaveRewardModel.HttpResponseHouseViewCountModel> list) {
        Line line = new Line(getActivity());
        for (int i = begin; i < end; i += step) {
            LinePoint p = new LinePoint(getActivity(), i, list.get(i).count);
            p.setRadius(8);
            line.addPoint(p);
        }
        return line;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued label-position message so the handler does not update the label after
        // the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }


}
