package com.zenrefen.sdk;

import android.support.v4.app.Fragment;

/**
 * Fragment
 */
public class WFragment extends Fragment {}
