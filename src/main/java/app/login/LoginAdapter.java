/*
 * Drives the login screen's RecyclerView from the fragment's current mode. The cell list is looked
 * up in fragment.layoutsByState under fragment.state, and each cell's LoginCellType ordinal serves
 * as both its view type and its stable id. onCreateViewHolder builds a holder for each type,
 * either through a binding's inflate helper or by inflating a layout and requiring one or two
 * child views. onBindViewHolder then fills in texts, hints and click listeners from fragment
 * fields, and writes the email, repeat, password and action holders back into the fragment. After
 * fragment.state changes, the adapter must be notified, as ModeClickListener does, or counts and
 * bindings stay on the old mode.
 */
package app.login;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CirclePhotoEditBinding;
import app.binding.ListCellBinding;
import app.binding.LoginButtonFrameBinding;
import app.binding.LoginTextCellBinding;
import app.bowling.scoreboard.BowlingUtilsKt;
import util.ViewFinder;

import com.lanvalio.android.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public final class LoginAdapter extends RecyclerView.Adapter {
    /**
     * Source of everything the adapter reads (the layouts map, the current mode, the field texts
     * and the resources); it also receives references to some bound holders.
     */
    public final LoginFragment fragment;

    public LoginAdapter(LoginFragment fragment) {
        super();
        this.fragment = fragment;
        // Stable ids let RecyclerView match cells across notifyDataSetChanged calls when the mode
        // switches; getItemId supplies them.
        setHasStableIds(Boolean.TRUE);
    }

    @Override
    public final int getItemCount() {
        // Counts the cells in the current mode's list. checkNotNull throws if layoutsByState has
        // no entry for fragment.state, so every mode that can be set needs a list.
        Map map = fragment.layoutsByState;
        LoginMode mode = fragment.state;
        Object value = map.get(mode);
        Intrinsics.checkNotNull(value);
        return ((List) value).size();
    }

    @Override
    public final long getItemId(int position) {
        Map map = fragment.layoutsByState;
        LoginMode mode = fragment.state;
        Object value = map.get(mode);
        Intrinsics.checkNotNull(value);
        // The id is the cell type's ordinal, so ids stay unique only while each mode's list names
        // a cell type at most once. For example, an Email cell gets id 2 at any position.
        return (long)((LoginCellType) ((List) value).get(position)).ordinal();
    }

    @Override
    public final int getItemViewType(int position) {
        Map map = fragment.layoutsByState;
        LoginMode mode = fragment.state;
        Object value = map.get(mode);
        Intrinsics.checkNotNull(value);
        // Uses the same ordinal as getItemId. Both holder methods compare against LoginCellType
        // ordinals, so all three must keep using ordinal().
        return ((LoginCellType)  ((List) value).get(position)).ordinal();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Each branch below casts holder to the class onCreateViewHolder made for the same type; a
        // mismatch would throw ClassCastException.
        int itemViewType = getItemViewType(position);
        // Logo cells have nothing to bind, because their content comes entirely from the inflated
        // layout.
        if (itemViewType != LoginCellType.Logo.ordinal()) {
            String s;
            if (itemViewType == LoginCellType.HeaderText.ordinal()) {
                BoundViewHolder vh = (BoundViewHolder) holder;
                TextView textView = vh.binding.textView;
                LoginMode mode = this.fragment.state;
                // Password and Email modes share the invite text, formatted with the display name;
                // Start leaves the header empty.
                switch (mode) {
                    case Password:
                        s = BowlingUtilsKt.formatWithDisplayName(this.fragment.getResources(), R.string.login_invite);
                        break;
                    case Email:
                        s = BowlingUtilsKt.formatWithDisplayName(this.fragment.getResources(), R.string.login_invite);
                        break;
                    case Reset:
                        s = this.fragment.getString(R.string.login_reset_your_password);
                        break;
                    case Signup:
                        s = this.fragment.getString(R.string.login_create);
                        break;
                    case Start:
                        s = "";
                        break;
                    default:
                        // Unreachable while the switch covers all five LoginMode values; it throws
                        // if a new constant reaches here.
                        throw new NoWhenBranchMatchedException();
                }
                textView.setText(s);
            } else if (itemViewType == LoginCellType.Email.ordinal()) {
                // The text kept in the fragment is written back on every bind, so a recycled cell
                // never shows another field's or a stale value.
                PasswordFieldHolder vh = (PasswordFieldHolder) holder;
                ((EditText) vh.binding.primaryView).setText(this.fragment.email);
                vh.setPasswordVisible(false);
                // Index 0 tags this as the email field; EmailRepeat uses 1 and Password uses 2,
                // all with the same fragment.
                vh.header = new FieldChangeListener(this.fragment, 0);
                // Gives the fragment the live holder; the reference is replaced whenever this cell
                // is bound again.
                this.fragment.emailInput = vh;
            } else if (itemViewType == LoginCellType.EmailRepeat.ordinal()) {
                PasswordFieldHolder vh = (PasswordFieldHolder) holder;
                ((EditText) vh.binding.primaryView).setText(this.fragment.repeatEmail);
                ((EditText) vh.binding.primaryView).setHint(Html.fromHtml("<i>" + this.fragment.getString(R.string.login_email_again) + "</i>"));
                // The hint above is wrapped in <i> and parsed by Html.fromHtml so that it renders
                // in italics.
                vh.setPasswordVisible(false);
                vh.header = new FieldChangeListener(this.fragment, 1);
                this.fragment.repeatInput = vh;
            } else if (itemViewType == LoginCellType.Password.ordinal()) {
                PasswordFieldHolder vh = (PasswordFieldHolder) holder;
                ((EditText) vh.binding.primaryView).setText(this.fragment.password);
                ((EditText) vh.binding.primaryView).setHint(Html.fromHtml("<i>" + this.fragment.getString(R.string.password) + "</i>"));
                // Only the Password cell passes true here; Email and EmailRepeat pass false.
                vh.setPasswordVisible(true);
                vh.header = new FieldChangeListener(this.fragment, 2);
                this.fragment.passwordInput = vh;
            } else if (itemViewType == LoginCellType.DoubleLink.ordinal()) {
                // Two text links. The left label depends on whether the mode is Email, and the
                // right label on whether it is Password. Each link gets a
                // LoginOptionsClickListener with its own code, 6 or 7.
                InputViewHolder vh = (InputViewHolder) holder;
                ((TextView) vh.binding.primaryView).setText(
                        this.fragment.state == LoginMode.Email ? this.fragment.getString(R.string.login_password_based) : this.fragment.getString(R.string.login_password_free)
                );
                ((TextView) vh.binding.primaryView).setOnClickListener(new LoginOptionsClickListener(this.fragment, 6));
                ((TextView) vh.binding.secondaryView).setText(
                        this.fragment.state == LoginMode.Password ? this.fragment.getString(R.string.login_forgot_password) : this.fragment.getString(R.string.login_remembered_password)
                );
                ((TextView) vh.binding.secondaryView).setOnClickListener(new LoginOptionsClickListener(this.fragment, 7));
            } else if (itemViewType == LoginCellType.Facebook.ordinal()) {
                ((FacebookViewHolder) holder).binding.loginButton.setOnClickListener(new LoginOptionsClickListener(this.fragment, 1));
            } else if (itemViewType == LoginCellType.Google.ordinal()) {
                ((GoogleViewHolder) holder).binding.loginButton.setOnClickListener(new LoginOptionsClickListener(this.fragment, 2));
            } else if (itemViewType == LoginCellType.Apple.ordinal()) {
                ((RowViewHolder) holder).binding.textView.setOnClickListener(new LoginOptionsClickListener(this.fragment, 3));
            } else if (itemViewType != LoginCellType.Or.ordinal()) {
                // Reached for every type not matched above except Or, which, like Logo, needs no
                // binding work.
                if (itemViewType == LoginCellType.Action.ordinal()) {
                    ToggleViewHolder vh = (ToggleViewHolder) holder;
                    LoginButtonFrameBinding binding = vh.binding;
                    TextView textView = binding.loginButton;
                    LoginMode mode = this.fragment.state;
                    String value;
                    // Email and Password modes both show the login label; Start leaves the button
                    // text empty.
                    switch (mode) {
                        case Start:
                            value = "";
                            break;
                        case Email:
                            value = this.fragment.getString(R.string.login_login);
                            break;
                        case Password:
                            value = this.fragment.getString(R.string.login_login);
                            break;
                        case Reset:
                            value = this.fragment.getString(R.string.login_reset_password);
                            break;
                        case Signup:
                            value = this.fragment.getString(R.string.login_signup);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    textView.setText(value);
                    // The button's enabled state follows fragment.isInputValid() at bind time, and
                    // the holder is then stored in fragment.pendingAction.
                    boolean isInputValid = this.fragment.isInputValid();
                    vh.setButtonEnabled(isInputValid);
                    LoginOptionsClickListener clickListener = new LoginOptionsClickListener(this.fragment, 4);
                    binding.loginButton.setOnClickListener(clickListener);
                    this.fragment.pendingAction = vh;
                } else if (itemViewType == LoginCellType.AccountText.ordinal()) {
                    BoundViewHolder vh = (BoundViewHolder) holder;
                    TextView textView = vh.binding.textView;
                    LoginMode mode = this.fragment.state;
                    // Signup shows the have-an-account text, Start shows a capitalised form of the
                    // "or" string, and every other mode shows the no-account text.
                    switch (mode) {
                        case Signup:
                            s = this.fragment.getString(R.string.login_have_an_account);
                            break;
                        case Start:
                            String str = this.fragment.getString(R.string.login_or);
                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                            // Lowercases with Locale.ROOT, then titlecases only the first
                            // character with the default locale. For example, a value of "OR"
                            // becomes "or" and then "Or".
                            s = str.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(s, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                            // An empty string skips capitalisation, since charAt(0) would throw on
                            // it.
                            if (s.length() > 0) {
                                StringBuilder sb = new StringBuilder();
                                char charAt = s.charAt(0);
                                String str2;
                                if (Character.isLowerCase(charAt)) {
                                    Locale locale = Locale.getDefault();
                                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                                    str2 = CharsKt.titlecase(charAt, locale);
                                } else {
                                    str2 = String.valueOf(charAt);
                                }
                                sb.append(str2);
                                String substring = s.substring(1);
                                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                                sb.append(substring);
                                s = sb.toString();
                            }
                            break;
                        default:
                            s = this.fragment.getString(R.string.login_no_account);
                            break;
                    }
                    textView.setText(s);
                } else if (itemViewType == LoginCellType.AccountAction.ordinal()) {
                    ActionViewHolder vh = (ActionViewHolder) holder;
                    LoginButtonFrameBinding binding = vh.binding;
                    TextView textView = binding.loginButton;
                    LoginMode mode = this.fragment.state;
                    // The button offers the opposite path: login in Signup mode, sign-up in every
                    // other mode.
                    textView.setText(
                            mode == LoginMode.Signup ? this.fragment.getString(R.string.login_login) : this.fragment.getString(R.string.login_signup)
                    );
                    LoginOptionsClickListener clickListener1 = new LoginOptionsClickListener(this.fragment, 5);
                    binding.loginButton.setOnClickListener(clickListener1);
                } else if (itemViewType == LoginCellType.NoRegisterText.ordinal()) {
                    // Fixed text that does not depend on the mode.
                    BoundViewHolder vh = (BoundViewHolder) holder;
                    TextView textView = vh.binding.textView;
                    textView.setText(this.fragment.getString(R.string.enter_email));
                } else if (itemViewType == LoginCellType.SignupAction.ordinal()) {
                    ActionViewHolder vh = (ActionViewHolder) holder;
                    LoginButtonFrameBinding binding = vh.binding;
                    TextView textView = binding.loginButton;
                    textView.setText(this.fragment.getString(R.string.login_signup));
                    boolean isInputValid = this.fragment.isInputValid();
                    // While input is invalid, the button is disabled and dimmed to 0.7 alpha;
                    // otherwise it is enabled and fully opaque.
                    binding.loginButton.setEnabled(isInputValid);
                    float alpha = isInputValid ? 1f : 0.7f;
                    binding.loginButton.setAlpha(alpha);
                    // ModeClickListener type 0 switches the fragment to Signup and reloads the
                    // whole list.
                    binding.loginButton.setOnClickListener(new ModeClickListener(this.fragment, this, 0));
                } else if (itemViewType == LoginCellType.LoginAction.ordinal()) {
                    ActionViewHolder vh = (ActionViewHolder) holder;
                    LoginButtonFrameBinding binding = vh.binding;
                    binding.loginButton.setText(this.fragment.getString(R.string.login_login));
                    boolean isInputValid = this.fragment.isInputValid();
                    binding.loginButton.setEnabled(isInputValid);
                    float alpha = isInputValid ? 1f : 0.7f;
                    binding.loginButton.setAlpha(alpha);
                    // Type 1 switches the fragment to Password mode and reloads the list.
                    binding.loginButton.setOnClickListener(new ModeClickListener(this.fragment, this, 1));
                } else if (itemViewType == LoginCellType.DontHaveAccount.ordinal()) {
                    // Fixed no-account text, independent of the mode.
                    BoundViewHolder vh = (BoundViewHolder) holder;
                    vh.binding.textView.setText(this.fragment.getString(R.string.login_no_account));
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder vh;
        if (viewType == LoginCellType.Logo.ordinal()) {
            // Inflated with attachToRoot false, because RecyclerView adds the view to the parent
            // itself.
            View inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.cell_login_logo, parent, false);
            ImageView imageView = (ImageView) ViewFinder.findChildView(com.airbnb.lottie.R.id.image, inflate);
            // Hand-built bindings look up each required child and throw NullPointerException
            // naming the missing id's resource name, so a layout without that child fails when the
            // holder is created rather than when it is bound.
            if (imageView == null) { String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(com.airbnb.lottie.R.id.image));
                throw new NullPointerException(str);
            }
            // The layout root is cast to ConstraintLayout; a layout with a different root type
            // would throw ClassCastException here.
            ConstraintLayout constraintLayout = (ConstraintLayout)inflate;
            CirclePhotoEditBinding binding = new CirclePhotoEditBinding(4, constraintLayout, imageView);
            vh = new LogoViewHolder(binding);
        } else if (viewType == LoginCellType.HeaderText.ordinal()) {
            LoginTextCellBinding binding1 = LoginTextCellBinding.inflate(this.fragment.getActivity().getLayoutInflater(), parent);
            BoundViewHolder vh1 = new BoundViewHolder(binding1);
            vh = vh1;
        } else if (viewType == LoginCellType.Email.ordinal()) {
            // Email, EmailRepeat and Password cells share the same edit-text layout and holder
            // class; their differences are applied only in onBindViewHolder.
            LoginFragment loginFragment = this.fragment;
            Activity activity = loginFragment.getActivity();
            ListCellBinding binding2 = ListCellBinding.inflateLoginEditText(activity.getLayoutInflater(), parent);

            PasswordFieldHolder vh2 = new PasswordFieldHolder(this.fragment, binding2);
            vh = vh2;
        } else if (viewType == LoginCellType.EmailRepeat.ordinal()) {
            LoginFragment loginFragment = this.fragment;
            Activity activity = loginFragment.getActivity();
            ListCellBinding binding3 = ListCellBinding.inflateLoginEditText(activity.getLayoutInflater(), parent);

            PasswordFieldHolder vh3 = new PasswordFieldHolder(this.fragment, binding3);
            vh = vh3;
        } else if (viewType == LoginCellType.Password.ordinal()) {
            LoginFragment loginFragment = this.fragment;
            Activity activity = loginFragment.getActivity();
            ListCellBinding binding4 = ListCellBinding.inflateLoginEditText(activity.getLayoutInflater(), parent);

            PasswordFieldHolder vh4 = new PasswordFieldHolder(this.fragment, binding4);
            vh = vh4;
        } else if (viewType == LoginCellType.DoubleLink.ordinal()) {
            // DoubleLink needs both left_item and right_item; right_item is looked up only after
            // left_item has been found.
            View inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.cell_login_double_link, parent, false);
            TextView textView = (TextView) ViewFinder.findChildView(R.id.left_item, inflate);
            if (textView == null) { String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.left_item));
                throw new NullPointerException(str);
            } else {
                TextView textView2 = (TextView) ViewFinder.findChildView(R.id.right_item, inflate);
                if (textView2 == null) { String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.right_item));
                    throw new NullPointerException(str);
                }

                ConstraintLayout constraintLayout = (ConstraintLayout)inflate;
                ListCellBinding binding5 = new ListCellBinding(constraintLayout, textView, textView2, 8);
                InputViewHolder vh5 = new InputViewHolder(binding5);
                vh = vh5;
            }
        } else if (viewType == LoginCellType.Facebook.ordinal()) {
            View inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.cell_login_facebook, parent, false);
            Button button = (Button) ViewFinder.findChildView(R.id.fb_button, inflate);
            if (button == null) { String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.fb_button));
                throw new NullPointerException(str);
            }

            ConstraintLayout constraintLayout = (ConstraintLayout)inflate;
            LoginButtonFrameBinding binding6 = new LoginButtonFrameBinding(constraintLayout, button, 2);
            vh = new FacebookViewHolder(binding6);
        } else if (viewType == LoginCellType.Google.ordinal()) {
            View inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.cell_login_google, parent, false);
            Button button = (Button) ViewFinder.findChildView(R.id.google_button, inflate);
            if (button == null) { String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.google_button));
                throw new NullPointerException(str);
            }

            ConstraintLayout constraintLayout = (ConstraintLayout)inflate;
            LoginButtonFrameBinding binding7 = new LoginButtonFrameBinding(constraintLayout, button, 3);
            vh = new GoogleViewHolder(binding7);
        } else if (viewType == LoginCellType.Apple.ordinal()) {
            // The Apple cell reuses the cell_cam_label layout, and its label is what
            // onBindViewHolder makes clickable.
            View inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.cell_cam_label, parent, false);
            TextView textView = (TextView) ViewFinder.findChildView(R.id.label, inflate);
            if (textView == null) { String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.label));
                throw new NullPointerException(str);
            }

            ConstraintLayout constraintLayout = (ConstraintLayout)inflate;
            LoginTextCellBinding binding8 = new LoginTextCellBinding(constraintLayout, textView, 0);
            vh = new RowViewHolder(binding8);
        } else if (viewType == LoginCellType.Or.ordinal()) {
            // The Or cell's text comes from the layout alone, because onBindViewHolder skips this
            // type.
            View inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.cell_login_or, parent, false);
            TextView textView = (TextView) ViewFinder.findChildView(R.id.text_view, inflate);
            if (textView == null) { String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.text_view));
                throw new NullPointerException(str);
            }

            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            LoginTextCellBinding binding9 = new LoginTextCellBinding(constraintLayout, textView, 1);
            vh = new SimpleViewHolder(binding9);
        } else if (viewType == LoginCellType.Action.ordinal()) {
            View inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.cell_login_button, parent, false);
            // The action button is found by an id declared in com.facebook.login.R.
            Button button = (Button) ViewFinder.findChildView(com.facebook.login.R.id.button, inflate);
            if (button == null) { String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(com.facebook.login.R.id.button));
                throw new NullPointerException(str);
            }

            ConstraintLayout constraintLayout = (ConstraintLayout)inflate;
            LoginButtonFrameBinding binding10 = new LoginButtonFrameBinding(constraintLayout, button, 0);
            vh = new ToggleViewHolder(binding10);
        } else if (viewType == LoginCellType.AccountText.ordinal()) {
            LoginTextCellBinding binding11 = LoginTextCellBinding.inflate(this.fragment.getActivity().getLayoutInflater(), parent);
            BoundViewHolder vh11 = new BoundViewHolder(binding11);
            vh = vh11;
        } else if (viewType == LoginCellType.AccountAction.ordinal()) {
            // AccountAction, SignupAction and LoginAction share one button layout and
            // ActionViewHolder; their text, enabled state and listener are set only when bound.
            LoginButtonFrameBinding binding12 = LoginButtonFrameBinding.inflate(this.fragment.getActivity().getLayoutInflater(), parent);
            ActionViewHolder vh12 = new ActionViewHolder(binding12);
            vh = vh12;
        } else if (viewType == LoginCellType.NoRegisterText.ordinal()) {
            LoginTextCellBinding binding13 = LoginTextCellBinding.inflate(this.fragment.getActivity().getLayoutInflater(), parent);
            BoundViewHolder vh13 = new BoundViewHolder(binding13);
            vh = vh13;
        } else if (viewType == LoginCellType.SignupAction.ordinal()) {
            LoginButtonFrameBinding binding14 = LoginButtonFrameBinding.inflate(this.fragment.getActivity().getLayoutInflater(), parent);
            ActionViewHolder vh14 = new ActionViewHolder(binding14);
            vh = vh14;
        } else if (viewType == LoginCellType.LoginAction.ordinal()) {
            LoginButtonFrameBinding binding15 = LoginButtonFrameBinding.inflate(this.fragment.getActivity().getLayoutInflater(), parent);
            ActionViewHolder vh15 = new ActionViewHolder(binding15);
            vh = vh15;
        } else if (viewType == LoginCellType.DontHaveAccount.ordinal()) {
            LoginTextCellBinding binding16 = LoginTextCellBinding.inflate(this.fragment.getActivity().getLayoutInflater(), parent);
            BoundViewHolder vh16 = new BoundViewHolder(binding16);
            vh = vh16;
        } else {
            // Every LoginCellType constant is handled above, so this fallback serves only a view
            // type outside those ordinals.
            LoginTextCellBinding binding17 = LoginTextCellBinding.inflate(this.fragment.getActivity().getLayoutInflater(), parent);
            BoundViewHolder vh17 = new BoundViewHolder(binding17);
            vh = vh17;
        }

        return vh;
    }
}
