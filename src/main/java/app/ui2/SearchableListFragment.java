/*
 * Base for list screens that show a RecyclerView with an optional filter bar and a hidden header.
 * onCreateView inflates the layout and wires the list, its listeners and the filter bar. It then
 * asks the subclass for the header and the adapter, so subclasses can rely on recyclerView and
 * layoutManager being set during those calls. SearchBarScrollListener keeps the scroll state and
 * the bar's position through the shared fields.
 */
package app.ui2;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

public abstract class SearchableListFragment extends CallbackFragment {
    public static final int DEFAULT_VALUE3 = 0;
    public RecyclerView.Adapter adapter;
    public ViewGroup container;
    /**
     * Density comes from the system resources, not from the fragment's context, so it can be read
     * before the fragment is attached.
     */
    public final float density = Resources.getSystem().getDisplayMetrics().density;
    public ViewGroup filterView;
    public boolean filtering = false;
    public View headerView;
    public LinearLayoutManager layoutManager;
    public String lastQuery = null;
    public final int layoutResId = R.layout.fragment_table;
    public RecyclerView recyclerView;
    /**
     * SearchBarScrollListener sets this to true while the user drags the list and to false when
     * scrolling goes idle.
     */
    public boolean scrolling = false;
    public EditText searchField;

    public abstract RecyclerView.Adapter createAdapter();

    public abstract View createHeaderView();

    public abstract void onScrollIdle();

    public abstract void onViewRecycled(View view);

    public abstract void refresh();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup viewGroup2 = (ViewGroup) layoutInflater.inflate(this.layoutResId, viewGroup, false);
        this.container = viewGroup2;
        RecyclerView recyclerView = (RecyclerView) viewGroup2.findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.layoutManager = linearLayoutManager;
        recyclerView.setLayoutManager(linearLayoutManager);
        ViewGroup viewGroup3 = (ViewGroup) this.container.findViewById(R.id.filter);
        this.filterView = viewGroup3;
        // Layouts without an R.id.filter view get no search field; filterView and searchField then
        // stay null, and the scroll listener leaves the bar alone.
        if (viewGroup3 != null) {
            EditText editText = (EditText) viewGroup3.findViewById(R.id.search_field);
            this.searchField = editText;
            editText.setOnFocusChangeListener(new SearchFocusListener(this));
            this.searchField.addTextChangedListener(new ModeTextWatcher(this, 1));
            this.filterView.findViewById(R.id.clear_button).setOnClickListener(new androidx.appcompat.app.c_2(this, 2));
            this.recyclerView.post(new com.google.android.exoplayer2.source.smoothstreaming.a_2(this, 10));
        }
        this.recyclerView.setRecyclerListener(new RecyclerRecycledListener(this, 1));
        this.recyclerView.addOnScrollListener(new SearchBarScrollListener(this));
        this.recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, 2));
        View createHeaderView = createHeaderView();
        this.headerView = createHeaderView;
        // The header is added to the container hidden and stays hidden until other code shows it.
        createHeaderView.setVisibility(View.GONE);
        this.container.addView(this.headerView);
        RecyclerView.Adapter createAdapter = createAdapter();
        this.adapter = createAdapter;
        this.recyclerView.setAdapter(createAdapter);
        return this.container;
    }

    public void onSetup() {
    }
}
