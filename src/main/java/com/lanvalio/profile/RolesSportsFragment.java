/*
 * Builds two tappable tile grids, one of roles in four columns and one of sports with logos in
 * three columns, from maps in the app configuration, and records which keys the cached user
 * already has. onCreateView reads each key set, sorts it with a comparator built from the
 * localized strings map, pads it to fill the last row, and inflates one cell per key. layoutCell
 * gives each cell margins and rounded outer corners from its grid position, and setCellSelected
 * recolors a cell. Click and layout-change listeners receive the fragment itself, so the public
 * lists, sets and grids are state shared with them.
 */
package com.lanvalio.profile;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;
import com.lanvalio.support.RoundedRelativeLayout;

import app.billing.AppState;
import app.core.AppConfig;
import app.onboarding.ActivityRunnable;
import app.onboarding.ClickListener;
import app.onboarding.EventCellConstants;
import app.ui2.LayoutChangeListener;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import androidx.core.content.ContextCompat;

public class RolesSportsFragment extends Fragment {

    public View rootView;
    public GridLayout roleGrid, sportGrid;
    public static final int ZERO = 0x0;
    /**
     * Background color that setCellSelected applies to unselected cells.
     */
    public int unselectedColor;
    public ArrayList roleList;
    /**
     * Keys of the cached user's roles map; empty when that map is absent or configRoot is null.
     */
    public HashSet roleSet;
    public ArrayList sportList;
    public HashSet sportSet;
    /**
     * The config map found under "sport"; its keys become sportList.
     */
    public Map sportMap;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the host attaches it.
        rootView = inflater.inflate(R.layout.fragment_ob_roles_sports, container, false);

        roleGrid =  rootView.findViewById(R.id.roles_grid);
        sportGrid =  rootView.findViewById(R.id.sports_grid);

        roleList = new ArrayList();
        roleSet = new HashSet();

        sportList = new ArrayList();
        sportSet = new HashSet();
        sportMap = new HashMap();


        AppConfig cm = AppState.getConfigurationManager();

        if (cm.configRoot != null) {
            // The config must hold a Map at path "userRole", or this cast and keySet call throw.
            roleList = new ArrayList(((Map)ViewFinder.lookupPath("userRole", cm.configRoot)).keySet());

            final Map strings = cm.getStrings();
            // Display order comes from the comparator built with the strings map, not from the
            // map's own key order.
            Collections.sort(roleList, new ActivityRunnable(1, strings));

            while(roleList.size()%4 != 0)  roleList.add("");

            // A missing "roles" entry yields an empty set rather than null.
            Map roles = (Map)AppState.getLoginManager().getCachedUser().get("roles");
            roleSet = roles != null ? new HashSet(roles.keySet()) : new HashSet();


            LayoutInflater inf = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            roleGrid.setColumnCount(4);
            // The padded size divides evenly by four, so 10 roles padded to 12 give 3 rows, and an
            // empty list gives 0 rows.
            roleGrid.setRowCount((int)Math.ceil((double)roleList.size() / 4.));

            for (int i = 0; i < roleList.size(); i++) {
                final String role = (String)roleList.get(i);

                // Inflated against the grid but not attached; layoutCell replaces its layout
                // params before addView attaches it.
                final RoundedRelativeLayout roleCell = (RoundedRelativeLayout) inf.inflate(R.layout.cell_ob_role, roleGrid, false);
                // Labels use the localized string when one exists, otherwise the raw key, and are
                // upper-cased either way.
                String str = (String)strings.get(role);
                ((TextView)roleCell.findViewById(R.id.label)).setText((str == null ? role : str).toUpperCase());


                // Format this cell correctly in its grid.
                layoutCell(roleCell, i, 4, roleList.size());

                // Attach the cell.
                roleGrid.addView(roleCell);

                // Handle the select toggle.
                roleCell.setOnClickListener(new ClickListener(this, roleCell, role, 1));
            }

            // Set color selected if originally selected
            final float densityMultiplier = getResources().getDisplayMetrics().density;
            // The trailing 1 marks the role grid throughout this method, matching the comparator
            // and click listener; the sport grid uses 0.
            roleGrid.addOnLayoutChangeListener(new EventCellConstants(this, densityMultiplier, 1));
        }

        // This block is separate from the role block. When configRoot is null, both grids stay
        // empty, and roleSet and sportSet are empty sets.
        cm = AppState.getConfigurationManager();

