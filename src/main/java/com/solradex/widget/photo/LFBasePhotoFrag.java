/*
 * Fragment base for photo screens, giving typed access to the host activity when it is an
 * LFBasePhotoAct.
 */
package com.solradex.widget.photo;

import com.solradex.base.common.LFBaseFragment;

public class LFBasePhotoFrag extends LFBaseFragment{
    public static final String TAG = "default";

    public LFBasePhotoAct getLFBasePhotoAct() {
        // Returns null when the fragment is detached or is hosted by any other activity.
        if (getActivity() instanceof LFBasePhotoAct)
            return (LFBasePhotoAct) getActivity();
        return null;
    }
}
