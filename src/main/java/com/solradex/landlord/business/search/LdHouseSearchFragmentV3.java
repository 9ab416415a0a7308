/*
 * Search screen for estates within one city. Typing in the search box is debounced by 200 ms and
 * sent as an estate search. A response is dropped if the text has changed since the request went
 * out. An empty box instead shows the city's search history, read from a content provider newest
 * first. Results and history share one list and adapter, and a lazily inflated no-data view is
 * stacked in the same frame when there is nothing to show. Tapping an entry writes it into the
 * history and then either hands it back through notifySelected, when opened from the publish page,
 * or puts its display text into the search box.
 */
package com.solradex.landlord.business.search;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFApplication;
import com.solradex.tool.SystemUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdLoadingLayout;
import com.solradex.landlord.database.contract.SearchHistoryContract;
import com.solradex.landlord.model.request.search.EstateSearchRequest;
import com.solradex.landlord.model.response.search.EstateSearchResponse;
import com.solradex.landlord.util.LdInputUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("deprecation")
@EFragment(resName = "ld_fragment_house_search_v3")
public class LdHouseSearchFragmentV3 extends LdBaseFragment
{
    @ViewById(resName = "lv_estate")
    ListView estateListView;
    @ViewById(resName = "et_search")
    EditText searchView;
    @ViewById(resName = "btn_clear")
    ImageButton clearBtn;
    @ViewById(resName = "layout_content")
    FrameLayout contentLayout;
    @ViewById(resName = "layout_estate")
    LinearLayout estateLayout;
    @ViewById(resName = "layout_history_top")
    RelativeLayout historyTopLayout;
    @ViewById(resName = "btn_clear_history")
    TextView mBtnClearHistory;

    /**
     * Argument key; when true, tapping an entry returns it through notifySelected instead of
     * filling the search box.
     */
    public static final String KEY_IS_FROM_PUBLISH = "search_from";

    /**
     * Injected from the fragment arguments; scopes the server search and every history query and
     * insert.
     */
    @FragmentArg
    int cityId;

    /**
     * Text of the last search started; lets onInputTextChange skip repeats and lets
     * fetchEstateList and its callback ignore outdated text.
     */
    private String currentText;
    private boolean isFromPublishPage;
    private View nodataLayout;
    private SearchResultAdapter estateAdapter;
    @ViewById(resName = "ld_search_line")
    View mLdSearchLine;

