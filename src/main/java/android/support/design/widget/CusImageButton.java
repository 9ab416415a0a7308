/*
 * An ImageButton that a CoordinatorLayout parent pairs by default with CusImageButtonBehavior,
 * through the DefaultBehavior annotation. It holds a boolean flag and an optional callback taking
 * an int code, each with a getter and setter. Nothing in this class reads either of them, and
 * onMeasure only delegates to ImageButton.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

@CoordinatorLayout.DefaultBehavior(CusImageButtonBehavior.class)
public class CusImageButton extends ImageButton{
    /**
     * Starts true, so a button that never has setIsWithBehavior called reports the flag as set.
     */
    private boolean isWithBehavior = true;
    private CusImageButtonDoBehaviorCallback mBehaviorCallback;

    public interface CusImageButtonDoBehaviorCallback {
        void onBehaviorAction(int methodCode);
    }

    public CusImageButton(Context context) {
        super(context);
    }

    public CusImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsWithBehavior(boolean isWithBehavior){
        this.isWithBehavior=isWithBehavior;
    }
    public boolean isWithBehavior(){
        return this.isWithBehavior;
    }

    public CusImageButtonDoBehaviorCallback getBehaviorCallback() {
        return mBehaviorCallback;
    }

    public void setBehaviorCallback(CusImageButtonDoBehaviorCallback callback) {
        mBehaviorCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
