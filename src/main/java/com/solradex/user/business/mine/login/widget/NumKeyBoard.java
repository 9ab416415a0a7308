/*
 * A numeric keypad that edits a digit buffer, num, using index as a cursor within it. Digit keys
 * insert at the cursor, delete removes the digit before it, the arrow keys move it, and a long
 * press on delete clears everything. After each tap the buffer goes to the INumKeyBoard callback
 * and the arrow images are refreshed. setCallBack must be called before any tap, and setMaxLength
 * before typing, because maxLength starts at 0. initNumKeyBoard sizes the panel to a third of a
 * reference view and slides it down, and up()/down() animate translationY and report to the
 * callback.
 */
package com.solradex.user.business.mine.login.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.user.R;
import com.solradex.user.business.mine.login.widget.inter.INumKeyBoard;

/**
 * 简称：数字键盘
 */

public class NumKeyBoard extends LinearLayout implements View.OnClickListener {
    /**
     * Digit keys are ignored once num reaches this length; the default of 0 blocks all digits
     * until setMaxLength is called.
     */
    private int maxLength;

    /**
     * The keypad hands changes and show/hide animators to this; it must be set before any click,
     * up() or later down().
     */
    private INumKeyBoard callBack;
    private Button one;
    private Button two;
    private Button three;
    private Button four;
    private Button five;
    private Button six;
    private Button seven;
    private Button eight;
    private Button nine;
    private Button zero;
    private ImageView del;
    private TextView input_complete;
    private RelativeLayout top_relative;
    // 光标移动按钮
    private RelativeLayout cursor_to_next, cursor_to_pre;
    private TextView tipsText;
    /**
     * The same buffer object is handed to the callback on every change.
     */
    private StringBuffer num;// 记录输入的电话号码

    /**
     * Set to a third of the reference view's height; it is both the panel height and the
     * translationY that down() slides to.
     */
    private float phoneCard_height;

    /**
     * Updated only when an animation ends, so during the 300 ms slide it still holds the previous
     * state.
     */
    private boolean isShow;

    // 数据结构
    private int index = 0;// 记录手机号码每一位的指标:index \(array) 0,1,2,3,4,5,6,7,8,9,10
    // number      1,2,3,4,5,6,7,8,9,10  0.
    private ImageView cursor_next_image, cursor_pre_image;

