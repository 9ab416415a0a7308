/*
 * Lazily created singleton that the chat screens reach for shared pieces. getNotifier forwards to
 * LFIMHelper on every call rather than caching. The emoji provider looks big-emoji codes up in
 * IMEmojiHelper's groups.
 */
package com.solradex.im.base;

import com.solradex.im.biz.helper.IMEmojiHelper;
import com.solradex.im.biz.helper.LFIMHelper;
import com.solradex.im.domain.EaseEmojiIcon;
import com.solradex.im.domain.EaseEmojiIconGroupEntity;

/**
 * What the chat screens share: the new-message notifier (LFIMHelper's) and the lookup of the big
 * emojis a message names.
 */
public class EaseUI {

    private static EaseUI instance;

    private final EaseEmojiIconInfoProvider emojiIconInfoProvider = new EaseEmojiIconInfoProvider() {
        @Override
        public EaseEmojiIcon getEmojiIconInfo(String emojiIconIdentityCode) {
            // Scans every group and icon in order and returns the first icon whose identity code
            // equals the given one, or null when none does. Icons without a code never match, and
            // a null code finds nothing.
            for (EaseEmojiIconGroupEntity group : IMEmojiHelper.getAllEmojiGroupList()) {
                for (EaseEmojiIcon icon : group.getEmojiIconList()) {
                    if (icon.getIdentityCode() != null && icon.getIdentityCode().equals(emojiIconIdentityCode)) {
                        return icon;
                    }
                }
            }
            return null;
        }
    };

    /**
     * Finds the emoji a big-expression message names by its identity code.
     */
    public interface EaseEmojiIconInfoProvider {
        EaseEmojiIcon getEmojiIconInfo(String emojiIconIdentityCode);
    }

    /**
     * Synchronized so two first callers can't create two instances.
     */
    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    private EaseUI() {
    }

    public LFIMHelper.Notifier getNotifier() {
        return LFIMHelper.getInstance().getNotifier();
    }

    public EaseEmojiIconInfoProvider getEmojiIconInfoProvider() {
        return emojiIconInfoProvider;
    }
}
