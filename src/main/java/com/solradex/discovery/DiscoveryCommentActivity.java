/*
 * Shows a comment box for one article as a dimmed, bottom-anchored window 200 dp high, and pops up
 * the keyboard after opening. The article id comes from the intent, normally set through
 * startDiscoveryCommentActivity, and the send button passes the typed text to
 * DiscoveryNetHelper.commentArticle. On success it shows a toast, posts a DiscoveryMessage on the
 * default EventBus and closes. On failure it shows the error and stays open.
 */
package com.solradex.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenrefen.discovery.R;
import com.solradex.base.util.ToastUtil;
import com.solradex.discovery.helper.DiscoveryMessage;
import com.solradex.discovery.helper.DiscoveryNetHelper;
import com.solradex.discovery.helper.DiscoveryNetHelperListener;
import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.ops.LFUiOps;
import com.solradex.tool.SystemUtil;

import de.greenrobot.event.EventBus;

public class DiscoveryCommentActivity extends LFBaseServiceActivity {

    public static final String KEY_ARTICLE_ID = "KEY_ARTICLE_ID";

    private long mArticleId;

    private EditText mEditText;

    private DiscoveryNetHelper mNetHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android requires window features to be set before
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment_view);

        mNetHelper = new DiscoveryNetHelper(this, mHelperCallBack);

        readIntent();
        initViews();
        showSoftInput();
    }

    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, the id stays 0.
            mArticleId = bundle.getLong(KEY_ARTICLE_ID, 0);
        }
    }

    private void initViews() {
        mEditText = (EditText) findViewById(R.id.edit_discovery_comment);

        findViewById(R.id.btn_cancel).setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_send).setOnClickListener(mOnClickListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_exit_from_bottom);
        resizeActivity();
    }


    /**
     * 重新定义activity
     */
    private void resizeActivity() {
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        // Touching outside the window finishes the activity, and finish also hides the keyboard.
        this.setFinishOnTouchOutside(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Starts from the current attributes and overrides only gravity, size, dim and alpha, so
        // the window's other settings stay as they are.
        wl.copyFrom(getWindow().getAttributes());
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = LFUiOps.dip2px(200);
        wl.dimAmount = 0.7f;
        wl.alpha = 1.0f;
        getWindow().setAttributes(wl);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void finish() {
        // Hides the keyboard before super.finish. peekDecorView returns null if no decor view was
        // created, and hideSoftInput checks for that.
        hideSoftInput();
        super.finish();
        overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_exit_from_bottom);
    }

    private void showSoftInput() {
        // Waits 250 ms before forcing the keyboard open, so the request comes after onCreate has
        // set up the layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtil.showSoftInputForce(DiscoveryCommentActivity.this, mEditText);
            }
        }, 250);
    }

    private void hideSoftInput() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private DiscoveryNetHelperListener mHelperCallBack = new DiscoveryNetHelperListener() {
        @Override
        public void serviceSucceed(int type, String message) {
            ToastUtil.show(DiscoveryCommentActivity.this, "评论成功");
            // The message carries the type reported by the helper, so subscribers can tell which
            // operation succeeded.
            EventBus.getDefault().post(new DiscoveryMessage(type));
            finish();
        }

        @Override
        public void serviceFailed(String error) {
            ToastUtil.show(DiscoveryCommentActivity.this, error);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.btn_cancel) {
                finish();

            } else if (i == R.id.btn_send) {
                String desc = mEditText.getText().toString();
                // Only an empty string is refused with a prompt. Text made only of spaces is sent
                // as typed.
                if (TextUtils.isEmpty(desc)) {
                    ToastUtil.show(DiscoveryCommentActivity.this, "请输入评论内容");

                } else {
                    mNetHelper.commentArticle(DiscoveryCommentActivity.this, mArticleId, desc);
                }

            }
        }
    };


    /**
     * 启动评论
     *
     * @param context
     * @param articleId 文章id
     */
    public static void startDiscoveryCommentActivity(Context context, long articleId) {

        Intent intent = new Intent(context, DiscoveryCommentActivity.class);

        intent.putExtra(KEY_ARTICLE_ID, articleId);

        context.startActivity(intent);
    }
}
