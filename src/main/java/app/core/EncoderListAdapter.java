/*
 * Lays out the encoder dialog's list as up to two sections, each made of a header row followed by
 * one switch row per item: first encoders, then pendingEncoders. A section is left out entirely
 * when its list is empty. getItemCount, getItemViewType and onBindViewHolder must agree on this
 * position arithmetic; view type 0 is a header and 1 an item row.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import u8.Intrinsics;

public final class EncoderListAdapter extends RecyclerView.Adapter {

    public final EncoderDialogController controller;

    public EncoderListAdapter(EncoderDialogController encoderDialogController) {
        this.controller = encoderDialogController;
    }

    @Override
    public final int getItemCount() {
        int iSize;
        int iSize2;
        EncoderDialogController controller = this.controller;
        // Each non-empty list adds its items plus one header; for example, 3 encoders and 2
        // pending give 4 + 3 = 7 rows, and two empty lists give 0.
        if (controller.encoders.size() == 0) {
            iSize = 0;
        } else {
            iSize = controller.encoders.size() + 1;
        }
        if (controller.pendingEncoders.size() == 0) {
            iSize2 = 0;
        } else {
            iSize2 = controller.pendingEncoders.size() + 1;
        }
        return iSize + iSize2;
    }

    @Override
    public final int getItemViewType(int i) {
        // Headers sit at position 0 and, when encoders is non-empty, at encoders.size() + 1, where
        // the pending section starts. With 3 encoders and 2 pending, 0 and 4 are headers, and 1–3
        // and 5–6 are items.
        return (i != 0 && (this.controller.encoders.size() <= 0 || i != this.controller.encoders.size() + 1)) ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        EncoderItem item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        boolean z = holder instanceof NameViewHolder;
        EncoderDialogController controller = this.controller;
        if (z) {
            // With encoders present, position 0 heads the personal section and the other header
            // heads the organization section. With encoders empty, the only header is
            // organization.
            if (controller.encoders.size() > 0) {
                if (i == 0) {
                    String string = controller.activity.getString(R.string.personal);
                    ((NameViewHolder) holder).nameView.setText(string);
                    return;
                }
                String string3 = controller.activity.getString(R.string.organization);
                NameViewHolder nameViewHolder = (NameViewHolder) holder;
                nameViewHolder.nameView.setText(string3);
                return;
            }
            String string4 = controller.activity.getString(R.string.organization);
            NameViewHolder nameViewHolder2 = (NameViewHolder) holder;
            nameViewHolder2.nameView.setText(string4);
            return;
        }
        if (holder instanceof SwitchViewHolder) {
            // With no encoders, position i maps to pending item i - 1. Otherwise positions 1 to
            // size are encoders i - 1, and later rows skip both headers; with 3 encoders, position
            // 5 gives pending index 5 - 3 - 2 = 0.
            if (!(controller.encoders.size() > 0)) {
                item = (EncoderItem) controller.pendingEncoders.get(i - 1);
            } else if (i <= 0 || i > controller.encoders.size()) {
                item = (EncoderItem) controller.pendingEncoders.get((i - controller.encoders.size()) - 2);
            } else {
                item = (EncoderItem) controller.encoders.get(i - 1);
            }
            SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
            String str = item.name;
            String str2 = item.key;
            // Falls back to the key when the item has no name, so both text views then show the
            // key.
            if (str == null) {
                str = str2;
            }
            switchViewHolder.nameView.setText(str);
            switchViewHolder.keyView.setText(str2);
            // Set from item.checked on every bind, because a recycled holder still carries the
            // previous row's switch state.
            switchViewHolder.switchButton.setChecked(item.checked);
            // A new listener is attached on each bind, so it refers to the item now shown.
            switchViewHolder.switchButton.setOnClickListener(new androidx.mediarouter.app.c_2(item, 19));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        EncoderDialogController controller = this.controller;
        // Type 0 inflates the header cell; every other type inflates the switch cell.
        if (i == 0) {
            View inflate = controller.activity.getLayoutInflater().inflate(R.layout.cell_encoder_header, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new NameViewHolder(inflate);
        }
        View inflate2 = controller.activity.getLayoutInflater().inflate(R.layout.cell_encoder, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
        return new SwitchViewHolder(inflate2);
    }

}
