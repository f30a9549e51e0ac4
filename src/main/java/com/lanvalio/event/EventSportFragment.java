/*
 * Builds a three-column grid of sport cells from the "sport" map in the injected SportsSource,
 * with one cell per sport plus blank padding cells so that every row is full. Each cell shows a
 * display name from sportNames (falling back to the key) and a logo loaded with Glide. Margins and
 * corner radii are set by grid position so the grid reads as one rounded block. updateSelection
 * later restyles the cells, relying on grid child i matching sports.get(i). Clicks and layout
 * changes are handled by listener objects that get this fragment.
 */
package com.lanvalio.event;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvalio.Injector;
import com.lanvalio.android.R;
import com.lanvalio.common.SportsSource;
import com.lanvalio.model.SportData;
import j9.MapUtils;
import com.lanvalio.support.RoundedRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class EventSportFragment extends Fragment {

    public SportsSource blSource;

    View rootView;
    SportsView blView;
    ArrayList<String> sports;
    /**
     * Keyed by sport; only the key set is read here, to build the sports list.
     */
    Map<String, Map> sportsData;
    GridLayout sportsGrid;
    SportData sportData = null;
    String selectedSport;
    int defaultColor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        Injector.injector.inject(this);
        rootView = inflater.inflate(R.layout.fragment_event_sport, container, false);
        sportsGrid = (GridLayout)rootView.findViewById(R.id.sports_grid);
        Map map = null;
        // Both blSource and its data are checked first; a missing source or missing "sport" entry
        // leaves map null.
        if (blSource != null && blSource.data != null) map = (Map)MapUtils.getValue(blSource.data, "sport");
        // With no sport data the grid stays empty and sports stays null, so updateSelection
        // returns at once.
        if (map == null) {
            rootView.addOnLayoutChangeListener(new RootLayoutChangeListener(this));
            return(rootView);
        }

        sportsData = map;
        sports = new ArrayList<String>(sportsData.keySet());
        Map<String, String> sportNames = blSource.sportNames;
        Collections.sort(sports, new SportComparator(this, sportNames));
        while (sports.size() % 3 != 0) sports.add("");
        LayoutInflater inflater2 = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Construct the grid programmatically (as we do not know how many sports there will be)
        sportsGrid.setColumnCount(3);
        // After padding the division is exact, e.g. 9 / 3.0 gives 3 rows.
        int numRows = (int)Math.ceil(sports.size()/3.0d);
        sportsGrid.setRowCount(numRows);
        // Use RoundedRelativeLayout so we can clip the background and have corners
        for (int i = 0; i < sports.size(); i++) {
            String sport = sports.get(i);
            RoundedRelativeLayout cell = (RoundedRelativeLayout)inflater2.inflate(R.layout.cell_ob_sport, sportsGrid, false);
            // The sport key is stored on the cell itself so it can be read back from the view.
            cell.setTag(R.id.tag_sport, sport);
            String displayName = sportNames.get(sport);
            if (displayName == null) displayName = sport;
            TextView label = (TextView)cell.findViewById(R.id.label);
            label.setText(displayName.toUpperCase());
            String url = blSource.getLogoUrl(sport);
            Glide.with(this).load(url).into((ImageView)cell.findViewById(R.id.sportLogoView));
            float dpi = getResources().getDisplayMetrics().density;
            int dp2 = (int)dpi * 2;
            GridLayout.LayoutParams param =new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL),
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL)
            );
            int n = sports.size();
            // Every cell gets left and top margins, so only the right edge and bottom edge of the
            // grid need extra margins.
            param.leftMargin = dp2;
            param.topMargin = dp2;
            // Column index 2 is the right edge of the grid.
            if (i % 3 == 2) param.rightMargin = dp2;
            // True only for the last row: with n = 9, cells 6, 7 and 8.
            if (i + 3 >= n) param.bottomMargin = dp2;
            cell.setLayoutParams(param);
            // Radius of 7 dp in pixels, e.g. density 2.0 gives 14.
            int dp7 = (int)(7 * dpi);
            // Rounded corners
            if (i == 0) cell.setTopLeftCornerRadius(dp7);
            if (i == 2) cell.setTopRightCornerRadius(dp7);
            // The first cell of the last row, e.g. cell 6 of 9.
            if (i % 3 == 0 && i + 3 >= n) cell.setBottomLeftCornerRadius(dp7);
            // Padding always makes the last cell sit in column 2, so with n = 9 this is cell 8.
            if (i % 3 == 2 && i == n - 1) cell.setBottomRightCornerRadius(dp7);
            sportsGrid.addView(cell);
            cell.setOnClickListener(new SportClickListener(this, cell, sport));
        }
        float density = getResources().getDisplayMetrics().density;
        sportsGrid.addOnLayoutChangeListener(new GridLayoutChangeListener(this, density));
        rootView.addOnLayoutChangeListener(new RootLayoutChangeListener(this));
        return(rootView);
    }

    /**
     * Restyles every cell from selectedSport: the selected one gets the selected background and
     * white text and logo tint, all others get defaultColor and the selected colour as text and
     * tint; padding cells match only if selectedSport is empty.
     */
    final void updateSelection() {
        if (sports == null) return;
        for (int i = 0; i < sports.size(); i++) {
            String sport = sports.get(i);
            // Assumes the children were added in the order of the sports list, as the creation
            // loop does.
            RoundedRelativeLayout cell = (RoundedRelativeLayout)sportsGrid.getChildAt(i);
            boolean selected = (selectedSport != null) && selectedSport.equals(sport);
            cell.setTag(R.id.tag_selected, selected);
            int background = (selected ? ContextCompat.getColor(getContext(), R.color.selected) : defaultColor);
            View view = cell.findViewById(R.id.background);
            view.setBackgroundColor(background);
            int text = (ContextCompat.getColor(getContext(), (selected ? R.color.white : R.color.selected)));
            ((TextView)cell.findViewById(R.id.label)).setTextColor(text);
            ImageView sportLogoView = (ImageView)cell.findViewById(R.id.sportLogoView);
            if (sportLogoView != null) {
                sportLogoView.setColorFilter(text, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
