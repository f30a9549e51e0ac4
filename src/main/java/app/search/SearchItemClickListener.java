/*
 * Opens the page for a tapped search result. The map at the tapped position supplies an id and a
 * type. A "team" starts CirclePageActivity with the id as circleKey, and a "company" starts
 * CompanyPageActivity with it as companyKey. Taps do nothing when results are null or empty, when
 * id or type is missing or not a string, or for any other type.
 */
package app.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvalio.MainActivity;
import com.lanvalio.circles.CirclePageActivity;
import com.lanvalio.companies.CompanyPageActivity;

import java.util.List;
import java.util.Map;

import app.core.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final BaseActivity activity;
    public final SearchController owner;

    public SearchItemClickListener(SearchController searchController, MainActivity mainActivity) {
        this.owner = searchController;
        this.activity = mainActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SearchController controller = this.owner;
        // These checks on the captured controller and activity throw on null before any lookup.
        Intrinsics.checkNotNullParameter(controller, "this$0");
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        List results = controller.results;
        // The tapped position is used directly as an index into results, so list rows must line up
        // one to one with result entries.
        if (results != null && results.size() != 0) {
            List list = controller.results;
            Intrinsics.checkNotNull(list);
            // Each result entry is cast to Map, so an entry of another type throws
            // ClassCastException here.
            Object rawId = ((Map) list.get(i)).get("id");
            String id = rawId instanceof String ? (String) rawId : null;
            if (id != null) {
                List list2 = controller.results;
                Intrinsics.checkNotNull(list2);
                Object rawType = ((Map) list2.get(i)).get("type");
                String type = rawType instanceof String ? (String) rawType : null;
                if (type != null) {
                    // Types are compared exactly, so for example "Team" matches neither branch and
                    // nothing opens.
                    if (Intrinsics.areEqual(type, "team")) {
                        Intent intent = new Intent(activity, CirclePageActivity.class);
                        intent.putExtra("circleKey", id);
                        activity.startActivity(intent);
                    } else if (Intrinsics.areEqual(type, "company")) {
                        Intent intent2 = new Intent(activity, CompanyPageActivity.class);
                        intent2.putExtra("companyKey", id);
                        activity.startActivity(intent2);
                    }
                }
            }
        }
    }
}
