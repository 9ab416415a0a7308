/*
 * Lets a user write a comment of up to 500 characters, add up to three photos and publish it
 * through AddCommentPresenter. Typed text reaches the presenter as it changes. Photos come back
 * from the picker or the photo display screen through onActivityResult and go to the presenter,
 * which redraws the screen through updateUI. Publishing checks the text, sends a logged-out user
 * to login and retries on return, then asks the presenter to send and gets the outcome through
 * showPublishState. The mPublishing flag links that outcome to a progress dialog that is shown
 * after a short delay.
 */
package com.solradex.user.business.housedetail.comment;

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

import com.zenrefen.ares.core.AresEx;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAddCommentUI;
import com.solradex.user.bridge.presenter.AddCommentPresenter;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.business.comment.LFPhotoSelectedActivity;
import com.solradex.business.util.REQUEST_CODE;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.dialog.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class LFAddCommentFragment extends LFBaseFragment implements View.OnClickListener, IAddCommentUI {
    final int CONTENT_LENGTH_MAX = 500;
    final int PHOTO_NUM_MAX = 3;
    LFTitleBarView titleBarView;
    EditText mTextContent;
    GridView mGridView;
    AddCommentPresenter mPresenter;
    ProgressDialogFragment mDialogFragment;
    String id;
    boolean isArea;
    /**
     * Defaults to 1 when the argument is missing; it picks both the page alias and the click event
     * sent on publish.
     */
    int source = 1;
    boolean mPublishing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
            isArea = args.getBoolean("area");
            // Only source 1 and source 2 set a page alias; any other value leaves it unset.
            source = args.getInt("source", 1);
            if (source == 1) {
                if (isArea)
                    AresEx.setPageAlias(this, "area");
                else
                    AresEx.setPageAlias(this, "old");
            } else if (source == 2) {
                AresEx.setPageAlias(this, "new");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_add, null);
        titleBarView = (LFTitleBarView) rootView.findViewById(R.id.title_bar);
        mTextContent = (EditText) rootView.findViewById(R.id.content);
        mGridView = (GridView) rootView.findViewById(R.id.gridView);
        rootView.findViewById(R.id.publish).setOnClickListener(this);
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
                    String content = s.toString();
                    // For example, pasting until the field holds 520 characters cuts the text to
                    // 500, puts the cursor at the end and shows a toast. The setText call runs
                    // this watcher again with 500 characters, and that second pass forwards the
                    // text to the presenter.
                    if (content.length() > CONTENT_LENGTH_MAX) {
                        content = content.substring(0, CONTENT_LENGTH_MAX);
                        mTextContent.setText(content);
                        mTextContent.setSelection(CONTENT_LENGTH_MAX);
                        ToastUtil.show(getActivity(), "最多发布" + CONTENT_LENGTH_MAX + "字");
                    } else
                        mPresenter.setContent(content);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Avoid2Click drops a tap that comes too soon after the previous one, so a quick double
        // tap is handled once.
        if (!Avoid2Click.isFastDoubleClick()) {
            if (v.getId() == R.id.publish)
                publishComment();
            else if (v.getId() == R.id.add_photo)
                addPhoto();
        }
    }

    /**
     * The text read here is only checked; the presenter sends the content it got from the watcher,
     * along with id and source.
     */
    private void publishComment() {
        String content = mTextContent.getText().toString();
        if (source == 1) {
            AnalyticsOps.addClickEvent(this, EventName._133_Submit);
        } else {
            AnalyticsOps.addClickEvent(this, EventName._161_Submit);
        }
        // Whitespace-only text counts as empty. Other text that judgeContent rejects gets its own
        // toast.
        if (content.trim().length() == 0)
            ToastUtil.show(getActivity(), "评论内容不能为空");
        else if (!mPresenter.judgeContent(content))
            ToastUtil.show(getActivity(), "您所发布的评论不能包含联系方式哦，请修改");
        else {
            if (LFUserInfoOps.isUserLogin()) {
                // The dialog is created once, reused on later attempts, and cannot be cancelled by
                // the user.
                if (mDialogFragment == null) {
                    mDialogFragment = new ProgressDialogFragment();
                    mDialogFragment.setCancelable(false);
                }
                // The flag is set before the request so a failure reported during it can clear the
                // flag before the delayed show runs.
                mPublishing = true;
                mPresenter.publishComment(id, source);
                // The dialog is shown 10ms after the request starts, only if no failure has
                // arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPublishing)
                            mDialogFragment.show(getChildFragmentManager(), null);
                    }
                }, 10);
            } else
                startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                        REQUEST_CODE.LOGIN_ACTIVITY.CODE);
        }
    }

    /**
     * Writes the model's text back with the cursor at the end, which also passes through the
     * watcher, and rebuilds the grid from the model's photo paths.
     */
    @Override
    public void updateUI(AddCommentPresenter.PublishModel model) {
        mTextContent.setText(model.getContent());
        mTextContent.setSelection(model.getContent().length());
        mGridView.setAdapter(new Adapter(getActivity(), model.getUrl()));
    }

    @Override
    public void showPublishState(boolean flag, String msg) {
        // On success mPublishing stays set and the dialog remains up for the 3-second wait. The
        // toast uses the application context so it still works if the fragment has left its
        // activity. RESULT_OK is set only when the activity is still attached.
        if (flag) {
            //成功则延迟3秒后关闭
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDialogFragment != null && getActivity() != null)
                        mDialogFragment.dismiss();
                    ToastUtil.show(LFApplication.getInstance(), "评论成功!");
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, null);
                        getActivity().finish();
                    }
                }
            }, 3000);
        } else {
            // Clearing the flag stops a delayed show that has not run yet.
            mPublishing = false;
            // A dialog not shown yet has no fragment manager, and dismiss() would throw.
            if (mDialogFragment != null)
                mDialogFragment.dismissSelf();
            ToastUtil.show(getActivity(), msg == null ? "评论发布失败，请重试" : msg);
        }
    }

    @Override
    public void addPhoto() {
        // For example, with 1 photo already chosen, the picker is told 1 is selected out of a
        // maximum of 3. With 3 photos a toast is shown and the picker does not open.
        if (mPresenter.getCurrentPhotoNum() >= PHOTO_NUM_MAX)
            ToastUtil.show(getActivity(), String.format("最多只能上传三张图片"));
        else {
            Intent intent = new Intent(getActivity(), LFPhotoSelectedActivity.class);
            intent.putExtra("single", false);
            intent.putExtra("selected_num", mPresenter.getCurrentPhotoNum());
            intent.putExtra("max_num", PHOTO_NUM_MAX);
            startActivityForResult(intent, REQUEST_CODE.PHOTO_SELECTED_FROM_ADD_COMMENT.CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Picker results reach the presenter with false, and the
        // list returned by the display screen reaches it with true.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE.PHOTO_SELECTED_FROM_ADD_COMMENT.CODE)
                mPresenter.addPhoto(false, data);
            else if (requestCode == REQUEST_CODE.PHOTO_DELETE_FROM_COMMENT_ADD.CODE)
                mPresenter.addPhoto(true, data);
            else if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY.CODE)
                publishComment();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns a new empty list on each call, so no view service listeners are registered.
        return new ArrayList<>();
    }

    /**
     * Grid of the chosen local photo paths, where each cell can open the full-screen display or be
     * deleted.
     */
    private class Adapter extends ArrayAdapter<String> {

        public Adapter(Context context, List<String> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so no cell state
            // carries over.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_comment_photo_item_pre, null);
            // Uses the same height formula as the comment rows' photo strip but without the extra
            // 5dp: if the width is 1080px and dip2px(60) is 180, each cell is 200px tall.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) ((LFUiOps.getScreenWidth() - LFUiOps.dip2px(60)) / 3.0f / 3.0f * 2.0f)));
            // Items are local file paths, so the file scheme is added before loading.
            LFImageLoaderOps.displayPic("file://" + getItem(position), (ImageView) convertView.findViewById(R.id.image), LFImageLoaderConfig.options_default);
            convertView.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImageDisplay(position);
                }
            });
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting removes the path from the adapter's list and redraws the grid;
                    // position is the one captured when this cell was built.
                    Adapter.this.remove(getItem(position));
                    Adapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Copies every path into a new list for the display screen in delete mode; the list it
         * returns arrives in onActivityResult under the delete request code.
         */
        public void showBigImageDisplay(int index) {
            ArrayList<String> lists = new ArrayList<>();
            for (int i = 0; i < getCount(); i++)
                lists.add(getItem(i));
            Intent intent = new Intent(getActivity(), LFCommentPhotoDisplayActivity.class);
            intent.putExtra(LFCommentPhotoDisplayActivity.DELETE, true);
            intent.putExtra(LFCommentPhotoDisplayActivity.INDEX, index);
            intent.putStringArrayListExtra(LFCommentPhotoDisplayActivity.IMAGES, lists);
            startActivityForResult(intent, REQUEST_CODE.PHOTO_DELETE_FROM_COMMENT_ADD.CODE);
        }
    }
}
