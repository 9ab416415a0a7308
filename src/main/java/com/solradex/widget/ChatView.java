/*
 * Wraps an inflated chat button and icon in a frame. A click on the inner button is forwarded to
 * the listener set on this view, with this view passed as the source. setHasNewMsg swaps the icon
 * between a plain bitmap and a new-message bitmap, and the icon starts in the plain state.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ChatView extends FrameLayout implements View.OnClickListener {

    private View.OnClickListener onClickListener;
    ImageView mImageView;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        setHasNewMsg(false);

    }

    private void initViews() {
        // Inflating with this view as root attaches view_chat's children to this frame, so root is
        // this view.
        View root = View.inflate(getContext(), R.layout.view_chat, this);
        root.findViewById(R.id.btn_chat).setOnClickListener(this);
        mImageView = (ImageView) root.findViewById(R.id.img_chat);
    }

    /**
     * Decodes a new bitmap from resources on every call; nothing is cached.
     */
    private Bitmap getBitmap(boolean hasNewMsg) {
        return BitmapFactory.decodeResource(getResources(), hasNewMsg ? R.drawable.icon_chat_blank_msg : R.drawable.icon_chat_blank);

    }

    /**
     * The listener is only stored, not registered on the frame. It is reached through the inner
     * button's onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(this);
        }
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        mImageView.setImageBitmap(getBitmap(hasNewMsg));
    }
}
