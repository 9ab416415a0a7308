/*
 * Lets a logged-in user write a comment of up to 500 characters with up to three photos, then
 * publish it for the target whose "id" arrives in the arguments. Text and photo changes go to
 * AddCommentPresenter, which calls back through updateUI and showPublishState. Before sending,
 * publishing checks for blank text and for content the presenter rejects, and opens the login
 * screen first when needed. Photos are picked through LFPhotoSelectedActivity. They are removed
 * either in the grid or through LFCommentPhotoDisplayActivity, and the picker and viewer results
 * are handed back to the presenter.
 */
package com.solradex.user.business.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.widget.dialog.ProgressDialogFragment;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAddCommentUI;
import com.solradex.user.bridge.presenter.AddCommentPresenter;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.business.util.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class LFAddCommentFragment extends LFBaseFragment implements View.OnClickListener, IAddCommentUI {

    final int CONTENT_LENGTH_MAX = 500; // 最大
    final int PHOTO_NUM_MAX = 3; // 最大图片数量

    String id;
    AddCommentPresenter mPresenter;
    ProgressDialogFragment mDialogFragment;
    /**
     * True from the moment a request is sent until a failure arrives; the delayed dialog show
     * checks it, so a quick failure leaves no dialog on screen.
     */
    boolean mPublishing;

    LFTitleBarView titleBarView;
    EditText mTextContent; // 内容
    GridView mGridView; // 提供的展示图片的view

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            id = b.getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_add, null);
        titleBarView = (LFTitleBarView) rootView.findViewById(R.id.title_bar);
        mTextContent = (EditText) rootView.findViewById(R.id.content);
        mGridView = (GridView) rootView.findViewById(R.id.gridView);

        // 发布评论
        rootView.findViewById(R.id.publish).setOnClickListener(this);

        // 添加照片
        rootView.findViewById(R.id.add_photo).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new AddCommentPresenter(this);

        titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }
        });

        mTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPresenter != null) {
                    String text = s.toString();
                    // Text over 500 characters, such as a 520-character paste, is cut to the first
                    // 500. setText then re-enters this watcher with the shorter text, which takes
                    // the else branch, so only text within the limit is passed to the presenter
                    // here.
                    if (text.length() > CONTENT_LENGTH_MAX) {
                        text = text.substring(0, CONTENT_LENGTH_MAX);
                        mTextContent.setText(text);
                        // setText resets the cursor, so it is moved to the end of the trimmed
                        // text.
                        mTextContent.setSelection(CONTENT_LENGTH_MAX);
                        ToastUtil.show(getActivity(), "最多发布" + CONTENT_LENGTH_MAX + "字");
                    } else {
                        mPresenter.setContent(text);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so one tap cannot send two requests or open two screens.
        if (Avoid2Click.isFastDoubleClick()) return;
        if (v.getId() == R.id.publish) { //发布评论
            publishComment();
        } else if (v.getId() == R.id.add_photo) { // 添加图片
            addPhoto();
        }
    }

    /**
     * 发布
     */
    private void publishComment() {
        // 发布评论
        String comment = mTextContent.getText().toString();
        // Checks run in order: blank text, then the presenter's content check, then login. The
        // request is sent only when all three pass.
        if (comment.trim().length() == 0) {
            ToastUtil.show(getActivity(), "评论内容不能为空");
        } else if(!mPresenter.judgeContent(comment)) {
            ToastUtil.show(getActivity(), "您所发布的评论不能包含联系方式哦，请修改");
        }
        else if (LFUserInfoOps.isUserLogin()) {

            if (mDialogFragment == null) {
                mDialogFragment = new ProgressDialogFragment();
                mDialogFragment.setCancelable(false);
            }
            // Set before the request, so a failure reported during publishComment itself has
            // already cleared it when the delayed show runs.
            mPublishing = true;
            mPresenter.publishComment(id);
            // The progress dialog is shown 10ms after the request starts, only if no failure has
            // arrived by then; it cannot be cancelled by the user and is only dismissed in
            // showPublishState.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPublishing) {
                        mDialogFragment.show(getChildFragmentManager(), null);
                    }
                }
            }, 10);
        } else {
            // When not logged in, the login screen opens; on RESULT_OK, onActivityResult calls
            // publishComment again with the text still in the box.
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE.LOGIN_ACTIVITY.CODE);
        }
    }

    /**
     * 更新ui
     *
     * @param data
     */
    @Override
    public void updateUI(AddCommentPresenter.PublishModel data) {
        // setText re-enters the text watcher, which hands the same text back to the presenter.
        mTextContent.setText(data.getContent());
        mTextContent.setSelection(data.getContent().length());
        // A new grid adapter is built from the presenter's path list on every update.
        mGridView.setAdapter(new Adapter(getActivity(), data.getUrl()));
    }

    /**
     * 发布状态
     *
     * @param result
     * @param msg
     */
    @Override
    public void showPublishState(boolean result, String msg) {
        if (result) {
            // On success the dialog stays up for 3 seconds before closing. getActivity is checked
            // because the fragment may be detached by then, and the toast uses the application
            // context for the same reason.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDialogFragment != null && getActivity() != null) {
                        mDialogFragment.dismiss();
                    }
                    ToastUtil.show(LFApplication.getInstance(), "评论成功!");
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, null);
                        getActivity().finish();
                    }
                }
            }, 3000);
        } else {
            // Cleared first, so a dialog show still pending from publishComment is skipped.
            mPublishing = false;
            // A dialog not shown yet has no fragment manager, and dismiss() would throw.
            if (mDialogFragment != null) {
                mDialogFragment.dismissSelf();
            }
            // A null message falls back to a generic failure text.
            ToastUtil.show(getActivity(), msg == null ? "评论发布失败，请重试" : msg);
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return new ArrayList<>();
    }

    /**
     * 添加照片
     */
    @Override
    public void addPhoto() {
        //超过最大数，直接弹出
        if (mPresenter.getCurrentPhotoNum() >= PHOTO_NUM_MAX) {
            ToastUtil.show(getActivity(), String.format("亲，最多只能上传%d张图片哦", PHOTO_NUM_MAX));
            return;
        }

        // 最大的显示数量
        Intent intent = new Intent(getActivity(), LFPhotoSelectedActivity.class);
        // The picker gets the current count and the cap, for example 1 and 3 when one photo is
        // already chosen.
        intent.putExtra("single", false);
        intent.putExtra("selected_num", mPresenter.getCurrentPhotoNum());
        intent.putExtra("max_num", PHOTO_NUM_MAX);
        startActivityForResult(intent, REQUEST_CODE.PHOTO_SELECTED_FROM_ADD_COMMENT.CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act, so a cancelled picker, viewer or login changes nothing. The
        // viewer opened from the grid always has deletion allowed, so it returns its list as
        // RESULT_OK and always reaches addPhoto(true, ...).
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE.PHOTO_SELECTED_FROM_ADD_COMMENT.CODE) {
                mPresenter.addPhoto(false, data); // 增加图片
            } else if (requestCode == REQUEST_CODE.PHOTO_DELETE_FROM_COMMENT_ADD.CODE) {
                mPresenter.addPhoto(true, data); // 删除图片
            } else if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY.CODE) { // 从登陆页面接收到返回事件时，再发布
                publishComment();
            }
        }
    }

    /**
     * Adapter，用于加载简单的view
     */
    private class Adapter extends ArrayAdapter<String> {

        public Adapter(Context context, List<String> objects) {
            // Resource id 0 is never used, since getView inflates its own layout.
            super(context, 0, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Cell height is a third of the screen width less 60dp, scaled to two thirds. With a
            // 1080px screen and dip2px(60) giving 180, that is 900 / 3 / 3 * 2 = 200px.
            int dp60 = LFUiOps.dip2px(60);

            // A new view is inflated on every call, and convertView is not reused.
            View _convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_comment_photo_item_pre, null);

            // 设置高宽
            _convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ((LFUiOps.getScreenWidth() - dp60) / 3f / 3f * 2f)));

            // 设置图片
            LFImageLoaderOps.displayPic("file://" + getItem(position), (ImageView) _convertView.findViewById(R.id.image), LFImageLoaderConfig.options_default);

            // 点击查看大图
            _convertView.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImageDisplay(position);
                }
            });

            // 点击删除照片
            _convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first entry equal to that path from the adapter's list, then
                    // redraws the grid.
                    remove(getItem(position));
                    notifyDataSetChanged();
                }
            });

            return _convertView;
        }

        /**
         * 点击 显示大图列表 具体页面跳转
         *
         * @param index
         */
        public void showBigImageDisplay(int index) {
            // Copies the grid's current paths into a new list for the viewer, which returns the
            // edited list as its result.
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                images.add(getItem(i));
            }

            Intent intent = new Intent(getActivity(), LFCommentPhotoDisplayActivity.class);
            // DELETE true shows the viewer's delete button and makes it return the list when it
            // finishes.
            intent.putExtra(LFCommentPhotoDisplayActivity.DELETE, true);
            intent.putExtra(LFCommentPhotoDisplayActivity.INDEX, index);
            intent.putStringArrayListExtra(LFCommentPhotoDisplayActivity.IMAGES, images);
            startActivityForResult(intent, REQUEST_CODE.PHOTO_DELETE_FROM_COMMENT_ADD.CODE);
        }
    }
}
