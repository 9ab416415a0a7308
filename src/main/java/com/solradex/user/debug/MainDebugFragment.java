/*
 * Provides a debug menu of buttons: onCreateView inflates the layout and routes the listed buttons
 * to onClick, which branches on the view id to open test screens, add debug fragments into this
 * fragment's container, toggle push registration or fire test requests. The image-download test
 * hands mHandler to SaveChatImgTool, and the save result comes back as a message through the
 * Handler callback. getMetroInfo builds a service request whose success listener caches metro data
 * for the city current at call time. onHiddenChanged restores the host title when this fragment is
 * shown again.
 */
package com.solradex.user.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.common.LFCallActivity;
import com.solradex.base.component.push.MiPushManager;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFMetroCache;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.request.MetroBaseInfoRequest;
import com.solradex.net.business.response.MetroBaseInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.detail.help.SaveChatImgTool;
import com.solradex.user.business.detail.help.SaveUrlImgAction;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.detail.ownhouse.SimilarHouseListActivity;
import com.solradex.user.business.home.LFWkHelpFindActivity;
import com.solradex.user.business.home.price.NewPlotPriceDetailActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.debug.comment.LFCommentTestActivity;
import com.solradex.user.debug.external.DebugExternalCallFragment;
import com.solradex.user.debug.hotfix.HotfixDebugActivity;
import com.solradex.user.debug.im.DebugImFragment;
import com.solradex.user.debug.location.DebugLocationFragment;
import com.solradex.user.debug.view.DebugBannerDemoActivity;
import com.solradex.user.debug.view.DebugImageLoadDemoActivity;
import com.solradex.user.debug.LoadingTestActivity;
import com.solradex.user.debug.PriceActivity;
import com.solradex.user.debug.TestTitleBarActivity;

