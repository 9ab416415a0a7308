package com.solradex.im.base.ui;

import com.hyphenate.EMGroupChangeListener;

/**
 * Group changes seen by a chat screen; it acts on being removed from the group and on the group
 * being dismissed (onUserRemoved, onGroupDestroyed).
 */
public abstract class EaseGroupRemoveListener implements EMGroupChangeListener {
}
