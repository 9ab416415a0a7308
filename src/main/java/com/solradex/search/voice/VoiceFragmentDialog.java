/*
 * Shows a bottom-anchored dialog that runs a speech recognizer session and passes the recognized
 * sentence to a registered VoiceInputListener. onActivityCreated creates the recognizer, applies
 * setParam and starts listening. mRecognizerListener then feeds volume levels to the VoiceView
 * bars and collects partial results in mResultBuffer until the last chunk arrives. Empty results
 * and the two no-result error codes switch the layout to a retry state, where tapping the image
 * restarts listening. The single recognizer is shared by the buttons, callbacks and retry handler,
 * and is cancelled and destroyed in onDestroy.
 */
package com.solradex.search.voice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.util.ToastUtil;
import com.solradex.search.R;

public class VoiceFragmentDialog extends DialogFragment {

    public interface VoiceInputListener {
        void onVoiceInput(String text);
    }

    private TextView mVoiceText;

    private ImageView mNoVoiceImg;

    private TextView mNoVoiceTxt;

    private TextView mStopVoice;

    VoiceView mVoiceWaveView;

    private VoiceInputListener mInputListener;

    /**
     * Accumulates partial recognition text for one utterance; it is cleared at speech start and
     * after the last chunk so one utterance's text does not carry into the next.
     */
    private final StringBuilder mResultBuffer = new StringBuilder();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }

        // 初始化语音料库
        SpeechUtility.createUtility(getActivity(), "appid=YOUR_APP_ID");

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        // setParam returns early while mIat is null, so it has to follow the recognizer's
        // creation, and the parameters must be applied before listening starts.
        setParam();

        // 开始听写
        int ret = mIat.startListening(mRecognizerListener);
        // A failed start is only reported by toast with its code; the dialog stays open in its
        // listening layout.
        if (ret != ErrorCode.SUCCESS) {
            ToastUtil.show(getActivity(), "识别失败,错误码：" + ret);
        }
    }

    private SpeechRecognizer mIat;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title bar is turned off before the layout is inflated and returned, because window
        // features have to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.activity_voice_layout, container, false);
        initLayout(root);

        return root;
    }

    private void initLayout(View root) {
        ImageView closeBtn = (ImageView) root.findViewById(R.id.voice_dialog_close_btn);
        mNoVoiceImg = (ImageView) root.findViewById(R.id.un_input_voice_img);
        mNoVoiceTxt = (TextView) root.findViewById(R.id.un_input_voice_txt);

        mVoiceText = (TextView) root.findViewById(R.id.voice_text);
        mVoiceWaveView = (VoiceView) root.findViewById(R.id.voice_view);
        mStopVoice = (TextView) root.findViewById(R.id.stop_voice);

        mVoiceWaveView.setVoiceViewStyle(R.color.white, R.color.color_4081d6);
        // Closing stops the running session before dismissing; the recognizer itself is released
        // later in onDestroy.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIat.stopListening();
                dismiss();
            }
        });

        // Stopping ends the session but keeps the dialog open, switching to the no-voice views
        // instead of the wave and stop button.
        mStopVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIat.stopListening();
                setNoVoiceViewVisible(true);
            }
        });

        // VoiceView appends 12 samples per call until it holds 24, so this zero call pre-fills
        // half of its buffer before any volume events arrive.
        mVoiceWaveView.handleVolumeChange(0);
    }

    public void setVoiceInputListener(VoiceInputListener l) {
        mInputListener = l;
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            mVoiceWaveView.handleVolumeChange(volume);
        }

        @Override
        public void onBeginOfSpeech() {
            // Resetting here drops text left from an earlier unfinished session; the zero volume
            // also counts toward VoiceView's sample buffer.
            mResultBuffer.setLength(0);
            mVoiceWaveView.handleVolumeChange(0);
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Called per partial result; chunks are collected and the whole utterance is handled
            // once the last chunk arrives.
            String text = JsonParser.parseIatResult(results.getResultString());

            Logger.d("Voice onResult..." + text);

            // Empty chunks are skipped. Example: chunks "ab", "cd" and "" with isLast true produce
            // "abcd" once, on the last call.
            if (!TextUtils.isEmpty(text)) {
                mResultBuffer.append(text);
            }
            if (!isLast) {
                return;
            }
            text = mResultBuffer.toString();
            mResultBuffer.setLength(0);

            // A lone full stop is handled like silence, so only real text reaches the listener.
            if (TextUtils.isEmpty(text) || "。".equals(text)) {
                // 如果解析的结果为空,则设置没有识别到语音字样
                onNoVoiceInput();
            } else {
                // With no registered listener the recognized text is simply discarded.
                if (mInputListener != null) {
                    mInputListener.onVoiceInput(text);
                }
            }
        }

        @Override
        public void onError(SpeechError error) {

            // 无法识别时显示未听清提示
            if (error.getErrorCode() == VoiceError.ERROR_INVALID_RESULT || error.getErrorCode() == VoiceError.ERROR_NO_RESULT) {
                onNoVoiceInput();
                return;
            }

            // Missing microphone access closes the dialog outright; any other error code is
            // ignored and the current layout stays as it is.
            if (error.getErrorCode() == VoiceError.ERROR_NO_MAC_PERMISSION) {
                ToastUtil.show(getActivity(), "麦克风调用失败，请在设置-权限中检查是否打开录音权限", Toast.LENGTH_LONG, Gravity.BOTTOM);
                mIat.stopListening();
                dismiss();
            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Switches to the retry state and binds the retry tap, replacing the image's click listener on
     * each call; the views return to listening only when startListening reports success, otherwise
     * the retry state remains.
     */
    private void onNoVoiceInput() {

        setNoVoiceViewVisible(true);

        mVoiceText.setText("我没有听清楚你说什么");
        mNoVoiceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ret = mIat.startListening(mRecognizerListener);
                if (ret == ErrorCode.SUCCESS) {
                    mVoiceText.setText("语音中...");
                    setNoVoiceViewVisible(false);
                }
            }
        });
    }


    /**
     * Keeps two groups mutually exclusive: the no-voice image and text on one side, the wave view
     * and stop button on the other.
     */
    private void setNoVoiceViewVisible(boolean visible) {

        mNoVoiceImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        mNoVoiceTxt.setVisibility(visible ? View.VISIBLE : View.GONE);

        mVoiceWaveView.setVisibility(visible ? View.GONE : View.VISIBLE);
        mStopVoice.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Logger.d("SpeechRecognizer init() code = " + code);
            // A failed engine init reports its code and closes the dialog.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.show(getActivity(), "初始化失败，错误码：" + code);
                dismiss();
            }
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // Called before the recognizer exists, this does nothing.
        if (mIat == null) {
            return;
        }
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("domain", "iat");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1500");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mIat is set only in onActivityCreated, so a dialog destroyed earlier has nothing to
        // release; cancel comes before destroy to end any session still running.
        if (mIat == null) {
            return;
        }
        mIat.cancel();
        mIat.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is started, so it is pinned full-width to the
        // bottom here, with a transparent background and a slide animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.START | Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.dialog_translate_from_bottom;
            window.setAttributes(lp);
        }
    }
}
