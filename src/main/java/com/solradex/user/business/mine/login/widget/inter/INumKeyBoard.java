/*
 * Contract for a numeric keyboard that is shown or hidden through a caller-supplied animator and
 * handed a phone-number buffer.
 */
package com.solradex.user.business.mine.login.widget.inter;

import android.animation.ObjectAnimator;

public interface INumKeyBoard {

    void hideKeyBoard(ObjectAnimator closeObjectAnimator);

    void showKeyBoard(ObjectAnimator openObjectAnimator);

    void setPhoneNum(StringBuffer phoneNum);


}
