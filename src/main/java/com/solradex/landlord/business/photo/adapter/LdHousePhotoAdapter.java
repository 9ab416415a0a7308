/*
 * Binds one category's photo items to grid cells built in code. Each item decides its cell: house
 * id -1 gives the plain "+" cell, and anything else gives a PhotoHolder cell. The overlay, delete
 * corner and description of a photo cell are rebound on every getView. Clicks never change the
 * list here; they report a position or an item to ImgModifyInterface, and the list changes only
 * through updateData.
 */
package com.solradex.landlord.business.photo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.landlord.R;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;

import java.util.ArrayList;

/**
 * Grid of the photos of one category. An item with house id -1 is the "add" cell; a photo shows
 * its upload progress, a failed upload (tap to upload again) or a failed review, has a delete
 * corner, and its description below (tap to edit). The actions go to ImgModifyInterface.
 */
public class LdHousePhotoAdapter extends BaseAdapter {

    /**
     * Callbacks for the owner of the list; positions refer to the list last given to updateData.
     */
    public interface ImgModifyInterface {
        void onImgListReduce(int position);

        void onAddImg();

        void onAddDescription(int position, String description);

        void onUploadPhotoAgain(LdHouseImgItem imgItem);
    }

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private final Context mContext;
    /**
     * The list passed in is kept itself, not copied, so changes made to it show after the next
     * notify.
     */
    private ArrayList<LdHouseImgItem> mItems = new ArrayList<>();
    private ImgModifyInterface mImgModifyInterface;

    public LdHousePhotoAdapter(Context context) {
        mContext = context;
    }

    public void setImgModifyInterface(ImgModifyInterface imgModifyInterface) {
        mImgModifyInterface = imgModifyInterface;
    }

    public void updateData(ArrayList<LdHouseImgItem> items) {
        // Null becomes an empty list, so getCount never fails.
        mItems = items != null ? items : new ArrayList<LdHouseImgItem>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two cell kinds, so the grid recycles a photo cell only into a photo slot and the add
        // cell only into an add slot.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getHouseID() == -1 ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_ADD) {
            // A recycled TextView is the add cell; photo cells are LinearLayouts, so they never
            // match.
            TextView add = convertView instanceof TextView ? (TextView) convertView : newAddCell();
            // The listener is set again on every bind because the cell may be recycled.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImgModifyInterface != null) {
                        mImgModifyInterface.onAddImg();
                    }
                }
            });
            return add;
        }
        PhotoHolder holder;
        // Reuse needs the holder stored as the root's tag; otherwise a new cell is built.
        if (convertView != null && convertView.getTag() instanceof PhotoHolder) {
            holder = (PhotoHolder) convertView.getTag();
        } else {
            holder = new PhotoHolder();
            convertView = holder.root;
        }
        final LdHouseImgItem item = mItems.get(position);
        String url = item.getImgUrl();
        if (url != null && !item.isFromNet() && !url.startsWith("http")) {
            url = "file://" + url;
        }
        FrescoHelper.loadFrescoImage(holder.image, url, R.drawable.ld_gophoto_loading,
                R.drawable.ld_img_list_failed, R.drawable.ld_img_list_failed, true);
        // The overlay shows at most one state, in this order: failed upload, upload progress,
        // failed review. An item that is both uploading and failed shows the retry text.
        if (item.isUploadFail()) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("上传失败\n点击重试");
        } else if (item.isUploading()) {
            holder.state.setVisibility(View.VISIBLE);
            // Progress shows as a percent, e.g. 40 gives "40%".
            holder.state.setText(item.getProcess() + "%");
        } else if (item.getReviewState() == 2) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("审核未通过");
        } else {
            holder.state.setVisibility(View.GONE);
        }
        // The overlay always gets a listener, but a tap acts only while the item's upload has
        // failed.
        holder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isUploadFail() && mImgModifyInterface != null) {
                    mImgModifyInterface.onUploadPhotoAgain(item);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImgModifyInterface != null) {
                    // Reports the position this cell was last bound to.
                    mImgModifyInterface.onImgListReduce(position);
                }
            }
        });
        String desc = item.getImgName();
        // A null or empty name shows the prompt to add one.
        holder.desc.setText(desc == null || desc.length() == 0 ? "添加描述" : desc);
        holder.desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Descriptions can be edited only once the photo is neither uploading nor failed.
                if (!item.isUploading() && !item.isUploadFail()) {
                    editDescription(position, item.getImgName());
                }
            }
        });
        return convertView;
    }

    /**
     * Opens a one-line editor prefilled with the current text; OK reports the text, Cancel reports
     * nothing.
     */
    private void editDescription(final int position, String description) {
        final EditText input = new EditText(mContext);
        input.setSingleLine(true);
        input.setText(description);
        new AlertDialog.Builder(mContext)
                .setTitle("图片描述")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mImgModifyInterface != null) {
                            // Trimmed, so an entry of only spaces is reported as an empty string.
                            mImgModifyInterface.onAddDescription(position, input.getText().toString().trim());
                        }
                    }
                })
                .show();
    }

    private TextView newAddCell() {
        TextView add = new TextView(mContext);
        // 100dp tall, matching a photo cell's 76dp image plus its 24dp description.
        add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(100)));
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        add.setTextColor(0xFF999999);
        add.setBackgroundColor(0xFFF5F5F5);
        return add;
    }

    /**
     * Converts dp to pixels for this screen and truncates, e.g. 76dp at density 2.0 gives 152.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Builds a photo cell: an image with a state overlay filling it and a delete icon at top
     * right, then a one-line description below.
     */
    private class PhotoHolder {
        final LinearLayout root;
        final FrescoImageView image;
        final TextView state;
        final ImageView delete;
        final TextView desc;

        PhotoHolder() {
            root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout cell = new FrameLayout(mContext);
            root.addView(cell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(76)));
            image = new FrescoImageView(mContext);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            state = new TextView(mContext);
            state.setGravity(Gravity.CENTER);
            state.setTextColor(0xFFFFFFFF);
            state.setBackgroundColor(0x80000000);
            cell.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            delete = new ImageView(mContext);
            delete.setImageResource(android.R.drawable.ic_delete);
            cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            desc = new TextView(mContext);
            desc.setSingleLine(true);
            desc.setGravity(Gravity.CENTER);
            desc.setTextColor(0xFF666666);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            root.addView(desc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(24)));
            // The tag marks the root as a photo cell for getView's reuse check.
            root.setTag(this);
        }
    }
}
