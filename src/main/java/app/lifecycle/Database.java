/*
 * Gathers unrelated helpers and factory roles behind one class. The public kind field, set by the
 * constructors, is the only instance state, and no method reads it, so every interface method
 * behaves the same whatever its value. Static helpers turn tag colors into labelled TagItems, list
 * back-facing cameras as LollipopCamera objects, build Basic auth headers, configure HTTP
 * connections and start an asynchronous request to an https host at the path android. Instance
 * methods hand out new lists, Firebase Storage file documents, Firebase database nodes wrapped
 * according to the shape of their path, and Glide request managers.
 */
package app.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import kotlin.NoWhenBranchMatchedException;

import analytics.ResponseHandler;
import app.billing.AppState;
import app.billing.CachedMoment;
import app.billing.FirebaseNode;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.billing.ProductLookup;
import app.billing.VideoItem;
import app.button.ButtonManager;
import app.button.Flic2ButtonProvider;
import app.button.FlicButtonProvider;
import app.comments.Comment;
import androidx.core.content.ContextCompat;
import app.core.LollipopCamera;
import app.core.TagColor;
import app.core.TagItem;
import app.player.MediaSource2;
import player.RequestCallback;
import player.RequestTask;
import pool.ObjectFactory;
import pool.ObjectProvider;
import app.reels.ReelRecord;
import u8.RuntimeChecks;
import storage.FileDocument;
import app.util.Log2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.lanvalio.android.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Pattern;

public final class Database implements RequestManagerFactory, ObjectFactory, ObjectProvider, ProductLookup {
    /**
     * Role code chosen by the constructor; nothing in this class reads it back.
     */
    public int kind;

    /**
     * Stores any int as kind without checking it against the values the two-int constructor
     * accepts.
     */
    public Database(int i) {
        super();
        this.kind = i;
    }

    // kinds without a case of their own fall back to 6
    public Database(int i, int i1) {
        super();
        switch(i) {
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 16:
            case 17:
            case 18:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 29: {
                this.kind = i;
                return;
            }
            // Example: new Database(8, 0) and new Database(30, 0) both get kind 6, while new
            // Database(29, 0) keeps 29; the second argument plays no part in the choice.
            default: {
                this.kind = 6;
            }
        }
    }

    /**
     * Same as the one-int constructor; the object argument is not stored.
     */
    public Database(int i, Object object) {
        super();
        this.kind = i;
    }

    /**
     * If AppState.storageClient is null, RuntimeChecks.throwUninitialized is called and the throw
     * null after it raises a NullPointerException should that call return; the catch swallows
     * either, so the object is still built with kind 19 and no providers registered.
     */
    public Database(Context context) {
        super();
        this.kind = 19;
        try {
            ButtonManager buttonManager = AppState.storageClient;
            if(buttonManager != null) {
                buttonManager.addProvider(new FlicButtonProvider(context));
                buttonManager.addProvider(new Flic2ButtonProvider(context));
                return;
            }
            RuntimeChecks.throwUninitialized("buttonManager");
            throw null;
        }
        catch(Exception ignored) {
        }
    }

    /**
     * Encodes s followed by a colon, that is a user name with an empty password, using flag 2
     * (Base64.NO_WRAP) so no line break ends up in the header. Example: "user" becomes "user:" and
     * yields "Basic dXNlcjo=".
     */
    public static String basicAuthHeader(String s) {
        return "Basic " + Base64.encodeToString((s + ":").getBytes(), 2);
    }

