/*
 * Shows one collapsible category of house photos: a header row with a title, a hint and a count,
 * above a grid of photos fed by LdHousePhotoAdapter. Tapping the header shows or hides the grid,
 * and the cells fade in when it opens. The view keeps its own copy of the image list. Adapter
 * callbacks are passed on to the PhotoCollectInterface and ListModifyInterface set by the caller,
 * each tagged with the current photo type. Callers set the listeners, the type and the list after
 * construction.
 */
package com.solradex.widget.photo;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.GridLayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.landlord.R;
import com.solradex.landlord.business.photo.adapter.LdHousePhotoAdapter;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;

import java.util.ArrayList;

public class LdHousePhotoCollectItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Type codes stored in mPhotoType and passed back through both listener interfaces.
     */
    public static final int FIRST_PHOTO = 1;
    public static final int LIVING_ROOM_PHOTO = 2;
    public static final int BED_ROOM_PHOTO = 3;
    public static final int KITCHEN_PHOTO = 4;
    public static final int TOILET_PHOTO = 5;
    public static final int DEED_TYPE_PHOTO = 9;
    public static final int IDCARD_TYPE_PHOTO = 10;
    private int mPhotoType = FIRST_PHOTO;
    private TextView mPhotoTitle;
    private TextView mPhotoContent;
    private TextView mPhotoCount;
    private TextView firstPhotoText;
    private ImageView mPhotoImageView;
    public LdPhotoGridView mPhotoGradView;
    private Context mContext;
    public LdHousePhotoAdapter mPhotoAdapter;
    private ArrayList<LdHouseImgItem> mImgList = new ArrayList<>();
    public RelativeLayout mTopLayout;

    private PhotoCollectInterface mPhotoCollectInterface;
    private ListModifyInterface mListModifyInterface;

    public LdHousePhotoCollectItemView(Context context) {
        super(context);
        initView(context, manager);
    }
    private FragmentManager manager;
    public LdHousePhotoCollectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, manager);
    }
    public LdHousePhotoCollectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, manager);
    }

    public void updateImgList(ArrayList<LdHouseImgItem> imgList) {
        updateImgList(imgList, false);
    }

    public void updateImgList(ArrayList<LdHouseImgItem> imgList, boolean isReviewNotPass) {
        if (imgList != null) {
            // ArrayList.clone makes a shallow copy. Later adds or removes on the caller's list do
            // not reach this view, but the items themselves are shared. A null list keeps the
            // current one and only refreshes the count.
            mImgList = (ArrayList<LdHouseImgItem>) imgList.clone();
            mPhotoAdapter.updateData(mImgList);
        }
        // The count shown is the list size minus one; for example, 4 items show 3.
        mPhotoCount.setText(String.valueOf(mImgList.size() - 1));
    }

    /**
     * 是否存在审核未通过的情况
     */
    private boolean hasReviewNotPass(ArrayList<LdHouseImgItem> imageList) {
        // Returns true at the first item whose review state is 2, the state the comment above
        // calls not passed; an empty list gives false.
        for (LdHouseImgItem imageItem : imageList) {
            if (imageItem.getReviewState() == 2) {
                return true;
            }
        }
        return false;
    }

    public int getPhotoType() {
        return mPhotoType;
    }

    public void setPhotoType(int type) {
        // Values 1 to 10 pass this check; 6, 7 and 8 only store the type and leave the header text
        // unchanged.
        if ((type >= FIRST_PHOTO) && (type <= IDCARD_TYPE_PHOTO)) {
            mPhotoType = type;
            switch (mPhotoType) {
                case FIRST_PHOTO://首张图片
                    this.setPhotoTypeTitle("首张图片");
                    // Only the first-photo and bedroom types make the hint visible and set its
                    // text; the other types leave it as the layout or an earlier call set it.
                    mPhotoContent.setVisibility(View.VISIBLE);
                    mPhotoContent.setText("(必传1张)");
                    break;

                case LIVING_ROOM_PHOTO://客厅
                    this.setPhotoTypeTitle("客厅");
                    break;

                case BED_ROOM_PHOTO://卧室
                    this.setPhotoTypeTitle("卧室");
                    mPhotoContent.setVisibility(View.VISIBLE);
                    mPhotoContent.setText("(至少1张)");
                    break;

                case KITCHEN_PHOTO://厨房
                    this.setPhotoTypeTitle("厨房");
                    break;

                case TOILET_PHOTO://卫生间
                    this.setPhotoTypeTitle("卫生间");
                    break;

                case DEED_TYPE_PHOTO:
                    setPhotoTypeTitle("房产证");
                    break;

                case IDCARD_TYPE_PHOTO:
                    setPhotoTypeTitle("业主身份证");
                    break;
                default:
                    break;
            }
        }
    }

    public void setPhotoTypeTitle(String title) {
        // A null or empty title keeps the current text.
        if(!TextUtils.isEmpty(title)) {
            mPhotoTitle.setText(title);
        }
    }

    public ArrayList<LdHouseImgItem> getImgList() {
        return mImgList;
    }

    private void initView(Context context, FragmentManager mFragmentManager) {
        mContext = context;
        // Inflates into this view, so the header and grid become its children before they are
        // looked up.
        View.inflate(context, R.layout.ld_layout_house_photo_collect_item_view, this);
        mTopLayout = (RelativeLayout) findViewById(R.id.item_root_view);
        mPhotoTitle = (TextView) findViewById(R.id.item_title_tv);
        mPhotoContent = (TextView) findViewById(R.id.item_title_content);
        mPhotoCount = (TextView) findViewById(R.id.item_count_tv);
        firstPhotoText = (TextView) findViewById(R.id.item_firstphoto_tv);
        mPhotoImageView = (ImageView) findViewById(R.id.item_imageview);
        mPhotoGradView = (LdPhotoGridView) findViewById(R.id.item_image_grad_view);

        findViewById(R.id.item_root_view).setOnClickListener(this);

        // The list is still empty here, so the count starts at 0.
        mPhotoCount.setText(String.valueOf(mImgList.size()));

        mPhotoAdapter = new LdHousePhotoAdapter(mContext);
        // mImgModifyInterface is already set here, because field initializers run after super()
        // and before the rest of any constructor, so the adapter gets a live callback.
        mPhotoAdapter.setImgModifyInterface(mImgModifyInterface);
        mPhotoGradView.setAdapter(mPhotoAdapter);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that Avoid2Click treats as a fast double click.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.item_root_view:
                if (mPhotoGradView.getVisibility() == GONE) {
                    mPhotoGradView.setVisibility(VISIBLE);
                    // Each cell fades in over 50ms. Column and row delays of 0.5 start each next
                    // cell half a duration later, with row priority and a decelerating curve.
                    Animation popupViewAnimation = new AlphaAnimation(0.0f, 1.0f);
                    popupViewAnimation.setDuration(50);

                    GridLayoutAnimationController lac = new GridLayoutAnimationController(
                            popupViewAnimation);
                    lac.setColumnDelay(0.5f);
                    lac.setRowDelay(0.5f);
                    lac.setDirectionPriority(GridLayoutAnimationController.PRIORITY_ROW);
                    lac.setInterpolator(new DecelerateInterpolator(2f));

                    mPhotoGradView.setLayoutAnimation(lac);
                    // The arrow icon points up while the grid is open and down while it is closed.
                    mPhotoImageView.setImageResource(R.drawable.ld_icon_select_up);
                } else {
                    mPhotoGradView.setVisibility(GONE);
                    mPhotoImageView.setImageResource(R.drawable.ld_icon_select_down);
                }
                break;
            default:
                break;
        }
    }

    public void setPhotoCollectInterface(PhotoCollectInterface mPhotoCollectInterface) {
        this.mPhotoCollectInterface = mPhotoCollectInterface;
    }

    public void setListModifyInterface(ListModifyInterface mListModifyInterface) {
        this.mListModifyInterface = mListModifyInterface;
    }

    public interface ListModifyInterface {
        void removeListItem(int position, int photoType);

        void onAddDescription(int position, String description, int photoType);

        void uploadPictureAgain(LdHouseImgItem imgItem);
    }

    public interface PhotoCollectInterface {
        void onAddImg(int photoType);
    }

    public FragmentManager getManager() {
        return manager;
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Forwards adapter callbacks with this view's photo type attached, so one listener can serve
     * several category views.
     */
    private LdHousePhotoAdapter.ImgModifyInterface mImgModifyInterface = new LdHousePhotoAdapter.ImgModifyInterface() {

        // 减少图片列表中的某张照片
        @Override
        public void onImgListReduce(int position) {
            // Drops positions outside the current list: with 3 images, position 3 or -1 is not
            // forwarded.
            if (null != mImgList && position > -1 && position < mImgList.size()) {
                mListModifyInterface.removeListItem(position, getPhotoType());
            }
        }

        @Override
        public void onAddImg() {
            // Add-image requests are forwarded only when a listener is set.
            if (mPhotoCollectInterface != null) {
                mPhotoCollectInterface.onAddImg(getPhotoType());
            }
        }

        @Override
        public void onAddDescription(int position, String description) {
            if (mListModifyInterface != null) {
                mListModifyInterface.onAddDescription(position, description, getPhotoType());
            }
        }

        @Override
        public void onUploadPhotoAgain(LdHouseImgItem imgItem) {
            if (mListModifyInterface != null) {
                mListModifyInterface.uploadPictureAgain(imgItem);
            }
        }

    };

}
