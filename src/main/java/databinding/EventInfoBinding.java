/*
 * A ViewBinding that only holds the views of the event info form, handed in through its
 * constructor, and returns the root ConstraintLayout as its root view. Nested layouts come in as
 * their own bindings (accessPin, cameraPin, publicPages) rather than as views. Nothing here finds
 * or inflates a view, so whoever builds it must pass every argument in the order the constructor
 * lists.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.support.SportSelectionView;

import app.binding.PhotoTitleCellBinding;
import app.binding.ViewStateBinding;

/**
 * Views of the event info form (R.layout.fragment_event_info); EventInfoFragment looks them up
 * itself in onCreateView, so there is no bind.
 */
public final class EventInfoBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * A nested layout's binding, so its views are reached through it; cameraPin and publicPages
     * work the same way.
     */
    public final ViewStateBinding accessPin;

    public final AppCompatEditText awayEdit;

    public final ConstraintLayout awayGroup;

    public final ViewStateBinding cameraPin;

    public final ConstraintLayout campaignGroup;

    public final TextView campaignLabel;

    public final Spinner campaignSpinner;

    public final AppCompatEditText homeEdit;

    public final ConstraintLayout homeGroup;

    public final TextView location;

    public final ConstraintLayout locationGroup;

    public final TextView locationLabel;

    public final TextView locationStar;

    public final EditText nameEdit;

    public final ConstraintLayout orgGroup;

    public final TextView orgLabel;

    public final Spinner orgSpinner;

    public final PhotoTitleCellBinding publicPages;

    public final SportSelectionView sportView;

    public final TextView teamsLabel;

    /**
     * Stores every argument as given, with no null check, so a missing view surfaces only when a
     * caller uses that field.
     */
    public EventInfoBinding(ConstraintLayout root, ViewStateBinding accessPin,
            AppCompatEditText awayEdit, ConstraintLayout awayGroup, ViewStateBinding cameraPin,
            ConstraintLayout campaignGroup, TextView campaignLabel, Spinner campaignSpinner,
            AppCompatEditText homeEdit, ConstraintLayout homeGroup, TextView location,
            ConstraintLayout locationGroup, TextView locationLabel, TextView locationStar,
            EditText nameEdit, ConstraintLayout orgGroup, TextView orgLabel, Spinner orgSpinner,
            PhotoTitleCellBinding publicPages, SportSelectionView sportView, TextView teamsLabel) {
        this.root = root;
        this.accessPin = accessPin;
        this.awayEdit = awayEdit;
        this.awayGroup = awayGroup;
        this.cameraPin = cameraPin;
        this.campaignGroup = campaignGroup;
        this.campaignLabel = campaignLabel;
        this.campaignSpinner = campaignSpinner;
        this.homeEdit = homeEdit;
        this.homeGroup = homeGroup;
        this.location = location;
        this.locationGroup = locationGroup;
        this.locationLabel = locationLabel;
        this.locationStar = locationStar;
        this.nameEdit = nameEdit;
        this.orgGroup = orgGroup;
        this.orgLabel = orgLabel;
        this.orgSpinner = orgSpinner;
        this.publicPages = publicPages;
        this.sportView = sportView;
        this.teamsLabel = teamsLabel;
    }

    @Override
    public View getRoot() {
        // The form's ConstraintLayout, the view a host adds to its own hierarchy.
        return root;
    }
}