    /**
     * The layout must be inflated before initView finds the keys, and initView must run before
     * initListener uses them.
     */
    public NumKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.my_key_board, this);
        num = new StringBuffer();// 整体数字
        initView();
        initListener();
    }

    /**
     * Only the attribute constructor inflates the layout and creates num; this one leaves them
     * unset.
     */
    public NumKeyBoard(Context context) {
        super(context);
    }

    /**
     * 资源加载
     */
    private void initView() {
        one = (Button) findViewById(R.id.one);
        two = (Button) findViewById(R.id.two);
        three = (Button) findViewById(R.id.three);
        four = (Button) findViewById(R.id.four);
        five = (Button) findViewById(R.id.five);
        six = (Button) findViewById(R.id.six);
        seven = (Button) findViewById(R.id.seven);
        eight = (Button) findViewById(R.id.eight);
        nine = (Button) findViewById(R.id.nine);
        zero = (Button) findViewById(R.id.zero);
        del = (ImageView) findViewById(R.id.del);
        input_complete = (TextView) findViewById(R.id.inpute_complete);
        cursor_next_image = (ImageView) findViewById(R.id.cursor_next_image);
        cursor_pre_image = (ImageView) findViewById(R.id.cursor_pre_image);
        tipsText = (TextView) findViewById(R.id.text_tipsId);
        cursor_to_next = (RelativeLayout) findViewById(R.id.cursor_to_next);
        cursor_to_pre = (RelativeLayout) findViewById(R.id.cursor_to_pre);
        top_relative = (RelativeLayout) findViewById(R.id.top_relative);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        zero.setOnClickListener(this);
        del.setOnClickListener(this);
        cursor_to_next.setOnClickListener(this);
        cursor_to_pre.setOnClickListener(this);
        top_relative.setOnClickListener(this);
        input_complete.setOnClickListener(this);
        del.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Clears the buffer and puts the cursor at 0 before reporting; returning false
                // lets the normal click follow, which with index 0 deletes nothing and reports
                // again.
                num = num.delete(0, num.length());// 记录
                index = 0;
                callBack.setPhoneNum(num);

                return false;
            }
        });
    }

    /**
     * Example: a 1000 px reference view gives 1000/3 = 333 by integer division, so the panel is
     * 333 px tall and down() slides it 333 px.
     */
    public void initNumKeyBoard(final View view) {
        // 当一个view树的布局 发生变化或者树中的视图可见性发生变化时，在view树中注册的监听器回调方法
        // ViewTreeObserver提供了一系列监听方法用来监听View树上的一些变化
        ViewTreeObserver vto = NumKeyBoard.this.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // hasMeasured starts at 0, so this runs on the first pass with a nonzero height
                // and again only when the height changes, each time calling down().
                if (view.getHeight() != hasMeasured) {// phoneCardHeight的父控件的高度
                    int viewHeight = view.getHeight();
                    //调整RelativeLayout的高度占父布局的高度的三分之一
                    RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) NumKeyBoard.this.getLayoutParams();
                    phoneCard_height = viewHeight / 3;
                    Log.d("PhoneCardHeight", "PhoneCardHeight:" + phoneCard_height);
                    parms.height = (int) phoneCard_height;
                    NumKeyBoard.this.setLayoutParams(parms);
                    // 默认隐藏
                    down();
                    hasMeasured = viewHeight;
                }

                // Returning true lets the current frame draw; the listener stays registered for
                // later passes.
                return true;
            }
        });
    }

    /**
     * The last reference-view height that the pre-draw listener handled.
     */
    private int hasMeasured = 0;
    /**
     * down() skips hideKeyBoard on its first call, so the initial hidden state is not reported as
     * a hide.
     */
    private Boolean isFirstCome = true;

    public void setTipsText(String tipsText) {
        this.tipsText.setText(tipsText);
    }

    /**
     * 根据输入值，更新光标值
     *
     * @param content
     */
    public void setPhoneNum(Editable content) {
        // Copies external text into the buffer and puts the cursor at its end, e.g. "138" gives
        // index 3; the callback is not notified.
        num.delete(0, num.length());// 清空整体数字
        index = content.length();
        num.append(content);
    }

    /**
     * 点击键盘的响应处理
     **/
    @Override
    public void onClick(View v) {
        // Digits are accepted only while num is shorter than maxLength, while delete, the arrow
        // keys and done are handled at any length.
        int id = v.getId();

        // 小于最大长度时，光标移动
        if (num.length() < maxLength) {
            if (id == R.id.one) {
                // insert(int, int) adds the digit's decimal text at the cursor, e.g. "135" with
                // index 1 and key 2 gives "1235" and index 2.
                num.insert(index, 1);//添加到光标后面
                index++;//光标后移一位
            } else if (id == R.id.two) {
                num.insert(index, 2);
                index++;
            } else if (id == R.id.three) {
                num.insert(index, 3);
                index++;
            } else if (id == R.id.four) {
                num.insert(index, 4);
                index++;
            } else if (id == R.id.five) {
                num.insert(index, 5);
                index++;
            } else if (id == R.id.six) {
                num.insert(index, 6);
                index++;
            } else if (id == R.id.seven) {
                num.insert(index, 7);
                index++;
            } else if (id == R.id.eight) {
                num.insert(index, 8);
                index++;
            } else if (id == R.id.nine) {
                num.insert(index, 9);
                index++;
            } else if (id == R.id.zero) {
                num.insert(index, 0);
                index++;
            }
        }
        if (id == R.id.del) {
            // Works like backspace: "1235" with index 2 gives "135" and index 1, and nothing
            // happens at the start.
            if (num.length() > 0 && index > 0) {
                num.deleteCharAt(index - 1);
                index--;
            }
        }
        // 左键
        else if (id == R.id.cursor_to_pre) {
            if (index > 0) {//如果当前光标大于0，索引-1向前移动
                index--;
            }
        }
        // 右键
        else if (id == R.id.cursor_to_next) {
            // The cursor may rest at num.length(), just after the last digit, but never beyond it.
            if (index < num.length()) {//右边总长度，向后移动索引
                index++;
            }
        } else if (id == R.id.top_relative) {
            Log.d("index", "index:" + index + "," + num.toString());

            // 隐藏键盘
        } else if (id == R.id.inpute_complete) {
            // Hides the keypad; after the first down(), this also calls hideKeyBoard.
            down();
        }
        // Every tap, even one that changed nothing, reaches the callback and refreshes the arrow
        // images.
        Log.d("index", "index:" + index + "," + num.toString());
        // 向外输出键盘
        callBack.setPhoneNum(num);// 外部对号码的处理

        refreshCursorBtn(index);

    }

    public void setCallBack(INumKeyBoard callBack) {
        this.callBack = callBack;
    }

    /**
     * 清空数字
     */
    public void clearPhoneNum() {
        // 将所有的数字清空
        num.delete(0, num.length());
    }

    /**
     * 界面向上动画，展示动画效果
     */
    public void up() {
        // The view is made visible before sliding from its current offset to 0; the running
        // animator then goes to showKeyBoard.
        setVisibility(View.VISIBLE);

        final ObjectAnimator animatorUP = ObjectAnimator.ofFloat(this,
                "translationY", getTranslationY(), 0f);
        animatorUP.setDuration(300);
        animatorUP.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShow = true;
            }

        });
        animatorUP.start();
        callBack.showKeyBoard(animatorUP);
    }

    /**
     * 界面向下动画  return ObjectAnimator
     */
    public ObjectAnimator down() {

        // Until initNumKeyBoard has measured, phoneCard_height is 0, so this slide does not move
        // the panel; visibility is left unchanged.
        final ObjectAnimator animatorDOWN = ObjectAnimator.ofFloat(this,
                "translationY", getTranslationY(), phoneCard_height);
        animatorDOWN.setDuration(300);

        animatorDOWN.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShow = false;

            }

        });
        animatorDOWN.start();

        if (!isFirstCome) {
            callBack.hideKeyBoard(animatorDOWN);
        }

        isFirstCome = false;
        return animatorDOWN;
    }

    public void setMaxLength(int MaxLength) {
        this.maxLength = MaxLength;

    }

    /**
     * 光标移动，光标位置
     *
     * @param et
     */
    public void setCursor(EditText et) {
        et.setText(num);
        // The caret goes to index while the buffer holds at most maxLength digits and is capped at
        // maxLength otherwise.
        if (num.length() < maxLength + 1) {
            et.setSelection(index);
        } else {
            et.setSelection(maxLength);
        }
    }

    /**
     * 光标按钮刷新
     *
     * @param cursorIndex
     */
    public void refreshCursorBtn(int cursorIndex) {
        // With the cursor at 0, the right arrow is white only when the buffer is empty. Elsewhere
        // the left arrow turns black, and the right arrow is white at the end or when full,
        // regular when the cursor is inside. Example: maxLength 11, 11 digits, index 5 first sets
        // white, then the inside check sets regular.
        if (cursorIndex == 0) {
            if (num.length() == 0) {
                cursor_next_image.setImageResource(R.drawable.btn_key_board_next_white);
            } else {
                cursor_next_image.setImageResource(R.drawable.btn_key_board_next);
            }
            cursor_pre_image.setImageResource(R.drawable.btn_key_board_pre);
        } else {
            if (maxLength == num.length()) {// 满格
                cursor_next_image.setImageResource(R.drawable.btn_key_board_next_white);
            } else if (cursorIndex == num.length()) {
                cursor_next_image.setImageResource(R.drawable.btn_key_board_next_white);
            }
            if (cursorIndex < num.length() && cursorIndex > 0) {
                cursor_next_image.setImageResource(R.drawable.btn_key_board_next);
            }
            cursor_pre_image.setImageResource(R.drawable.btn_key_board_pre_black);
        }
    }

    /**
     * 设置光标焦点
     *
     * @param mindex
     */
    public void setIndex(int mindex) {

        // No bounds check is made: callers must keep 0 ≤ index ≤ num.length(), or the next insert
        // or delete throws StringIndexOutOfBoundsException; the arrows are not refreshed here.
        this.index = mindex;

    }

    /**
     * 键盘是否显示
     *
     * @return boolean
     */
    public Boolean isShow() {

        // False until the first up() animation ends.
        return isShow;
    }

    /**
     * 获取完成控件
     *
     * @return TextView
     */
    public TextView getCompleteTxt() {

        // The returned view is the done key, which onClick handles by calling down().
        return input_complete;
    }
}
