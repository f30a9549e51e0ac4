/*
 * Shows the signed-in user's reels in a RecyclerView and keeps that list in step with a
 * ReelsCache. onCreateView builds the list and its ReelAdapter, draws what the cache already
 * holds, then calls load. load swaps in a fresh cache when the signed-in user has changed, then
 * fetches. The fetch's completion, onLoaded and onRemoved all redraw through showReels, which
 * copies the cache on the main thread. Opening, editing and deleting a reel go to
 * ReelDetailActivity or the server, and the permission answer goes on to the waiting download
 * task.
 */
package app.reels;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;
import app.binding.ReelCellBinding;
import app.comments.ActionCallback;
import app.core.VideoDownloadTask;
import app.social.Callback2;
import app.social.DispatchCallback;
import app.ui2.CallbackFragment;

import com.lanvalio.MainActivity;
import com.lanvalio.reels.ReelDetailActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * The reels tab: the signed-in user's reels from the ReelsCache, newest first. A row opens the
 * reel, its buttons download the converted video or open the share/edit/delete menu.
 */
public final class ReelsFragment extends CallbackFragment implements Callback2 {
    public static final int DEFAULT_VALUE = 0;
    // The cache reads the reels under the user signed in when it is made; load makes a new one
    // for another user (the tab is made before a sign-in ends).
    public ReelsCache cache = new ReelsCache();
    // The adapter and the click listeners read the same list: items and reels are one instance.
    public ArrayList reels = new ArrayList();
    public ArrayList items = this.reels;
    public ReelAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The download that onRequestPermissionsResult hands the permission answer to. When it is
     * null, the answer is not forwarded.
     */
    public VideoDownloadTask downloadTask;
    /**
     * Takes the task at the moment its permission answer is forwarded.
     */
    public VideoDownloadTask pendingDownload;

    /**
     * Registers the first cache's listener, so its onLoaded and onRemoved calls redraw this list.
     */
    public ReelsFragment() {
        this.cache.listener = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter is made before showReels runs, so the notifyDataSetChanged inside it reaches
        // this adapter.
        this.adapter = new ReelAdapter(this, inflater.getContext());
        list.setAdapter(this.adapter);
        this.recyclerView = list;
        // Draws the cached reels at once, before the fetch started by load replies.
        showReels();
        // A null callback: nobody waits for this fetch.
        load(null);
        return list;
    }

    /** Fetches the reels again; the callback hears when the list arrived. */
    @Override
    public final void load(app.ui2.Callback2 callback) {
        String id = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        // A cache made for user "abc" has the baseName "Reels/abc". If the token now gives "xyz",
        // the strings differ and a new cache replaces it. A null id is compared as the bare
        // prefix.
        if (!this.cache.baseName.equals("Reels/" + (id == null ? "" : id))) {
            this.cache = new ReelsCache();
            // The replacement is registered as the constructor registered the first cache.
            this.cache.listener = this;
        }
        // showReels only queues its copy on the main thread. When this runs off that thread,
        // callback.onComplete may run before the shown list has changed.
        this.cache.fetch(() -> {
            showReels();
            if (callback != null) {
                callback.onComplete();
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Copies the cache's sorted reels into the shown list, on the main thread. */
    public final void showReels() {
        FragmentActivity activity = getActivity();
        // With no attached activity there is no thread to post to, so this update is dropped.
        // onCreateView or a later cache event draws again.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            ArrayList cached;
            // Only the copy is taken under the cache's monitor. clear and addAll then work on the
            // snapshot outside the lock.
            synchronized (this.cache) {
                cached = new ArrayList(this.cache.cachedItems);
            }
            // The same list instance is refilled, never reassigned, so items, which aliases it,
            // stays the list the adapter reads.
            this.reels.clear();
            this.reels.addAll(cached);
            // adapter is still null before onCreateView has run.
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final void onLoaded(Moment root, Set children) {
        showReels();
    }

    @Override
    public final void onRemoved(Moment node) {
        showReels();
    }

    /** Opens the reel in the reel screen, the cell sliding over into it. */
    public final void showReel(String key, ReelCellBinding binding) {
        openReelDetail(key, binding, false);
    }

    /** Opens the reel in the reel screen for editing. */
    public final void editReel(String key, ReelCellBinding binding) {
        openReelDetail(key, binding, true);
    }

    /**
     * Shared by showReel and editReel, which differ only in the "edit" extra. The transition name
     * set on the cell root must equal the one passed to makeSceneTransitionAnimation for the cell
     * to animate. requireActivity throws when the fragment is detached.
     */
    private void openReelDetail(String key, ReelCellBinding binding, boolean edit) {
        FragmentActivity activity = requireActivity();
        Intent intent = new Intent(activity, ReelDetailActivity.class);
        intent.putExtra("reelKey", key);
        intent.putExtra("edit", edit);
        binding.root.setTransitionName("reel");
        Bundle options = ActivityOptions.makeSceneTransitionAnimation(activity, binding.root, "reel").toBundle();
        // Request code 10 makes MainActivity refresh its tabs when the reel screen closes.
        activity.startActivityForResult(intent, 10, options);
    }

    /** Deletes the reel on the server (DELETE reels/<uid>/<key>); the list drops it when done. */
    public final void deleteReel(Moment reel) {
        String id = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        // Without a token there is no server path to build, so nothing is deleted and no progress
        // is shown.
        if (id == null) {
            return;
        }
        FragmentActivity activity = requireActivity();
        // Progress is shown only when the host is MainActivity.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showProgress();
        }
        String reelKey = reel.getKey();
        // For id "u1" and key "k9" the path is "reels/u1/k9". The reel key travels in
        // ActionCallback so the reply can name the removed reel.
        AppState.getServer().delete("reels/" + id + '/' + reelKey, new ActionCallback(14, this, reelKey), new DispatchCallback(this, 9));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The framework handling runs first; then the answer is forwarded to the download task.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A download waiting for the storage permission goes on once it is answered.
        VideoDownloadTask task = this.downloadTask;
        if (task != null) {
            // pendingDownload is set before the task sees the result.
            this.pendingDownload = task;
            task.onPermissionResult(requestCode, grantResults);
        }
    }
}
