/*
 * Shows one post as a chat-style row: an avatar, an author label, the post text and a relative
 * time. onFinishInflate must run first, because it builds the binding that every setter reads, and
 * each setter checks that binding through RuntimeChecks before use. setPost fills all views from
 * the post map, calls setPhotoURL for the avatar, and ends with setMyMessage. setMyMessage and
 * setNameLabelVisible decide the avatar's visibility from the shared myMessage and
 * nameLabelVisible fields. Avatar URLs starting with http go to Glide, gs: URLs are resolved to a
 * FileDocument through the data storage and loaded through a listener, and anything else shows the
 * outline profile icon.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanvalio.android.R;
import com.lanvalio.support.CircleImageView;

import app.binding.PostCellBinding;

import requests.ImageRequestOptions;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.billing.ProductLookup;
import app.billing.AppState;
import app.billing.AuthManager;

import storage.FileDocument;

import p9.StringUtils;
import text.Splitter;

import u8.RuntimeChecks;

import app.ui2.ImageLoadCallback;

import collections.CollectionUtils2;
import collections.EmptyLists;

import androidx.core.content.ContextCompat;

public final class PostTextCell extends RelativeLayout {

    public PostTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raw post map, stored by setPost before any of it is read and returned by getPost; the keys
     * read are user, timeStamp and text.
     */
    public Map post;
    /**
     * Lookup that setPhotoURL uses to turn a gs: storage path into a FileDocument; it is fetched
     * once, when the cell is constructed.
     */
    public final ProductLookup scope = AppState.getDataStorage();
    /**
     * Assigned only in onFinishInflate, and only once all six child views are found; any setter
     * reached before that hits the RuntimeChecks call.
     */
    public PostCellBinding binding;
    // The storage picture last asked for the avatar; a load that finishes for another one is dropped
    public FileDocument avatarRequest;
    /**
     * True when the post user's id equals the id from the auth manager; written by setMyMessage
     * and read by setNameLabelVisible.
     */
    public boolean myMessage;
    public boolean nameLabelVisible;

    public final boolean getNameLabelVisible() {
        return this.nameLabelVisible;
    }

    /**
     * The author label follows value directly (8 when false, 0 when true), while the avatar gets 0
     * only when value is true and the post is not the viewer's own, otherwise 4; setMyMessage
     * applies the same rule, so the outcome does not depend on which setter runs last.
     */
    public final void setNameLabelVisible(boolean value) {
        this.nameLabelVisible = value;
        PostCellBinding cellBinding = this.binding;
        if (cellBinding == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("binding");
        }

        ((TextView) cellBinding.bodyView).setVisibility(value ^ true ? 8 : 0);
        cellBinding = this.binding;
        if (cellBinding == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("binding");
        }

        ((CircleImageView) cellBinding.avatarView).setVisibility(!value || this.myMessage ? 4 : 0);
    }

    @Override
    public final void onFinishInflate() {
        // Children are looked up one at a time, each only after the previous one was found, and id
        // is advanced before each lookup, so when one is missing the exception names exactly that
        // view's resource.
        super.onFinishInflate();
        int id = R.id.image_view;
        CircleImageView avatarView = (CircleImageView)ViewFinder.findChildView(R.id.image_view, (View)this);
        if (avatarView != null) {
            id = R.id.main_container;
            LinearLayoutCompat mainContainer = (LinearLayoutCompat)ViewFinder.findChildView(R.id.main_container, (View)this);
            if (mainContainer != null) {
                id = R.id.message_container;
                LinearLayoutCompat messageContainer = (LinearLayoutCompat)ViewFinder.findChildView(R.id.message_container, (View)this);
                if (messageContainer != null) {
                    id = R.id.message_text;
                    TextView messageText = (TextView)ViewFinder.findChildView(R.id.message_text, (View)this);
                    if (messageText != null) {
                        id = R.id.name_text;
                        TextView nameText = (TextView)ViewFinder.findChildView(R.id.name_text, (View)this);
                        if (nameText != null) {
                            id = R.id.time_text;
                            TextView timeText = (TextView)ViewFinder.findChildView(R.id.time_text, (View)this);
                            if (timeText != null) {
                                this.binding = new PostCellBinding(this, avatarView, mainContainer, messageContainer, messageText, nameText, timeText);
                                // The shadow is 2 dp converted to pixels and truncated by the int
                                // cast: a density of 2.75 gives 5.5, so 5 px.
                                float scale = this.getResources().getDisplayMetrics().density;
                                PostCellBinding cellBinding = this.binding;
                                if (cellBinding == null) {
                                    RuntimeChecks.throwUninitializedPropertyAccessException("binding");
                                }

                                ((CircleImageView)cellBinding.avatarView).setShadow((int)(2 * scale));
                                return;
                            }
                        }
                    }
                }
            }
        }

        String missingId = this.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Picks the avatar source from the URL prefix; avatarRequest is cleared first, so it stays
     * null unless this call's gs: branch finds a document.
     */
    public final void setPhotoURL(String urlText) {
        this.avatarRequest = null;
        if (urlText == null) {
            PostCellBinding cellBinding = this.binding;
            if (cellBinding == null) {
                RuntimeChecks.throwUninitializedPropertyAccessException("binding");
            }

            ((CircleImageView) cellBinding.avatarView).setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.icon_profile_outline));
        } else if (StringUtils.startsWith(urlText, "http")) {
            // The prefix test also admits https URLs; Glide applies the circle-crop transform
            // before the image reaches the avatar view.
            RequestBuilder req = Glide.with((View)this).load(urlText).apply(ImageRequestOptions.circleCropTransform());
            PostCellBinding cellBinding = this.binding;
            if (cellBinding == null) {
                RuntimeChecks.throwUninitializedPropertyAccessException("binding");
            }

            req.into((CircleImageView) cellBinding.avatarView);
        } else if (StringUtils.startsWith(urlText, "gs:")) {
            // "gs://bucket/some/path": the part after "//", minus the bucket, is the storage path
            List parts = (new Splitter("//")).split((CharSequence) urlText);
            // Trailing empty parts are dropped: the loop walks back from the end to the last
            // non-empty entry and keeps everything up to it, and if every part is empty, trimmed
            // stays the empty list.
            List trimmed = EmptyLists.EMPTY;
            if (!parts.isEmpty()) {
                ListIterator it = parts.listIterator(parts.size());
                while (it.hasPrevious()) {
                    if (((String) it.previous()).length() != 0) {
                        trimmed = parts.subList(0, it.nextIndex() + 1);
                        break;
                    }
                }
            }

            String[] segments = (String[]) ((Collection) trimmed).toArray(new String[0]);
            // Fewer than two parts means nothing non-empty followed the first piece, as with a
            // bare gs: that has no //, so the placeholder is shown.
            if (segments.length <= 1) {
                PostCellBinding cellBinding = this.binding;
                if (cellBinding == null) {
                    RuntimeChecks.throwUninitializedPropertyAccessException("binding");
                }

                ((CircleImageView) cellBinding.avatarView).setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.icon_profile_outline));
            } else {
                // Only the second piece is used. For example, bucket/users/ splits into bucket,
                // users and an empty entry; the trim drops the empty entry and removing the first
                // segment leaves users.
                String path = segments[1];
                parts = (new Splitter("/")).split((CharSequence) path);
                trimmed = EmptyLists.EMPTY;
                if (!parts.isEmpty()) {
                    ListIterator iter = parts.listIterator(parts.size());
                    while (iter.hasPrevious()) {
                        if (((String) iter.previous()).length() != 0) {
                            trimmed = parts.subList(0, iter.nextIndex() + 1);
                            break;
                        }
                    }
                }

                segments = (String[]) ((Collection) trimmed).toArray(new String[0]);
                // Copied into an ArrayList so the first segment can be removed; a path with only a
                // bucket segment joins to the empty string.
                ArrayList components = new ArrayList((Collection) RuntimeChecks.asList(Arrays.copyOf(segments, segments.length)));
                components.remove(0);
                path = TextUtils.join((CharSequence)"/", (Iterable)components);
                // A null result from the lookup falls back to the placeholder icon.
                FileDocument imageRef = this.scope.findProduct(path);
                if (imageRef == null) {
                    PostCellBinding cellBinding = this.binding;
                    if (cellBinding == null) {
                        RuntimeChecks.throwUninitializedPropertyAccessException("binding");
                    }

                    ((CircleImageView) cellBinding.avatarView).setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.icon_profile_outline));
                } else {
                    // The load finishes asynchronously; the callback sets the picture only while
                    // this cell still asks for it, so a reused cell keeps its new post's avatar.
                    this.avatarRequest = imageRef;
                    imageRef.addListener(new ImageLoadCallback(imageRef, this, 1));
                }
            }
        } else {
            // Any prefix other than http or gs: shows the placeholder.
            PostCellBinding cellBinding = this.binding;
            if (cellBinding == null) {
                RuntimeChecks.throwUninitializedPropertyAccessException("binding");
            }

            ((CircleImageView) cellBinding.avatarView).setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.icon_profile_outline));
        }

    }

    /**
     * Lays the row out for the viewer's own post or someone else's: it sets the gravity of
     * authorLayout and of nameView's layout params, swaps the bubble background, and recomputes
     * avatar visibility with the same rule as setNameLabelVisible.
     */
    private void setMyMessage(boolean value) {
        this.myMessage = value;
        PostCellBinding cellBinding = this.binding;
        if (cellBinding == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("binding");
        }

        ((LinearLayoutCompat)cellBinding.authorLayout).setGravity(value ? 8388613 : 8388611);
        cellBinding = this.binding;
        if (cellBinding == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("binding");
        }

        // The gravity change applies only when nameView's params are LinearLayoutCompat params;
        // the params are set back on the view so it picks up the new gravity.
        ViewGroup.LayoutParams layoutParams = ((TextView)cellBinding.nameView).getLayoutParams();
        LinearLayoutCompat.LayoutParams lp = layoutParams instanceof LinearLayoutCompat.LayoutParams ? (LinearLayoutCompat.LayoutParams)layoutParams : null;
        if (lp != null) {
            lp.gravity = !value ? 8388611 : 8388613;
            cellBinding = this.binding;
            if (cellBinding == null) {
                RuntimeChecks.throwUninitializedPropertyAccessException("binding");
            }

            ((TextView)cellBinding.nameView).setLayoutParams(lp);
        }

        cellBinding = this.binding;
        if (cellBinding == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("binding");
        }

        ((LinearLayoutCompat)cellBinding.actionLayout).setBackground(ContextCompat.getDrawable(this.getContext(), value ? R.drawable.rounded_rect_my_message : R.drawable.rounded_rect_other_message));
        cellBinding = this.binding;
        if (cellBinding == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("binding");
        }

        ((CircleImageView)cellBinding.avatarView).setVisibility(!value && this.nameLabelVisible ? 0 : 4);
    }

    public final Map<String, Object> getPost() {
        return this.post;
    }

    /**
     * A null post only clears the field, and the views keep what they showed before; a non-null
     * post rewrites every text view and the avatar.
     */
    public final void setPost(Map<String, ? extends Object> newPost) {
        this.post = newPost;
        if (newPost != null) {
            // Compared below against the post user's id, both for the label suffix and for
            // setMyMessage.
            String myId = ((AuthManager)AppState.getDatabaseAuth()).getIdToken();
            Map currentPost = this.post;
            RuntimeChecks.checkNotNull(currentPost);
            Object user = currentPost.get("user");
            Map postUser;
            // A missing or non-map user leaves id, avatar URL and label null, so the avatar shows
            // the placeholder and the author label is emptied.
            if (user instanceof Map) {
                postUser = (Map)user;
            } else {
                postUser = null;
            }

            String dateText = "";
            String userId;
            String photoURL;
            String username;
            if (postUser != null) {
                Object value = postUser.get("id");
                if (value instanceof String) {
                    userId = (String)value;
                } else {
                    userId = null;
                }

                value = postUser.get("avatarURL");
                if (value instanceof String) {
                    photoURL = (String)value;
                } else {
                    photoURL = null;
                }

                value = postUser.get("name");
                if (value instanceof String) {
                    username = (String)value;
                } else {
                    username = null;
                }

                if (username == null) {
                    username = "";
                }

                if (username.length() == 0) {
                    value = postUser.get("email");
                    if (value instanceof String) {
                        username = (String)value;
                    } else {
                        username = null;
                    }

                    if (username == null) {
                        username = "";
                    }
                }

                if (username.length() == 0) {
                    username = this.getResources().getString(R.string.someone);
                }

                if (RuntimeChecks.areEqual(userId, myId)) {
                    username = username + " (" + this.getResources().getString(R.string.you) + ")";
                }
            } else {
                userId = null;
                photoURL = null;
                username = null;
            }

            this.setPhotoURL(photoURL);
            PostCellBinding cellBinding = this.binding;
            if (cellBinding == null) {
                RuntimeChecks.throwUninitializedPropertyAccessException("binding");
            }

            ((TextView)cellBinding.bodyView).setText((CharSequence)username);
            currentPost = this.post;
            RuntimeChecks.checkNotNull(currentPost);
            // timeStamp must be a Number when present, since the cast fails on any other type;
            // when it is absent, the time view gets the empty string.
            Number timeStamp = (Number)currentPost.get("timeStamp");
            if (timeStamp != null) {
                // Measured against the app clock's now, not the system time, with a one-minute
                // minimum resolution.
                dateText = DateUtils.getRelativeTimeSpanString(timeStamp.longValue(), AppState.getClock().now(), 60L * 1000L, 262144).toString();
            }

            cellBinding = this.binding;
            if (cellBinding == null) {
                RuntimeChecks.throwUninitializedPropertyAccessException("binding");
            }

            ((TextView)cellBinding.timeView).setText((CharSequence)dateText);
            currentPost = this.post;
            RuntimeChecks.checkNotNull(currentPost);
            Object text = currentPost.get("text");
            String txt;
            if (text instanceof String) {
                txt = (String)text;
            } else {
                txt = null;
            }

            // Null, non-string or empty text all become a single space, so the text view is never
            // given an empty string.
            if (txt == null) {
                txt = " ";
            }

            if (txt.length() == 0) {
                txt = " ";
            }

            cellBinding = this.binding;
            if (cellBinding == null) {
                RuntimeChecks.throwUninitializedPropertyAccessException("binding");
            }

            ((TextView)cellBinding.nameView).setText((CharSequence)txt);
            // Called last, after all text is set, with the same id comparison used for the label
            // suffix.
            this.setMyMessage(RuntimeChecks.areEqual(userId, myId));
        }

    }

}
