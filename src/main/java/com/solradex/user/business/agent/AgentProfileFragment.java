/*
 * Reads an AgentInfoModel from the arguments in onCreate and builds the profile page from it in
 * onCreateView, so the model must be in place before the view is made. Each text section is shown
 * or hidden by setSection. Every story image URL becomes a full-width picture row, and a click on
 * a row opens the photo viewer at that picture's position with the whole URL list. With no model
 * the bare layout is returned, still with a working back button.
 */
package com.solradex.user.business.agent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.user.business.housedetail.comment.LFCommentPhotoDisplayActivity;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.agent.model.AgentInfoModel;

import java.util.ArrayList;

/**
 * The agent's full profile, opened over the agent detail from its work-area row: business area,
 * introduction, story and the story pictures (tap one for the large view). Argument "agentInfo".
 */
public class AgentProfileFragment extends LFBaseServiceFragment {

    /**
     * Null when there are no arguments or no "agentInfo" entry; onCreateView then leaves every
     * section as the layout defines it.
     */
    private AgentInfoModel mAgentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAgentInfo = (AgentInfoModel) getArguments().getSerializable("agentInfo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_agent_profile, container, false);
        LFTitleBarView titleBar = findView(view, R.id.title_bar);
        titleBar.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                dismissSelf();
            }
        });
        // Returns before any field of the model is read, so a missing model yields the layout
        // without data, with the back listener already attached.
        if (mAgentInfo == null) {
            return view;
        }
        // An empty or null name keeps whatever title the layout supplies.
        if (!TextUtils.isEmpty(mAgentInfo.name)) {
            titleBar.setTitleBarTitle(mAgentInfo.name);
        }
        setSection(view, R.id.llayout_biz_town, R.id.txt_biz_town, mAgentInfo.agentBizTown);
        setSection(view, R.id.llayout_introduction, R.id.txt_introduction, mAgentInfo.agentIntroduction);
        setSection(view, R.id.llayout_story, R.id.txt_story, mAgentInfo.agentStory);

        LinearLayout images = findView(view, R.id.llayout_story_images);
        if (mAgentInfo.myBizStoryImgUrls != null) {
            int width = LFUiOps.getScreenWidth(getActivity());
            for (int i = 0; i < mAgentInfo.myBizStoryImgUrls.size(); i++) {
                // Copied into a final local so each click listener keeps its own position rather
                // than the loop's last value.
                final int index = i;
                FrescoImageView image = new FrescoImageView(getActivity());
                // Height is 9/16 of the screen width, a 16:9 frame; on a 1080-pixel-wide screen
                // each row is 1080 * 9 / 16 = 607 pixels, since integer division drops the .5.
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
                FrescoHelper.loadDefaultImage(image, mAgentInfo.myBizStoryImgUrls.get(i));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LFCommentPhotoDisplayActivity.class);
                        intent.putExtra("index", index);
                        // A new ArrayList is built because putStringArrayListExtra takes that
                        // type, whatever list type the model holds.
                        intent.putStringArrayListExtra("images", new ArrayList<>(mAgentInfo.myBizStoryImgUrls));
                        startActivity(intent);
                    }
                });
                images.addView(image);
            }
        }
        return view;
    }

    /**
     * An empty text hides its whole section.
     */
    private void setSection(View root, int sectionId, int textId, String text) {
        // Null counts as empty, so a missing field hides the section too; otherwise only the text
        // is set and the section keeps its layout visibility.
        if (TextUtils.isEmpty(text)) {
            root.findViewById(sectionId).setVisibility(View.GONE);
        } else {
            ((TextView) root.findViewById(textId)).setText(text);
        }
    }
}
