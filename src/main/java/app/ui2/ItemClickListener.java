/*
 * Handles item clicks for three kinds of list, and mode decides the target's type: 0 is the main
 * activity's drawer menu, 1 is a list in the event activity, and any other mode is a search
 * popup's result list. target is cast to that type on each click, so a mode paired with the wrong
 * target throws ClassCastException. The drawer branch acts on a numeric kind stored with the menu
 * item. The search branch either fills a circle name into an attached edit text and tells the
 * event info fragment, or opens the circle's page.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import analytics.Analytics;
import app.search.SearchController;
import app.core.BaseActivity;
import databinding.EventInfoBinding;
import app.event.ui.EventInfoCallback;
import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.DeveloperOptionsActivity;
import com.lanvalio.MainActivity;
import com.lanvalio.PreferencesActivity;
import com.lanvalio.android.R;
import com.lanvalio.button.ButtonManagementActivity;
import com.lanvalio.circles.CirclePageActivity;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventInfoFragment;

import java.util.List;
import java.util.Map;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;

    /**
     * A MainActivity for mode 0, an EventActivity for mode 1 and a SearchController otherwise.
     */
    public final Object target;

    public ItemClickListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        final int mode = this.mode;
        // Scratch string shared by the branches; it starts null on every click.
        String str = null;
        Object target = this.target;
        switch (mode) {
            case 0: {
                // The menu entry at the clicked position carries its action in data; an entry with
                // no data does nothing.
                final RequestCallback listener = ((DrawerItem) ((MainActivity) target).menuItems.get(pos)).data;
                if (listener != null) {
                    int kind = listener.kind;
                    MainActivity activity = listener.activity;
                    switch (kind) {
                        // Kinds 8 to 10 close the menu and then open a settings screen.
                        case 8:
                            activity.onToggleMenu(null);
                            activity.startActivity(new Intent(activity, DeveloperOptionsActivity.class));
                            break;
                        case 9:
                            activity.onToggleMenu(null);
                            activity.startActivity(new Intent(activity, PreferencesActivity.class));
                            break;
                        case 10:
                            activity.onToggleMenu(null);
                            activity.startActivity(new Intent(activity, ButtonManagementActivity.class));
                            break;
                        case 11: {
                            // The invite text is the formatted invite string, a newline and the
                            // web URL. The share is tracked only when an intent was created, but
                            // the menu closes either way.
                            Intent intent = activity.shareHelper.createShareIntent(activity.getString(R.string.invite_friend),
                                    BowlingUtilsKt.formatWithDisplayName(activity.getResources(), R.string.invite_to_app) + "\n"
                                    + activity.getString(R.string.web_url));
                            if (intent != null) {
                                activity.startActivity(intent);
                                Analytics.getInstance(activity).track("Shared App", null);
                            }
                            activity.onToggleMenu(null);
                            break;
                        }
                        case 12: {
                            // The feedback URL is read from configRoot["URL"]["feedback"]; if any
                            // level is missing nothing opens, and this branch leaves the menu
                            // open.
                            Map values = activity.tracker.configRoot;
                            if (values == null) {
                                break;
                            }
                            Map map = (Map) values.get("URL");
                            if (map != null) {
                                str = (String) map.get("feedback");
                            }
                            if (str != null) {
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                            }
                            break;
                        }
                        // Opens the website in a browser without closing the menu.
                        case 13:
                            activity.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://www.vidora.example")));
                            break;
                        default:
                            // Any other kind asks for confirmation before logging out; only OK
                            // goes on to MainDialogListener with code 7.
                            new SafeAlertDialogBuilder(activity).setTitle(activity.getString(R.string.logout))
                                    .setMessage(activity.getString(R.string.confirm_logout))
                                    .setNegativeButton(activity.getString(R.string.cancel), null)
                                    .setPositiveButton(activity.getString(R.string.ok), new MainDialogListener(activity, 7)).show();
                            break;
                    }
                }
                return;
            }
            case 1: {
                EventActivity activity = (EventActivity) target;
                // Only the first row does anything here.
                if (pos == 0) {
                    activity.showFilterDialog();
                }
                return;
            }
            default: {
                SearchController popup = (SearchController) target;
                List results = popup.results;
                // A click with no results, null or empty, is ignored.
                if (results != null && results.size() != 0) {
                    List results1 = popup.results;
                    Map map = (Map) results1.get(pos);
                    // In attached mode the pick fills the edit text; otherwise it opens the
                    // circle's page.
                    if (popup.attached) {
                        if (popup.attachedEditText != null) {
                            Object name = map.get("name");
                            if (name instanceof String) {
                                str = (String) name;
                            }
                            // A missing or non-string name becomes an empty string, which is still
                            // written to the field.
                            if (str == null) {
                                str = "";
                            }
                            popup.selectedName = str;
                            TextView targetField = popup.attachedEditText;
                            if (targetField != null) {
                                targetField.setText(str);
                            }
                            EventInfoCallback selectionListener = popup.listener;
                            if (selectionListener != null) {
                                EditText field = popup.attachedEditText;
                                EventInfoFragment fragment = selectionListener.fragment;
                                String key = (String) map.get("key");
                                String circleName = (String) map.get("name");
                                EventInfoBinding binding = fragment.binding;
                                // Picking the home circle moves focus to the away field only when
                                // teams are shown and the away field is still empty; otherwise
                                // home just loses focus. The check reads as (away has text) or
                                // (teams hidden).
                                if (field == binding.homeEdit) {
                                    if (binding.awayEdit.getText() != null && fragment.binding.awayEdit.getText().length() != 0 || !fragment.showTeams) {
                                        fragment.binding.homeEdit.clearFocus();
                                    } else {
                                        fragment.binding.awayEdit.requestFocus();
                                    }
                                    fragment.homeCircleName = circleName;
                                    fragment.homeCircleKey = key;
                                    fragment.updateCircleSelection();
                                } else {
                                    ((BaseActivity) fragment.getActivity()).hideKeyboard();
                                    fragment.awayCircleName = circleName;
                                    fragment.awayCircleKey = key;
                                    fragment.updateCircleSelection();
                                }
                            }
                        }
                    } else {
                        Object key = map.get("key");
                        // A missing or non-string key opens nothing.
                        if (key instanceof String) {
                            str = (String) key;
                        }
                        if (str != null) {
                            Context context = popup.activity;
                            Intent intent = new Intent(context, CirclePageActivity.class);
                            intent.putExtra("circleKey", str);
                            context.startActivity(intent);
                        }
                    }
                }
                return;
            }
        }
    }
}
