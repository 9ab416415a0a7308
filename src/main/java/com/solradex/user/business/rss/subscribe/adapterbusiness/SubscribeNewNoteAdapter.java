/*
 * Delegate for the header row whose item is a DisplayNewNote, the row SubscribeAdapter.showNewNote
 * puts at the head of the list. It writes the item's text into the holder and routes clicks on
 * clickView to the shared SubscribeCallBack with the item and its position.
 */
package com.solradex.user.business.rss.subscribe.adapterbusiness;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.user.R;
import com.solradex.user.business.rss.subscribe.adapterdelegatelib.BaseAdapterDelegate;
import com.solradex.user.business.rss.subscribe.adapterdelegatelib.SubscribeCallBack;
import com.solradex.user.business.rss.subscribe.model.base.DisplayNewNote;
import com.solradex.user.business.rss.subscribe.model.base.DisplayableItem;

import java.util.List;

/**
 * 描述：解决首个项目是否显示最新楼盘subscribe
 */

public class SubscribeNewNoteAdapter extends BaseAdapterDelegate<List<DisplayableItem>> {

    public SubscribeNewNoteAdapter(Context context, SubscribeCallBack subscribeCallBack) {
        super(context, subscribeCallBack);
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Claims a position only when its item is a DisplayNewNote; null entries fail instanceof.
        return items.get(position) instanceof DisplayNewNote;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NewNoteHolder(mInflater.inflate(R.layout.item_subcribe_new_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, final int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because this delegate is used only for positions isForViewType accepted.
        final DisplayNewNote displayNewNote = (DisplayNewNote) items.get(position);
        String showNewNote = displayNewNote.getShowNewNote();
        final NewNoteHolder newNoteHolder = (NewNoteHolder) holder;
        newNoteHolder.txtNewNote.setText(showNewNote);
        // A new listener is set on every bind, replacing the one a recycled holder still carries
        // from its previous row.
        newNoteHolder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, not at click time; the last two
                // arguments are always 0.
                mSubscribeCallBack.clickItem(newNoteHolder.clickView,displayNewNote,position,0,0);
            }
        });
    }

    /**
     * Child views are looked up once when the holder is created, so binding reuses them without
     * searching the tree.
     */
    static class NewNoteHolder extends RecyclerView.ViewHolder {
        View layoutNewNote;
        WKClickView clickView;
        TextView txtNewNote;
        ImageView imgNewNote;

        public NewNoteHolder(View itemView) {
            super(itemView);
            layoutNewNote = itemView.findViewById(R.id.layoutNewNote);
            clickView = (WKClickView) itemView.findViewById(R.id.clickView);
            txtNewNote = (TextView) itemView.findViewById(R.id.txtNewNote);
            imgNewNote = (ImageView) itemView.findViewById(R.id.imgNewNote);
        }
    }
}
