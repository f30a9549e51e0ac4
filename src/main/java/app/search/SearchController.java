/*
 * Drives a circle search dropdown: typed text becomes a POST request to either the circle search
 * path or the suggestions path, and the results feed a CircleSuggestionAdapter shown in a dropdown
 * list. There are two setups: the toolbar constructor inflates a search bar and the dropdown at
 * once, while the activity constructor leaves the dropdown to attach, which builds it lazily
 * inside the activity's overlay view and anchors it below a given EditText. As the TextWatcher of
 * that field, afterTextChanged calls search whenever the text differs from lastQuery. Empty text,
 * or any text while loading is set, is answered locally from allItems, narrowed by sportFilter.
 */
package app.search;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch2.ApiCallback;

import app.binding.ListCellBinding;
import app.binding.ViewStateBinding;

import collections.CollectionUtils2;

import com.lanvalio.MainActivity;
import com.lanvalio.android.R;
import com.lanvalio.support.RoundedRelativeLayout;

import app.comments.ActionCallback;

import androidx.core.content.ContextCompat;

import app.core.BaseActivity;

import app.event.ui.EventInfoCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.onboarding.ClickHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bowling.scoreboard.OverlayViewCallback;

import app.billing.AppState;

import p9.StringUtils;

import app.ui2.ItemClickListener;
import app.ui2.ModeTextWatcher;
import app.ui2.RequestCallback;

import util.ViewFinder;

public final class SearchController implements TextWatcher {
    public final BaseActivity activity;
    /**
     * Field whose text drives the search; set by attach, and cleared by clearResults, which also
     * stops watching it.
     */
    public EditText attachedEditText;
    // The name of the circle last picked from the dropdown in selection mode
    public String selectedName;
    /**
     * True only after the activity constructor; updateEmptyState changes dropdown visibility only
     * when it is set.
     */
    public boolean attached;

    /**
     * Set only by the toolbar constructor; focusSearchField requires it to be non-null.
     */
    public ViewStateBinding searchBarBinding;

    /**
     * Null until the dropdown is inflated; attach uses null to decide whether to build it.
     */
    public ListCellBinding dropdownBinding;

    public CircleSuggestionAdapter adapter = null;
    public ViewGroup container = null;

    public EventInfoCallback listener = null;
    /**
     * Full list used for the local path of search; each entry's sport value is compared with
     * sportFilter.
     */
    public List<Map<String, Object>> allItems = null;
    /**
     * What the dropdown shows: a list built from allItems, or null; clearResults empties it in
     * place.
     */
    public List<Map<String, Object>> results = null;
    /**
     * Set false when search starts and true only at the end of the local path; the remote path
     * does not set it back in this class.
     */
    public boolean resultsReady = false;

    public boolean filtered = false;
    public String sportFilter = null;
    /**
     * Text last searched through afterTextChanged, so the same text is not searched twice in a
     * row; the local path and clearResults reset it to null.
     */
    public String lastQuery = null;
    public ViewGroup toolbar = null;
    /**
     * While true, search takes the local path even for non-empty text.
     */
    public boolean loading = false;
    public boolean paging = false;
    /**
     * Circle searches post to this path with a page number; suggestion searches post to
     * suggestionsPath without one.
     */
    public final String circlesPath = "search/circles";
    public final String suggestionsPath = "suggestions";
    public final int pageSize = 20;

    /**
     * Reset to 0 by each new remote search; sendRequest writes it into the circle body, so
     * resending pendingRequest after changing it fetches another page of the same query.
     */
    public int page = 0;
    /**
     * Body of the latest remote search; sendRequest does nothing while it is null.
     */
    public JSONObject pendingRequest = null;
    public int selectedIndex = -1;
    /**
     * Chooses both the endpoint and the body shape in search and sendRequest.
     */
    public boolean isCircleSearch = true;
    // Set by the event form: a team's stored circle key is not among the loaded circles.
    public boolean hasUnresolvedCircle;

    /**
     * Inflates nothing: attach builds the dropdown later inside the activity's overlay view.
     */
    public SearchController(BaseActivity activity, EventInfoCallback listener) {
        u8.l_2.y(activity, "activity");
        this.activity = activity;
        this.attached = true;
        this.listener = listener;
    }

