/*
 * Renders labeled list rows for NamedOption entries. The base ArrayAdapter builds each row view
 * from its objects list and R.id.text, then getView overwrites the label from a parallel items
 * list. In mode 0 each row also gets an icon: either a drawable resource or, for color tags, a
 * rounded swatch built in code.
 */
package app.event.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.R;

import app.bowling.scoreboard.BowlingUtilsKt;

import colors.ColorUtils;

import java.util.ArrayList;

public final class CellTagArrayAdapter extends ArrayAdapter {
    /**
     * Mode selector: 0 adds icons, and any other value shows text only.
     */
    public final int type;
    /**
     * Read by the same positions as the adapter's objects, so it must hold at least getCount()
     * entries or get throws IndexOutOfBoundsException.
     */
    public final ArrayList items;

    public CellTagArrayAdapter(Context context, int resource, ArrayList objects, ArrayList items, int type) {
        super(context, resource, R.id.text, objects);
        this.type = type;
        this.items = items;
    }

    @Override  // android.widget.ArrayAdapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch(this.type) {
            case 0: {
                NamedOption option = (NamedOption)this.items.get(position);
                View view = super.getView(position, convertView, parent);
                ((TextView)view.findViewById(R.id.text)).setText(option.label);
                // option.value is read as a drawable resource id for non-color tags and as a color
                // int for ColorTag.
                if(option.type != CellTagType.ColorTag) {
                    ((ImageView)view.findViewById(R.id.icon)).setImageResource(option.value);
                    return view;
                }
                // Builds a rectangle (shape 0) with 15 dp corners, a 6 px outline in the tag color
                // and a fill from ColorUtils.withAlpha with alpha argument 140.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(BowlingUtilsKt.dpToPx(15));
                gradientDrawable.setStroke(6, option.value);
                gradientDrawable.setColor(ColorUtils.withAlpha(option.value, 140));
                ((ImageView)view.findViewById(R.id.icon)).setImageDrawable(gradientDrawable);
                return view;
            }
            default: {
                NamedOption option = (NamedOption)this.items.get(position);
                View view = super.getView(position, convertView, parent);
                ((TextView)view.findViewById(R.id.text)).setText(option.label);
                return view;
            }
        }
    }
}
