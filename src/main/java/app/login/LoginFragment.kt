/*
 * Shows the login screen as a RecyclerView whose rows are chosen per LoginMode from layoutsByState
 * and supplied through a LoginAdapter that gets this fragment. onCreateView inflates the layout
 * and builds the binding. onViewCreated then fills in the legal text, restores the saved email,
 * removes unwanted rows and attaches the adapter. The fields email, repeatEmail, password and
 * state hold the form's current values. submit reads them to pick and send a request through the
 * listener, which it casts to LoginActivity, and isInputValid checks them more strictly than
 * submit does.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.billing.AppState
import app.binding.PhotoTitleCellBinding
import app.dispatch.MultiCallback
import util.ViewFinder

import com.android.volley.DefaultRetryPolicy
import com.lanvalio.android.R
import com.lanvalio.login.LoginActivity

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class LoginFragment: Fragment() {
    /**
     * Checked only for Signup in isInputValid: a 5-character password fails and a 6-character one
     * passes.
     */
    val minPasswordLength = 6
    /**
     * Assigned in onCreateView; onViewCreated and hideKeyboard read it, so calling them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PhotoTitleCellBinding
    /**
     * When null, submit does nothing; otherwise submit casts it to LoginActivity, so any other
     * implementation fails with ClassCastException.
     */
    @JvmField var listener: LoginListener? = null
    /**
     * Prefilled in onViewCreated from the activity preference "loginEmail", and written back there
     * by Email and Signup submissions.
     */
    @JvmField var email: String? = null
    @JvmField var repeatEmail: String? = null
    @JvmField var password: String? = null
    @JvmField var pendingAction: ToggleViewHolder? = null
    /**
     * hideKeyboard clears focus from each holder's primary view when the holder is set.
     */
    @JvmField var emailInput: PasswordFieldHolder? = null
    @JvmField var passwordInput: PasswordFieldHolder? = null
    @JvmField var repeatInput: PasswordFieldHolder? = null
    /**
     * Ordered row lists per mode; onViewCreated swaps every list for a filtered copy. Password
     * starts with 12 rows, drops to 11 without Apple, and to 9 when Facebook and Or are also
     * removed; Start has neither, so it keeps 5.
     */
    @JvmField val layoutsByState: LinkedHashMap<LoginMode, MutableList<LoginCellType>> = linkedMapOf(
        LoginMode.Password to mutableListOf(
            LoginCellType.Logo,
            LoginCellType.HeaderText,
            LoginCellType.Email,
            LoginCellType.Password,
            LoginCellType.DoubleLink,
            LoginCellType.Action,
            LoginCellType.Or,
            LoginCellType.Facebook,
            LoginCellType.Google,
            LoginCellType.Apple,
            LoginCellType.AccountText,
            LoginCellType.AccountAction,
        ),
        LoginMode.Email to mutableListOf(
            LoginCellType.Logo,
            LoginCellType.HeaderText,
            LoginCellType.Email,
            LoginCellType.DoubleLink,
            LoginCellType.Action,
            LoginCellType.Or,
            LoginCellType.Facebook,
            LoginCellType.Google,
            LoginCellType.Apple,
            LoginCellType.AccountText,
            LoginCellType.AccountAction,
        ),
        LoginMode.Reset to mutableListOf(
            LoginCellType.Logo,
            LoginCellType.HeaderText,
            LoginCellType.Email,
            LoginCellType.DoubleLink,
            LoginCellType.Action,
        ),
        LoginMode.Signup to mutableListOf(
            LoginCellType.Logo,
            LoginCellType.HeaderText,
            LoginCellType.Email,
            LoginCellType.EmailRepeat,
            LoginCellType.Password,
            LoginCellType.Action,
            LoginCellType.Or,
            LoginCellType.Facebook,
            LoginCellType.Google,
            LoginCellType.Apple,
            LoginCellType.AccountText,
            LoginCellType.AccountAction,
        ),
        LoginMode.Start to mutableListOf(
            LoginCellType.Logo,
            LoginCellType.DontHaveAccount,
            LoginCellType.SignupAction,
            LoginCellType.AccountText,
            LoginCellType.LoginAction,
        ),
    )
    @JvmField val adapter = LoginAdapter(this)
    /**
     * Start makes submit return at once and isInputValid return true.
     */
    @JvmField var state = LoginMode.Start
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
    View?
    {
        val root = layoutInflater.inflate(R.layout.fragment_login, container, false)
        // Holds the ID currently being looked up, so the exception below names the first view that
        // was not found.
        var i = R.id.entries_table
        (ViewFinder.findChildView(i, root) as RecyclerView?) ?.let { entriesTable ->
            i = R.id.legal_msg
            (ViewFinder.findChildView(i, root) as TextView?) ?.let { legalMsg ->
                val layout =
                root as ConstraintLayout
                i = R.id.login_progress
                (ViewFinder.findChildView(i, root) as ProgressBar?) ?.let { progress ->
                    binding = PhotoTitleCellBinding(
                        layout,
                        entriesTable,
                        legalMsg,
                        layout,
                        progress
                    )
                    return binding.run { asConstraintLayout() }
                }
            }
        }
        // Reached only when one of the three lookups returns null.
        throw NullPointerException("Missing required view with ID: ".
                plus(root.resources.getResourceName(i)))
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val termsUrl = getString(R.string.legal_url)
        val privacyUrl = getString(R.string.privacy_url)
        // Wraps each URL in an opening anchor tag and passes these with a closing tag, a line
        // break tag and the app name as format arguments to the resource string.
        val legalString = getString(R.string.android_agree_legal,
                "<a href=\"" + termsUrl + "\">", "</a>", "<a href=\"" + privacyUrl + "\">", "<br>",
                getString(R.string.app_name)
        )
        (binding.darkeningFilter as TextView).text = Html.fromHtml(legalString)
        (binding.darkeningFilter as TextView).movementMethod = LinkMovementMethod.getInstance()
        // Gives focus to the legal text view; hideKeyboard moves focus back here after clearing
        // the inputs.
        binding.darkeningFilter.requestFocus()
        (view as ViewGroup).setOnClickListener(LoginOptionsClickListener(this, 0))
        
        // Preferences private to the activity; null when no email has been saved yet.
        email = requireActivity().getPreferences(0).getString("loginEmail", null)
        
        // Omit Apple login.
        for (state in layoutsByState.keys) {
            // Replacing the value of a key that already exists does not change the LinkedHashMap's
            // structure, so this loop over keys does not throw ConcurrentModificationException.
            layoutsByState[state] = layoutsByState[state]!!.filter { it !=
                    LoginCellType.Apple}.toMutableList()
        }
        // Omit Facebook login if disabled in resources.
        if (!resources.getBoolean(R.bool.show_facebook_login)) {
            for (state in layoutsByState.keys) {
                layoutsByState[state] = layoutsByState[state]!!.filter { it !=
                        LoginCellType.Facebook && it != LoginCellType.Or }.toMutableList()
            }
        }
        
        (binding.progressBar as RecyclerView).layoutManager = LinearLayoutManager(activity)
        (binding.progressBar as RecyclerView).adapter = adapter
        // Asks the adapter to rebind every row after the lists were replaced.
        adapter.notifyDataSetChanged()
    }
    
    /**
     * Checks only for empty fields, not isInputValid, so a malformed email still gets through
     * here.
     */
    fun submit() {
        if (email.isNullOrEmpty()) {
            return
        }
        // A password is needed only in Password and Signup modes; repeatEmail is not checked at
        // all in this method.
        if ((state == LoginMode.Password || state == LoginMode.Signup) && password.isNullOrEmpty()) {
            return
        }
        when (state) {
            LoginMode.Start -> return
            // Hands off directly to the activity, with no progress display or saved email here.
            LoginMode.Password -> { listener?.let { (it as LoginActivity).loginWithPassword(email!!, password!!) } }
            LoginMode.Email -> {
                listener?.let {
                    val email = email!!
                    val loginActivity = it as LoginActivity
                    loginActivity.showProgress()
                    // Saved before the request is sent, so the next onViewCreated prefills it even
                    // if the request fails.
                    loginActivity.getPreferences(0).edit().putString("loginEmail", email).apply()
                    val json = JSONObject()
                    try {
                        json.putOpt("email", email)
                        json.putOpt("language", Locale.getDefault().language)
                        json.putOpt("deviceID", AppState.getDeviceId())
                    } catch (e: JSONException) {
                        throw NoWhenBranchMatchedException(e)
                    }
                    // One retry with a backoff multiplier of 1.0: with a 10000 ms timeout the
                    // retry gets 20000 ms.
                    val policy = DefaultRetryPolicy(loginActivity.requestTimeout, 1, 1.0f)
                    // The success and error listeners get different numeric arguments than in
                    // Reset (1 and 3 versus 0 and 2).
                    loginActivity.api.sendJsonRequest(1, "v3/passwordless-authentication-requests/", json, policy,
                            ResetResponseListener(loginActivity, email, 1), ErrorDialogListener(loginActivity, 3))
                }
            }
            LoginMode.Reset -> {
                listener?.let {
                    val email = email!!
                    val loginActivity = it as LoginActivity
                    loginActivity.showProgress()
                    val json = JSONObject()
                    try {
                        json.putOpt("email", email)
                        // Unlike Email and Signup, this branch does not save the email to
                        // preferences.
                        json.putOpt("redirect", "/")
                    } catch (e: JSONException) {
                        throw NoWhenBranchMatchedException(e)
                    }
                    val policy = DefaultRetryPolicy(loginActivity.requestTimeout, 1, 1.0f)
                    loginActivity.api.sendJsonRequest(1, "reset-password-request/", json, policy,
                            ResetResponseListener(loginActivity, email, 0), ErrorDialogListener(loginActivity, 2))
                }
            }
            LoginMode.Signup -> {
                listener?.let {
                    val email = email!!
                    val password = password!!
                    val loginActivity = it as LoginActivity
                    loginActivity.showProgress()
                    loginActivity.getPreferences(0).edit().putString("loginEmail", email).apply()
                    val json = JSONObject()
                    try {
                        json.putOpt("email", email)
                        json.putOpt("password", password)
                    } catch (e: JSONException) {
                        throw NoWhenBranchMatchedException(e)
                    }
                    val policy = DefaultRetryPolicy(loginActivity.requestTimeout, 1, 1.0f)
                    // Success goes to MultiCallback with the email and password; failures go to
                    // ErrorDialogListener.
                    loginActivity.api.sendJsonRequest(1, "user-creation", json, policy,
                            MultiCallback(loginActivity, 13, email, password), ErrorDialogListener(loginActivity, 1))
                }
            }
        }
    }
    
    /**
     * Closes the soft keyboard for whichever view has focus, clears focus from the three inputs,
     * then focuses the legal text.
     */
    fun hideKeyboard() {
        val imm = (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // currentFocus is null when nothing has focus, and this check avoids dereferencing it
        // then.
        if (requireActivity().currentFocus != null && requireActivity().currentFocus!!.windowToken != null) {
            imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)
        }
        (emailInput?.binding?.primaryView as EditText?) ?.clearFocus()
        (passwordInput?.binding?.primaryView as EditText?) ?.clearFocus()
        (repeatInput?.binding?.primaryView as EditText?) ?.clearFocus()
        binding.darkeningFilter.requestFocus()
    }
    
    fun isInputValid(): Boolean {
        return when (state) {
            LoginMode.Start -> true
            // Any non-empty password passes here; the minimum length applies only to Signup.
            LoginMode.Password -> isValidEmail(email) && (password?.length ?: 0) > 0
            LoginMode.Email -> isValidEmail(email)
            LoginMode.Reset -> isValidEmail(email)
            LoginMode.Signup -> isValidEmail(email) && isValidEmail(repeatEmail) &&
                    email.equals(repeatEmail, ignoreCase = false) &&
                    (password?.length ?: 0) >= minPasswordLength
        }
    }
    
    fun isValidEmail(s: String?): Boolean {
        // Null becomes an empty string, which fails the pattern, so a null address is invalid.
        return Patterns.EMAIL_ADDRESS.matcher(s ?: "").matches()
    }
    
    companion object {
        const val NONE = 0
    }
}
