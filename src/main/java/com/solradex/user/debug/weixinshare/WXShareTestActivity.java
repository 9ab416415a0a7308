/*
 * Screen for trying out WeChat sharing by hand. Four input fields supply the title, content,
 * target URL and image URL, and three clickable views each send the same filled-in message through
 * WXShareUtils: as plain text to a friend, as a web page to a friend, or as a web page to the
 * friends circle. Share results arrive as WkEvent.BaseLibEvent values in onEvent, which shows a
 * success code in the text view.
 */
package com.solradex.user.debug.weixinshare;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.event.WkEvent;
import com.solradex.user.R;
import com.solradex.user.debug.weixinshare.bean.WeiXinShareMessage;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.WKEditTextDel;

public class WXShareTestActivity extends LFBaseActivity implements View.OnClickListener {
    /**
     * Input for the thumbnail image URL, prefilled in initView; like the other WKEditTextDel
     * fields, it is read through getEditText().
     */
    private WKEditTextDel wxshare_image_url;
    private TextView textView;
    private Button imageShare;
    private Button circle_share;

    private WKEditTextDel share_title;
    private WKEditTextDel share_content;
    private WKEditTextDel share_url;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // inflated content; initListeren in turn needs the views that initView assigns.
        setContentView(R.layout.activity_debug_wxshare);
        setEventBusEnable(true);
        initView();
        initListeren();
    }

    private void initListeren() {
        imageShare.setOnClickListener(this);
        circle_share.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    private void initView() {
        wxshare_image_url = (WKEditTextDel) findViewById(R.id.wxshare_image_url);
        textView = (TextView) findViewById(R.id.textShareId);
        imageShare = (Button) findViewById(R.id.imageShareId);
        circle_share = (Button) findViewById(R.id.circle_shareId);
        share_title = (WKEditTextDel) findViewById(R.id.share_title);
        share_content = (WKEditTextDel) findViewById(R.id.share_content);
        share_url = (WKEditTextDel) findViewById(R.id.wxshare_url);
        // Default target link, so a web-page share can be tried without typing; the image field
        // below gets a default in the same way.
        share_url.getEditText().setText("https://www.baidu.com/");

        wxshare_image_url.getEditText().setText("http://www.kuoo8.com/wall_up/hsf2288/201012/2010120919165853816.jpg");
    }

    @Override
    public void onClick(View v) {
        // Every click reads all four inputs, even for a text share, which uses only the content
        // and title.
        String title = share_title.getEditText().getText().toString();
        String contentStr = share_content.getEditText().getText().toString();
        String url = share_url.getEditText().getText().toString();
        String iamgeUrl = wxshare_image_url.getEditText().getText().toString();

        WeiXinShareMessage content = new WeiXinShareMessage();
        content.setShareContent(contentStr);
        content.setShareTargetUrl(url);
        content.setShareTitle(title);
        content.setShareImageUrl(iamgeUrl);
        int id = v.getId();
        if (id == R.id.textShareId) {
            // 文本分享
            WXShareUtils.getInstance(this).shareText(content, WXShareUtils.WX_YOUR_FRIEND);
        } else if (id == R.id.imageShareId) {//网页和缩略图分享
            WXShareUtils.getInstance(this).weiXinShareWK(content, WXShareUtils.WX_YOUR_FRIEND);
        } else if (id == R.id.circle_shareId) {
            WXShareUtils.getInstance(this).weiXinShareWK(content, WXShareUtils.WX_FRIENDS_CIRCLE);
        }
    }


    public void onEvent(WkEvent.BaseLibEvent evt) {//微信分享返回结果，errCode 为 0 时表示成功
        switch (evt) {
            case WX_SHARE_EVENT:
                // The cast holds only if a WX_SHARE_EVENT carries a SendMessageToWX.Resp; a
                // non-zero errCode leaves the text view unchanged and logs nothing.
                SendMessageToWX.Resp resp = (SendMessageToWX.Resp) evt.getObject();
                if (resp.errCode == 0) {
                    String textSrt = "resp.errCode:" + resp.errCode + "";
                    textView.setText(textSrt);
                    Log.d("weixin", "微信eventBus :" + resp.errCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the setEventBusEnable(true) call in onCreate.
        setEventBusEnable(false);
    }


    /**
     * Overloads Activity.setTitle with a String parameter rather than overriding the CharSequence
     * version; it does nothing when the layout has no wxshare_title_bar view.
     */
    public void setTitle(@NonNull String title) {
        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.wxshare_title_bar);
        if (titleBarView != null) {
            titleBarView.setTitleBarTitle(title);
        }
    }
}
