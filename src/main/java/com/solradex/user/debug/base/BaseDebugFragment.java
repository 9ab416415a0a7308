/*
 * Empty subclass of LFBaseFragment that adds no fields or behavior of its own.
 */
package com.solradex.user.debug.base;

import com.solradex.base.common.LFBaseFragment;

public class BaseDebugFragment extends LFBaseFragment{
}