    /**
     * Maps each listed TagColor to a TagItem carrying the localized color name, null as its second
     * argument, and the color int resolved through ContextCompat. Both arguments are null-checked
     * first, so a null fails before any resource lookup.
     */
    public static TagItem createTagColor(TagColor tagColor, Context context) {
        RuntimeChecks.checkNotNull(tagColor, "tag");
        RuntimeChecks.checkNotNull(context, "context");
        switch(tagColor) {
            case RED: {
                return new TagItem(context.getString(R.string.tag_color_name_red), null, ContextCompat.getColor(context, R.color.redTagColor));
            }
            case PINK: {
                return new TagItem(context.getString(R.string.tag_color_name_pink), null, ContextCompat.getColor(context, R.color.pinkTagColor));
            }
            case PURPLE: {
                return new TagItem(context.getString(R.string.tag_color_name_purple), null, ContextCompat.getColor(context, R.color.purpleTagColor));
            }
            case DEEP_PURPLE: {
                return new TagItem(context.getString(R.string.tag_color_name_deep_purple), null, ContextCompat.getColor(context, R.color.deepPurpleTagColor));
            }
            case INDIGO: {
                return new TagItem(context.getString(R.string.tag_color_name_indigo), null, ContextCompat.getColor(context, R.color.indigoTagColor));
            }
            case BLUE: {
                return new TagItem(context.getString(R.string.tag_color_name_blue), null, ContextCompat.getColor(context, R.color.blueTagColor));
            }
            case LIGHT_BLUE: {
                return new TagItem(context.getString(R.string.tag_color_name_light_blue), null, ContextCompat.getColor(context, R.color.lightBlueTagColor));
            }
            case CYAN: {
                return new TagItem(context.getString(R.string.tag_color_name_cyan), null, ContextCompat.getColor(context, R.color.cyanTagColor));
            }
            case TEAL: {
                return new TagItem(context.getString(R.string.tag_color_name_teal), null, ContextCompat.getColor(context, R.color.tealTagColor));
            }
            case GREEN: {
                return new TagItem(context.getString(R.string.tag_color_name_green), null, ContextCompat.getColor(context, R.color.greenTagColor));
            }
            case LIGHT_GREEN: {
                return new TagItem(context.getString(R.string.tag_color_name_light_green), null, ContextCompat.getColor(context, R.color.lightGreenTagColor));
            }
            case LIME: {
                return new TagItem(context.getString(R.string.tag_color_name_lime), null, ContextCompat.getColor(context, R.color.limeTagColor));
            }
            case YELLOW: {
                return new TagItem(context.getString(R.string.tag_color_name_yellow), null, ContextCompat.getColor(context, R.color.yellowTagColor));
            }
            case AMBER: {
                return new TagItem(context.getString(R.string.tag_color_name_amber), null, ContextCompat.getColor(context, R.color.amberTagColor));
            }
            case ORANGE: {
                return new TagItem(context.getString(R.string.tag_color_name_orange), null, ContextCompat.getColor(context, R.color.orangeTagColor));
            }
            case DEEP_ORANGE: {
                return new TagItem(context.getString(R.string.tag_color_name_deep_orange), null, ContextCompat.getColor(context, R.color.deepOrangeTagColor));
            }
            case BROWN: {
                return new TagItem(context.getString(R.string.tag_color_name_brown), null, ContextCompat.getColor(context, R.color.brownTagColor));
            }
            case GRAY: {
                return new TagItem(context.getString(R.string.tag_color_name_gray), null, ContextCompat.getColor(context, R.color.grayTagColor));
            }
            case BLUE_GRAY: {
                return new TagItem(context.getString(R.string.tag_color_name_blue_gray), null, ContextCompat.getColor(context, R.color.blueGrayTagColor));
            }
            case BLACK: {
                return new TagItem(context.getString(R.string.tag_color_name_black), null, ContextCompat.getColor(context, R.color.blackTagColor));
            }
            // Reached only by a TagColor constant with no case above, so a constant added to the
            // enum needs its own case here.
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Returns one LollipopCamera per back-facing camera, built from its id and sensor orientation,
     * or null when there are none or the camera service throws.
     */
    public static LollipopCamera[] getBackCameras(Context context) {
        try {
            // "camera" is the value of Context.CAMERA_SERVICE.
            CameraManager cameraManager = (CameraManager)context.getSystemService("camera");
            ArrayList cameraIdList = new ArrayList(Arrays.asList(cameraManager.getCameraIdList()));
            ArrayList cameraIDs = new ArrayList();
            for(Object o: cameraIdList) {
                // Despite its name, this flag is set only when LENS_FACING equals 1, which is
                // CameraMetadata.LENS_FACING_BACK; flash availability is never read.
                boolean hasFlash = false;
                // A camera whose characteristics cannot be read is skipped instead of aborting the
                // whole scan.
                try {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(((String)o));
                    Integer lensFacing = (Integer)characteristics.get(CameraCharacteristics.LENS_FACING);
                    if(lensFacing != null && ((int)lensFacing) == 1) {
                        hasFlash = true;
                    }
                }
                catch(Exception ignored) {
                }
                if(hasFlash) {
                    cameraIDs.add(o);
                }
            }
            if(!cameraIDs.isEmpty()) {
                // The array matches the filtered list in length, but a slot stays null when that
                // camera reports no focal lengths, so callers must expect null entries.
                LollipopCamera[] cameras = new LollipopCamera[cameraIDs.size()];
                for(int i = 0; i < cameraIDs.size(); ++i) {
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(((String)cameraIDs.get(i)));
                    if(((float[])cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)) != null) {
                        // Unboxing a null SENSOR_ORIENTATION throws, which lands in the outer
                        // catch and makes the whole method return null.
                        int orientation = (int)(((Integer)cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)));
                        cameras[i] = new LollipopCamera(context, ((String)cameraIDs.get(i)), orientation);
                    }
                }
                return cameras;
            }
            return null;
        }
        catch(Exception e) {
            Log.e("SP_CameraLollipop", "Failed to open camera", e);
            return null;
        }
    }

    /**
     * Returns a placeholder Comment built from an empty string and false, with flagged set
     * afterward, so every result starts flagged.
     */
    public static Comment createEmptyItem() {
        Comment comment = new Comment("", false);
        comment.flagged = true;
        return comment;
    }

