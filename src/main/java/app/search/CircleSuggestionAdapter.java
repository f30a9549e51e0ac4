/*
 * Supplies the rows of a search list built from a SearchController's results, which are a list of
 * maps. The row count is the number of results plus one trailing loading row when another page may
 * follow. Binding that loading row starts a page request through sendRequest with a kind 0
 * CircleListCallback, guarded by the controller's paging flag. A result row shows the name with a
 * tinted city after it. Unless the controller is attached, it also shows an image or type
 * placeholder and a sport line.
 */
package app.search;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvalio.android.R;
import com.lanvalio.search.CircleSuggestionCell;
import com.lanvalio.support.CircleImageView;

import java.util.List;
import java.util.Map;

import app.binding.CellBinding;
import app.billing.AppState;
import app.core.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class CircleSuggestionAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * View type of the trailing loading row; result rows use type 0.
     */
    public final int loadingViewType = 1;
    public final SearchController owner;

    public CircleSuggestionAdapter(SearchController searchController, BaseActivity baseActivity) {
        this.owner = searchController;
        Intrinsics.checkNotNullParameter(baseActivity, "context");
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(baseActivity);
        Intrinsics.checkNotNullExpressionValue(layoutInflaterFrom, "from(...)");
        this.inflater = layoutInflaterFrom;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getCount() {
        SearchController searchController = this.owner;
        List list = searchController.results;
        // Null results give an empty list, so no loading row appears before the first load.
        if (list == null) {
            return 0;
        }
        int selectedIndex = searchController.selectedIndex;
        Intrinsics.checkNotNull(list);
        boolean showLoading = true;
        // The loading row is added only with at least one result, fewer results than
        // selectedIndex, no filter and a circle search. For example, 20 results with selectedIndex
        // 40 gives a count of 21, and 40 results gives 40.
        if (1 > list.size() || list.size() >= selectedIndex || searchController.filtered || !searchController.isCircleSearch) {
            showLoading = false;
        }
        List list2 = searchController.results;
        Intrinsics.checkNotNull(list2);
        return list2.size() + (showLoading ? 1 : 0);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final Object getItem(int i) {
        // Only positions below the result count reach this method, because getView returns for the
        // loading row before calling getItem.
        List list = this.owner.results;
        Intrinsics.checkNotNull(list);
        return list.get(i);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getItemViewType(int i) {
        SearchController searchController = this.owner;
        int selectedIndex = searchController.selectedIndex;
        List list = searchController.results;
        Intrinsics.checkNotNull(list);
        boolean showLoading = true;
        // The test matches getCount except that isCircleSearch is not checked. Only the position
        // just past the last result can get the loading type.
        if (1 > list.size() || list.size() >= selectedIndex || searchController.filtered) {
            showLoading = false;
        }
        if (!showLoading) {
            return 0;
        }
        List list2 = searchController.results;
        Intrinsics.checkNotNull(list2);
        // With 20 results and the loading row shown, position 20 returns 1 and positions 0 to 19
        // return 0.
        return i == list2.size() ? this.loadingViewType : 0;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        int itemViewType = getItemViewType(i);
        LayoutInflater layoutInflater = this.inflater;
        SearchController searchController = this.owner;
        if (itemViewType == this.loadingViewType) {
            // A recycled view that is not a RelativeLayout is dropped, so the loading layout is
            // inflated fresh.
            if (!(view instanceof RelativeLayout)) {
                view = null;
            }
            RelativeLayout relativeLayout = (RelativeLayout) view;
            if (relativeLayout == null) {
                view = layoutInflater.inflate(R.layout.cell_paginated_event_loading, viewGroup, false);
                relativeLayout = view instanceof RelativeLayout ? (RelativeLayout) view : null;
            }
            CircleListCallback circleListCallback = new CircleListCallback(searchController, 0);
            // The paging flag is set before the request is sent. While it is true, binding the
            // loading row again sends no second request.
            if (!searchController.paging) {
                searchController.paging = true;
                searchController.sendRequest(circleListCallback);
            }
            return relativeLayout;
        }
        CircleSuggestionCell cell = view instanceof CircleSuggestionCell ? (CircleSuggestionCell) view : null;
        // Inflation happens only when no view was passed in for reuse.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.cell_circle_suggestion, viewGroup, false);
            cell = view instanceof CircleSuggestionCell ? (CircleSuggestionCell) view : null;
        }
        Object item = getItem(i);
        Map map = item instanceof Map ? (Map) item : null;
        // Items that are not maps are returned without any binding.
        if (map == null) {
            return cell;
        }
        if (cell != null) {
            boolean attached = searchController.attached;
            Object rawName = map.get("name");
            String name = rawName instanceof String ? (String) rawName : null;
            // The name falls back to the value entry and then to an empty string, so the text
            // always starts with a string.
            if (name == null) {
                Object rawValue = map.get("value");
                name = rawValue instanceof String ? (String) rawValue : "";
            }
            Object rawCity = map.get("city");
            String city = rawCity instanceof String ? (String) rawCity : null;
            SpannableStringBuilder spannableStringBuilderAppend = new SpannableStringBuilder().append(name);
            if (city != null) {
                Intrinsics.checkNotNull(spannableStringBuilderAppend);
                int color = ContextCompat.getColor(cell.getContext(), R.color.searchCityColor);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                // With name "A" and city "B", length is 1, the text becomes "A, B", and the span
                // runs from index 1 to 4.
                int length = spannableStringBuilderAppend.length();
                spannableStringBuilderAppend.append(", ".concat(city));
                // The span covers only the ", city" suffix.
                spannableStringBuilderAppend.setSpan(foregroundColorSpan, length, spannableStringBuilderAppend.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            CellBinding cellBinding = cell.binding;
            if (cellBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TextView) cellBinding.tertiaryView).setText(spannableStringBuilderAppend);
            // When attached, the image and sport views are hidden and the text size is set to 15.
            // The other branch fills those views but does not change their visibility or the text
            // size.
            if (attached) {
                CellBinding cellBinding2 = cell.binding;
                if (cellBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((CircleImageView) cellBinding2.secondaryView).setVisibility(View.GONE);
                CellBinding cellBinding3 = cell.binding;
                if (cellBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextView) cellBinding3.quaternaryView).setVisibility(View.GONE);
                CellBinding cellBinding4 = cell.binding;
                if (cellBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextView) cellBinding4.tertiaryView).setTextSize(15.0f);
            } else {
                // An imageURL takes priority, and only when it is absent does the type choose a
                // placeholder.
                Object rawImageUrl = map.get("imageURL");
                String imageUrl = rawImageUrl instanceof String ? (String) rawImageUrl : null;
                if (imageUrl != null) {
                    CellBinding cellBinding5 = cell.binding;
                    if (cellBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircleImageView) cellBinding5.secondaryView).loadImage(imageUrl, AppState.getDataStorage());
                } else {
                    Object rawType = map.get("type");
                    String type = rawType instanceof String ? (String) rawType : null;
                    if (type == null) {
                        type = "";
                    }
                    // "team" picks the default circle icon and "company" picks the company
                    // placeholder. Any other type leaves drawable null, and that null is passed to
                    // setImageDrawable.
                    Drawable drawable = Intrinsics.areEqual(type, "team") ? ContextCompat.getDrawable(cell.getContext(), R.drawable.icon_circle_default) : null;
                    if (Intrinsics.areEqual(type, "company")) {
                        drawable = ContextCompat.getDrawable(cell.getContext(), R.drawable.company_placeholder);
                    }
                    if (drawable != null) {
                        // The placeholder is tinted with the gray text color before it is shown.
                        DrawableCompat.setTint(drawable, ContextCompat.getColor(cell.getContext(), R.color.grayTextDarkColor));
                    }
                    CellBinding cellBinding6 = cell.binding;
                    if (cellBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((CircleImageView) cellBinding6.secondaryView).setImageDrawable(drawable);
                }
                CellBinding cellBinding7 = cell.binding;
                if (cellBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = (TextView) cellBinding7.quaternaryView;
                Object rawSport = map.get("sport");
                // A missing or non-string sport passes null, which leaves the text view empty.
                textView.setText(rawSport instanceof String ? (String) rawSport : null);
            }
        }
        return cell;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getViewTypeCount() {
        // Two view types: result rows (0) and the loading row (1), matching getItemViewType.
        return 2;
    }
}