    /**
     * Hides the soft keyboard as soon as the list is dragged or flung, so it stops covering the
     * rows.
     */
    protected AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            switch (scrollState)
            {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    SystemUtil.HideSoftInput(getActivity());
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount)
        {

        }
    };

    /**
     * Runs after the annotated views are injected, so the list and search box exist here; the list
     * starts out showing the history for cityId.
     */
    @AfterViews
    public void init()
    {
        if (getArguments() != null)
        {
            isFromPublishPage = getArguments().getBoolean(KEY_IS_FROM_PUBLISH, false);
        }
        estateAdapter = new SearchResultAdapter();
        estateListView.setAdapter(estateAdapter);
        estateListView.setOnScrollListener(mScrollListener);
        refreshHistoryLayout(fetchHistoryList());
        //进入页面显示软键盘
        LdInputUtil.showKeyBoard(getActivity(), searchView);
    }

    /**
     * Called after every edit of the search box, including the programmatic setText calls in
     * estateItemClick and clearInputText.
     */
    @AfterTextChange(resName = "et_search")
    void onInputTextChange()
    {
        String curInput = searchView.getText().toString().trim();
        if (!TextUtils.isEmpty(curInput))
        {
            clearBtn.setVisibility(View.VISIBLE);
        }
        // This return keeps a tapped entry from starting a new search: estateItemClick sets
        // currentText to the display string before calling setText, so this callback sees equal
        // text and leaves the list as it is.
        if (!"".equals(curInput) && curInput.equals(currentText))
        {
            return;
        }
        //检索小区
        currentText = searchView.getText().toString().trim();
        if (currentText != null && !"".equals(currentText))
        {
            clearBtn.setVisibility(View.VISIBLE);
            // Clears the old rows at once, so outdated results aren't shown while the new request
            // waits.
            estateAdapter.setEstateData(null);
            estateAdapter.notifyDataSetChanged();
            showEstateLayout();
            // Debounce: each edit cancels the pending search and reschedules it. Typing three
            // characters less than 200 ms apart sends a single request, for the final text.
            searchView.removeCallbacks(serviceRunnable);
            searchView.postDelayed(serviceRunnable, 200);
        } else
        {
            clearBtn.setVisibility(View.GONE);
            // Cancels any pending search so nothing runs for text that has been erased.
            searchView.removeCallbacks(serviceRunnable);
            refreshHistoryLayout(fetchHistoryList());
        }
    }

    @ItemClick(resName = "lv_estate")
    void estateItemClick(int position)
    {
        // Taps that isFastDoubleClick reports as rapid repeats are ignored, so one selection isn't
        // recorded or delivered twice.
        if (!Avoid2Click.isFastDoubleClick())
        {
            SystemUtil.HideSoftInput(getActivity());
            // Reads the row through the list's adapter, which holds either search results or
            // history, so both kinds of row are handled alike.
            EstateSearchResponse.EstateModel model = (EstateSearchResponse.EstateModel) estateListView.getAdapter().getItem(position);
            if (model != null)
            {
                mSubEstateId = model.getSubEstateId();
                // The history is written before the selection is delivered, whether the row came
                // from search results or from history.
                updateLocalDatabase(model);
                if (isFromPublishPage)
                {
                    notifySelected(model);
                } else
                {
                    if (model.getDisplayStr() != null)
                    {
                        currentText = model.getDisplayStr().trim();
                        searchView.setText(model.getDisplayStr().trim());
                        searchView.setSelection(model.getDisplayStr().trim().length());
                    }
                }
            }
        }
    }

    @Click(resName = "btn_clear_history")
    void clearHistoryData()
    {
        if (!Avoid2Click.isFastDoubleClick())
        {
            // The listener given to the dialog deletes the stored history and switches to the
            // empty-history view.
            showDialog("确定要删除历史记录吗?", "确定", "取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    clearDBHistoryData();
                    showHistoryNoDataLayout();
                }
            });
        }
    }

    @Click(resName = "ld_search_back")
    void closeCurrentPage()
    {
        if (!Avoid2Click.isFastDoubleClick())
        {
            remove();
        }
    }

    @Click(resName = "btn_clear")
    void clearInputText()
    {
        if (!Avoid2Click.isFastDoubleClick())
        {
            // currentText is reset first, so the setText below reaches onInputTextChange with
            // empty text and switches back to the history list.
            currentText = "";
            searchView.setText("");
            searchView.setSelection(0);
        }
    }

    /**
     * Sub-estate id of the last tapped entry; -1 until one is tapped.
     */
    private int mSubEstateId = -1;
    private int mTownId = -1;

    /**
     * Runs on the UI thread from serviceRunnable. The first check drops the call if the box no
     * longer holds currentText. The query string is captured so that a response arriving after the
     * user typed something else is discarded instead of overwriting newer results.
     */
    private void fetchEstateList()
    {
        if (currentText == null || !currentText.equals(searchView.getText().toString().trim()))
        {
            return;
        }
        // Loading indicator placed over the content frame and handed to loadData for the duration
        // of the request.
        LdLoadingLayout loadingLayout = new LdLoadingLayout(getActivity(), R.id.layout_content, R.layout.ld_loading_layout_transparent, 0);
        EstateSearchRequest request = new EstateSearchRequest();
        final String query = currentText;
        request.setSearchStr(query);
        request.setCityid(cityId);
        loadData(request, EstateSearchResponse.class, new OnReceivedDataListener<EstateSearchResponse>()
        {
            @Override
            public void onReceivedData(EstateSearchResponse response)
            {
                if (!query.equals(currentText))
                {
                    return;
                }
                if (response.succeeded())
                {
                    refreshEstateLayout(response.getData());
                } else
                {
                    showDialog(response.getMessage());
                }
            }
        }, new OnReceivedErrorListener()
        {
            @Override
            public void onReceivedError(PeonyError error)
            {
                showDialog(getVolleyErrorMessage(error));
            }
        }, loadingLayout);
    }

    /**
     * A null or empty result shows the no-results view with its icon; otherwise the rows are
     * handed to the adapter together with the current text.
     */
    private void refreshEstateLayout(List<EstateSearchResponse.EstateModel> models)
    {
        if (models == null || models.isEmpty())
        {
            showEstateNoDataLayout();
        } else
        {
            estateAdapter.setInputText(currentText);
            estateAdapter.setEstateData(models);
            estateAdapter.notifyDataSetChanged();
            showEstateLayout();
        }
    }

    private void refreshHistoryLayout(List<EstateSearchResponse.EstateModel> models)
    {
        if (models == null || models.isEmpty())
        {
            showHistoryNoDataLayout();
        } else
        {
            // History rows get empty input text, whereas search results get currentText.
            estateAdapter.setInputText("");
            estateAdapter.setEstateData(models);
            estateAdapter.notifyDataSetChanged();
            showHistoryDataLayout();
        }
    }

    /**
     * Differs from showHistoryDataLayout only in hiding the history header, clear-history button
     * and divider; both raise the list above the no-data view in the shared frame.
     */
    private void showEstateLayout()
    {
        historyTopLayout.setVisibility(View.GONE);
        mBtnClearHistory.setVisibility(View.GONE);
        mLdSearchLine.setVisibility(View.GONE);

        estateLayout.setVisibility(View.VISIBLE);
        estateLayout.bringToFront();
    }

    private void showHistoryDataLayout()
    {
        historyTopLayout.setVisibility(View.VISIBLE);
        mBtnClearHistory.setVisibility(View.VISIBLE);
        mLdSearchLine.setVisibility(View.VISIBLE);

        estateLayout.setVisibility(View.VISIBLE);
        estateLayout.bringToFront();
    }

    private void showHistoryNoDataLayout()
    {
        showNoDataLayout("目前没有搜索记录噢！", false);
    }

    private void showEstateNoDataLayout()
    {
        showNoDataLayout("暂无您找的房源~~", true);
    }

    /**
     * One no-data view serves both empty history and empty search, with only the icon and message
     * switched. If the view is already a child above index 0 it is shown and raised. Otherwise it
     * is removed and added again, which places it last and so on top, filling the frame. That
     * covers both the not-yet-added case (index -1) and the bottom position (index 0).
     */
    private void showNoDataLayout(String msg, boolean showIcon)
    {
        View icon = getNodataLayout().findViewById(R.id.iv_no_house);
        icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) getNodataLayout().findViewById(R.id.btn_nodata);
        textView.setText(msg);
        if (contentLayout.indexOfChild(getNodataLayout()) > 0)
        {
            getNodataLayout().setVisibility(View.VISIBLE);
            getNodataLayout().bringToFront();
        } else
        {
            contentLayout.removeView(getNodataLayout());
            contentLayout.addView(getNodataLayout(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /**
     * Inflated once with the application context and no parent, so its layout params come from the
     * addView call in showNoDataLayout.
     */
    private View getNodataLayout()
    {
        if (nodataLayout == null)
        {
            nodataLayout = LayoutInflater.from(LFApplication.getInstance()).inflate(R.layout.ld_nodata_search_layout1, null);
        }
        return nodataLayout;
    }

    /**
     * Posted on the search box so it runs on the UI thread and can be cancelled with
     * removeCallbacks.
     */
    private Runnable serviceRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            fetchEstateList();
        }
    };

    /**
     * Keeps one history row per sub-estate and city. If a row exists, only its date is refreshed,
     * which moves it to the top of the date-ordered list; otherwise the full model is inserted.
     * Exceptions are printed and swallowed, and the cursor is closed in finally.
     */
    private void updateLocalDatabase(EstateSearchResponse.EstateModel model)
    {
        Cursor c = null;
        try
        {
            ContentValues values = new ContentValues();
            // This zero-padded, largest-unit-first format sorts as text in time order, which the
            // "date DESC" ordering in fetchHistoryList relies on; the fixed locale keeps the
            // digits ASCII.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            c = getActivity().getContentResolver().query(SearchHistoryContract.CONTENT_URI, new String[]{"subEstateId", "city"},
                    "subEstateId=? and city=?",
                    new String[]{String.valueOf(model.getSubEstateId()), String.valueOf(cityId)}, null);
            if (c.getCount() > 0)
            {
                values.put("date", sdf.format(new Date()));
                getActivity().getContentResolver().update(SearchHistoryContract.CONTENT_URI, values, "subEstateId=? and city=?",
                        new String[]{String.valueOf(model.getSubEstateId()), String.valueOf(cityId)});
            } else
            {
                values.put("estateId", model.getEstateId());
                values.put("estateName", model.getEstateName());
                values.put("estateAlias", model.getEstateAliasName());
                values.put("subEstateId", model.getSubEstateId());
                values.put("subEstateName", model.getSubEstateName());
                values.put("subEstateAlias", model.getSubEastateAliasName());
                values.put("displayStr", model.getDisplayStr());
                values.put("lockStatus", model.getLockStatus());
                values.put("date", sdf.format(new Date()));
                values.put("adress", model.getAddress());
                values.put("city", cityId);
                getActivity().getContentResolver().insert(SearchHistoryContract.CONTENT_URI, values);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (c != null)
            {
                c.close();
            }
        }
    }

    /**
     * Reads the city's history newest first and rebuilds each row into an EstateModel. On an
     * exception, the rows read so far are returned, which is an empty list if none were read.
     */
    private List<EstateSearchResponse.EstateModel> fetchHistoryList()
    {
        List<EstateSearchResponse.EstateModel> modelList = new ArrayList<>();
        Cursor c = null;
        try
        {
            c = getActivity().getContentResolver().query(SearchHistoryContract.CONTENT_URI, null, "city=?", new String[]{String.valueOf(cityId)
            }, "date DESC");
            while (c.moveToNext())
            {
                EstateSearchResponse.EstateModel model = new EstateSearchResponse.EstateModel();
                int estateId = c.getInt(c.getColumnIndex("estateId"));
                String estateName = c.getString(c.getColumnIndex("estateName"));
                String estateAlias = c.getString(c.getColumnIndex("estateAlias"));
                int subEstateId = c.getInt(c.getColumnIndex("subEstateId"));
                String subEstateName = c.getString(c.getColumnIndex("subEstateName"));
                String subEstateAlias = c.getString(c.getColumnIndex("subEstateAlias"));
                String displayStr = c.getString(c.getColumnIndex("displayStr"));
                int lockStatus = c.getInt(c.getColumnIndex("lockStatus"));
                String adress = c.getString(c.getColumnIndex("adress"));
                model.setEstateId(estateId);
                model.setEstateName(estateName);
                model.setEstateAliasName(estateAlias);
                model.setSubEstateId(subEstateId);
                model.setSubEstateName(subEstateName);
                model.setSubEastateAliasName(subEstateAlias);
                model.setDisplayStr(displayStr);
                model.setLockStatus(lockStatus);
                model.setAddress(adress);
                modelList.add(model);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return modelList;
    }


    /**
     * Deletes with no selection, so unlike the other history queries it is not limited to cityId.
     */
    private void clearDBHistoryData()
    {
        try
        {
            getActivity().getContentResolver().delete(SearchHistoryContract.CONTENT_URI, null, null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
