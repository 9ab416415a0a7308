/*
 * Animation interpolator that moves fast at the start, slows to a near stop at the midpoint, then
 * speeds up again toward the end.
 */
package com.solradex.base.component.widget.animmenu;

import android.view.animation.Interpolator;

public class HesitateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        input = 2 * input - 1;
        // This is a cube centred on 0.5: input 0 gives 0, 0.25 gives 0.4375, 0.5 gives 0.5 and 1
        // gives 1.
        return 0.5f * (input * input * input + 1);
    }

}
