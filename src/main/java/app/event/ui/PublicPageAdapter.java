/*
 * RecyclerView adapter over the selector's rows of ListItem. Type 0 rows are section headers
 * showing a name. Every other type is a checkable page row. A page row is checked when its key
 * appears among the selector's selected entries, is shown in italics when marked unpublished, and
 * is drawn disabled when it belongs to a circle. onCreateViewHolder and onBindViewHolder must
 * agree on holder classes per type, because binding casts by type.
 */
package app.event.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import app.core.BaseActivity;

import androidx.core.content.ContextCompat;
import u8.Intrinsics;
import v8.CollectionsKt;

import java.util.ArrayList;
import java.util.Map;

public final class PublicPageAdapter extends RecyclerView.Adapter {
    public final PublicPagesSelector owner;

    public PublicPageAdapter(PublicPagesSelector screen) {
        this.owner = screen;
    }

    @Override
    public final int getItemCount() {
        return this.owner.rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The row's type drives both the holder class created and the branch taken when binding.
        return ((ListItem) this.owner.rows.get(position)).type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PublicPagesSelector selector = this.owner;
        ListItem item = (ListItem) selector.rows.get(index);
        int itemType = item.type;
        Map itemValue = item.value;
        if (itemType == 0) {
            // Type 0 always gets a LabelViewHolder from onCreateViewHolder, so this cast matches.
            // A name that is not a String shows as null text.
            LabelViewHolder sectionHolder = (LabelViewHolder) holder;
            Object nameValue = itemValue.get("name");
            String sectionName = nameValue instanceof String ? (String) nameValue : null;
            sectionHolder.label.setText(sectionName);
        } else {
            Object keyValue = itemValue.get("key");
            String key = keyValue instanceof String ? (String) keyValue : null;
            // Keys are gathered from every selected entry on each bind. Entries that are not maps,
            // or maps without a key, add null.
            Iterable selectedPages = (Iterable) selector.entries;
            ArrayList selectedKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedPages, 10));
            for (Object page : selectedPages) {
                Map pageMap;
                if (page instanceof Map) {
                    pageMap = (Map) page;
                } else {
                    pageMap = null;
                }
                selectedKeys.add(pageMap != null ? pageMap.get("key") : null);
            }

            Object publishedValue = itemValue.get("published");
            Boolean published;
            if (publishedValue instanceof Boolean) {
                published = (Boolean) publishedValue;
            } else {
                published = null;
            }
            // A missing or non-Boolean published value counts as published. Only an explicit false
            // makes the row italic.
            boolean isPublished = published != null ? published.booleanValue() : true;

            CheckableViewHolder vh = (CheckableViewHolder) holder;
            // A row whose own key is null is checked only if some entry contributed a null key.
            boolean contains = selectedKeys.contains(key);
            vh.checkbox.setSelected(contains);
            Object nameValue = itemValue.get("name");
            String name = nameValue instanceof String ? (String) nameValue : null;

            TextView view = vh.label;
            view.setText(name);
            // Style 0 is Typeface.NORMAL and 2 is ITALIC, based on the current typeface.
            view.setTypeface(Typeface.create(view.getTypeface(), isPublished ? 0 : 2));

            vh.itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(11, this, item));
            Object circleValue = itemValue.get("circleKey");
            String circleKey = circleValue instanceof String ? (String) circleValue : null;

            BaseActivity activity = selector.activity;
            ImageView disabledBox = vh.checkboxDisabled;
            ImageView checkBox = vh.checkbox;
            // Pages with a circleKey get light gray text and show only the disabled checkbox.
            // Others show the active one. The click listener is attached in both cases.
            if (circleKey != null) {
                view.setTextColor(ContextCompat.getColor(activity, R.color.dividerLightGray));
                checkBox.setVisibility(View.GONE);
                disabledBox.setVisibility(View.VISIBLE);
            } else {
                view.setTextColor(ContextCompat.getColor(activity, R.color.grayTextColor));
                checkBox.setVisibility(View.VISIBLE);
                disabledBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PublicPagesSelector selector = this.owner;
        // Type 0 inflates the section cell. Every other type inflates the page cell with a
        // CheckableViewHolder, matching the casts in onBindViewHolder.
        if (viewType == 0) {
            View v = selector.activity.getLayoutInflater().inflate(R.layout.cell_public_page_section, parent, false); Intrinsics.checkNotNullExpressionValue(v, "inflate(...)");
            return new LabelViewHolder(v);
        }
        View v_2 = selector.activity.getLayoutInflater().inflate(R.layout.cell_public_page, parent, false); Intrinsics.checkNotNullExpressionValue(v_2, "inflate(...)");
        return new CheckableViewHolder(v_2);
    }
}
