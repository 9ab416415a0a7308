/*
 * Empty subclass of LFBaseFragment that adds no members, so all behavior comes from
 * LFBaseFragment.
 */
package com.solradex.im.ui.base;

import com.solradex.base.common.LFBaseFragment;

public class IMBaseFragment extends LFBaseFragment {
}
