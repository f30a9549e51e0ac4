/*
 * Feeds a sectioned list of Moment items into CircleCell views, with a text header for each
 * section. sections holds one list per section, and headers holds each section's title by index.
 * Counts, binding and ids are all read from these two lists, so callers fill them before the list
 * is drawn. The first two sections are bound as companies and later ones as circles.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.FollowCellBinding;
import app.binding.TextRowBinding;
import com.lanvalio.CircleCell;
import com.lanvalio.android.R;
import app.callback.Position;
import app.billing.Moment;
import app.bowling.scoreboard.BaseSectionAdapter;
import app.bowling.scoreboard.ItemHolder;
import sections.SectionHolder;
import util.ViewFinder;

import java.util.ArrayList;

public final class CircleListAdapter extends BaseSectionAdapter {
    /**
     * Each entry is itself an ArrayList of Moment objects, indexed by Position.a; the items inside
     * are cast to Moment when read.
     */
    public ArrayList sections = new ArrayList<>();
    /**
     * May be shorter than sections; bindHeader then leaves the extra headers' text untouched.
     */
    public ArrayList headers = new ArrayList<>();

    public CircleListAdapter(Context context) {
        super(context);
    }

    @Override public final int getSectionCount() {
        return this.sections.size();
    }

    @Override public final int getItemCountInSection(int section) {
        return ((ArrayList) this.sections.get(section)).size();
    }

    @Override public final SectionHolder createHeaderHolder(ViewGroup parent) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.header_circles, parent, false);
        TextView headerText = (TextView) ViewFinder.findChildView(R.id.header_text_view, root);
        // The header layout must contain header_text_view; if it doesn't, the holder can't be
        // built and a NullPointerException naming that id's resource is thrown.
        if (headerText == null) {
            String resourceName = root.getResources().getResourceName(R.id.header_text_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new CircleHeaderHolder(new TextRowBinding((RelativeLayout) root, headerText, 2));
    }

    @Override public final ItemHolder createItemHolder(ViewGroup parent) {
        CircleCell circleCell = FollowCellBinding.bind(LayoutInflater.from(this.context).inflate(R.layout.cell_circle, parent, false)).circleView;
        return new CircleCellHolder(this, circleCell);
    }

    @Override public final void bindHeader(SectionHolder holder, int section) {
        if (!(section >= this.headers.size())) {
            if (holder instanceof CircleHeaderHolder) {
                ((CircleHeaderHolder) holder).binding.textView.setText((CharSequence) this.headers.get(section));
            }
        }
    }

    @Override public final void bindItem(ItemHolder holder, Position position) {
        if (holder instanceof CircleCellHolder) {
            Object obj = ((ArrayList) this.sections.get(position.a)).get(position.b);
            Moment circle = (Moment) obj;
            // The first two sections list companies, the rest circles
            if (position.a < 2) {
                ((CircleCellHolder) holder).cell.setCompany(circle);
            } else {
                ((CircleCellHolder) holder).cell.setCircle(circle);
            }
        }
    }

    @Override public final long getItemId(Position position) {
        Object obj = ((ArrayList) this.sections.get(position.a)).get(position.b);
        Moment moment = (Moment) obj;
        // The id is the Moment's own position value rather than its index within the section.
        return moment.getPosition();
    }
}