public class MainDebugFragment extends LFBaseServiceFragment implements
        View.OnClickListener {

    /**
     * Built without an explicit Looper, so it attaches to the Looper of the thread that constructs
     * the fragment, and messages from the image-save tool are dispatched there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // 90: 聊天图片保存结果
            if (msg.what == SaveUrlImgAction.SAVE_IMAGE_RESULT) {
                SaveChatImgTool.onSaveResult(getActivity(), msg);
            }
            // Returning false lets the Handler's own handleMessage run after this callback, so the
            // message is not treated as consumed here.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        // Returns before any branch whenever Avoid2Click.isFastDoubleClick() is true, so that tap
        // triggers nothing.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        // Dispatch is by view id only; an id with no matching branch below falls through and
        // nothing happens.
        int id = v.getId();
        // The debug fragments added in this chain (IM, external call, location) go into the
        // container this fragment occupies, passed as getId(), so they sit in the same frame.
        if (id == R.id.temp_test) {
            // 临时测试
            Plugs.getInstance().createLandLordPlug().startDebugPage(getActivity());
        } else if (id == R.id.mi_push_reg_cancel) {
            // 取消注册
            MiPushManager.getIns().unregisterPush(getActivity());
        } else if (id == R.id.mi_push_reg) {
            // 重新注册
            MiPushManager.getIns().registerPush(getContext());
        } else if (id == R.id.test_im_function) {
            // IM 测试入口
            LFFragmentOps.addFragment(getFragmentManager(), new DebugImFragment(), "IM", getId());
        } else if (id == R.id.test_title_bar) {
            // 自定义控件测试
            startActivity(new Intent(getActivity(), TestTitleBarActivity.class));
        } else if (id == R.id.ownedHouseList) {
            // 测试我的房源列表
            startActivity(new Intent(getActivity(), OwnedHouseListActivity.class));
        } else if (id == R.id.new_house_detail) {
            // The new_house_detail button opens the similar-house list, not a detail page.
            startActivity(new Intent(getActivity(), SimilarHouseListActivity.class));
        } else if (id == R.id.btnLoadingTest) {
            startActivity(new Intent(getActivity(), LoadingTestActivity.class));
        } else if (id == R.id.comment) {
            startActivity(new Intent(getActivity(), LFCommentTestActivity.class));
        } else if (id == R.id.price) {
            startActivity(new Intent(getActivity(), PriceActivity.class));
        } else if (id == R.id.btn_show_share_dialog) {
            // Shown as a dialog through the activity's fragment manager rather than this
            // fragment's child manager, under a fixed tag.
            DialogShareWXFragment shareWXFragment = new DialogShareWXFragment();
            shareWXFragment.show(getActivity().getSupportFragmentManager(),
                    "DialogShareWXFragment");
        } else if (id == R.id.btn_new_plot_price) {
            // Opens the new-plot price page with a fixed plot id and name as test input.
            NewPlotPriceDetailActivity.CreatePage(getActivity(), 12418, "家里华庭");
        } else if (id == R.id.wukonghelp) {
            Intent intent = new Intent(getActivity(), LFWkHelpFindActivity.class);
            startActivity(intent);
        } else if (id == R.id.make_call) {
            // Places a call through LFCallActivity's static helper with a fixed test number and a
            // fixed extra argument.
            LFCallActivity.makeCall(getActivity(), "10000000000", "0");
        } else if (id == R.id.external_call_test) {
            // Tagged "ExternalCall" and added into the same container as this fragment.
            LFFragmentOps.addFragment(getFragmentManager(), new DebugExternalCallFragment(), "ExternalCall", getId());
        } else if (id == R.id.hot_fix_page) {
            startActivity(new Intent(getActivity(), HotfixDebugActivity.class));
        } else if (id == R.id.getMetroInfoTest) {
            // Fires the metro-info request; the result only lands in LFMetroCache and is not shown
            // on screen.
            getMetroInfo();
        } else if (id == R.id.test_down_load_file) {

        } else if (id == R.id.image_load_test) {
            startActivity(new Intent(getActivity(), DebugImageLoadDemoActivity.class));
        } else if (id == R.id.ld_first) {
            Plugs.getInstance().createLandLordPlug().startLdMainActivity(getActivity());
        } else if (id == R.id.test_img_download) {
            // Passes mHandler together with a label and a fixed remote image address; the outcome
            // returns as a SAVE_IMAGE_RESULT message handled by mHandler's callback.
            SaveChatImgTool.onSaveChatImg(mHandler, "wukong_chat", "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1488873011&di=6f0ef0c2ce8d4e22ef5dfd805c052c4f&src=http://www.goldzhan.com/wp-content/uploads/2014/07/111.jpg");
        } else if (id == R.id.h5_native) {
            // Opens the H5 plug's ad page with a test title and a fixed local-network address.
            Plugs.getInstance().createH5Plug().openFindAdActivity(getActivity(), "测试H5 Native接口", "http://10.0.18.240");
        } else if (id == R.id.test_location) {
            LFFragmentOps.addFragment(getFragmentManager(), new DebugLocationFragment(), "location", getId());
        } else if (id == R.id.test_banner) {
            startActivity(new Intent(getActivity(), DebugBannerDemoActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View contentView = inflater.inflate(R.layout.test_fragment_debug_layout, container, false);
        // Every button below shares this fragment as listener, so the id checks in onClick are the
        // only dispatch; an id added here needs a branch there to do anything.
        findView(contentView, R.id.ld_first).setOnClickListener(this);
        findView(contentView, R.id.temp_test).setOnClickListener(this);
        findView(contentView, R.id.mi_push_reg_cancel).setOnClickListener(this);
        findView(contentView, R.id.mi_push_reg).setOnClickListener(this);
        findView(contentView, R.id.h5_native).setOnClickListener(this);
        findView(contentView, R.id.test_title_bar).setOnClickListener(this);
        findView(contentView, R.id.ownedHouseList).setOnClickListener(this);
        findView(contentView, R.id.new_house_detail).setOnClickListener(this);
        findView(contentView, R.id.btnLoadingTest).setOnClickListener(this);
        findView(contentView, R.id.btnPw).setOnClickListener(this);
        findView(contentView, R.id.btn_show_share_dialog).setOnClickListener(this);
        findView(contentView, R.id.comment).setOnClickListener(this);
        findView(contentView, R.id.price).setOnClickListener(this);
        findView(contentView, R.id.systemMsgList).setOnClickListener(this);
        findView(contentView, R.id.inviteFriend2WX).setOnClickListener(this);
        findView(contentView, R.id.txtVideoOnLine).setOnClickListener(this);
        findView(contentView, R.id.btn_my_rss).setOnClickListener(this);
        findView(contentView, R.id.btn_new_plot_price).setOnClickListener(this);
        findView(contentView, R.id.test_im_function).setOnClickListener(this);
        findView(contentView, R.id.wukonghelp).setOnClickListener(this);
        findView(contentView, R.id.weixinShareId).setOnClickListener(this);
        findView(contentView, R.id.make_call).setOnClickListener(this);
        findView(contentView, R.id.external_call_test).setOnClickListener(this);
        findView(contentView, R.id.test_null_point).setOnClickListener(this);
        findView(contentView, R.id.hot_fix_page).setOnClickListener(this);
        findView(contentView, R.id.test_down_load_apk).setOnClickListener(this);
        findView(contentView, R.id.test_down_load_file).setOnClickListener(this);
        findView(contentView, R.id.image_load_test).setOnClickListener(this);
        findView(contentView, R.id.test_img_download).setOnClickListener(this);
        findView(contentView, R.id.test_location).setOnClickListener(this);
        findView(contentView, R.id.getMetroInfoTest).setOnClickListener(this);
        findView(contentView, R.id.test_banner).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when this fragment is shown or hidden through a fragment transaction; on show,
        // the title is reset, and only when the host is a MainDebugActivity.
        if (!hidden) {
            if (getActivity() instanceof MainDebugActivity) {
                ((MainDebugActivity) getActivity()).setTitle("调试页面主入口");
            }
        }
    }

    private void getMetroInfo() {
        // Declared final so the anonymous listener can read it after the request returns.
        final int cityId = LFCity.getNowCityId();
        MetroBaseInfoRequest request = new MetroBaseInfoRequest();
        request.setCityId(cityId);
        LFServiceReqModel.Builder<MetroBaseInfoResponse> reqBuilder
                = new LFServiceReqModel.Builder<>();
        // The builder ties together the request, the response class and the listener; build()
        // yields the model passed to loadData.
        LFServiceReqModel<MetroBaseInfoResponse> req = reqBuilder.setRequest(request)
                .setResponseClass(MetroBaseInfoResponse.class)
                .setServiceListener(new OnServiceListener<MetroBaseInfoResponse>() {
                    @Override
                    public void onServiceSuccess(MetroBaseInfoResponse data, String showMsg) {
                        // A null body or a response whose succeeded() is false leaves the cache
                        // untouched.
                        if (data != null && data.succeeded()) {
                            // Cached under the city requested, even if the city switched meanwhile.
                            LFMetroCache.onCache(cityId, data.getData());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        // Failure only runs the listener's inherited default handling; nothing is
                        // cached.
                        super.onServiceFail(error, msg);
                    }
                }).build();
        // loadData from LFBaseServiceFragment sends the request, and the listener above runs with
        // its outcome.
        loadData(req, true);
    }

}
