/*
 * Screen where the user draws a signature on a SignaturePathView and saves it as a PNG at a fixed
 * path in the app's internal files directory. Touching the canvas hides the "info" hint view, and
 * clearing brings it back. Complete refuses with a toast when nothing has been drawn; otherwise it
 * saves the image and finishes with SIGNATURECODE. Back finishes without setting a result.
 */
package com.solradex.landlord.business.house.entrust;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.widget.SignaturePathView;

import java.io.File;

public class SignatureActivity extends LFBaseActivity {
    SignaturePathView signaturePathView;
    private View imageViewBack, textViewClear, textViewComplete;

    /**
     * Computed once when the class loads, so LFApplication.getIns() must already return the
     * application by then; callers read the saved signature from this same path.
     */
    public static final String PATH = LFApplication.getIns().getFilesDir().getAbsolutePath()+File.separator+"signature.png";
    /**
     * Sent as the result code itself rather than RESULT_OK, so the caller has to compare
     * resultCode against this value.
     */
    public static final int SIGNATURECODE=0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_signature);
        initView();
        initListener();

    }

    private void initListener() {
        signaturePathView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                findViewById(R.id.info).setVisibility(View.GONE);
                // Returning false lets the view handle the event too, so drawing still works.
                return false;
            }
        });
        imageViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textViewClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                signaturePathView.clear();
                findViewById(R.id.info).setVisibility(View.VISIBLE);
            }
        });
        textViewComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!signaturePathView.getTouched()){
                    ToastUtil.show(SignatureActivity.this,"您还没有签名");
                }else{
                    signaturePathView.save(PATH,false,10);
                    // Set only after save, so the caller sees this code only once the file has
                    // been written.
                    setResult(SIGNATURECODE);
                    finish();
                }

            }
        });
    }

    private void initView() {
        signaturePathView = (SignaturePathView) findViewById(R.id.signature_view);
        imageViewBack = findViewById(R.id.signature_back);
        textViewClear = findViewById(R.id.signature_clear);
        textViewComplete = findViewById(R.id.signature_complete);
        signaturePathView.setPaintWidth(20);
    }

}
