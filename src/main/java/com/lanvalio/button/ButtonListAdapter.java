/*
 * Forwards every ListAdapter call, unchanged, to one Source fixed at construction. Data, view
 * creation and recycling, enabled state and observer bookkeeping all live in the Source; the
 * adapter keeps no state of its own. Results therefore match whatever the Source returns,
 * including empty lists and view types, and the list sees the Source's data directly.
 */
package com.lanvalio.button;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * The list adapter of ButtonManagementActivity. An Activity cannot be a ListAdapter itself since
 * API 29 (both declare getAutofillOptions with other return types), so the screen implements
 * Source and this adapter hands every call on to it.
 */
public final class ButtonListAdapter implements ListAdapter {
    /**
     * Repeats ListAdapter's methods one for one with the same signatures, so a class with
     * adapter-shaped methods can implement it by declaring the interface.
     */
    public interface Source {
        int getCount();
        Object getItem(int position);
        long getItemId(int position);
        boolean hasStableIds();
        View getView(int position, View convertView, ViewGroup parent);
        int getViewTypeCount();
        int getItemViewType(int position);
        boolean isEmpty();
        boolean areAllItemsEnabled();
        boolean isEnabled(int position);
        void registerDataSetObserver(DataSetObserver observer);
        void unregisterDataSetObserver(DataSetObserver observer);
    }

    public final Source source;

    public ButtonListAdapter(Source source) {
        this.source = source;
    }

    @Override public int getCount() { return source.getCount(); }
    @Override public Object getItem(int position) { return source.getItem(position); }
    @Override public long getItemId(int position) { return source.getItemId(position); }
    @Override public boolean hasStableIds() { return source.hasStableIds(); }
    @Override public View getView(int position, View convertView, ViewGroup parent) { return source.getView(position, convertView, parent); }
    @Override public int getViewTypeCount() { return source.getViewTypeCount(); }
    @Override public int getItemViewType(int position) { return source.getItemViewType(position); }
    @Override public boolean isEmpty() { return source.isEmpty(); }
    @Override public boolean areAllItemsEnabled() { return source.areAllItemsEnabled(); }
    @Override public boolean isEnabled(int position) { return source.isEnabled(position); }
    /**
     * Observers are kept by the source; the list refreshes only when the source notifies them
     * after its data changes.
     */
    @Override public void registerDataSetObserver(DataSetObserver observer) { source.registerDataSetObserver(observer); }
    @Override public void unregisterDataSetObserver(DataSetObserver observer) { source.unregisterDataSetObserver(observer); }
}
