/*
 * Screen where the user writes a comment of up to 500 characters, attaches up to three photos and
 * publishes it through AddCommentPresenter. A child LFCommentShowFragment below the editor lists
 * existing comments for subEstateId. Arguments supply the ids, the phone number and whether back
 * is allowed; views are wired in onCreateView, then the presenter, text watcher and list load are
 * set up in onActivityCreated. Text edits flow into the presenter, and the presenter pushes the
 * text and photo paths back through updateUI. Publishing sets mPublishing, which the delayed
 * progress dialog and the failure callback share; on success the screen moves on through go2Next.
 */
package com.solradex.landlord.business.comment;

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

import com.solradex.base.common.LFApplication;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.bridge.presenter.AddCommentPresenter;
import com.solradex.user.bridge.iui.IAddCommentUI;
import com.solradex.user.business.housedetail.comment.LFCommentPhotoDisplayActivity;
import com.solradex.business.comment.LFCommentShowFragment;
import com.solradex.business.comment.LFPhotoSelectedActivity;
import com.solradex.business.util.REQUEST_CODE;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.landlord.R;
import com.solradex.landlord.business.house.LdEntrustSuccessActivity;
import com.solradex.landlord.business.mine.LdMainActivity;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.dialog.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布评论
 */
public class LdAddCommentFragment extends LFBaseServiceFragment implements View.OnClickListener, IAddCommentUI {

    EditText mTextContent;
    GridView mGridView;
    int houseId;
    int guestId;

    AddCommentPresenter mPresenter;

    /**
     * Enforced by the text watcher, which cuts longer input back to this length.
     */
    final int CONTENT_LENGTH_MAX = 500;
    final int PHOTO_NUM_MAX = 3;

    LFCommentShowFragment mLFCommentShowFragment;

    ProgressDialogFragment mDialogFragment;
    /**
     * Set before each publish request and cleared only by a failure callback; the delayed dialog
     * runnable checks it before showing.
     */
    boolean mPublishing;

    private View mFragContainer;