    /**
     * Inflates the search bar into the toolbar and the results list into container, wires every
     * listener, then focuses the field.
     */
    public SearchController(MainActivity activity, ConstraintLayout toolbar, FrameLayout container, final RequestCallback moveToState) {
        u8.l_2.y(toolbar, "toolbar");
        u8.l_2.y(container, "container");
        this.activity = activity;
        this.toolbar = toolbar;
        this.container = container;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        u8.l_2.x(layoutInflater, "getLayoutInflater(...)");
        View inflate = layoutInflater.inflate(R.layout.layout_search_bar, (ViewGroup) toolbar, false);
        toolbar.addView(inflate);
        // i tracks the ID being looked up, so the exception below names the first view that was
        // not found.
        int i = com.facebook.login.R.id.cancel_button;
        Button button = (Button) ViewFinder.findChildView(com.facebook.login.R.id.cancel_button, inflate);
        if (button != null) {
            i = R.id.clear_button;
            ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.clear_button, inflate);
            if (imageView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                i = R.id.search_field;
                EditText editText = (EditText) ViewFinder.findChildView(R.id.search_field, inflate);
                if (editText != null) {
                    i = R.id.search_icon;
                    ImageView imageView2 = (ImageView) ViewFinder.findChildView(R.id.search_icon, inflate);
                    if (imageView2 != null) {
                        // Reached only when all four child views were found.
                        this.searchBarBinding = new ViewStateBinding(constraintLayout, button, imageView, constraintLayout, editText, imageView2, 7);
                        ListCellBinding inflateSearchResults = ListCellBinding.inflateSearchResults(layoutInflater, container);
                        this.dropdownBinding = inflateSearchResults;
                        // The cancel button's handler also receives moveToState; the clear icon,
                        // text changes, focus changes and item taps each get their own handler
                        // bound to this controller.
                        button.setOnClickListener(new com.google.android.material.snackbar.a_2(17, this, moveToState));
                        imageView.setOnClickListener(new ClickHandler(this, 4));
                        editText.addTextChangedListener(new ModeTextWatcher(this, 5));
                        editText.setOnFocusChangeListener(new SearchFocusListener(this, activity));
                        this.adapter = new CircleSuggestionAdapter(this, activity);
                        // The results list is the binding's secondaryView; the rounded dropdown
                        // frame is its primaryView.
                        ListView listView = (ListView) inflateSearchResults.secondaryView;
                        CircleSuggestionAdapter circleSuggestionAdapter = this.adapter;
                        if (circleSuggestionAdapter == null) {
                            u8.l_2.V0("adapter");
                            circleSuggestionAdapter = null;
                        }
                        listView.setAdapter((ListAdapter) circleSuggestionAdapter);
                        ListCellBinding listCellBinding = this.dropdownBinding;
                        u8.l_2.v(listCellBinding);
                        ((ListView) listCellBinding.secondaryView).setOnItemClickListener(new SearchItemClickListener(this, activity));
                        // Focus is requested last, after the field's watchers and listeners are in
                        // place.
                        focusSearchField();
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i still holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Requests focus on the search bar's field, then posts a runnable bound to this controller to
     * the main thread 100 ms later. It reads searchBarBinding, so only the toolbar setup can use
     * it.
     */
    public final void focusSearchField() {
        ViewStateBinding viewStateBinding = this.searchBarBinding;
        u8.l_2.v(viewStateBinding);
        ((EditText) viewStateBinding.labelView).requestFocus();
        new Handler(Looper.getMainLooper()).postDelayed(new com.google.android.exoplayer2.source.smoothstreaming.a_2(this, 26), 100L);
    }

    /**
     * Null or empty text, or any text while loading is set, shows allItems locally, keeping only
     * entries whose sport equals sportFilter when a filter is set. Other text is processed by
     * StringUtils.trim, built into a request body, stored in pendingRequest and posted through
     * sendRequest from page 0.
     */
    public final void search(String query) {
        List arrayList;
        this.resultsReady = false;
        if (query == null || query.length() == 0 || this.loading) {
            this.lastQuery = null;
            List<Map<String, Object>> list = this.allItems;
            if (list != null) {
                String str = this.sportFilter;
                if (str == null) {
                    arrayList = list;
                } else {
                    ArrayList arrayList2 = new ArrayList();
                    for (Map<String, Object> obj : list) {
                        Object str2 = obj.get("sport");
                        // An entry whose sport value is not a String is compared as null.
                        if (u8.l_2.m(str2 instanceof String ? str2 : null, str)) {
                            arrayList2.add(obj);
                        }
                    }
                    arrayList = arrayList2;
                }
            } else {
                arrayList = null;
            }
            List list2 = null;
            if (arrayList != null) {
                list2 = CollectionUtils2.toList(arrayList);
            }
            // results becomes null when allItems is null, and updateEmptyState treats null as no
            // results.
            this.results = list2;
            this.filtered = true;
            CircleSuggestionAdapter circleSuggestionAdapter = this.adapter;
            if (circleSuggestionAdapter == null) {
                u8.l_2.V0("adapter");
                circleSuggestionAdapter = null;
            }
            circleSuggestionAdapter.notifyDataSetChanged();
            updateEmptyState();
            this.resultsReady = true;
            return;
        }
        String obj2 = StringUtils.trim((CharSequence) query).toString();
        // Handed through sendRequest to the response callback together with this controller.
        CircleListCallback circleListCallback = new CircleListCallback(this, 1);
        // A new query always restarts at the first page.
        this.page = 0;
        JSONObject jSONObject = new JSONObject();
        // The two endpoints take different bodies. Circle search sends "name", a page size of 20
        // and an optional "sport". Suggestions send "text" and are limited to company and team
        // types.
        // putOpt's checked JSONException is rethrown unchecked.
        try {
        // For processed text ab in circle mode with no sportFilter, the body is name ab and
        // pageSize 20; sendRequest then adds page 0 and posts it to search/circles.
        if (this.isCircleSearch) {
            jSONObject.putOpt("name", obj2);
            jSONObject.putOpt("pageSize", Integer.valueOf(this.pageSize));
            String str3 = this.sportFilter;
            if (str3 != null) {
                jSONObject.putOpt("sport", str3);
            }
        } else {
            jSONObject.putOpt("text", obj2);
            JSONArray jSONArray = new JSONArray();
            jSONArray.put("company");
            jSONArray.put("team");
            jSONObject.putOpt("suggestionTypes", jSONArray);
        }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        this.pendingRequest = jSONObject;
        sendRequest(circleListCallback);
    }

    /**
     * Posts pendingRequest to the path chosen by isCircleSearch. For circle search it first writes
     * the current page into the body, replacing any earlier value, so the same body can be sent
     * again for a later page. Responses go to an ActionCallback holding this controller and the
     * given callback; errors go to an ApiCallback.
     */
    public final void sendRequest(final CircleListCallback circleListCallback) {
        String str;
        JSONObject jSONObject = this.pendingRequest;
        if (jSONObject == null) {
            return;
        }
        if (this.isCircleSearch) {
            try {
                jSONObject.putOpt("page", Integer.valueOf(this.page));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            str = this.circlesPath;
        } else {
            str = this.suggestionsPath;
        }
        AppState.getServer().post(str, this.pendingRequest, new ActionCallback(15, this, circleListCallback), new ApiCallback(26));
    }

    /**
     * Empties the dropdown and detaches from the current field: results is cleared in place, the
     * adapter redraws, updateEmptyState hides the dropdown when attached, and this controller
     * stops watching the field.
     */
    public final void clearResults() {
        this.lastQuery = null;
        List<Map<String, Object>> list = this.results;
        if (list != null) {
            list.clear();
        }
        this.filtered = false;
        CircleSuggestionAdapter circleSuggestionAdapter = this.adapter;
        if (circleSuggestionAdapter == null) {
            u8.l_2.V0("adapter");
            circleSuggestionAdapter = null;
        }
        circleSuggestionAdapter.notifyDataSetChanged();
        updateEmptyState();
        TextView textView = this.attachedEditText;
        if (textView != null) {
            // Without this, edits in a previously attached field would keep triggering searches
            // after another field is attached.
            textView.removeTextChangedListener(this);
        }
        this.attachedEditText = null;
    }

    /**
     * Binds the dropdown to editText. On first use it inflates the results list into the
     * activity's overlay view, returning without doing anything when the activity is not an
     * OverlayViewCallback or its overlay view is not a ViewGroup. Then it detaches from any
     * earlier field, places the dropdown below the new one, starts watching it and searches its
     * current text.
     */
    public final void attach(EditText editText) {
        ViewGroup.MarginLayoutParams params = null;
        u8.l_2.y(editText, "editText");
        if (this.dropdownBinding == null) {
            BaseActivity callback = this.activity;
            ViewGroup view = null;
            OverlayViewCallback overlayViewCallback = callback instanceof OverlayViewCallback ? (OverlayViewCallback) callback : null;
            if (overlayViewCallback == null) {
                return;
            }
            View overlayView = overlayViewCallback.getOverlayView();
            if (overlayView instanceof ViewGroup) {
                view = (ViewGroup) overlayView;
            }
            if (view == null) {
                return;
            }
            this.container = view;
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            u8.l_2.x(layoutInflater, "getLayoutInflater(...)");
            this.dropdownBinding = ListCellBinding.inflateSearchResults(layoutInflater, this.container);
            this.adapter = new CircleSuggestionAdapter(this, this.activity);
            ListCellBinding listCellBinding = this.dropdownBinding;
            u8.l_2.v(listCellBinding);
            ListView listView = (ListView) listCellBinding.secondaryView;
            CircleSuggestionAdapter circleSuggestionAdapter = this.adapter;
            if (circleSuggestionAdapter == null) {
                u8.l_2.V0("adapter");
                circleSuggestionAdapter = null;
            }
            listView.setAdapter((ListAdapter) circleSuggestionAdapter);
            ListCellBinding listCellBinding2 = this.dropdownBinding;
            u8.l_2.v(listCellBinding2);
            ((ListView) listCellBinding2.secondaryView).setOnItemClickListener(new ItemClickListener(this, 2));
            ListCellBinding listCellBinding3 = this.dropdownBinding;
            u8.l_2.v(listCellBinding3);
            ((ListView) listCellBinding3.secondaryView).setBackground(ContextCompat.getDrawable(this.activity, R.drawable.rounded_rect_frame_wo_top));
            ListCellBinding listCellBinding4 = this.dropdownBinding;
            u8.l_2.v(listCellBinding4);
            RoundedRelativeLayout roundedRelativeLayout = (RoundedRelativeLayout) listCellBinding4.primaryView;
            // 7 dp in pixels, truncated to int; a density of 2.0 gives 14 px for both bottom
            // corners.
            int dimensionPixelSize = (int) (7 * this.activity.getResources().getDisplayMetrics().density);
            roundedRelativeLayout.setBottomLeftCornerRadius(dimensionPixelSize);
            ListCellBinding listCellBinding5 = this.dropdownBinding;
            u8.l_2.v(listCellBinding5);
            ((RoundedRelativeLayout) listCellBinding5.primaryView).setBottomRightCornerRadius(dimensionPixelSize);
            ListCellBinding listCellBinding6 = this.dropdownBinding;
            u8.l_2.v(listCellBinding6);
            ((RoundedRelativeLayout) listCellBinding6.primaryView).setVisibility(View.GONE);
        }
        // Detaches the earlier field before the new one is stored.
        clearResults();
        this.attachedEditText = editText;
        int width = editText.getWidth();
        int height = editText.getHeight();
        int marginEnd = 0;
        Rect rect = new Rect();
        editText.getDrawingRect(rect);
        ViewGroup viewGroup = this.container;
        u8.l_2.v(viewGroup);
        // editText must be a descendant of container, or this call throws
        // IllegalArgumentException; afterwards rect.top and rect.left are the field's position
        // inside container.
        viewGroup.offsetDescendantRectToMyCoords(editText, rect);
        int i = rect.top;
        int i2 = rect.left;
        ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
        // Margins count only when the field sits in a ConstraintLayout; otherwise both stay 0.
        int marginStart = layoutParams instanceof ConstraintLayout.LayoutParams ? ((ConstraintLayout.LayoutParams) layoutParams).getMarginStart() : 0;
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            marginEnd = ((ConstraintLayout.LayoutParams) layoutParams).getMarginEnd();
        }
        // Place the dropdown right below the field, spanning its width plus margins
        ListCellBinding listCellBinding7 = this.dropdownBinding;
        u8.l_2.v(listCellBinding7);
        ViewGroup.LayoutParams layoutParams2 = ((RoundedRelativeLayout) listCellBinding7.primaryView).getLayoutParams();
        if (layoutParams2 instanceof ConstraintLayout.LayoutParams) {
            params = (ConstraintLayout.LayoutParams) layoutParams2;
        }
        // The dropdown keeps its layout when it is not in a ConstraintLayout.
        if (params != null) {
            // A field at top 200 and left 40, 120 px high and 500 px wide, with start and end
            // margins of 16, gives topMargin 320, start margin 24, width 532 and a fixed height of
            // 600 px.
            params.topMargin = i + height;
            params.setMarginStart(i2 - marginStart);
            params.height = 600;
            params.width = marginStart + marginEnd + width;
            ListCellBinding listCellBinding8 = this.dropdownBinding;
            u8.l_2.v(listCellBinding8);
            ((RoundedRelativeLayout) listCellBinding8.primaryView).setLayoutParams(params);
        }
        // Added after clearResults removed this watcher from the earlier field, so only the new
        // field triggers searches from here.
        editText.addTextChangedListener(this);
        // Searches at once so the dropdown matches text already in the field; empty text takes the
        // local path.
        search(editText.getText().toString());
    }

    /**
     * Shows the dropdown only when results holds at least one item; null or empty results hide it
     * as GONE. Does nothing unless attached is set, so the toolbar setup never changes visibility
     * here.
     */
    public final void updateEmptyState() {
        if (this.attached) {
            ListCellBinding listCellBinding = this.dropdownBinding;
            u8.l_2.v(listCellBinding);
            List<Map<String, Object>> list = this.results;
            boolean z = true;
            if (list != null) {
                if (list != null && list.size() == 0) {
                    z = false;
                }
            } else {
                z = false;
            }
            ((RoundedRelativeLayout) listCellBinding.primaryView).setVisibility(z ? 0 : 8);
        }
    }

    // Text events are passed on to a watcher kept in the attached field's tag
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcher textWatcher;
        TextView textView = this.attachedEditText;
        Object obj = null;
        if (textView != null) {
            obj = textView.getTag();
        }
        if (obj instanceof TextWatcher) {
            textWatcher = (TextWatcher) obj;
        } else {
            textWatcher = null;
        }
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        TextWatcher textWatcher;
        TextView textView = this.attachedEditText;
        Object obj = null;
        if (textView != null) {
            obj = textView.getTag();
        }
        if (obj instanceof TextWatcher) {
            textWatcher = (TextWatcher) obj;
        } else {
            textWatcher = null;
        }
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
    }

    /**
     * Passes the event to the tag's watcher first, then searches only when the text differs from
     * lastQuery. With lastQuery ab, a change to abc searches abc, while an event that leaves ab is
     * skipped; a null lastQuery always searches.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        TextWatcher textWatcher;
        TextView textView2 = this.attachedEditText;
        Object obj = null;
        if (textView2 != null) {
            obj = textView2.getTag();
        }
        if (obj instanceof TextWatcher) {
            textWatcher = (TextWatcher) obj;
        } else {
            textWatcher = null;
        }
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
        if (!(this.lastQuery == null || !u8.l_2.m(this.lastQuery, String.valueOf(s)))) {
            return;
        }
        String valueOf = String.valueOf(s);
        // Stored before search runs; the local path resets it to null, so text handled locally is
        // searched again on the next event.
        this.lastQuery = valueOf;
        search(valueOf);
    }
}
