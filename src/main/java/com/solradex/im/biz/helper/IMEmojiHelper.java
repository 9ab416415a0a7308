/*
 * Builds the group list for the emoji panel from two static data sources. The custom group comes
 * first and the default group second. A new ArrayList is built on every call, so the caller gets
 * its own list to change.
 */
package com.solradex.im.biz.helper;

import com.solradex.im.domain.EaseEmojiIcon;
import com.solradex.im.domain.EaseEmojiIconGroupEntity;
import com.solradex.im.emoji.EmojiIconCustomData;
import com.solradex.im.emoji.EmojiIconDefaultData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class: 表情包辅助类
 *
 */
public class IMEmojiHelper {
    /**
     * 表情包数据
     */
    public static List<EaseEmojiIconGroupEntity> getAllEmojiGroupList() {
        List<EaseEmojiIconGroupEntity> emojiconGroupList = new ArrayList<>();
        emojiconGroupList.add(getCustomEmojiGroup());
        emojiconGroupList.add(getDefaultEmojiGroup());
        return emojiconGroupList;
    }

    /**
     * 默认表情
     */
    private static EaseEmojiIconGroupEntity getDefaultEmojiGroup(){
        // The default group is built with the two-argument constructor, so no icon type is passed
        // for it.
        return new EaseEmojiIconGroupEntity(EmojiIconDefaultData.getDefaultIcon()
                , Arrays.asList(EmojiIconDefaultData.getData()));
    }

    /**
     * 自定义表情
     */
    private static EaseEmojiIconGroupEntity getCustomEmojiGroup(){
        // Unlike the default group, this group is tagged BIG_EXPRESSION, and its data is passed as
        // returned instead of through Arrays.asList.
        return new EaseEmojiIconGroupEntity(EmojiIconCustomData.getCustomIcon(),
                EmojiIconCustomData.getData(), EaseEmojiIcon.Type.BIG_EXPRESSION);
    }

}
