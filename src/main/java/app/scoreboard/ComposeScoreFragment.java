/*
 * Inflates the score layout, requires its compose container child, and stores a binding over the
 * root and that ComposeView before giving the ComposeView composable content built from this
 * fragment.
 */
package app.scoreboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

import app.binding.CirclePhotoEditBinding;
import h9.ComposeUtils;
import app.compose.ComposeLambda;
import app.billing.PlayableEvent;
import util.ViewFinder;

public final class ComposeScoreFragment extends Fragment {
    public PlayableEvent viewModel;
    public CirclePhotoEditBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        u8.l_2.y(inflater, "inflater");
        View v = getLayoutInflater().inflate(R.layout.fragment_score_compose, container, false);
        int i = R.id.composeContainer;
        // If the container id is absent the lookup gives null, and view creation fails with a
        // NullPointerException naming the resource instead of returning a half-built view.
        ComposeView composeView = (ComposeView) ViewFinder.findChildView(i, v);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
        }
        binding = new CirclePhotoEditBinding(7, (ConstraintLayout) v, composeView);
        composeView.setContent(ComposeUtils.composableLambda(1723795357, new ComposeLambda(this, 13), true));
        return binding.asConstraintLayout();
    }
}