        if (cm.configRoot != null) {
            // Kept as a field, unlike the role map; the same Map precondition applies at path
            // "sport".
            sportMap = ((Map)ViewFinder.lookupPath("sport", cm.configRoot));
            sportList = new ArrayList(sportMap.keySet());

            final Map strings = cm.getStrings();
            Collections.sort(sportList, new ActivityRunnable(0, strings));

            // Pad to a multiple of the width.
            while(sportList.size()%3 != 0)  sportList.add("");

            Map sports = (Map)AppState.getLoginManager().getCachedUser().get("sports");
            sportSet = sports != null ? new HashSet(sports.keySet()) : new HashSet();


            LayoutInflater inf = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            sportGrid.setColumnCount(3);
            // Three columns, so 7 sports pad to 9 and give 3 rows.
            sportGrid.setRowCount((int)Math.ceil((double)sportList.size() / 3.));

            for (int i = 0; i < sportList.size(); i++) {
                final String sport = (String)sportList.get(i);

                final RoundedRelativeLayout sportCell = (RoundedRelativeLayout) inf.inflate(R.layout.cell_ob_sport, sportGrid, false);
                String str = (String)strings.get(sport);
                ((TextView)sportCell.findViewById(R.id.label)).setText((str == null ? sport : str).toUpperCase());

                // Set image view to match the sport.
                final String urlStr = cm.getLogoUrl(sport);
                // Glide loads the configured logo URL into the cell and ties the request to this
                // fragment's lifecycle.
                Glide.with(this).load(urlStr).into((ImageView)sportCell.findViewById(R.id.sportLogoView));

                // Format this cell correctly in its grid.
                layoutCell(sportCell, i, 3, sportList.size());

                // Attach the cell.
                sportGrid.addView(sportCell);

                // Handle the select toggle.
                sportCell.setOnClickListener(new ClickListener(this, sportCell, sport, 0));
            }

            // Set color selected if originally selected
            final float densityMultiplier = getResources().getDisplayMetrics().density;
            sportGrid.addOnLayoutChangeListener(new EventCellConstants(this, densityMultiplier, 0));
        }



        // Registered on the root even when configRoot is null, so it runs whether or not the grids
        // were filled.
        rootView.addOnLayoutChangeListener(new LayoutChangeListener(this, 0x8));

        return rootView;
    }

    // Handle shape of cell based on position in grid.
    public final void layoutCell(RoundedRelativeLayout cell, int ind, final int stride, final int nItems)
    {
        final float densityMultiplier = getResources().getDisplayMetrics().density;


        // Set margins
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL),
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL));
        // The cast applies to the density before the multiply, so a density of 2.75 gives 2 * 2 =
        // 4 px, not 5.
        int padding = (int)densityMultiplier * 2;
        layoutParams.leftMargin = layoutParams.topMargin = padding;
        // Every cell gets left and top margins, and only last-column cells add a right one, so the
        // gaps between neighbors stay single width; with stride 4 that is indexes 3, 7 and 11.
        if(ind%stride==stride-1) layoutParams.rightMargin = padding;
        // A cell is in the last row when one more stride passes the item count: with 12 items and
        // stride 4 that is indexes 8 to 11. This relies on nItems being a multiple of stride,
        // which the padding in onCreateView provides.
        if(ind+stride >= nItems) layoutParams.bottomMargin = padding;
        cell.setLayoutParams(layoutParams);

        // Round the outer corners of the grid.
        int rad = (int)(7 * densityMultiplier);
        // The radius is 7 dp, e.g. (int)(7 * 2.75) = 19 px; index 0 takes top-left and index
        // stride-1 takes top-right.
        if(ind==0) cell.setTopLeftCornerRadius(rad);
        if(ind==stride-1) cell.setTopRightCornerRadius(rad);
        // Bottom-left goes to the first column of the last row, index 8 for 12 items and stride 4;
        // bottom-right goes only to the last item, and only when it ends a full row.
        if(ind%stride==0 && ind+stride >= nItems) cell.setBottomLeftCornerRadius(rad);
        if(ind%stride==stride-1 && ind==nItems-1) cell.setBottomRightCornerRadius(rad);
    }

    // Set active color when a cell is selected.
    public final void setCellSelected(RoundedRelativeLayout v, boolean selected) {
        // Change background color.
        int bColor = unselectedColor;
        // Selected cells use cellSelectedColor and their text takes backgroundColor; otherwise the
        // text takes navIconColor.
        if(selected) bColor = ContextCompat.getColor(getContext(), R.color.cellSelectedColor);
        v.findViewById(R.id.background).setBackgroundColor(bColor);

        // Color label text.
        int tColor = selected ? R.color.backgroundColor : R.color.navIconColor;
        ((TextView)v.findViewById(R.id.label)).setTextColor(ContextCompat.getColor(getContext(), tColor));

        ImageView logoView = v.findViewById(R.id.sportLogoView);
        // Cells without a logo view return null and skip the tint; SRC_ATOP paints the logo's
        // opaque pixels in the text color.
        if(logoView != null)     logoView.setColorFilter(ContextCompat.getColor(getContext(), tColor), PorterDuff.Mode.SRC_ATOP);
    }
}
