/*
 * Service-backed fragment for the invitation list whose onCreateView returns null, so it supplies
 * no view of its own.
 */
package com.solradex.user.business.im.user.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.base.LFBaseServiceFragment;

public class ChatGroupInvitationListFrag extends LFBaseServiceFragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }
}
