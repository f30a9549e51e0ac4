/*
 * Shows one clip from a reel as a list cell and lets the user expand it, trim it and attach a text
 * overlay. setClip fills the title, location, time, thumbnail and number from the clip map and
 * starts watching the clip's database node, whose comments feed the overlay text. animateExpand
 * runs the expand and collapse animations, gives the shared video preview loader this cell as its
 * source, and, through the ClipListener2 listener, makes the adapter's previewCell the only
 * expanded cell and scrolls it into view. startLoopPlayback and stopLoopPlayback replay a seek
 * window of the VideoView on a Timer. applyTextOverlay writes the switch and edit text state back
 * into the clip map and passes that map to the listener. getBinding only works after
 * onFinishInflate has run, so every method that touches views needs inflation to have finished
 * first.
 */
package com.lanvalio.reels;

import android.view.View;
import app.callback.CallbackDispatcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import app.binding.ReelClipCellBinding;

import app.player.PlaybackLoopTask;

import j9.a_2;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;

import app.reels.AnimatorUpdateListener;
import app.reels.ClickWindowHandler;
import app.reels.ClipListener;
import app.reels.ClipListener2;
import app.reels.ReelClipCellAction;
import app.reels.ReelClipClickListener;
import app.reels.ReelDetailAdapter;
import app.reels.TopSnapScroller;

import u8.l_2;

import app.ui2.ModeTextWatcher;

import app.core.UriReference;
import app.core.VideoHolder;

import app.bowling.scoreboard.BowlingUtilsKt;

import app.playlist.SeekWindow;

/**
 * Acts as a VideoHolder, so it exposes getHolderView and getVideoPreview for the video preview
 * loader that animateExpand binds it to.
 */
