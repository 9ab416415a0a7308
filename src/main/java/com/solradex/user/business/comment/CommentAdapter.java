/*
 * Binds a list of guest comments to RecyclerView rows. Each row shows the phone, comment text,
 * time, up and down counts with their selected state, and up to three thumbnails. The adapter only
 * passes each item, its position and the shared listener to ViewHolder.onBindViewHolder, which
 * fills the views and sets up the clicks. The up and down buttons call the listener and then
 * redraw their state from the item, so any change to the model happens in the listener. Thumbnail
 * clicks go to the listener with the tapped index and the item's whole image list.
 */
package com.solradex.user.business.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

    Context context; // 上下文
    List<EstateCommentGroupModel.GuestEstateCommentModel> data; // 数据
    /**
     * Set through setOnZanItemClickListener and read at bind time, so rows bound while it is null
     * get no new click handlers until they are bound again.
     */
    OnZanItemClickListener listener; // 监听

    /**
     * type is 0 for the up button and 1 for the down button, as passed by ViewHolder; single is
     * always false from this adapter.
     */
    public interface OnZanItemClickListener {
        // 点赞，踩 点击事件
        void onZanItemClick(int type, int pos, EstateCommentGroupModel.GuestEstateCommentModel data);

        // 展示图片
        void onDisplayPhoto(boolean single, int index, List<EstateCommentGroupModel.GuestEstateCommentImgModel> datas);
    }

    public CommentAdapter(Context context, List<EstateCommentGroupModel.GuestEstateCommentModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so its root layout params are lost; the ViewHolder
        // constructor sets full-width RecyclerView params to make up for it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_show, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EstateCommentGroupModel.GuestEstateCommentModel  item = data.get(position);
        holder.onBindViewHolder(position, item, listener);
        // The divider is hidden on the last row only; with 4 items, position 3 gets GONE and
        // positions 0 to 2 keep it.
        holder.lineSpace.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is set.
        return data == null ? 0 : data.size();
    }

    /**
     * 设置 点赞，踩 监听事件
     *
     * @param listener
     */
    public void setOnZanItemClickListener(OnZanItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 评论页面 viewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Updated on every bind; the click handlers read this field and item when they run, so a
         * recycled holder reports its current row and not the one it was first bound to.
         */
        int position;
        EstateCommentGroupModel.GuestEstateCommentModel  item;

        TextView phone; // 电话
        TextView zanNum; // 赞个数
        TextView caiNum; // 踩个数
        TextView comment; // 评论内容
        TextView time; // 时间

        LinearLayout picContent;
        /**
         * Holds three slots in layout order, which caps the thumbnails shown per comment.
         */
        List<ImageView> imageViews = new ArrayList<>();

        Button zan; // 赞
        Button cai; // 踩
        View lineSpace;// 线

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            phone = (TextView) itemView.findViewById(R.id.phone);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
            caiNum = (TextView) itemView.findViewById(R.id.caiNum);
            comment = (TextView) itemView.findViewById(R.id.comment);
            time = (TextView) itemView.findViewById(R.id.time);
            picContent = (LinearLayout) itemView.findViewById(R.id.pic_content);
            imageViews.add((ImageView) itemView.findViewById(R.id.image1));
            imageViews.add((ImageView) itemView.findViewById(R.id.image2));
            imageViews.add((ImageView) itemView.findViewById(R.id.image3));
            zan = (Button) itemView.findViewById(R.id.zan);
            cai = (Button) itemView.findViewById(R.id.cai);
            lineSpace = itemView.findViewById(R.id.line_space);

            // Thumbnail row height is a third of the width left after 60dp, scaled to two thirds,
            // plus 5dp. With a 1080px screen, dip2px(60) giving 180 and dip2px(5) giving 15, that
            // is 900 / 3 / 3 * 2 = 200, plus 15 = 215px.
            picContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ((LFUiOps.getScreenWidth() - LFUiOps.dip2px(60)) / 3f / 3f * 2f) + LFUiOps.dip2px(5)));
        }

        public void onBindViewHolder(int pos, EstateCommentGroupModel.GuestEstateCommentModel  data, final OnZanItemClickListener listener) {
            position = pos;
            item = data;
            // Without guest data the phone text is cleared, so a recycled row does not keep an
            // earlier number.
            if (item.guest != null) {
                phone.setText(String.valueOf(item.guest.guestPhoneNum));
            } else {
                phone.setText("");
            }
            comment.setText(String.valueOf(item.comment));
            // %2d pads to at least two characters: 5 becomes " 5", and 123 stays "123".
            zanNum.setText(String.format("%2d", item.upAmount));
            caiNum.setText(String.format("%2d", item.downAmount));
            time.setText(String.valueOf(item.createTimeStr));

            // Only the value 1 selects a button; any other value leaves it unselected.
            zan.setSelected(item.isUp == 1);
            cai.setSelected(item.isDown == 1);

            if (item.imgList != null && item.imgList.size() != 0) {
                picContent.setVisibility(View.VISIBLE);

                // 置空
                for (int i = 0; i < imageViews.size(); i++)
                    imageViews.get(i).setVisibility(View.INVISIBLE);

                // All slots were hidden first, so a row with fewer images keeps its unused slots
                // invisible. With 5 images only the first 3 are shown; with 2 images the third
                // slot stays hidden. INVISIBLE keeps each slot's space, so the shown images keep
                // their width.
                for (int i = 0; i < (item.imgList == null ? 0 : Math.min(item.imgList.size(), imageViews.size())); i++) {
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    // 展示图片
                    LFImageLoaderOps.displayPic(item.imgList.get(i).url, imageViews.get(i));

                    if (listener != null) {
                        // The slot number is copied into a final local because the click handler
                        // runs later and needs the index fixed at bind time.
                        final int index = i;
                        imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDisplayPhoto(false, index, item.imgList);
                            }
                        });
                    }
                }
            } else {
                // With no images, the whole picture row is removed from layout.
                picContent.setVisibility(View.GONE);
            }

            // 增加事件
            if (listener != null) {
                zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button state and count are read back from item right after the call,
                        // so any change the listener made to item shows at once; if it changed
                        // nothing, the row looks as before.
                        listener.onZanItemClick(0, position, item);
                        zan.setSelected(item.isUp == 1);
                        zanNum.setText(String.format("%2d", item.upAmount));
                    }
                });
                cai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works like the up button, with type 1 and the down fields.
                        listener.onZanItemClick(1, position, item);
                        cai.setSelected(item.isDown == 1);
                        caiNum.setText(String.format("%2d", item.downAmount));
                    }
                });
            }
        }
    }

}
