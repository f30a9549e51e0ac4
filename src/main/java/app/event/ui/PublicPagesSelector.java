/*
 * Builds the rows of a dialog that lists public pages, then attaches them to a vertical
 * RecyclerView through PublicPageAdapter. Rows are ListItem objects whose first argument is 0 for
 * a group header and 1 for a page. They are added in a fixed order: pages from pagesInfo, then the
 * user's personal pages, then each company that has pages. Groups with no pages get no header. All
 * work happens in the constructor, so rows is complete before the adapter is created.
 */
package app.event.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseActivity;

import com.lanvalio.android.R;

import collections.CollectionUtils;
import collections.CollectionUtils2;
import kotlin.jvm.internal.Intrinsics;
import sorting.KeySelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PublicPagesSelector {
    public final BaseActivity activity;
    public final Map pagesInfo;
    public final Map userProfile;
    public final List entries;
    public final android.view.View dialogView;
    /**
     * Flat list of header and page rows in display order, filled entirely before the adapter is
     * attached.
     */
    public final ArrayList rows;

    public PublicPagesSelector(BaseActivity activity, HashMap pagesInfo, HashMap userProfile, ArrayList entries) {
        BaseActivity baseActivity = activity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // pagesInfo gets no such check, yet isEmpty is called on it below, so it must not be null.
        Intrinsics.checkNotNullParameter(userProfile, "userProfile");
        this.activity = baseActivity;
        this.pagesInfo = pagesInfo;
        this.userProfile = userProfile;
        this.entries = entries;
        android.view.View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_public_pages, null, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        this.dialogView = view;
        this.rows = new ArrayList<>();
        List companies = null;
        if(!pagesInfo.isEmpty()){
            Object publicPages = pagesInfo.get("publicPages");
            List pages = publicPages instanceof List ? (List) publicPages : null;
            Collection pageCollection = (Collection) pages;
            // This group's pages keep their stored order, while the other groups go through
            // publicPagesOf and are sorted. The pagesInfo map itself serves as the header row.
            if(pageCollection != null && !pageCollection.isEmpty()){
                this.rows.add(new ListItem(0, pagesInfo));
                Iterable pageIterable = (Iterable) pages;
                ArrayList pageList = new ArrayList(CollectionUtils.collectionSizeOrDefault(pageIterable, 10));
                Iterator pageIterator = pageIterable.iterator();
                while(pageIterator.hasNext()){
                    Object publicPage = pageIterator.next();
                    // Each page element must be a Map, or the cast throws ClassCastException.
                    pageList.add(new ListItem(1, (Map) publicPage));
                }
                this.rows.addAll((Collection) pageList);
            }
        }
        List personalPages = publicPagesOf(userProfile);

        // Nonzero only when personalPages is non-null and non-empty. Since publicPagesOf already
        // returns null for an empty list, this is in effect a null test.
        if((personalPages == null ? 0 : personalPages.isEmpty() ^ true ? 1 : 0) != 0){
            // The personal group has no map of its own, so a header map is made holding only a
            // name entry with the localized label.
            Map map = new LinkedHashMap();
            String personalPagesLabel = activity.getResources().getString(R.string.personal_pages);
            Intrinsics.checkNotNullExpressionValue(personalPagesLabel, "getString(...)");
            map.put("name", personalPagesLabel);
            this.rows.add(new ListItem(0, map));
            ArrayList arrayList = this.rows;
            Intrinsics.checkNotNull(personalPages);
            Iterable pageIterable = (Iterable) personalPages;
            ArrayList personalPageList = new ArrayList(CollectionUtils.collectionSizeOrDefault(pageIterable, 10));
            Iterator iterator = pageIterable.iterator();
            while(iterator.hasNext()) {
                Object publicPage = iterator.next();
                personalPageList.add(new ListItem(1, (Map) publicPage));
            }
            arrayList.addAll((Collection) personalPageList);
        }
        Object object = userProfile.get("companies");
        if(object instanceof List){
            companies = (List) object;
        }
        // A missing or non-List companies value leaves companies null and skips all company
        // groups.
        if(companies != null ? !companies.isEmpty() : false){
            Intrinsics.checkNotNull(companies);
            Iterator iterator = ((Iterable) companies).iterator();
            while(iterator.hasNext()){
                Object company = iterator.next();
                List companyPages = publicPagesOf((Map) company);
                // A company without pages is skipped entirely, header included; each remaining
                // company map serves as its own header.
                if(companyPages != null ? !companyPages.isEmpty() : false){
                    this.rows.add(new ListItem(0, (Map) company));
                    ArrayList rows = this.rows;
                    Intrinsics.checkNotNull(companyPages);
                    Iterable pageIterable = (Iterable) companyPages;
                    ArrayList companyPageList = new ArrayList(CollectionUtils.collectionSizeOrDefault(pageIterable, 10));
                    Iterator pageIterator = pageIterable.iterator();
                    while(pageIterator.hasNext()){
                        Object publicPage =pageIterator.next();
                        companyPageList.add(new ListItem(1, (Map) publicPage));
                    }
                    rows.addAll((Collection) companyPageList);
                }
            }
        }
        android.view.View view2 = this.dialogView.findViewById(R.id.pages_list);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) view2;
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means items are not laid out in
        // reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        recyclerView.setAdapter(new PublicPageAdapter(this));
    }

    /**
     * Returns null, never an empty list, when publicPages is missing, is not a List, or is empty.
     * Otherwise it returns the pages sorted by KeySelector(20).
     */
    public static final List publicPagesOf(Map map){
        Intrinsics.checkNotNullParameter(map, "map");
        Object object = map.get("publicPages");
        List pages = object instanceof List ? (List) object : null;
        if(!(pages != null && !pages.isEmpty())){
            return null;
        }
        return CollectionUtils2.sortedWith((Iterable)pages, new KeySelector(20));
    }

}
