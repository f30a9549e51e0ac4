/*
 * Shows a list of maps in the cell_organization layout, with each map's "name" as the row text.
 * Rows are tinted with the accent colour when enabled and grey when not. isEnabled drives that
 * colour, and list views also consult it to decide whether a row can be picked. It combines each
 * item's own "disabled" flag with the adapter-wide selectionLocked switch, so both the closed view
 * and the drop-down follow the same rule.
 */
package app.event.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvalio.android.R;

import java.util.List;
import java.util.Map;

/**
 * Adapter class for Organization fields.
 */
public final class OrganizationAdapter extends ArrayAdapter {

    @SuppressWarnings({"unchecked"})
    public OrganizationAdapter(Context context, List objects) {
        super(context, R.layout.cell_organization, objects);
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        // A recycled row view is reused and only its text and colour are rewritten.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.cell_organization, parent, false);
        }
        Map map = (Map) getItem(position);
        // A null item returns the view without setting text or colour.
        if (map == null) { return v; }
        TextView textView = (TextView) v.findViewById(R.id.textView);
        // A missing name shows as empty text; a name that is not a String throws
        // ClassCastException.
        textView.setText(map.containsKey("name") ? (String) map.get("name") : "");
        textView.setTextColor(ContextCompat.getColor(getContext(), isEnabled(position) ? R.color.colorAccent : R.color.disabledGrey));
        return v;
    }

    /** When set, every organization is shown and treated as disabled. */
    public boolean selectionLocked = false;

    @Override
    public final boolean isEnabled(int position) {
        Map map = (Map) getItem(position);
        // Only a "disabled" entry that is Boolean true disables a row; a missing entry or a
        // non-Boolean value counts as enabled. For example, {"disabled": "yes"} stays enabled
        // unless selectionLocked is set.
        return !(map != null && map.containsKey("disabled")
                && map.get("disabled") instanceof Boolean && (Boolean) map.get("disabled"))
                && !selectionLocked;
    }

    @Override
    public final View getDropDownView(int position, View v, ViewGroup parent) {
        // Drop-down rows use the same layout, text and colour rules as getView.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.cell_organization, parent, false);
        }
        Map map = (Map) getItem(position);
        TextView textView = (TextView) v.findViewById(R.id.textView);
        textView.setText(map.containsKey("name") ? (String) map.get("name") : "");
        textView.setTextColor(ContextCompat.getColor(getContext(), isEnabled(position) ? R.color.colorAccent : R.color.disabledGrey));
        return v;
    }

}
