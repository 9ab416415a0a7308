/*
 * Adapter that builds its cells in code. Each entry is either the add cell, when its house id is
 * -1, or a photo cell with an image, a status overlay and a delete button. Binding reads each
 * item's upload flags to show progress or a retry prompt. Every tap goes to ImgModifyInterface by
 * position or by item. The adapter never changes the list itself, so the caller updates it and
 * then calls notifyData.
 */
package com.solradex.widget.video.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.widget.R;

import java.util.ArrayList;

/**
 * Row of the house photos being edited; the list's placeholder entry (house id -1) is the "add"
 * cell. A photo shows its upload progress or failure (tap to upload again) and has a delete
 * corner; the actions go to ImgModifyInterface.
 */
public class LdHousePhotoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ImgModifyInterface {
        void onRemoveImgList(int index);

        void onAddImg();

        void onUploadPhotoAgain(LdHouseImgItem item);
    }

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private final Context mContext;
    /**
     * Replaced, not copied, by notifyData; changes the caller makes to this list appear only after
     * a notify call.
     */
    private ArrayList<LdHouseImgItem> mItems;
    private ImgModifyInterface mImgModifyInterface;

    public LdHousePhotoRecyclerAdapter(Context context, ArrayList<LdHouseImgItem> items) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount never sees null.
        mItems = items != null ? items : new ArrayList<LdHouseImgItem>();
    }

    public void setImgModifyInterface(ImgModifyInterface imgModifyInterface) {
        mImgModifyInterface = imgModifyInterface;
    }

    public void notifyData(ArrayList<LdHouseImgItem> items) {
        mItems = items != null ? items : new ArrayList<LdHouseImgItem>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided per item, so the add cell can sit at any position, and more than one
        // could appear.
        return mItems.get(position).getHouseID() == -1 ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell is 80 dp square, e.g. 240 px at density 3.0.
        int size = dp(80);
        FrameLayout cell = new FrameLayout(mContext);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        if (viewType == TYPE_ADD) {
            TextView add = new TextView(mContext);
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            add.setTextColor(0xFF999999);
            add.setBackgroundColor(0xFFF5F5F5);
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The add cell needs no fields, so an empty anonymous holder is enough;
            // onBindViewHolder tells it apart by its not being a PhotoHolder.
            return new RecyclerView.ViewHolder(cell) {
            };
        }
        return new PhotoHolder(cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are set again on every bind because holders are reused for other positions.
        if (!(holder instanceof PhotoHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImgModifyInterface != null) mImgModifyInterface.onAddImg();
                }
            });
            return;
        }
        final PhotoHolder photoHolder = (PhotoHolder) holder;
        final LdHouseImgItem item = mItems.get(position);
        String url = item.getImgUrl().contains("://") ? item.getImgUrl() : "file://" + item.getImgUrl();
        // Both failure slots get the same drawable, so a failed load and an error look alike.
        FrescoHelper.loadFrescoImage(photoHolder.image, url, R.drawable.ld_gophoto_loading,
                R.drawable.ld_img_list_failed, R.drawable.ld_img_list_failed, true);
        // Failure is checked before uploading, so an item with both flags set shows the retry
        // text.
        if (item.isUploadFail()) {
            photoHolder.state.setVisibility(View.VISIBLE);
            photoHolder.state.setText("上传失败\n点击重试");
        } else if (item.isUploading()) {
            photoHolder.state.setVisibility(View.VISIBLE);
            // Progress is shown as a percent: 45 gives "45%".
            photoHolder.state.setText(item.getProcess() + "%");
        } else {
            // A GONE overlay takes no taps, so the retry click below can fire only while the
            // overlay shows.
            photoHolder.state.setVisibility(View.GONE);
        }
        photoHolder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so a retry is offered only while the item still
                // reports failure.
                if (item.isUploadFail() && mImgModifyInterface != null) {
                    mImgModifyInterface.onUploadPhotoAgain(item);
                }
            }
        });
        photoHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at bind, so it stays right after
                // rows above are removed; NO_POSITION during a pending layout is ignored.
                int index = photoHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && mImgModifyInterface != null) {
                    mImgModifyInterface.onRemoveImgList(index);
                }
            }
        });
    }

    private int dp(float value) {
        // Truncates toward zero: 81 dp at density 1.5 is 121.5, giving 121.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        final FrescoImageView image;
        final TextView state;
        final ImageView delete;

        PhotoHolder(FrameLayout cell) {
            super(cell);
            image = new FrescoImageView(mContext);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            state = new TextView(mContext);
            state.setGravity(Gravity.CENTER);
            state.setTextColor(0xFFFFFFFF);
            state.setBackgroundColor(0x80000000);
            // Added after the image so it draws on top; the delete button, added last, sits above
            // both in the top right corner.
            cell.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            delete = new ImageView(mContext);
            delete.setImageResource(android.R.drawable.ic_delete);
            cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
    }
}
