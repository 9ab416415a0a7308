/*
 * Shows a large expression sticker as a text-row subclass. The layout is chosen by message
 * direction. Setup reads the "em_expression_id" attribute and asks EaseUI's emoji icon provider
 * for the matching icon. It then shows the icon in either the GIF view or the static image view,
 * and last hands off to the inherited text handling.
 */
package com.solradex.im.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.solradex.im.R;
import com.solradex.im.base.EaseUI;
import com.solradex.im.domain.EaseEmojiIcon;

import pl.droidsonroids.gif.GifImageView;

public class EaseChatRowBigExpression extends EaseChatRowText{
    private ImageView imageView;
    private GifImageView gifImage;
    
    public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? 
                R.layout.im_ease_row_received_bigexpression : R.layout.im_ease_row_sent_bigexpression, this);
    }

    @Override
    protected void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (ImageView) findViewById(R.id.image);
        gifImage = (GifImageView) findViewById(R.id.gif_image);
    }

    @Override
    public void onSetUpView() {
        // The id may be null when the attribute is missing. With no provider registered, emojicon
        // stays null and neither image view is touched.
        String emojiconId = message.getStringAttribute("em_expression_id", null);
        EaseEmojiIcon emojicon = null;
        if(EaseUI.getInstance().getEmojiIconInfoProvider() != null){
            emojicon = EaseUI.getInstance().getEmojiIconInfoProvider().getEmojiIconInfo(emojiconId);
        }
        if(emojicon != null){
            if(emojicon.getType() == EaseEmojiIcon.Type.GIF_EXPRESSION){//if its gif type, just show gif icon
                // A GIF icon whose big-icon id is not positive leaves both views' visibility and
                // images as they were.
                if(emojicon.getBigIcon()>0){
                    gifImage.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    gifImage.setImageResource(emojicon.getBigIcon());
                }
            }else{
                gifImage.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // A static icon with no big-icon resource falls back to the default expression
                // drawable, so the image view never shows empty.
                if(emojicon.getBigIcon()!=0){
                    imageView.setImageResource(emojicon.getBigIcon());
                }else{
                    imageView.setImageResource(R.drawable.ease_default_expression);
                }
            }
        }
        
        // Runs in every case, including when no icon was found.
        handleTextMessage();
    }
}