    LFTitleBarView titleBarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: ids 0, tel empty and back allowed.
        if (bundle == null) return;
        tel = bundle.getString("tel", "");
        houseId = bundle.getInt("houseId", 0);
        guestId = bundle.getInt("guestId", 0);
        subEstateId = bundle.getInt("subEstateId", 0);
        canGoBack = bundle.getBoolean("CAN_BACK", true);
    }

    private boolean canGoBack = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ld_fragment_comment_add, null);
        titleBarView = (LFTitleBarView)view.findViewById(R.id.title_bar);
        mTextContent = (EditText) view.findViewById(R.id.content);
        mGridView = (GridView) view.findViewById(R.id.gridView);
        mFragContainer = view.findViewById(R.id.fragment_container);
        view.findViewById(R.id.publish).setOnClickListener(this);
        view.findViewById(R.id.add_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_title_right).setOnClickListener(this);

        mLFCommentShowFragment = new LFCommentShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source", 3);
        mLFCommentShowFragment.setArguments(bundle);
        // Added through the child fragment manager, so the comment list lives and dies with this
        // fragment; its container is made visible by the load-finish listener set in
        // onActivityCreated.
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), mLFCommentShowFragment, LFCommentShowFragment.class.getCanonicalName(), R.id.fragment_container);
        if (!canGoBack) {
            // INVISIBLE rather than GONE keeps the back button's space, so the title bar layout
            // does not shift.
            titleBarView.getTitleBarBackView().setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on, which is why the text watcher checks it for
        // null.
        mPresenter = new AddCommentPresenter(this);
        titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onScrollTop() {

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
                // Example: pasting text that makes 510 characters cuts it to the first 500 and
                // calls setText. That fires this method again with 500 characters, which takes the
                // else branch and forwards the text to the presenter. The cursor is then moved to
                // the end.
                if (mPresenter != null) {
                    String text = s.toString();
                    if (text.length() > CONTENT_LENGTH_MAX) {
                        text = text.substring(0, CONTENT_LENGTH_MAX);
                        mTextContent.setText(text);
                        mTextContent.setSelection(CONTENT_LENGTH_MAX);
                        ToastUtil.show(getActivity(), "最多发布500字");
                    } else {
                        mPresenter.setContent(text);
                    }
                }
            }
        });

        mLFCommentShowFragment.setLoadFinishListener(new LFCommentShowFragment.LoadFinishListener() {
            @Override
            public void firstLoadFinish() {
                mFragContainer.setVisibility(View.VISIBLE);
            }
        });

        // The list load is posted to run 10 ms later instead of at once, after this callback has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // subEstateId is sent as a string and is 0 when the arguments did not set it.
                mLFCommentShowFragment.loadData(subEstateId + "");
            }
        }, 10);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped, so one burst of taps
        // publishes or opens the picker only once.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();

        if (id == R.id.publish) {
            publishComment();
        } else if (id == R.id.add_photo) {
            addPhoto();
        } else if (id == R.id.tv_title_right) {
            go2Next();
        }
    }

    int subEstateId;
    String tel = "";

    private void go2Next() {
        // A logged-in user goes to the main screen; otherwise the success screen opens with the
        // phone number from the arguments.
        if (LFUserInfoOps.isUserLogin()) {
            Intent intent = new Intent(getActivity(), LdMainActivity.class);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LdEntrustSuccessActivity.class);
            Bundle extras = new Bundle();
            extras.putString("TELEPHONE", tel);
            intent.putExtras(extras);
            getActivity().startActivity(intent);
        }
    }

    private void publishComment() {
        String content = mTextContent.getText().toString();
        // Content made only of whitespace is rejected, but the untrimmed text is what judgeContent
        // checks.
        if (content.trim().length() == 0) {
            ToastUtil.showCenter(getActivity(), "评论内容不能为空");
            return;
        }

        // The presenter decides whether the text contains contact details, and such a comment is
        // refused.
        if (!mPresenter.judgeContent(content)) {
            ToastUtil.showCenter(getActivity(), "您所发布的评论不能包含联系方式哦，请修改");
            return;
        }

        // The dialog is created once and reused on later attempts; it cannot be cancelled by the
        // user while a request is running.
        if (mDialogFragment == null) {
            mDialogFragment = new ProgressDialogFragment();
            mDialogFragment.setCancelable(false);
        }

        mPublishing = true;
        // The text itself is not passed here; the presenter uses the content it received through
        // setContent.
        mPresenter.publishComment(subEstateId + "", 1, guestId + "");

        // The dialog is shown 10 ms after the request starts rather than at once, only if no
        // failure has arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPublishing) {
                    mDialogFragment.show(getChildFragmentManager(), null);
                }
            }
        }, 10);

    }


    @Override
    public void updateUI(AddCommentPresenter.PublishModel model) {
        // setText fires the text watcher, which hands the same content back to the presenter; the
        // selection puts the cursor at the end.
        mTextContent.setText(model.getContent());
        mTextContent.setSelection(model.getContent().length());
        // A new adapter is built from the model's photo paths on every update.
        mGridView.setAdapter(new Adapter(getActivity(), model.getUrl()));
    }

    @Override
    public void showPublishState(boolean success, String message) {
        if (success) {
            // On success the dialog stays up for 3000 ms. The toast uses the application context
            // so it still shows if the activity has gone, and navigation only runs while the
            // fragment is attached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mDialogFragment!=null && getActivity() != null){
                        mDialogFragment.dismiss();
                    }
                    ToastUtil.show(LFApplication.getIns(), "评论成功!");
                    if (getActivity() != null) {
                        go2Next();
                    }
                }
            }, 3000);
            
        } else {
            // Clearing the flag stops the pending 10 ms runnable from showing the dialog when the
            // failure arrives before it runs.
            mPublishing = false;
            // A dialog not shown yet has no fragment manager, and dismiss() would throw.
            if (mDialogFragment != null) {
                mDialogFragment.dismissSelf();
            }
            // A null message falls back to a generic failure text.
            ToastUtil.show(getActivity(), message == null ? "评论发布失败，请重试" : message);
        }
    }

    @Override
    public void addPhoto() {
        // With three photos already attached, the picker is not opened. Otherwise it is told how
        // many are selected and the maximum, e.g. 1 selected of 3.
        if (mPresenter.getCurrentPhotoNum() >= PHOTO_NUM_MAX) {
            ToastUtil.show(getActivity(), String.format("最多只能上传三张图片"));
            return;
        }
        Intent intent = new Intent(getActivity(), LFPhotoSelectedActivity.class);
        intent.putExtra("single", false);
        intent.putExtra("selected_num", mPresenter.getCurrentPhotoNum());
        intent.putExtra("max_num", PHOTO_NUM_MAX);
        startActivityForResult(intent, REQUEST_CODE.PHOTO_SELECTED_FROM_ADD_COMMENT.CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Picker results call addPhoto with false and
        // results from the photo display screen call it with true; a return from login retries the
        // publish.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == REQUEST_CODE.PHOTO_SELECTED_FROM_ADD_COMMENT.CODE) {
                mPresenter.addPhoto(false, data);
            } else if (requestCode == REQUEST_CODE.PHOTO_DELETE_FROM_COMMENT_ADD.CODE) {
                mPresenter.addPhoto(true, data);
            } else if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY.CODE) {
                publishComment();
            }
        }
    }

    /**
     * Grid adapter with one cell per local photo path; each cell shows the image and has a delete
     * button.
     */
    private class Adapter extends ArrayAdapter<String> {


        public Adapter(Context context, List<String> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call, so convertView is never reused.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ld_adapter_comment_photo_item, null);
            // Cell height is the screen width minus 60 dp, divided by 3, then taken at two thirds.
            // Example: a 1080 px screen with 60 dp at 180 px gives 900 / 3 = 300, and 300 / 3 * 2
            // = 200 px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ((LFUiOps.getScreenWidth() - LFUiOps.dip2px(30 * 2)) / 3f / 3f * 2)));
            String url = getItem(position);
            url = "file://" + url;
            FrescoImageView imageView = (FrescoImageView) convertView.findViewById(R.id.image);
            FrescoHelper.loadFrescoImage(imageView, url, R.drawable.img_list_loading, R.drawable.img_list_failed, R.drawable.img_list_empty, 0, true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImageDisplay(position);
                }
            });

            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the cell is built; the item at that position is
                    // removed from the adapter and the grid redrawn.
                    remove(getItem(position));
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Copies every adapter item into a new list and opens the display screen at the tapped
         * index with deletion enabled.
         */
        public void showBigImageDisplay(int index) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < getCount(); i++) {
                list.add(getItem(i));
            }
            Intent intent = new Intent(getActivity(), LFCommentPhotoDisplayActivity.class);
            intent.putExtra("delete", true);
            intent.putExtra("index", index);
            intent.putStringArrayListExtra("images", list);
            // The outer fragment starts the activity, so the result reaches this fragment's
            // onActivityResult under the photo-delete request code.
            LdAddCommentFragment.this.startActivityForResult(intent, REQUEST_CODE.PHOTO_DELETE_FROM_COMMENT_ADD.CODE);
        }
    }


    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A new empty list is returned on each call.
        return new ArrayList<ViewServiceListener>();
    }
}
