package com.solradex.landlord.bridge.iui;

import com.solradex.landlord.model.model.EstateModel;
import com.solradex.net.business.base.IUi;

import java.util.List;

public interface ILdSearchFragment extends IUi {
    /**
     * Receives the estate list returned by a search for searchStr.
     */
    public void setSearch(String searchStr, List<EstateModel> estate);

    public void showDialog(String string);

    public void showCloseDialog(String string);
}
