/*
 * Opens the page for a tapped entry of the circles list. Items in the first two sections open
 * CompanyPageActivity with companyKey, and all others open CirclePageActivity with circleKey. This
 * uses the same first-two-sections split as CircleListAdapter.bindItem.
 */
package app.ui2;

import android.content.Intent;

import com.lanvalio.circles.CirclePageActivity;
import com.lanvalio.companies.CompanyPageActivity;

import app.callback.Position;
import app.billing.Moment;
import app.billing.Seekable;
import app.bowling.scoreboard.SelectionListener;

import java.util.ArrayList;

public final class CompanyCircleClickListener implements SelectionListener {
    public final CirclesFragment owner;

    public CompanyCircleClickListener(CirclesFragment circlesFragment) {
        this.owner = circlesFragment;
    }

    @Override public final void onSelected(Position position) {
        // Position.a picks the section in the owner's sections and Position.b the row within it.
        Seekable item = (Moment) ((ArrayList) this.owner.sections.get(position.a)).get(position.b);
        if (position.a < 2) {
            Intent intent = new Intent(this.owner.getActivity(), CompanyPageActivity.class);
            intent.putExtra("companyKey", item.getKey());
            this.owner.startActivity(intent);
            return;
        }
        Intent circleIntent = new Intent(this.owner.getActivity(), CirclePageActivity.class);
        circleIntent.putExtra("circleKey", item.getKey());
        this.owner.startActivity(circleIntent);
    }
}
