/*
 * Shows registered function items in a four-column grid, keeping each item and its click listener
 * in two parallel lists that registerMenuItem fills together. Registering does not redraw; refresh
 * notifies the adapter, which builds each cell from the item's icon and name. On click, a cell
 * passes its item's menu id to the listener registered at the same position.
 */
package com.solradex.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.im.R;
import com.solradex.im.model.ExtendMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of extra functions under the chat input (pictures, camera, houses...), in the order
 * they were registered.
 */
public class EaseChatExtendMenu extends GridView {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private static final int COLUMNS = 4;

    /**
     * mItems and mListeners must stay the same length and order, because a click looks up the
     * listener by the item's position.
     */
    private final List<ExtendMenu> mItems = new ArrayList<>();
    private final List<EaseChatExtendMenuItemClickListener> mListeners = new ArrayList<>();
    private final ItemAdapter mAdapter = new ItemAdapter();

    public EaseChatExtendMenu(Context context) {
        this(context, null);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(COLUMNS);
        setAdapter(mAdapter);
    }

    /**
     * Duplicates are not checked, so registering one menu twice shows it twice. A null listener is
     * allowed and makes the cell ignore clicks.
     */
    public void registerMenuItem(ExtendMenu menu, EaseChatExtendMenuItemClickListener listener) {
        mItems.add(menu);
        mListeners.add(listener);
    }

    /** Shows the items registered so far. */
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public ExtendMenu getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The adapter's id is the menu id, not the position.
            return getItem(position).getMenuId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ease_chat_menu_item, parent, false);
            final ExtendMenu menu = getItem(position);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(menu.getMenuIconRes());
            ((TextView) view.findViewById(R.id.text)).setText(menu.getMenuNameRes());
            // The listener is set on every bind, so a recycled cell answers for its current
            // position, not the one it was first made for.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EaseChatExtendMenuItemClickListener listener = mListeners.get(position);
                    if (listener != null) {
                        listener.onClick(menu.getMenuId(), v);
                    }
                }
            });
            return view;
        }
    }
}
