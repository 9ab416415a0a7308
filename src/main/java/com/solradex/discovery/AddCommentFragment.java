/*
 * Shows a full-screen popup with a comment box as soon as this fragment's view is created, and
 * posts the typed text through AddCommentFragPresenter. onCreateView reads the article id from the
 * arguments and then builds and shows the popup. A text watcher keeps `content` in step with every
 * edit, so the send button passes whatever was last typed. Both buttons dismiss the popup and
 * remove this fragment by TAG, the same canonical name that enterAddCommentFrag adds it under.
 */
package com.solradex.discovery;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenrefen.discovery.R;
import com.solradex.discovery.bridge.iui.IDiscoveryAddCommentFragUI;
import com.solradex.discovery.bridge.presenter.AddCommentFragPresenter;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.widget.WKEditTextDel;

public class AddCommentFragment extends LFBaseServiceFragment implements IDiscoveryAddCommentFragUI {
    public static String TAG                     = AddCommentFragment.class.getCanonicalName();
    public static String ARTICLE_ID              = "article_id";
    /**
     * Null until the first text change, so pressing send before typing passes null to addComment.
     */
    private String       content;
    private long         mArticleId;
    private EditText     mEditText;

    private AddCommentFragPresenter mPresenter;

    private PopupWindow                    mPopupWindow;
    @Override
    protected void initPresenter() {
        // The presenter gets the hosting activity and this fragment as its UI callback.
        mPresenter = new AddCommentFragPresenter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; initPopupWindow uses this view as the anchor for
        // showAtLocation, and it is also the fragment's own view.
        View view = inflater.inflate(R.layout.fragment_add_comment, null, false);
        // Needs non-null arguments, which enterAddCommentFrag supplies; a missing ARTICLE_ID key
        // reads as 0.
        mArticleId = getArguments().getLong(ARTICLE_ID);

        initPopupWindow(view);

        return view;
    }

    /**
     * One listener serves both popup buttons and tells them apart by view id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancel_btn) {
                mPopupWindow.dismiss();
                LFFragmentOps.removeFragment(getFragmentManager(), TAG);
            } else if (v.getId() == R.id.send_btn) {
                // The comment is handed to the presenter before the popup closes, using the latest
                // text captured by the watcher.
                mPresenter.addComment(mArticleId, content);
                mPopupWindow.dismiss();
                LFFragmentOps.removeFragment(getFragmentManager(), TAG);
            }
        }
    };


    /**
     * Builds the popup's content and wires its buttons to the shared listener. Focus is requested
     * here so the keyboard toggled at the end of initPopupWindow types into the comment box.
     */
    private View getPopupWindowView() {
        View popupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.add_comment_popwindow, null);

        mEditText = (EditText) popupWindowView.findViewById(R.id.comment_edit);

        popupWindowView.findViewById(R.id.cancel_btn).setOnClickListener(mOnClickListener);
        popupWindowView.findViewById(R.id.send_btn).setOnClickListener(mOnClickListener);

        mEditText.requestFocus();

        // Only afterTextChanged does any work; it copies the full current text into `content`
        // after each edit.
        mEditText.addTextChangedListener(new WKEditTextDel.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                content = editable.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        return popupWindowView;
    }


    //初始化popupWindow
    private void initPopupWindow(View rootView) {

        // rootView is only the initial content; setContentView replaces it with the comment layout
        // before the popup is shown.
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);
        //设置 popupWindow 可触发
        mPopupWindow.setTouchable(true);
        //设置点击窗口外可消失
        mPopupWindow.setOutsideTouchable(true);
        //设置需要输入法
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //解决输入框被软键盘遮住问题
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Content is swapped in before showAtLocation, so the popup always appears with the
        // comment box and its listeners already attached.
        mPopupWindow.setContentView(getPopupWindowView());
        //弹出窗口
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        //刷新状态
        mPopupWindow.update();
        // Toggles the soft keyboard so that it opens for the focused comment box when it is
        // currently hidden.
        InputMethodManager minputmanger = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        minputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }


    /**
     * Adds a new instance carrying the given bundle, which should hold ARTICLE_ID, tagged with the
     * class's canonical name so the buttons can remove it again.
     */
    public static void enterAddCommentFrag(FragmentManager fragmentManager, Bundle bundle) {

        AddCommentFragment loginFragment = new AddCommentFragment();
        loginFragment.setArguments(bundle);
        LFFragmentOps.addFragment(fragmentManager, loginFragment, AddCommentFragment.class.getCanonicalName());
    }


}
