/*
 * Goes through each BINDINGS row and inflates the named layout under AppTheme. It finds, by
 * reflection, the overload of the named static factory with the most parameters, calls it, and
 * checks the returned binding's root. A bind root must be the very view passed in, and an inflate
 * root must be of the same class as the layout's root. Rows whose binding class won't load, or
 * whose layout names a view class that LayoutInflateTest.missingViewClass reports, are skipped and
 * printed. Exceptions and root mismatches are collected and asserted together, so one bad binding
 * does not hide the others.
 */
package com.lanvalio.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// Each view binding's factory binds its own layout with the app theme, under LanvalioApp: no "Missing required view"
// and the binding's root is that layout's root. A binding class that is not in the build yet (left-out
// list) or whose layout names a view class not in the build is skipped and listed.
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    // binding class, static factory, the layout it binds[, the id of the view in it that bind takes]
    private static final String[][] BINDINGS = {
        {"app.binding.BilliardFragmentBinding", "bind", "fragment_score_billiard"},
        {"app.binding.BowlingScoreBoxBinding", "inflate", "view_bowling_score_box"},
        {"app.binding.BowlingScoreRowBinding", "inflate", "view_bowling_score_row"},
        {"app.binding.ButtonRowBinding", "bind", "dialog_camera_options"},
        {"app.binding.CardItemBinding", "bind", "fragment_upload_queue"},
        {"app.binding.CellBinding", "bindEmptyList", "fragment_empty_list"},
        {"app.binding.CirclePhotoEditBinding", "bind", "cell_date_header"},
        {"app.binding.CompanyModalBinding", "inflate", "activity_company_modal"},
        {"app.binding.DateFilterBinding", "bind", "fragment_table_sections"},
        {"app.binding.DateFilterBinding", "inflate", "activity_video_player"},
        {"app.binding.EventCellBinding", "bind", "cell_event"},
        {"app.binding.FavoriteEventCellBinding", "bind", "cell_favorite"},
        {"app.binding.FollowCellBinding", "bind", "cell_circle"},
        {"app.binding.FragmentScoreBaseballBinding", "bind", "fragment_score_baseball"},
        {"app.binding.FrameBinding", "inflate", "cell_reel_footer"},
        {"app.binding.ListCellBinding", "inflateSearchResults", "layout_circle_search_results"},
        {"app.binding.ListCellBinding", "inflateLoginEditText", "cell_login_edit_text"},
        {"app.binding.LoginButtonFrameBinding", "inflate", "cell_login_button_frame"},
        {"app.binding.LoginTextCellBinding", "inflate", "cell_login_text"},
        {"app.binding.MainBinding", "inflate", "activity_main"},
        {"app.binding.PhotoTitleCellBinding", "bind", "cell_discovery_single", "left_item"},
        {"app.binding.PhotoTitleCellBinding", "bind", "cell_discovery_double", "right_item"},
        {"app.binding.RecordingCellBinding", "bind", "cell_local_recording"},
        {"app.binding.ReelCellBinding", "bind", "cell_reel"},
        {"app.binding.ReelClipCellBinding", "bind", "cell_reel_clip"},
        {"app.binding.ReelPickClickListener", "bind", "view_connection_indicator"},
        {"app.binding.ScoreFragmentBinding", "bind", "fragment_score_period"},
        {"app.binding.SetScoreUnitBinding", "bind", "view_set_score_unit"},
        {"app.binding.TagListBinding", "bind", "view_tag_selector"},
        {"app.binding.VideoRecordBinding", "bind", "activity_video_record"},
        {"app.binding.ViewStateBinding", "inflate", "cell_reel_controls"},
        {"bindings.CirclePageEventCellBinding", "bind", "cell_circle_page_event"},
        {"com.lanvalio.android.databinding.ActivityDeveloperOptionsBinding", "inflate", "activity_developer_options"},
        {"com.lanvalio.android.databinding.ActivityLoginBinding", "inflate", "activity_login"},
        {"com.lanvalio.android.databinding.CellCirclePageDetailsBinding", "bind", "cell_circle_page_details"},
        {"com.lanvalio.android.databinding.CellCompanyMemberBinding", "bind", "cell_company_member"},
        {"com.lanvalio.android.databinding.CellObSportBinding", "bind", "cell_ob_sport"},
        {"com.lanvalio.android.databinding.ViewSportSelectionBinding", "bind", "view_sport_selection"},
        {"com.lanvalio.android.databinding.ViewSportSelectionContainerBinding", "bind", "view_sport_selection_container"},
    };

    @Test
    public void eachBindingBindsItsLayout() throws Exception {
        // Layouts are inflated with the app theme, so themed attributes in them resolve through
        // AppTheme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> skipped = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        for (String[] b : BINDINGS) {
            // The layout id is read from R.layout by field name. A misspelled name throws
            // NoSuchFieldException and ends the whole test instead of being listed.
            int layout = R.layout.class.getField(b[2]).getInt(null);
            // A null result means every view class the layout names is present. Otherwise it is
            // the reason the row is skipped.
            String missing = LayoutInflateTest.missingViewClass(context, layout);
            Class<?> type;
            try {
                type = Class.forName(b[0]);
            } catch (ClassNotFoundException e) {
                // This replaces any missing-view reason. Because of the continue below, a null
                // type never reaches getMethods.
                missing = "class not in the build";
                type = null;
            }
            if (missing != null) {
                skipped.add(b[0] + "." + b[1] + " (" + missing + ")");
                continue;
            }
            // The FrameLayout parent supplies layout params for the root, but attachToRoot is
            // false, so the view stays detached, as a factory would expect.
            View view = inflater.inflate(layout, new FrameLayout(context), false);
            if (b.length > 3) {
                // The optional fourth column hands bind a child instead of the root. For example,
                // PhotoTitleCellBinding.bind gets left_item from cell_discovery_single, and the
                // root check then compares against that child.
                view = view.findViewById(R.id.class.getField(b[3]).getInt(null));
            }
            // the fullest overload: bind(View), or inflate(LayoutInflater[, ViewGroup[, boolean]])
            Method factory = null;
            // Keeps the public method with the row's name and the most parameters whose first
            // parameter is View or LayoutInflater. For example, given inflate(LayoutInflater) and
            // inflate(LayoutInflater, ViewGroup, boolean), the three-argument one wins.
            for (Method m : type.getMethods()) {
                if (m.getName().equals(b[1]) && (factory == null || m.getParameterCount() > factory.getParameterCount())
                        && (m.getParameterTypes()[0] == View.class || m.getParameterTypes()[0] == LayoutInflater.class)) {
                    factory = m;
                }
            }
            // Arguments are built for the widest form, and copyOf below trims them to the chosen
            // overload's count. A two-parameter inflate gets only the inflater and a fresh parent.
            Object[] args = factory.getParameterTypes()[0] == View.class ? new Object[] {view}
                    : new Object[] {inflater, new FrameLayout(context), false};
            try {
                // The receiver is null because the factory is static.
                View root = ((ViewBinding) factory.invoke(null, java.util.Arrays.copyOf(args, factory.getParameterCount()))).getRoot();
                // A bind must return the exact instance it was given. An inflate inflates its own
                // copy, so only the root's class can be compared.
                if (args[0] == view ? root != view : root.getClass() != view.getClass()) {
                    failed.add(b[0] + "." + b[1] + ": root " + root + " is not the root of " + b[2]);
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                // The factory's own exception arrives wrapped, so its cause is recorded, such as
                // the exception a bind throws when a required view id is absent.
                failed.add(b[0] + "." + b[1] + " on " + b[2] + ": " + e.getCause());
            }
        }
        // Bound count is rows minus skipped minus failed; with 39 rows, 2 skipped and 1 failed it
        // prints 36.
        System.out.println("BindingInflateTest: " + (BINDINGS.length - skipped.size() - failed.size())
                + " bindings bound their layouts; skipped, binding or view classes not in the build: " + skipped);
        // Comparing the joined failures with "" passes only when no row failed, and otherwise
        // shows every failure, one per line, in the assertion message.
        assertEquals("", String.join("\n", failed));
    }
}
