/*
 * Opens the profile screen from the page adapter's host, which must be a MainActivity.
 */
package app.ui2;

import android.content.Intent;

import com.lanvalio.MainActivity;
import com.lanvalio.profile.ProfileActivity;

public final class ProfileLauncher implements Action {
    public final PageAdapter owner;

    public ProfileLauncher(PageAdapter pageAdapter) {
        this.owner = pageAdapter;
    }

    @Override
    public void openProfile() {
        PageAdapter pageAdapter = owner;
        MainActivity mainActivity = (MainActivity) pageAdapter.host;
        // Request code 9 is the code the host receives back in its result callback.
        mainActivity.startActivityForResult(new Intent(mainActivity, ProfileActivity.class), 9);
    }
}
