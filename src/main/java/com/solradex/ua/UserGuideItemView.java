/*
 * A frame that inflates one user guide page into itself and shows a background image with a main
 * title and a sub title, all taken from resource ids. Every constructor runs initView, so the
 * child views exist before initData or addStartBtnListener is called. The start button stays
 * hidden unless a listener is attached through addStartBtnListener, which also makes it visible.
 */
package com.solradex.ua;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class UserGuideItemView extends FrameLayout {

    private ImageView mImageView;

    private TextView mMainTxt;

    private TextView mSubTxt;

    public UserGuideItemView(Context context) {
        super(context);
        initView(context);
    }

    public UserGuideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserGuideItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化界面
     * @param context
     */
    private void initView(Context context) {
        // Passing this as the root attaches the layout's views as children of this frame, which is
        // why the findViewById calls below can find them.
        inflate(context, R.layout.user_guide_item_view, this);
        mImageView = (ImageView) findViewById(R.id.guide_img_bg);
        mMainTxt = (TextView) findViewById(R.id.guide_main_title);
        mSubTxt = (TextView) findViewById(R.id.guide_sub_title);
        findViewById(R.id.guide_start_btn).setVisibility(GONE);
    }

    /**
     * 给当布设置数据
     * @param resId：背景图片资源 id
     * @param mainTxtRes：主标题资源Id
     * @param subTxtRes：副标题资源id
     */
    public void initData(@DrawableRes int resId, @StringRes int mainTxtRes, @StringRes int subTxtRes) {
        // The values are resource ids, not text; an id that does not exist makes setText throw
        // Resources.NotFoundException.
        mImageView.setImageResource(resId);
        mMainTxt.setText(mainTxtRes);
        mSubTxt.setText(subTxtRes);
    }

    /**
     * 启动按钮设置监听
     * @param listener
     */
    public void addStartBtnListener(OnClickListener listener) {
        findViewById(R.id.guide_start_btn).setVisibility(VISIBLE);
        findViewById(R.id.guide_start_btn).setOnClickListener(listener);
    }
}
