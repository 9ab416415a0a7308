/*
 * Shows a custom dialog tagged "FORCE_UPDATE" and returns a DownloadViewUpdater that wraps the
 * dialog's content view, so the caller can update that view while the dialog is up. The inner
 * callback inflates the view in its constructor. The view therefore exists before the dialog is
 * shown, and the same instance is both displayed and handed back for updates.
 */
package com.solradex.user.business.update;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.download.DownloadViewUpdater;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;

/**
 * 更新页面tip展示 辅助类
 */

public class WkUpdateHelper {

    public DownloadViewUpdater showForceUpdateDialog(FragmentActivity activity){

        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "FORCE_UPDATE");
        builder.setBackAble(false).setSpaceAble(false);
        DialogCallback callback = new  DialogCallback(activity);
        builder.setCustomerFragmentCallBack(callback);
        LFDialogOps.showDialogFragment(activity.getSupportFragmentManager(), builder.create());

        // This works straight after showing because the view was inflated in the callback's
        // constructor, not when the dialog asks for it.
        return new DownloadViewUpdater( callback.getDialogView() ) ;
    }

    private class DialogCallback implements CustomerFragmentCallBack{
        private Context mContext;
        private View mDialogView;

        DialogCallback(Context mContext) {
            this.mContext = mContext;
            mDialogView = View.inflate(mContext, R.layout.force_update_tip_view_layout, null);
            // Both MATCH_PARENT sizes are replaced just below; only the centering gravity is kept
            // from this setup.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = LFUiOps.dip2px(mContext, 107);
            // Leaves 72dp of total horizontal margin. For example, if 72dp converts to 216px, a
            // 1080px-wide screen gives an 864px-wide view.
            layoutParams.width = LFUiOps.getScreenWidth(mContext) - LFUiOps.dip2px(mContext, 72);
            mDialogView.setLayoutParams(layoutParams);
        }

        /**
         * The tag argument is ignored, and every request gets the same view built in the
         * constructor.
         */
        @Override
        public View getCustomerView(String s) {
            return mDialogView;
        }

        View getDialogView(){
            return mDialogView;
        }
    }
}
