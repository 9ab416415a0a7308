/*
 * Supplies the items of the chat's extend menu. Each factory returns a new ExtendMenu that pairs a
 * title string, an icon and one of the item id constants. Each constant has a distinct value, so a
 * click handler can tell the items apart by id alone.
 */
package com.solradex.im.biz.helper;

import com.solradex.im.R;
import com.solradex.im.model.ExtendMenu;

/**
 * Class: 聊天扩展栏辅助类 - 扩展功能
 */
public class ImExtendMenuHelper {

    //选择照片
    public static final int ITEM_PICK_PICTURE = 0X001;
    //拍照
    public static final int ITEM_TAKE_PICTURE = 0X002;
    //推荐房源
    public static final int ITEM_HOUSE_COLLECT = 0X003;
    //小视频
    public static final int ITEM_CAMERA_VIDEO = 0X004;
    //视频通话
    public static final int ITEM_CAMERA_VIDEO_CALL = 0X005;
    //提问专家
    public static final int ITEM_ASK_PROFESSOR = 0X006;

    /**
     * 获取选择照片的菜单
     */
    public static ExtendMenu getPickPictureMenu(){
        // Each of these factories builds a new object per call, so callers never share a menu
        // item.
        return new ExtendMenu(R.string.attach_picture, R.drawable.ease_im_select_photo, ITEM_PICK_PICTURE);
    }

    /**
     * 获取拍照的菜单
     */
    public static ExtendMenu getTakePictureMenu(){
        return new ExtendMenu(R.string.attach_take_pic, R.drawable.ease_im_camera, ITEM_TAKE_PICTURE);
    }

    /**
     * 获取选择房源的菜单
     */
    public static ExtendMenu getHouseCollectMenu(){
        return new ExtendMenu(R.string.attach_house_collect, R.drawable.ease_im_house_collect, ITEM_HOUSE_COLLECT);
    }

    /**
     * 获取小视频的菜单
     */
    public static ExtendMenu getLittleVideoMenu(){
        return new ExtendMenu(R.string.attach_video, R.drawable.ease_chat_extend_menu_shoot, ITEM_CAMERA_VIDEO);
    }

    /**
     * Video call item with its own id and icon, kept apart from the short-video item built by
     * getLittleVideoMenu.
     */
    public static ExtendMenu getVideoCallMenu(){
        return new ExtendMenu(R.string.attach_video_call, R.drawable.ease_chat_extend_menu_video, ITEM_CAMERA_VIDEO_CALL);
    }

    /**
     * 获取提问专家的菜单
     */
    public static ExtendMenu getAskProfessorMenu(){
        // Asking an expert uses the last id constant, ITEM_ASK_PROFESSOR.
        return new ExtendMenu(R.string.attach_ask_expert, R.drawable.icon_ask_expert, ITEM_ASK_PROFESSOR);
    }
}
