/*
 * Photo step child offering buttons to take or select a picture, both handled by
 * PhotoSelectClickListener.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

public class PhotoSelectFragment extends Fragment {
    /**
     * Assigned from outside; while it is null both buttons do nothing.
     */
    public PhotoSelectCallback callback;
    public boolean hideLabel = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ob_photo_select, container, false);
        // hideLabel is read only when the view is created, so a later change needs a new view.
        if (this.hideLabel) {
            view.findViewById(R.id.photo_label).setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.take_picture).setOnClickListener(new PhotoSelectClickListener(this, 0));
        view.findViewById(R.id.select_picture).setOnClickListener(new PhotoSelectClickListener(this, 1));
        return view;
    }
}