public final class ReelClipCell extends ConstraintLayout implements VideoHolder {
    /**
     * Only the superclass constructor and a context check run here; the binding is set later, in
     * onFinishInflate.
     */
    public ReelClipCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        l_2.y(context, "context");
    }

    public static final int unusedCounter=0;
    /**
     * Stays null until onFinishInflate; read it through getBinding, which does not return normally
     * while it is null.
     */
    public ReelClipCellBinding binding;
    /**
     * Flipped by animateExpand and assigned directly, with no animation, by setExpanded; the
     * adapter's collapse logic reads it through getExpanded.
     */
    public boolean expanded;
    /**
     * Fixed at 100 by the instance initializer below; nothing in this class changes it.
     */
    public final int collapsedHeight;
    /**
     * Changed only through setEditMode, which returns early when the value is unchanged, so the
     * animation runs once per real change.
     */
    public boolean editMode;
    /**
     * Database node VideoClips/<videoClipKey> for the current clip; setClip compares its key with
     * the clip's key to decide whether to watch a new node, and loadCommentText reads its
     * "comments" field.
     */
    public Moment commentSource;
    /**
     * Raw clip data shared with the listener: applyTextOverlay adds or removes the "textOverlay"
     * entry in place and then hands the same map to replaceClip.
     */
    public Map clip;
    public ClipListener listener;
    public VideoView videoView;
    public MediaPlayer player;
    /**
     * Set only while a loop is running: startLoopPlayback creates it and stopLoopPlayback cancels
     * it and clears it to null.
     */
    public Timer loopTimer;
    /**
     * Built by animateExpand when the cell expands; it stays null when the clip lacks a video URL
     * or a videoClipKey.
     */
    public UriReference videoPreview;

    {
        this.collapsedHeight =100;
    }

    /**
     * Every choice below reads the argument: true runs the expand animations and binds the preview
     * loader, false runs the collapse animations and stops looping. Each animation lasts 300 ms.
     */
    public final void animateExpand(boolean expanded) {

        {
            // The field is inverted rather than assigned from the argument, so it equals the
            // argument only when the argument differs from the state the cell had on entry.
            this.expanded =(this.expanded^true);
            int end;
            if(!expanded) {
                end =100;
            } else {
                end =10;
            }
            // Expanding animates the first value from 100 dp to 10 dp and collapsing from 10 dp to
            // 100 dp; each frame goes to the update listener created with tag 2.
            int start = (int)BowlingUtilsKt.dpToPx(expanded ? 100 : 10);

            ValueAnimator animValHeight = ValueAnimator.ofInt(start, (int)BowlingUtilsKt.dpToPx(end));
            animValHeight.addUpdateListener(new AnimatorUpdateListener(this,2));
            animValHeight.setDuration(300);
            animValHeight.start();

            int widthEnd;
            if(expanded) {
                widthEnd =200;
            } else {
                widthEnd =80;
            }

            // Expanding animates from 80 dp to 200 dp; collapsing starts from 250 dp and ends at
            // 80 dp. Each frame goes to the listener with tag 3.
            int widthStart = (int)BowlingUtilsKt.dpToPx(expanded ? 80 : 250);
            ValueAnimator animValWidth = ValueAnimator.ofInt(widthStart, (int)BowlingUtilsKt.dpToPx(widthEnd));
            animValWidth.addUpdateListener(new AnimatorUpdateListener(this,3));
            animValWidth.setDuration(300);
            animValWidth.start();

            int paddingStart;
            if(expanded) {
                paddingStart =0;
            } else {
                // With the comment switch on, the padding travels 120 dp instead of 50 dp, so the
                // padding animation works out to 0 to 120 (or 50) on expand and back to 0 on
                // collapse.
                if(getBinding().commentSwitch.isChecked()) {
                    paddingStart =120;
                } else {
                    paddingStart =50;
                }
            }
            int paddingEnd;
            if(expanded) {
                if(getBinding().commentSwitch.isChecked()) {
                    paddingEnd =120;
                } else {
                    paddingEnd =50;
                }
            } else {
                paddingEnd =0;
            }
            ValueAnimator animValPadding = ValueAnimator.ofInt((int)BowlingUtilsKt.dpToPx(paddingStart), (int)BowlingUtilsKt.dpToPx(paddingEnd));
            animValPadding.addUpdateListener(new AnimatorUpdateListener(this, 4));
            animValPadding.setDuration(300);
            animValPadding.start();

            float alphaStart;
            if(expanded) {
                alphaStart =1;
            } else {
                alphaStart =0;
            }
            // The switch row fades in on expand and out on collapse. The comment field shows only
            // when expanding with the switch checked, and the text container does the opposite of
            // the switch row.
            getBinding().switchContainer.animate().alpha(alphaStart).setDuration(300);
            float alphaStart2;
            if(expanded) {
                alphaStart2 =getBinding().commentSwitch.isChecked() ? 1 : 0;
            } else {
                alphaStart2 =0;
            }
            getBinding().commentEditText.animate().alpha(alphaStart2).setDuration(300);
            float alphaStart3;
            if(expanded) {
                alphaStart3 =0;
            } else {
                alphaStart3 =1;
            }
            getBinding().textContainer.animate().alpha(alphaStart3).setDuration(300);

            if(expanded) {

                {
                    // A new size listener replaces the loader's previous one each time any cell
                    // expands, because the loader is a single shared instance from AppState.
                    AppState.getVideoPreviewLoader().sizeListener=new ReelClipCellAction(this,0);

                    {
                        String videoUrl, downloadUrl;
                        {
                            Map localMap=clip;
                            // A non-String value counts as missing, so a videoURL that is absent
                            // or of another type falls back to downloadURL. The clip must already
                            // be set: a null map throws a NullPointerException here.
                            Object mapValue = localMap.get("videoURL");
                            if (mapValue instanceof String) {
                                videoUrl = (String) mapValue;
                            } else {
                                videoUrl = null;
                            }
                        }
                        {
                            Map localMap=clip;
                            Object mapValue = localMap.get("downloadURL");
                            if (mapValue instanceof String) {
                                downloadUrl = (String) mapValue;
                            } else {
                                downloadUrl = null;
                            }
                        }
                        String url=videoUrl;
                        if(url==null) {
                            url=downloadUrl;
                        }
                        String videoClipKey=null;
                        {
                            Map localMap=clip;
                            // The key counts only when the entry exists and its value is a String;
                            // otherwise videoClipKey stays null.
                            if(localMap.containsKey("videoClipKey")) {

                                {
                                    Object mapValue = a_2.A1("videoClipKey", clip);
                                    if (mapValue instanceof String) {
                                        videoClipKey = (String) mapValue;
                                    }
                                }
                            }
                        }

                        {
                            UriReference videoPreview1;
                            // The preview needs both a URL and a key; if either is missing the
                            // preview is set to null, which also clears any preview kept from an
                            // earlier expansion.
                            if(url !=null && videoClipKey !=null) {
                                videoPreview1 =new UriReference(videoClipKey,Uri.parse(url));
                            } else {
                                videoPreview1 =null;
                            }
                            setVideoPreview(videoPreview1);
                        }
                    }

                    // setVideoPreview has already run, so the preview reference is current when
                    // this cell is passed to the loader; the loader first gets null and then this
                    // cell.
                    AppState.getVideoPreviewLoader().bindSource(null);
                    AppState.getVideoPreviewLoader().bindSource(this);
                }
            } else {

                {
                    int collapsed =50;

                    {
                        // Collapsing also animates from 50 dp to 1 dp through the listener with
                        // tag 5 and fades out the trim track, then stops any running loop.
                        ValueAnimator aVal = ValueAnimator.ofInt((int)BowlingUtilsKt.dpToPx(collapsed), (int)BowlingUtilsKt.dpToPx(1));
                        aVal.addUpdateListener(new AnimatorUpdateListener(this, 5));
                        aVal.setDuration(300);
                        aVal.start();
                        getBinding().trackView.animate().alpha(0).setDuration(300);
                    }


                    stopLoopPlayback();
                }
            }
            // The listener is cast to ClipListener2 without a check, so any other ClipListener
            // implementation throws ClassCastException on this line.
            ClipListener aListener = this.listener;
            if (aListener != null) {
                ClipListener2 clipListener=(ClipListener2)aListener;

                {

                    {
                        ReelDetailAdapter clips=clipListener.adapter;
                        // The adapter keeps at most one expanded cell in previewCell. When a
                        // different cell is registered and still expanded, it is collapsed with
                        // animateExpand(false) first, and then this cell takes its place.
                        if(expanded) {
                            ReelClipCell previewCell = clips.previewCell;
                            if (!l_2.m(previewCell, this)) {

                                {
                                    ReelClipCell currCell=previewCell;
                                    if(currCell!=null) {

                                        {
                                            // A previous cell that is already collapsed is left
                                            // alone, but previewCell is still reassigned to this
                                            // cell. Collapsing never clears previewCell.
                                            if(currCell.getExpanded()) {

                                                {
                                                    ReelClipCell currCell2 = clips.previewCell;
                                                    if (currCell2 != null) {
                                                        currCell2.animateExpand(false);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                clips.previewCell=(ReelClipCell)this;
                            }
                        }
                    }

                    if(expanded) {

                        {
                            ReelDetailActivity activity =clipListener.activity;

                            {
                                RecyclerView recyclerView = (RecyclerView)activity.getBinding().bodyView;
                                l_2.x(recyclerView, "recyclerView");
                                RecyclerView recyclerView1 =recyclerView;
                                LinearLayoutManager lm=null;

                                {
                                    RecyclerView.LayoutManager layoutManager = recyclerView1.getLayoutManager();

                                    if(layoutManager instanceof LinearLayoutManager) {
                                        lm =(LinearLayoutManager)layoutManager;
                                    } else {
                                        lm =null;
                                    }
                                }

                                {
                                    // The position is read from the holder at this moment, so
                                    // earlier insertions or removals in the adapter are already
                                    // counted.
                                    int index = clipListener.holder.getAbsoluteAdapterPosition();

                                    {
                                        int last;

                                        {
                                            if(lm!=null) {
                                                last =lm.findLastVisibleItemPosition();
                                            } else {
                                                last =0;
                                            }
                                        }
                                        // scroll to the cell when it sits near the last visible row
                                        int index3 = last -index;
                                        // Example: with the last visible row at 10, a cell at 8
                                        // gives 2 and scrolls, while a cell at 5 gives 5 and does
                                        // not. A cell below the last visible row, such as 12,
                                        // gives -2 and also scrolls. Without a LinearLayoutManager
                                        // nothing scrolls.
                                        if(index3<3) {

                                            {
                                                RecyclerView.SmoothScroller smoothScroller = new TopSnapScroller(getContext());
                                                smoothScroller.setTargetPosition(index);
                                                if(lm!=null) {
                                                    lm.startSmoothScroll(smoothScroller);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays the window from position to windowEnd again and again. Both values are used as
     * milliseconds by VideoView.seekTo and by Timer.
     */
    public final void startLoopPlayback(SeekWindow seekWindow) {
        l_2.y(seekWindow, "seekWindow");
        {
            {
                // Any earlier loop is cancelled first, so at most one timer belongs to the cell;
                // an empty or reversed window therefore just leaves playback stopped and paused.
                stopLoopPlayback();
                // Example: position 2000 and windowEnd 5000 give 3000, so the video seeks to 2000
                // ms and starts, and the task first fires after 3000 ms and then every 3000 ms.
                long duration = seekWindow.windowEnd-seekWindow.position;
                {

                    {
                        if (duration <= 0) {
                            return;
                        }
                    }
                    if(videoView !=null) {
                        // The position is cast to int as seekTo requires, so values beyond the int
                        // range do not survive the cast.
                        videoView.seekTo((int)seekWindow.position);
                    }
                    if(videoView !=null) {
                        videoView.start();
                    }
                    // A new Timer is needed each time because a cancelled java.util.Timer cannot
                    // schedule tasks again. Its tasks run on the Timer's own background thread,
                    // not on the UI thread.
                    loopTimer=new Timer();

                    {
                        PlaybackLoopTask task = new PlaybackLoopTask(this,seekWindow);
                        Timer timer = loopTimer;
                        {
                            timer.scheduleAtFixedRate(task,duration,duration);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the overlay state into the clip: with the switch on, typed text is stored as {"text":
     * ...} and an empty field as {"useComment": true}; with the switch off the "textOverlay" entry
     * is removed.
     */
    public final void applyTextOverlay() {
        {
            if(getBinding().commentSwitch.isChecked()) {

                {
                    // A new map is built on every call, so the stored overlay always holds exactly
                    // one of the two keys, never both.
                    Map map=new LinkedHashMap();

                    {
                        CharSequence text = getBinding().commentEditText.getText();
                        String commentText = text.toString();
                        if(commentText.length()>0) {
                            map.put("text",commentText);
                        } else {
                            map.put("useComment",true);
                        }
                        // With no clip, the overlay map is built but discarded, and the listener
                        // below then receives a null clip.
                        if(clip!= null) {
                            clip.put("textOverlay",map);
                        }
                    }
                }
            } else {

                {
                    if(clip!= null) {
                        clip.remove("textOverlay");
                    }
                }
            }

            {
                {
                    ClipListener aListener = this.listener;
                    if (aListener != null) {
                        ClipListener2 clipListener=(ClipListener2)aListener;
                        // The row is read now, as the stored position lags behind removals made
                        // in edit mode.
                        clipListener.replaceClip(clipListener.holder.getAbsoluteAdapterPosition(),clip);
                    }
                }
            }
        }
    }

    /**
     * Restores the switch and the comment field from the clip's "textOverlay" entry. setChecked
     * and setText fire the checked-change listener and text watcher added in onFinishInflate
     * whenever they change the state.
     */
    public final void loadTextOverlay() {

        {
            Object config =null;
            {
                if(clip !=null) {
                    config =clip.get("textOverlay");
                }
                Map textOverlay2;
                // An overlay value that is not a Map is handled like an absent one: the switch is
                // turned off and the user's comment is loaded.
                if(config instanceof Map) {
                    textOverlay2 =(Map)config;
                } else {
                    textOverlay2 =null;
                }
                Map textOverlay =textOverlay2;
                if(textOverlay!=null) {

                    {
                        getBinding().commentSwitch.setChecked(true);

                        {
                            String text = null;
                            {
                                Object mapValue = textOverlay.get("text");
                                if (mapValue instanceof String) {
                                    text = (String) mapValue;
                                }
                            }
                            // An overlay saved with "useComment" has no text, so the field shows
                            // the user's own comment from the clip node instead.
                            if(text !=null) {
                                getBinding().commentEditText.setText(text);
                            } else {
                                loadCommentText();
                            }
                        }
                    }
                } else {

                    {
                        getBinding().commentSwitch.setChecked(false);
                        loadCommentText();
                    }
                }
            }
        }
    }

    /**
     * Puts the current user's comment on this clip into the edit text. It looks up the entry for
     * the signed-in user's id in the node's "comments" map and uses that entry's "text".
     */
    public final void loadCommentText() {
        String comment=null;

        {
            Moment commentSource =this.commentSource;

            {
                Object config =null;

                {
                    if(commentSource!=null) {
                        // Before setClip has created a node this stays null, and the method ends
                        // without touching the field.
                        config =commentSource.getField("comments");
                    }
                    Map map2;
                    if(config instanceof Map) {
                        map2 =(Map)config;
                    } else {
                        map2 =null;
                    }
                    Map commentsMap=map2;
                    if(commentsMap!=null) {

                        {
                            String userId;
                            {
                                userId = ((AuthManager)AppState.getDatabaseAuth()).getIdToken();
                                if(userId==null) {
                                    userId ="";
                                }
                                Object commentObj = commentsMap.get(userId);
                                Map commentDict;

                                {
                                    if(commentObj instanceof Map) {
                                        commentDict =(Map)commentObj;
                                    } else {
                                        commentDict =null;
                                    }
                                }
                                if(commentDict!=null) {

                                    {
                                        Object textObj = commentDict.get("text");
                                        if(textObj instanceof String) {
                                            comment =(String)textObj;
                                        }
                                        // When no comment text is found the field keeps its
                                        // previous contents, which in a reused cell may belong to
                                        // another clip.
                                        if(comment!=null) {

                                            {
                                                getBinding().commentEditText.setText(comment);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the child views and attaches their listeners; getBinding and every method that uses
     * views only work once this has run.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        {
            setBinding(ReelClipCellBinding.bind(this));

            {
                getBinding().cardView.setOnClickListener(new ReelClipClickListener(this,0));
                getBinding().deleteButton.setOnClickListener(new ReelClipClickListener(this,1));
                // Sets the minimum window the trim track accepts. Changes to the window and the
                // start and end of touches are reported to the handlers attached below.
                getBinding().trackView.setClickWindowMinDuration(1000);
                getBinding().trackView.setWindowDidChange(new ReelClipCellAction(this,1));
                getBinding().trackView.setTouchesStarted(new ClickWindowHandler(this,0));
                getBinding().trackView.setTouchesFinished(new ClickWindowHandler(this,1));
                getBinding().commentSwitch.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(this,6));
                getBinding().commentEditText.addTextChangedListener(new ModeTextWatcher(this,3));
            }
        }
    }

    /**
     * Can be called when no loop is running, because both the timer and the video view are
     * null-checked. Timer.cancel does not stop a task that is already running.
     */
    public final void stopLoopPlayback() {
        {
            Timer localTimer = loopTimer;
            if (localTimer != null) {
                localTimer.cancel();
            }
            loopTimer=null;
            VideoView localVideoView = videoView;
            if (localVideoView != null) {
                localVideoView.pause();
            }
        }
    }


    /**
     * Returns the binding set in onFinishInflate; while it is still null, the call ends in an
     * exception instead of returning.
     */
    public final ReelClipCellBinding getBinding() {
        ReelClipCellBinding localReelClipCellBinding = binding;
        if(localReelClipCellBinding!= null) {
            return localReelClipCellBinding;
        }
        l_2.V0("binding");
        throw null;
    }

    public final void setBinding(ReelClipCellBinding value) {
        l_2.y(value, "<set-?>");
        binding=value;
    }

    public final Map<String,Object> getClip() {
        return clip;
    }

    public final boolean getEditMode() {
        return editMode;
    }

    public final boolean getExpanded() {
        return expanded;
    }

    /**
     * Gives the loader the container for the preview video; it needs the binding, so it only works
     * after inflation.
     */
    @Override
    public ViewGroup getHolderView() {
        ViewGroup aViewGroup = getBinding().previewHolder;
        l_2.x(aViewGroup, "previewHolder");
        return aViewGroup;
    }

    public final ClipListener getListener() {
        return listener;
    }

    public final Timer getLoopTimer() {
        return loopTimer;
    }

    public final MediaPlayer getPlayer() {
        return player;
    }

    @Override
    public UriReference getVideoPreview() {
        return videoPreview;
    }

    public final VideoView getVideoView() {
        return videoView;
    }

    /**
     * Fills the cell from a clip map. Each section runs only when its key is present, so a reused
     * cell keeps the old title, location or thumbnail for any key the new clip lacks. A null clip
     * is stored and nothing else happens.
     */
    public final void setClip(Map<String,Object> value) {
        clip=value;
        if (clip == null) {
            return;
        }
        {
            {
                Map aMap=clip;
                if(aMap!= null) {
                    if(aMap.containsKey("event")) {

                        {
                            Map event;

                            {
                                // An "event" value that is not a Map clears the title to null and
                                // shows the unknown-location string.
                                Object mapValue = a_2.A1("event", clip);
                                if (mapValue instanceof Map) {
                                    event = (Map) mapValue;
                                } else {
                                    event = null;
                                }
                            }

                            {
                                TextView textView = getBinding().titleText;
                                String name=null;
                                if(event!=null) {

                                    {
                                        Object mapValue = event.get("name");
                                        if (mapValue instanceof String) {
                                            name = (String) mapValue;
                                        }
                                    }
                                }
                                textView.setText(name);
                                String locationName=null;

                                {
                                    if(event!=null) {
                                        Object mapValue = event.get("locationName");
                                        if(mapValue instanceof String) {
                                            locationName =(String)mapValue;
                                        }
                                    }
                                }

                                {
                                    String welcome = locationName;
                                    // Without a String locationName, the location line shows the
                                    // unknown_location resource instead of staying empty.
                                    if(welcome!=null) {

                                        {
                                            getBinding().locationText.setText(welcome);
                                        }
                                    } else {
                                        TextView textView2 = getBinding().locationText;
                                        Resources localResources = getResources();
                                        {
                                            textView2.setText(localResources.getString(R.string.unknown_location));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        {

            {
                Map localMap=clip;
                boolean aBool;
                if(localMap!= null) {
                    aBool = localMap.containsKey("startTime");
                } else {
                    aBool =false;
                }
                if(aBool) {

                    {
                        Long startTime =null;
                        {
                            Map localMap2 = clip;
                            Object mapValue = localMap2.get("startTime");
                            // Only a Long counts as a start time, so values of another type hide
                            // the time line. A start time of zero hides it as well; any other
                            // value is formatted as epoch milliseconds.
                            if (mapValue instanceof Long) {
                                startTime = (Long) mapValue;
                            }
                        }
                        Long scoresObj=startTime;
                        if(scoresObj!=null && scoresObj.longValue()!= 0) {

                            {
                                Date date = new Date(scoresObj.longValue());
                                TextView aView1 = getBinding().timeText;

                                {
                                    Context context = getContext();
                                    l_2.x(context, "getContext(...)");
                                    {
                                        aView1.setText(BowlingUtilsKt.formatTime(date, context));
                                        getBinding().timeText.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {

                            {
                                getBinding().timeText.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {

                    {
                        getBinding().timeText.setVisibility(View.GONE);
                    }
                }
            }
        }

        {

            {
                Map localMap=clip;
                if(localMap!= null) {
                    if(localMap.containsKey("thumbnailURL")) {

                        {
                            Map localMap2;
                            {
                                localMap2 =clip;
                                Object mapValue = localMap2.get("thumbnailURL");
                                String thumbnailURL;
                                if (mapValue instanceof String) {
                                    thumbnailURL = (String) mapValue;
                                } else {
                                    thumbnailURL = null;
                                }
                                // A thumbnailURL that is present but not a String clears the
                                // image; an absent key leaves the previous image in place.
                                if (thumbnailURL != null) {
                                    getBinding().imageView.loadImage(thumbnailURL, AppState.getDataStorage());
                                } else {
                                    getBinding().imageView.setImageDrawable(null);
                                }
                            }
                        }
                    }
                }
            }
        }

        {
            TextView textView2 = getBinding().numberText;
            long pos =0;

            {
                Object mapValue = a_2.A1("position", clip);
                Long position;
                if (mapValue instanceof Long) {
                    position = (Long) mapValue;
                } else {
                    position = null;
                }
                {
                    if(position!=null) {
                        pos =position.longValue();
                    }
                }
            }
            // The shown number is the stored position minus one: position 3 shows "2", and a
            // missing or non-Long position shows "-1".
            textView2.setText(String.valueOf(pos -1));
        }

        {
            String clipKey =null;
            {
                Map localMap=clip;
                Object mapValue = null;
                if(localMap!=null) {
                    mapValue = localMap.get("videoClipKey");
                }
                if(mapValue instanceof String) {
                    clipKey =(String)mapValue;
                }
            }

            {
                String localStr =clipKey;
                // A clip with a key not yet watched starts watching VideoClips/<key>; that callback
                // loads the overlay later. A cell reused for another clip watches the new clip's
                // node; the same clip again loads the overlay immediately.
                if(localStr!=null && (commentSource ==null || !localStr.equals(commentSource.getKey()))) {

                    {
                        commentSource = AppState.getDatabase().getNodeRef("VideoClips/"+clipKey);
                        commentSource.watch(new CallbackDispatcher(this, 8));
                    }
                } else {
                    // Without a key, or with the key already being watched, the overlay is loaded
                    // at once from the current clip and node.
                    loadTextOverlay();
                }
            }
        }
    }

    /**
     * The XOR is false when the value is unchanged, so repeated calls do nothing. Entering edit
     * mode animates from 10 dp to 50 dp through the listener with tag 0, and leaving it animates
     * back from 50 dp to 10 dp.
     */
    public final void setEditMode(boolean value) {
        {

            {
                if(!(editMode ^value)) {
                    return;
                }
                editMode=value;
                int end = 50;

                {
                    int start =(int)BowlingUtilsKt.dpToPx(editMode ? 10 : 50);
                    if(!editMode) {
                        end =10;
                    }
                    ValueAnimator aValueAnimator = ValueAnimator.ofInt(start, (int)BowlingUtilsKt.dpToPx(end));
                    aValueAnimator.addUpdateListener(new AnimatorUpdateListener(this,0));
                    aValueAnimator.setDuration(300);
                    aValueAnimator.start();
                }
            }

            {
                float alphaTo =0;

                {
                    // The delete button and its minus sign fade to fully opaque in edit mode and
                    // to fully transparent otherwise, over the same 300 ms.
                    if(editMode) {
                        alphaTo =1.0f;
                    }
                    getBinding().deleteButton.animate().alpha(alphaTo).setDuration(300);
                    getBinding().deleteMinus.animate().alpha(alphaTo).setDuration(300);
                }
            }
        }
    }

    /**
     * Sets the flag directly without running any animation or touching the adapter's previewCell,
     * unlike animateExpand.
     */
    public final void setExpanded(boolean value) {
        {

            {
                expanded=value;
            }
        }
    }

    public final void setListener(ClipListener value) {
        {

            {
                listener=value;
            }
        }
    }

    /**
     * Replacing the timer here does not cancel the one already stored; only stopLoopPlayback
     * cancels a timer.
     */
    public final void setLoopTimer(Timer value) {
        {

            {
                loopTimer=value;
            }
        }
    }

    public final void setPlayer(MediaPlayer value) {
        {

            {
                player=value;
            }
        }
    }

    /**
     * animateExpand calls this before it binds the loader, which then reads the value back through
     * getVideoPreview.
     */
    public void setVideoPreview(UriReference value) {
        {

            {
                videoPreview=value;
            }
        }
    }

    public final void setVideoView(VideoView value) {
        {

            {
                videoView=value;
            }
        }
    }
}
