/*
 * Shows a non-cancelable search dialog that first shows waiting views with a cancel control. Once
 * a result is supplied, it animates those views away and reveals the matched agent's photo, name,
 * rating and a confirm control. Builder collects the title, message, content view and button texts
 * with their listeners. create() inflates ld_dialog_normal_layout, binds its views into Builder
 * fields and returns the dialog. upDateCountTime and upData share those fields, so they belong on
 * the same Builder after create(). The confirm area stays unclickable until upData's delayed
 * reveal step runs.
 */
package com.solradex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solradex.landlord.R;
import com.solradex.landlord.common.util.AnimationUtil;
import com.solradex.landlord.model.response.house.LdSearchResultResponse;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.widget.animview.LoadingPointView;

/**
 * A Dialog subclass with constructors only; all view setup happens in Builder.create().
 */
public class SearchDialog extends Dialog {

    /**
     * The theme id goes straight to Dialog; create() passes R.style.Dialog here.
     */
    public SearchDialog(Context context, int theme) {
        super(context, theme);
    }

    public SearchDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns this so calls can chain, and nothing is inflated until create().
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Used only when message is null; create() then puts it into the content container in
         * place of that container's children.
         */
        private View contentView;
        private View dialogLayout;

        private DialogInterface.OnClickListener
                positiveButtonClickListener;
        private DialogInterface.OnClickListener
                negativeButtonClickListener;
        private TextView mCountDownTV;
        /**
         * Set by create(); both button listeners receive this instance as their DialogInterface.
         */
        private SearchDialog dialog;
        private TextView mMessage;
        private LinearLayout mBeforeResult;
        private LoadingPointView mLoadingPoint;
        private FrameLayout mConfirmSearchResult;
        private CircleImageView defaultAgentLoad;
        private CircleImageView mCancelSever;
        private TextView mConfirmBtn;
        private TextView rateTv;
        private TextView agentKingTv;
        private TextView agentNameTv;
        private LinearLayout mResultView;
        private CircleImageView circleImageView;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        public Builder setMessage(int message) {
            // The int overloads resolve a string resource through context.getText and cast the
            // CharSequence it returns to String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * The positive text and listener are not used in create(); upData attaches them to the
         * confirm area after the result animation.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String)
                    context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * The negative text acts only as a switch: when it is null, create() hides the cancel
         * view, and the text is not set on any view.
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String)
                    context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }


        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }


        /**
         * Built in create() and reused when upData loads the agent photo. Empty or failing URIs
         * show the searchagent drawable, after a 150 ms delay before loading.
         */
        private DisplayImageOptions imgOptions;
        public SearchDialog create() {
            imgOptions = new DisplayImageOptions.Builder().
                    showImageForEmptyUri(R.drawable.searchagent).
                    showImageOnFail(R.drawable.searchagent)
                    .delayBeforeLoading(150)
                    .build();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Kept in the field so the button listeners can hand this dialog back as their
            // DialogInterface.
            dialog = new SearchDialog(context,R.style.
                    Dialog);

            dialogLayout = inflater.inflate
                    (R.layout.ld_dialog_normal_layout, null);
            dialog.addContentView(dialogLayout, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams
                            .WRAP_CONTENT));
            ((TextView) dialogLayout.findViewById(R.id.title)).setText(title);
            mMessage = (TextView) dialogLayout.findViewById(R.id.message);
           circleImageView = (CircleImageView) dialogLayout.findViewById(R.id.photo_agent_load);
            defaultAgentLoad = (CircleImageView) dialogLayout.findViewById(R.id.default_agent_load);
            mResultView = (LinearLayout) dialogLayout.findViewById(R.id.result_view);
            mCancelSever = (CircleImageView) dialogLayout.findViewById(R.id.cancel_sever);
            mLoadingPoint = (LoadingPointView) dialogLayout.findViewById(R.id.animations_img);
            mConfirmBtn = (TextView) dialogLayout.findViewById(R.id.confirm_btn);
            mBeforeResult = (LinearLayout) dialogLayout.findViewById(R.id.before_result);
            mConfirmSearchResult = (FrameLayout) dialogLayout.findViewById(R.id.confirm_search_result);
            rateTv = (TextView) dialogLayout.findViewById(R.id.rate_tv);
            agentKingTv = (TextView) dialogLayout.findViewById(R.id.agent_king_tv);
            agentNameTv = (TextView) dialogLayout.findViewById(R.id.agent_name_tv);
            mCountDownTV = (TextView) dialogLayout.findViewById(R.id.timetv);
            // Keeps the confirm area from taking taps while the search is still running; upData
            // turns it on.
            mConfirmSearchResult.setClickable(false);


            // Waits for the first layout pass so the measured width is known before the loading
            // points are set up. The listener removes itself first, so this runs once.
            final ViewTreeObserver vto = dialogLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    dialogLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    final int height = dialogLayout.getMeasuredHeight();
                    final int with = dialogLayout.getMeasuredWidth();
                    setWidth(with,mLoadingPoint);
                }
            });
            // With both text and a listener, the cancel view reports BUTTON_NEGATIVE. With text
            // but no listener, it stays visible with no handler. With no text, it is hidden.
            if (negativeButtonText != null) {
                if (negativeButtonClickListener != null) {
                    dialogLayout.findViewById(R.id.cancel_sever)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                dialogLayout.findViewById(R.id.cancel_sever).setVisibility(
                        View.GONE);
            }


            // The message takes precedence: contentView is inserted only when message is null, and
            // it replaces whatever the content container held.
            if (message != null) {
                ((TextView) dialogLayout.findViewById(R.id.message)).setText
                        (message);
            } else if (contentView != null) {
                ((LinearLayout) dialogLayout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) dialogLayout.findViewById(R.id.content)).addView
                        (contentView, new ViewGroup.LayoutParams
                                (ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(dialogLayout);
            // The back key does not cancel the dialog; closing is left to code that calls dismiss,
            // for example from a listener.
            dialog.setCancelable(false);
            return dialog;
        }
        /**
         * The null check lets this run before create() without failing; the string is shown
         * exactly as given.
         */
        public void upDateCountTime(String time){
            if(mCountDownTV!=null){
                mCountDownTV.setText(time);
            }

        }
        /**
         * Reads res.data throughout, so res and its data must be non-null. A null name shows empty
         * text, and a null rating shows the label with no value; for example, a rating of "98"
         * shows 好评率：98%.
         */
        public void upData(final LdSearchResultResponse res){
            if(res.data.getAgentName()!=null){

                agentNameTv.setText(res.data.getAgentName());
            }else {
                agentNameTv.setText("");
            }
            if(res.data.getHighPercentage()!=null){
                rateTv.setText("好评率："+res.data.getHighPercentage()+"%");
            }else {
                rateTv.setText("好评率：");

            }

            // Any value other than 1 hides the crown tag; the default branch covers values outside
            // 0 and 1.
            int agentKing = res.data.getHuangguan();

            // 0: 非皇冠经纪人, 1: 皇冠经纪人
            switch (agentKing){
                case 0:
                  agentKingTv.setVisibility(View.GONE);
                    break;
                case 1:
                   agentKingTv.setVisibility(View.VISIBLE);
                    break;

                default:
                    agentKingTv.setVisibility(View.GONE);

            }
            // Hides the waiting views and gives each one an animation from
            // AnimationUtil.locationmoveToView. Only defaultAgentLoad's animation carries a
            // listener, so its end callback drives the reveal.
            defaultAgentLoad.setVisibility(View.GONE);
            mMessage.setVisibility(View.GONE);
            mCancelSever.setVisibility(View.GONE);
            mLoadingPoint.setVisibility(View.GONE);
            mBeforeResult.setVisibility(View.GONE);
            mCancelSever.setAnimation(AnimationUtil.locationmoveToView(null));
            mMessage.setAnimation(AnimationUtil.locationmoveToView(null));
            mBeforeResult.setAnimation(AnimationUtil.locationmoveToView(null));
            defaultAgentLoad.setAnimation(AnimationUtil.locationmoveToView(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After that animation ends, waits 200 ms on a Handler bound to the calling
                    // thread's looper before revealing the result.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A null photo URL skips loading, but the image view is still made
                            // visible with whatever it already shows.
                            if (res.data.getPhotoHeadUrl()!=null){
                                LFImageLoaderOps.displayPic(res.data.getPhotoHeadUrl(), circleImageView, imgOptions);
                            }
                            circleImageView.setVisibility(View.VISIBLE);
                            mResultView.setVisibility(View.VISIBLE);
                            mConfirmBtn.setVisibility(View.VISIBLE);
                            circleImageView.setAnimation(AnimationUtil.moveToViewLocation());
                            mResultView.setAnimation(AnimationUtil.moveToViewLocation());
                            mConfirmBtn.setAnimation(AnimationUtil.moveToViewLocation());
                            // From here the confirm area accepts taps. With positive text and a
                            // listener it reports BUTTON_POSITIVE; with no text it is hidden.
                            mConfirmSearchResult.setClickable(true);
                            if (positiveButtonText != null) {
                                if (positiveButtonClickListener != null) {
                                    dialogLayout.findViewById(R.id.confirm_search_result)
                                            .setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    positiveButtonClickListener.onClick(
                                                            dialog,
                                                            DialogInterface.BUTTON_POSITIVE);
                                                }
                                            });
                                }
                            } else {
                                dialogLayout.findViewById(R.id.confirm_search_result)
                                        .setVisibility(
                                                View.GONE);
                            }
                        }
                    }, 200);


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }));
        }

        /**
         * Called once from the first layout pass in create(). It sets the per-point and final
         * delays on the LoadingPointView, then initialises it with a count of 3, the
         * ld_bullet_white drawable and three sizes converted through LFUiOps.dip2px.
         */
        private void setWidth(int width,LoadingPointView loadingPoint){
            double aim = width * 0.4;
            double lastPoint = width * 0.2;
            loadingPoint.setEveryAnimelayed(400);
            loadingPoint.setLastAnimFinishDelayed(200);
            loadingPoint.init(3, R.drawable.ld_bullet_white,LFUiOps.dip2px(120), LFUiOps.dip2px(50),LFUiOps.dip2px(150));
        }
    }
}
