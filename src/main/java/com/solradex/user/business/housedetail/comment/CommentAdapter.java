/*
 * Binds a list of guest comment models to rows that show the guest phone number, comment text,
 * time, up and down counts with their selected states, a marker for one order level, and up to
 * three photos. The adapter gives each row its model and the adapter's click listener. The holder
 * fills every view from the model and, when a listener is set, sends photo, zan and cai taps to
 * it. After a zan or cai tap the holder redraws those views from the same model object, so any
 * change the listener makes to that object shows at once.
 */
package com.solradex.user.business.housedetail.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.model.EstateCommentGroupModel;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    Context context;
    /**
     * The list is read on every bind and count, so a caller that changes it must notify the
     * adapter for rows to update.
     */
    List<EstateCommentGroupModel.GuestEstateCommentModel> data;

    public CommentAdapter(Context context, List<EstateCommentGroupModel.GuestEstateCommentModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the layout root's params, so the holder constructor sets
        // match-parent width and wrap-content height itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_show, null));
    }

    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        EstateCommentGroupModel.GuestEstateCommentModel item = data.get(position);
        holder.onBindViewHolder(position, item, listener);
        // The divider is hidden only on the last row: with 4 items, position 3 has none and
        // positions 0 to 2 keep theirs.
        holder.lineSpace.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the row's views once and keeps the bound position and model, so click handlers
     * created at bind time read the current values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView phone;
        TextView zanNum;
        TextView caiNum;
        TextView comment;
        TextView time;
        View youPing;
        LinearLayout picContent;
        List<ImageView> imageViews = new ArrayList<>();
        ImageView zan;
        ImageView cai;
        View lineSpace;
        int position;
        EstateCommentGroupModel.GuestEstateCommentModel item;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            phone = (TextView) itemView.findViewById(R.id.phone);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
            caiNum = (TextView) itemView.findViewById(R.id.caiNum);
            comment = (TextView) itemView.findViewById(R.id.comment);
            time = (TextView) itemView.findViewById(R.id.time);
            youPing = itemView.findViewById(R.id.youping);
            picContent = (LinearLayout) itemView.findViewById(R.id.pic_content);
            imageViews.add((ImageView) itemView.findViewById(R.id.image1));
            imageViews.add((ImageView) itemView.findViewById(R.id.image2));
            imageViews.add((ImageView) itemView.findViewById(R.id.image3));
            zan = (ImageView) itemView.findViewById(R.id.zan);
            cai = (ImageView) itemView.findViewById(R.id.cai);
            lineSpace = itemView.findViewById(R.id.line_space);
            // The photo strip height is two thirds of one third of (screen width minus 60dp), plus
            // 5dp. If the width is 1080px, dip2px(60) is 180 and dip2px(5) is 15, this gives 900 /
            // 3 / 3 * 2 + 15 = 215px.
            picContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((LFUiOps.getScreenWidth() - LFUiOps.dip2px(60)) / 3.0f / 3.0f * 2.0f) + LFUiOps.dip2px(5)));
        }

        /**
         * Each bind sets every view again, because a recycled holder still shows what the previous
         * row set.
         */
        public void onBindViewHolder(int position, EstateCommentGroupModel.GuestEstateCommentModel data, final OnZanItemClickListener listener) {
            this.position = position;
            this.item = data;
            // The phone text is set when a guest is present and cleared otherwise.
            if (item.guest != null)
                phone.setText(String.valueOf(item.guest.guestPhoneNum));
            else
                phone.setText("");
            comment.setText(String.valueOf(item.comment));
            // "%2d" pads to at least two characters: 5 becomes " 5", and 123 stays "123".
            zanNum.setText(String.format("%2d", item.upAmount));
            caiNum.setText(String.format("%2d", item.downAmount));
            zanNum.setTextColor(item.isUp == 1 ? 0xff4081d6 : 0xff999999);
            caiNum.setTextColor(item.isDown == 1 ? 0xff4081d6 : 0xff999999);
            time.setText(String.valueOf(item.createTimeStr));
            zan.setSelected(item.isUp == 1);
            cai.setSelected(item.isDown == 1);
            // Only an orderLevel of exactly 10 shows the marker; any other value hides it.
            youPing.setVisibility(item.orderLevel == 10 ? View.VISIBLE : View.GONE);

            if (item.imgList == null || item.imgList.size() == 0) {
                picContent.setVisibility(View.GONE);
            } else {
                picContent.setVisibility(View.VISIBLE);
                ///保证所有的imageview都是不可见的
                for (int i = 0; i < imageViews.size(); i++)
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                // Only as many slots as there are images are shown, capped at three: with 2
                // images, slots 0 and 1 load pictures and slot 2 stays invisible; a fourth image
                // is ignored.
                for (int i = 0; i < (item.imgList == null ? 0 : Math.min(item.imgList.size(), imageViews.size())); i++) {
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    LFImageLoaderOps.displayPic(item.imgList.get(i).url, imageViews.get(i));
                    if (listener != null) {
                        // The index is copied to a final local so each click reports its own slot,
                        // while the image list is read from the holder's current item when the
                        // click happens.
                        final int index = i;
                        imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDisplayPhoto(false, index, ViewHolder.this.item.imgList);
                            }
                        });
                    }
                }
            }

            // Handlers are attached only if a listener existed at bind time, so rows bound before
            // setOnZanItemClickListener get no handlers until they are bound again.
            if (listener != null) {
                zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 marks a zan tap and type 1 a cai tap; after the call the icon,
                        // count and colour are read back from the item.
                        listener.onZanItemClick(0, ViewHolder.this.position, ViewHolder.this.item);
                        zan.setSelected(item.isUp == 1);
                        zanNum.setText(String.format("%2d", item.upAmount));
                        zanNum.setTextColor(item.isUp == 1 ? 0xff4081d6 : 0xff999999);
                    }
                });
                cai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onZanItemClick(1, ViewHolder.this.position, ViewHolder.this.item);
                        cai.setSelected(item.isDown == 1);
                        caiNum.setText(String.format("%2d", item.downAmount));
                        caiNum.setTextColor(item.isDown == 1 ? 0xff4081d6 : 0xff999999);
                    }
                });
            }
        }
    }

    /**
     * Read on each bind and passed to the holder, not pushed to rows that are already bound.
     */
    OnZanItemClickListener listener;

    public void setOnZanItemClickListener(OnZanItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onZanItemClick receives 0 or 1 as type with the row's position and model; this adapter
     * always calls onDisplayPhoto with update false and the tapped slot index.
     */
    public static interface OnZanItemClickListener {
        void onZanItemClick(int type, int position, EstateCommentGroupModel.GuestEstateCommentModel item);

        void onDisplayPhoto(boolean update, final int index, final List<EstateCommentGroupModel.GuestEstateCommentImgModel> images);
    }
}
