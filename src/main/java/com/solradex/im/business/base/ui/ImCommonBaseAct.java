/*
 * Empty subclass of LFBaseActivity that adds no behavior of its own.
 */
package com.solradex.im.business.base.ui;

import com.solradex.base.common.LFBaseActivity;

public class ImCommonBaseAct extends LFBaseActivity {

}
