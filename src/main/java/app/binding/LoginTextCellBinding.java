/*
 * Inflates the login text cell layout and binds its single TextView, throwing a
 * NullPointerException that names text_view when it is missing. Unlike the bowling bindings,
 * inflate does not add the new view to parent. With attachToRoot false, parent only supplies
 * layout parameters, and the caller must attach the returned root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

public final class LoginTextCellBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final ConstraintLayout root;

    public final TextView textView;

    public LoginTextCellBinding(ConstraintLayout rootView, TextView textView, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.root = rootView;
        this.textView = textView;
    }

    public static LoginTextCellBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.cell_login_text, parent, false);
        int id = R.id.text_view;
        TextView textView = (TextView) ViewFinder.findChildView(id, root);
        if (textView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Every binding made by inflate has layoutVariant 2. The layout root must be a
        // ConstraintLayout, or the cast throws.
        return new LoginTextCellBinding((ConstraintLayout) root, textView, 2);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
