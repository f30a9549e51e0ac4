/*
 * One TextWatcher serves several screens, and mode picks both the target's type and the reaction.
 * Each mode must be paired with the matching target, or the casts throw ClassCastException. Mode 0
 * filters a sections table, 1 refreshes a searchable list, 2 enables a dialog button for valid
 * emails, 3 caps a reel comment, 4 tracks a reel name, 5 runs a search, and 6 fetches mention
 * suggestions from the server. Any other mode drives mention suggestions and tag colouring in
 * TwitterShareActivity.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.ApiCallback;
import com.lanvalio.SectionsTableFragment;
import com.lanvalio.android.R;
import com.lanvalio.companies.CompanyMembersActivity;
import com.lanvalio.reels.ReelClipCell;
import com.lanvalio.reels.ReelDetailActivity;
import com.lanvalio.share.TwitterShareActivity;
import com.lanvalio.share.UserSearchService;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;
import app.billing.AppState;
import app.search.MentionSuggestionView;
import app.search.SearchController;
import app.search.SearchState;
import app.search.SuggestionAdapter;
import share.SuggestionCallback;
import share.TwitterClient;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModeTextWatcher implements TextWatcher {
    public final int mode;
    public final Object target;

    public ModeTextWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only mode 3, mode 5 and the default react while text is changing; the other modes act in
     * afterTextChanged.
     */
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 6:
                return;
            case 3: {
                String text = String.valueOf(s);
                // collapsedHeight is used as a character limit: with a limit of 200 and 205
                // characters typed, the first 200 are kept and the cursor goes to the end. setText
                // fires this watcher again, but the shortened text no longer exceeds the limit, so
                // it stops there.
                if (text.length() > ((ReelClipCell) target).collapsedHeight) {
                    EditText textInput = ((ReelClipCell) target).getBinding().commentEditText;
                    int limit = ((ReelClipCell) target).collapsedHeight;
                    String substring = text.substring(0, limit);
                    textInput.setText(substring);
                    ((ReelClipCell) target).getBinding().commentEditText.setSelection(limit);
                }
                return;
            }
            case 5: {
                ((SearchController) target).search(String.valueOf(s));
                return;
            }
            default: {
                TwitterShareActivity activity = (TwitterShareActivity) target;
                EditText editText = (EditText) activity.findViewById(R.id.tweet_text);
                int selectionStart = editText.getSelectionStart();
                // Only the text left of the cursor is read, so a mention typed in the middle of
                // longer text is still found.
                String beforeCursor = editText.getText().toString().substring(0, selectionStart);
                if (beforeCursor.length() < 1) {
                    activity.collapseSuggestions();
                    return;
                }
                // The last @ before the cursor starts the query; for "hi @jo" with the cursor at
                // the end, the query is "jo".
                int atIndex = beforeCursor.lastIndexOf("@");
                if (atIndex < 0) {
                    activity.collapseSuggestions();
                    return;
                }
                String query = beforeCursor.substring(atIndex + 1);
                // Any whitespace between the @ and the cursor means the mention has ended, so
                // suggestions close.
                if (query.matches(".*[\\n\\r\\s]+.*")) {
                    activity.collapseSuggestions();
                    return;
                }
                // A mention only starts at the beginning of the text or after whitespace
                if (atIndex > 0) {
                    char previous = beforeCursor.charAt(atIndex - 1);
                    // For example "mail@x" gives no suggestions, because the character before the
                    // @ is not whitespace.
                    if (!Character.isWhitespace(previous) && previous != '\n' && previous != '\r') {
                        activity.collapseSuggestions();
                        return;
                    }
                }
                // A bare @ offers only the current user, if one is known, without a network call.
                if (query.isEmpty()) {
                    User user = activity.currentUser;
                    if (user == null) {
                        activity.collapseSuggestions();
                    } else {
                        activity.suggestions = Arrays.asList(new User[]{user});
                        ((RecyclerView) activity.findViewById(R.id.suggestion_list)).getAdapter()
                                .notifyDataSetChanged();
                        activity.fitSuggestionsToCursor();
                    }
                } else {
                    TwitterSession twitterSession = (TwitterSession) TwitterCore.getInstance().getSessionManager().getActiveSession();
                    if (twitterSession == null) {
                        activity.collapseSuggestions();
                    } else {
                        TwitterApiClient twitterClient = new TwitterClient(twitterSession);
                        // Each edit that reaches here starts a new user search; lastQuery and
                        // searchCall on the activity hold the newest query and its call.
                        activity.lastQuery = query;
                        (activity.searchCall = twitterClient.getService(UserSearchService.class).search(query))
                                .enqueue(new SuggestionCallback(activity, query));
                    }
                }
                return;
            }
        }
    }

    @Override public final void afterTextChanged(Editable s) {
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                String text = s.toString();
                String filter = null;
                // An empty field clears the filter by passing null rather than an empty string,
                // and the sections are rebuilt right after.
                if (text != null && text.length() > 0) {
                    filter = text;
                }
                ((SectionsTableFragment) target).setCurrentFilter(filter);
                ((SectionsTableFragment) target).refreshSections();
                return;
            }
            case 5: {
                return;
            }
            case 1: {
                String text = s.toString();
                // Edits made before the list has an adapter are ignored, and lastQuery is not
                // updated for them.
                if (((SearchableListFragment) target).adapter != null) {
                    ((SearchableListFragment) target).lastQuery = text != null && text.length() > 0 ? text : null;
                    ((SearchableListFragment) target).refresh();
                }
                return;
            }
            case 6: {
                // Each edit clears any selection and raises currentPage, so the counter numbers
                // the requests across edits.
                SearchState.query = String.valueOf(s);
                SearchState.selected = null;
                MentionSuggestionView view = (MentionSuggestionView) target;
                SearchState.currentPage++;
                // Clearing the text resets the suggestions and redraws the list without a server
                // request.
                if (SearchState.query.length() == 0) {
                    SearchState.suggestions = v8.u_2.a;
                    ListAdapter adapter = view.suggestionList.getAdapter();
                    SuggestionAdapter suggestionAdapter = adapter instanceof SuggestionAdapter ? (SuggestionAdapter) adapter : null;
                    if (suggestionAdapter != null) {
                        suggestionAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                JSONObject body = new JSONObject();
                try {
                    body.putOpt("text", SearchState.query);
                    body.putOpt("language", Locale.getDefault().getLanguage());
                } catch (JSONException e) {
                    // Rethrown unchecked because afterTextChanged can't declare JSONException.
                    throw new RuntimeException(e);
                }
                // Remembered so that answers to older requests can be told apart
                int requestId = SearchState.currentPage;
                // The request carries the id captured above, so later edits that raise currentPage
                // don't change the id this request was sent with.
                AppState.getServer().request("suggestions", body,
                        new com.google.android.material.sidesheet.c_2(requestId, view), new ApiCallback(27));
                return;
            }
            case 2: {
                AlertDialog alertDialog = ((CompanyMembersActivity) target).dialog;
                // With no dialog or no positive button there is nothing to enable, so the check is
                // skipped.
                Button button = alertDialog != null ? alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) : null;
                if (button != null) {
                    // The button is enabled only while the whole text matches Android's email
                    // address pattern.
                    button.setEnabled(Patterns.EMAIL_ADDRESS.matcher(String.valueOf(s)).matches());
                }
                return;
            }
            case 3: {
                if (((ReelClipCell) target).getExpanded()) {
                    ((ReelClipCell) target).applyTextOverlay();
                }
                return;
            }
            case 4: {
                // setLoading(true) runs only when the name really changes, so setting the same
                // text again does not start loading.
                if (!Objects.equals(((ReelDetailActivity) target).reelName, String.valueOf(s))) {
                    ((ReelDetailActivity) target).reelName = String.valueOf(s);
                    ((ReelDetailActivity) target).setLoading(true);
                }
                return;
            }
            default: {
                TwitterShareActivity activity = (TwitterShareActivity) target;
                String text = s.toString();
                // Old colour spans are removed first so recolouring starts from scratch and spans
                // don't pile up on text that is no longer a tag.
                ForegroundColorSpan[] spans = s.getSpans(0, text.length(), ForegroundColorSpan.class);
                for (ForegroundColorSpan span : spans) {
                    s.removeSpan(span);
                }
                int color = androidx.core.content.ContextCompat.getColor(activity, R.color.twitter_text);
                // Colour every @mention and #hashtag up to the next whitespace
                int tagStart = -1;
                boolean inTag = false;
                int tagLength = 0;
                boolean inWord = false;
                // An @ or # at the start of a word opens a tag, each following character extends
                // it, and whitespace closes and colours it. An @ or # inside a word is skipped, so
                // "a#b" gets no colour.
                for (int index = 0; index < text.length(); index++) {
                    char c = text.charAt(index);
                    if (c != '@' && c != '#') {
                        if (Character.isWhitespace(c) || c == '\n' || c == '\r') {
                            if (inTag) {
                                // The span covers the marker plus the tagLength characters after
                                // it; for "#hi " tagStart is 0 and tagLength is 2, so the span
                                // runs from 0 to 3.
                                s.setSpan(new ForegroundColorSpan(color), tagStart, tagStart + tagLength + 1, 33);
                            }
                            inTag = false;
                            inWord = false;
                            continue;
                        }
                        tagLength++;
                    } else {
                        if (inWord) {
                            continue;
                        }
                        tagStart = index;
                        inTag = true;
                        tagLength = 0;
                    }
                    inWord = true;
                }
                // A tag that runs to the end of the text has no whitespace after it, so it is
                // coloured here instead.
                if (inTag) {
                    s.setSpan(new ForegroundColorSpan(color), tagStart, tagLength + tagStart + 1, 33);
                }
                return;
            }
        }
    }
}