    /**
     * Resolves collectionId against the default FirebaseDatabase instance and hands that
     * reference, with the id, data map and timestamp as given, to a new FirebaseNode.
     */
    public static FirebaseNode createReference(String nodeId, HashMap nodeData, long timestamp, String collectionId) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(collectionId);
        return new FirebaseNode(nodeId, nodeData, timestamp, ref);
    }

    /**
     * Returns an unconnected HttpURLConnection with a 15 s connect timeout, a 20 s read timeout
     * and a JSON content type, so the caller can still add properties or a body before connecting.
     * A URL whose connection is not HTTP or HTTPS fails the cast with ClassCastException.
     */
    public static HttpURLConnection openConnection2(String s) throws IOException {
        URLConnection connection = new URL(s).openConnection();
        HttpURLConnection con = (HttpURLConnection)connection;
        con.setConnectTimeout(15000);
        con.setReadTimeout(20000);
        con.setRequestProperty("Content-Type", "application/json");
        con.setDoInput(true);
        return con;
    }

    public static void sendRequest(String domain, String key, String requestParams, Hashtable locationHeader, RequestCallback onResponse) {
        try {
            Uri.Builder builder = new Uri.Builder();
            // key is required even when domain does not start with a dot and key would go unused.
            if(key == null) {
                throw new Exception("propertyKey is null");
            }
            // A leading dot marks domain as a suffix: key becomes the subdomain if it has only
            // lowercase letters and digits, otherwise "img" is used. Example: ".example.com" with
            // "abc1" gives abc1.example.com, with "Abc" gives img.example.com.
            if(domain.startsWith(".")) {
                key = Pattern.matches("^[a-z0-9]+$", key) ? key : "img";
                domain = key + domain;
            }
            builder.scheme("https").authority(domain).path("android");
            new RequestTask(onResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new MediaSource2[]{new MediaSource2(new URL(builder.build().toString()), requestParams, locationHeader)});
        }
        catch(Exception exception) {
            // Any failure, including the null key, a null domain or a malformed URL, is logged and
            // then reported through handleResponse(null, true), which needs onResponse to also be
            // a ResponseHandler.
            Log2.debug("MuxNetworkRequests", exception.getMessage());
            ((ResponseHandler)onResponse).handleResponse(null, true);
        }
    }

    /**
     * Returns a new empty ArrayList on every call, so callers never share a list.
     */
    @Override
    public final Object createList() {
        return new ArrayList();
    }

    /**
     * An empty path gives null; any other path becomes a child of the default Firebase Storage
     * root, wrapped with this object as owner. A null path throws NullPointerException at isEmpty.
     */
    @Override
    public final FileDocument findProduct(String s) {
        if(s.isEmpty()) {
            return null;
        }
        StorageReference ref = FirebaseStorage.getInstance().getReference();
        StorageReference child = ref.child(s);
        return new FileDocument(this, child);
    }

    /**
     * Picks the wrapper from the path's prefix and its count of slash-separated parts: Moments,
     * Events and MediaFiles need 2, Reels needs 3, and anything else stays a plain FirebaseNode.
     * Example: "Moments/a" gives a CachedMoment, "Moments/a/b" a plain node, "Reels/x/y" a
     * ReelRecord. The test is a plain prefix match, so "MomentsOld/a" also counts, and split drops
     * trailing empty parts, so "Moments/a/" still counts as 2.
     */
    public final Moment getNodeRef(String s) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(s);
        if(s.startsWith("Moments") && s.split("/").length == 2) {
            return new CachedMoment(new FirebaseNode(this, ref));
        }
        if(s.startsWith("Events") && s.split("/").length == 2) {
            return new PlayableEvent(new FirebaseNode(this, ref));
        }
        if(s.startsWith("Reels") && s.split("/").length == 3) {
            return new ReelRecord(new FirebaseNode(this, ref));
        }
        return s.startsWith("MediaFiles") && s.split("/").length == 2 ? new VideoItem(new FirebaseNode(this, ref)) : new FirebaseNode(this, ref);
    }

    /**
     * Same path rules as getNodeRef, with params passed to every FirebaseNode it builds, so the
     * two methods must change together.
     */
    public final Moment getNodeRefWithParams(String s, Map params) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(s);
        if(s.startsWith("Moments") && s.split("/").length == 2) {
            return new CachedMoment(new FirebaseNode(this, ref, params));
        }
        if(s.startsWith("Events") && s.split("/").length == 2) {
            return new PlayableEvent(new FirebaseNode(this, ref, params));
        }
        if(s.startsWith("Reels") && s.split("/").length == 3) {
            return new ReelRecord(new FirebaseNode(this, ref, params));
        }
        return s.startsWith("MediaFiles") && s.split("/").length == 2 ? new VideoItem(new FirebaseNode(this, ref, params)) : new FirebaseNode(this, ref, params);
    }

    /**
     * Builds the Glide RequestManager straight from its arguments; a LifecycleRegistrar can be
     * passed because it extends Glide's Lifecycle.
     */
    @Override
    public final RequestManager createRequestManager(Glide glide, LifecycleRegistrar lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode requestTracker, Context context) {
        return new RequestManager(glide, lifecycle, requestTracker, context);
    }
}
