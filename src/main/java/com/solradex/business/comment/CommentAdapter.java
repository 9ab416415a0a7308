/*
 * Binds one estate comment to a row. ViewHolder finds the row's views once. onBindViewHolder then
 * fills in phone, text, time, votes and up to three thumbnails, and wires the taps to an
 * OnZanItemClickListener. A vote tap passes the comment model to the listener and then redraws the
 * votes from that same model, so the row shows whatever the listener changed on the model before
 * returning. Holders are reused, so each bind resets every view it uses.
 */
package com.solradex.business.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.business.R;
import com.solradex.net.business.model.EstateCommentGroupModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of estate comments: commenter phone, text, time, up/down votes and up to three pictures.
 * The comment blocks inflate business_adapter_comment_show rows themselves and bind them through
 * ViewHolder.
 */
public class CommentAdapter {

    /**
     * onDisplayPhoto receives canDelete false from these rows, plus the index of the tapped
     * thumbnail within the comment's image list.
     */
    public interface OnZanItemClickListener {
        // 点赞，踩 点击事件: type 0 = up, 1 = down
        void onZanItemClick(int type, int pos, EstateCommentGroupModel.GuestEstateCommentModel data);

        // 展示图片
        void onDisplayPhoto(boolean canDelete, int index, List<EstateCommentGroupModel.GuestEstateCommentImgModel> datas);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These are kept in fields so the click listeners set at bind time read the row's current
         * position and comment.
         */
        int position;
        EstateCommentGroupModel.GuestEstateCommentModel item;

        TextView phone;
        TextView zanNum;
        TextView caiNum;
        TextView comment;
        TextView time;
        LinearLayout picContent;
        /**
         * There are always three views, image1 to image3 in that order, and this count caps the
         * number of pictures a row shows.
         */
        List<ImageView> imageViews = new ArrayList<>();
        View zan;
        View cai;
        View lineSpace;

        public ViewHolder(View itemView) {
            super(itemView);
            phone = (TextView) itemView.findViewById(R.id.phone);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
            caiNum = (TextView) itemView.findViewById(R.id.caiNum);
            comment = (TextView) itemView.findViewById(R.id.comment);
            time = (TextView) itemView.findViewById(R.id.time);
            picContent = (LinearLayout) itemView.findViewById(R.id.pic_content);
            imageViews.add((ImageView) itemView.findViewById(R.id.image1));
            imageViews.add((ImageView) itemView.findViewById(R.id.image2));
            imageViews.add((ImageView) itemView.findViewById(R.id.image3));
            zan = itemView.findViewById(R.id.zan);
            cai = itemView.findViewById(R.id.cai);
            lineSpace = itemView.findViewById(R.id.line_space);
            // Three thumbnails side by side in the width left by the 60dp margins, 2:3 high.
            picContent.getLayoutParams().height =
                    (int) ((LFUiOps.getScreenWidth() - LFUiOps.dip2px(60)) / 3f / 3f * 2f) + LFUiOps.dip2px(5);
        }

        /**
         * Binds one comment; the divider under the last row is hidden.
         */
        public void onBindViewHolder(int pos, EstateCommentGroupModel.GuestEstateCommentModel data,
                                     final OnZanItemClickListener listener, boolean isLast) {
            position = pos;
            item = data;
            // Missing fields show empty text, so a reused row keeps no text from an earlier
            // comment.
            phone.setText(item.guest != null && item.guest.guestPhoneNum != null ? item.guest.guestPhoneNum : "");
            comment.setText(item.comment == null ? "" : item.comment);
            time.setText(item.createTimeStr == null ? "" : item.createTimeStr);
            updateVotes();
            lineSpace.setVisibility(isLast ? View.GONE : View.VISIBLE);

            // Example: five images give imgCount 3, with all views shown. One image shows image1
            // and sets the other two INVISIBLE rather than GONE, so they still take up their
            // space.
            int imgCount = item.imgList == null ? 0 : Math.min(item.imgList.size(), imageViews.size());
            picContent.setVisibility(imgCount > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView imageView = imageViews.get(i);
                if (i >= imgCount) {
                    imageView.setVisibility(View.INVISIBLE);
                    continue;
                }
                imageView.setVisibility(View.VISIBLE);
                LFImageLoaderOps.displayPic(item.imgList.get(i).url, imageView);
                final int index = i;
                // With no listener the click is cleared, so a reused view cannot open an earlier
                // comment's images.
                imageView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole image list is passed, including images beyond the three shown.
                        listener.onDisplayPhoto(false, index, item.imgList);
                    }
                });
            }

            if (listener != null) {
                zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 is up and 1 is down. updateVotes runs right after, so changes the
                        // listener made to item at once are shown at once.
                        listener.onZanItemClick(0, position, item);
                        updateVotes();
                    }
                });
                cai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onZanItemClick(1, position, item);
                        updateVotes();
                    }
                });
            }
        }

        /**
         * A null flag counts as not selected and a null amount as 0. Only a flag of exactly 1
         * selects a vote view.
         */
        private void updateVotes() {
            zan.setSelected(item.isUp != null && item.isUp == 1);
            cai.setSelected(item.isDown != null && item.isDown == 1);
            zanNum.setText(String.valueOf(item.upAmount == null ? 0 : item.upAmount));
            caiNum.setText(String.valueOf(item.downAmount == null ? 0 : item.downAmount));
        }
    }
}
