/*
 * Runs the app as a program under Robolectric rather than as a test. A JUnit test starts
 * OnRobolectric through the Host runner; Host starts the replacement server and time server inside
 * the sandbox before the Application is made. OnRobolectric keeps its own activity stack: open
 * pushes a controller, follow opens what screens started and closes what finished, and settle runs
 * the looper and calls follow over and over. Each step line acts through find, click, drag and the
 * dialog helpers, which always act on the top screen and the dialogs that belong to it. At the end
 * it prints the view tree and draws a picture.
 */
package com.lanvalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The README's start command (mvn -B test -Dtest=StartProgram): starts the program under
 * Robolectric, its host here: the replacement server (stubs/server) on the port of api_server_url
 * and the time server, then the Application the manifest names, then the launcher Activity from the launcher intent.
 * -Dlink=URL hands a link to MainActivity as the deepLink extra (its query as JSON), as the link
 * service does on a phone. -Dsteps=FILE then does what a user does, one line a step (tap, type,
 * back, swipe, mail, link, location, wait, show, picture; see the README); "link" alone follows the
 * link that the user copied; a short link is resolved to the link it stands for; "picture" hands a file back to a screen that asked the gallery for one. Prints the screen's view tree and writes target/screen-main.png. Not part of the test suite (its name matches no test pattern).
 */
public class StartProgram {

    /**
     * Runs OnRobolectric in a nested JUnitCore, so it starts only when this method is run by name.
     */
    @Test
    public void start() throws Exception {
        Result result = new JUnitCore().run(OnRobolectric.class);
        // Prints each failure's stack trace, since the nested run's failures are not reported by
        // the outer runner.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        assertTrue(result.wasSuccessful());
    }

    /** Robolectric with the app's server started in the program's process before the Application. */
    public static class Host extends RobolectricTestRunner {
        /**
         * Only calls the Robolectric runner's constructor.
         */
        public Host(Class<?> type) throws InitializationError {
            super(type);
        }

        /**
         * Runs before Robolectric makes the Application, so the server is already listening when
         * the app's startup code first calls it.
         */
        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            // The path is relative to the working directory, so the program must start from the
            // module root.
            String settings = new String(Files.readAllBytes(new File("src/main/res/values/server.xml").toPath()));
            // Takes the port from the api_server_url string resource: the digits after the last
            // colon, before an optional slash and the closing tag. A value ending ":8080/" gives
            // 8080. If nothing matches, group(1) throws an IllegalStateException.
            Matcher url = Pattern.compile("\"api_server_url\"[^>]*>[^<]*:(\\d+)/?<").matcher(settings);
            url.find();
            // The classes are fetched through the sandbox, so these static calls set up the copies
            // that the app's code loads, not the runner's own copies.
            sandbox.bootstrappedClass(LocalServer.class).getMethod("useOkHttpUrls").invoke(null);
            sandbox.bootstrappedClass(server.AppServer.class).getMethod("start", int.class)
                    .invoke(null, Integer.parseInt(url.group(1)));
            // and the time server that the app's clock asks (ntp_server_host)
            server.TimeServer.start(0L);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /**
     * NATIVE graphics and the 360×640 dp xxhdpi screen give views real pixel sizes, which hit
     * tests, scrolling and the picture depend on.
     */
    @RunWith(Host.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public static class OnRobolectric {
        /**
         * Each entry is {ActivityController, Integer requestCode}; the last one is the top screen,
         * and -1 marks a screen not started for a result.
         */
        private final List<Object[]> stack = new ArrayList<>();
        /**
         * The toast text printed last, so settle prints each toast only once.
         */
        private CharSequence lastToast;
        /**
         * The activity opened most recently; follow reads started intents only from it.
         */
        private Activity lastTop;
        // the screen that asked for a picture from the gallery (GET_CONTENT) and its request
        private Object[] askedForPicture;

        @Test
        public void launch() throws Exception {
            // RuntimeEnvironment supplies the Application that Robolectric made from the manifest.
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            // The phone's shared storage is there, as downloads (saved to Movies) expect.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // Takes the first activity that answers the launcher intent in this package; with
            // none, get(0) throws.
            ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
            launcher.setClassName(app, info.activityInfo.name);
            String link = System.getProperty("link");
            if (link != null && !link.isEmpty()) {
                // The link is turned into JSON of its query parameters before it goes to the
                // screen.
                launcher.putExtra("deepLink", linkData(link));
            }
            // the phone's back camera (Robolectric's camera service has none)
            android.hardware.camera2.CameraCharacteristics back = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(back).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK);
            shadowOf(back).set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90);
            shadowOf(back).set(android.hardware.camera2.CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {4.2f});
            // its stream configurations, and the phone's encoders (camera.PhoneCamera)
            camera.PhoneCamera.configure(back);
            camera.PhoneCamera.addEncoders();
            // The camera is registered as id "0" with the characteristics set above.
            shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("0", back);
            // -1 marks the launcher screen as not started for a result.
            open(launcher, -1);
            // Three seconds let startup calls, replies and the first screen changes run.
            settle(3000);
            String steps = System.getProperty("steps");
            if (steps != null && !steps.isEmpty()) {
                for (String line : Files.readAllLines(new File(steps).toPath())) {
                    // Blank lines and lines starting with # are skipped.
                    if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                        System.out.println("> " + line.trim());
                        try {
                            step(line.trim());
                        } catch (Exception e) {
                            // On a failing step the current screen is printed before the error
                            // goes on, so the output shows where it stopped.
                            show();
                            throw e;
                        }
                    }
                }
            }
            show();
            // Written under target, relative to the working directory.
            picture("target/screen-main.png");
        }

        /**
         * The recording of the last seconds that the recorder on screen (or the event screen's
         * camera) leaves on the device, its video the file given: Robolectric has no codec to
         * encode one (or to take its picture from). The recordings are read again, as at the app's next start.
         */
        private void record(long seconds, File video) throws Exception {
            // The top screen must be the recorder or the event screen; any other screen makes the
            // cast fail.
            app.billing.Moment event = top() instanceof app.media2.VideoRecordActivity ? ((app.media2.VideoRecordActivity) top()).eventRef
                    : ((com.lanvalio.event.EventActivity) top()).event;
            app.media2.RecordingInfo recording = new app.media2.RecordingInfo("Vidmark_" + System.currentTimeMillis(), false);
            recording.ownerKey = event.getKey();
            recording.ownerName = (String) event.getField("name");
            recording.orientation = "landscape";
            recording.endTime = System.currentTimeMillis();
            // The recording ends now and starts that many seconds earlier: 30 seconds gives a
            // start 30000 ms before the end.
            recording.startTime = recording.endTime - seconds * 1000L;
            Files.copy(video.toPath(), recording.getVideoFile().toPath());
            // The size is read from the copied file, so it matches the video given.
            recording.fileSize = recording.getVideoFile().length();
            // and the picture that the recorder keeps from one of its frames (a plain one here)
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(640, 360, android.graphics.Bitmap.Config.ARGB_8888);
            frame.eraseColor(android.graphics.Color.DKGRAY);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(recording.getThumbnailFile())) {
                // The thumbnail is a 640×360 dark-grey JPEG at quality 80.
                frame.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            }
            app.media.MediaHelper.saveRecording(recording);
            // A new store reads the folder again, as the app does at its next start.
            app.billing.AppState.recordingsManager = new app.media2.RecordingStore(RuntimeEnvironment.getApplication());
        }

        /**
         * A link's query as the link service hands it on: JSON of its parameters. A short link
         * (s/CODE) is first resolved to the link it stands for, as the service does: the server's
         * s/CODE names it in its Link header.
         */
        private static String linkData(String link) throws Exception {
            // Only paths beginning /s/ are short links, and they are resolved with one real HTTP
            // request.
            if (Uri.parse(link).getPath().startsWith("/s/")) {
                Matcher target = Pattern.compile("<([^>]*)>").matcher(new java.net.URL(link).openConnection().getHeaderField("Link"));
                target.find();
                link = target.group(1);
                System.out.println("[host] the short link stands for " + link);
            }
            JSONObject data = new JSONObject();
            Uri uri = Uri.parse(link);
            // Only the query travels; a name given twice keeps its first value.
            for (String name : uri.getQueryParameterNames()) {
                data.put(name, uri.getQueryParameter(name));
            }
            return data.toString();
        }

        private void step(String line) throws Exception {
            // The limit of 3 keeps the rest of the line whole, so "type email a b" types "a b".
            String[] words = line.split("\\s+", 3);
            switch (words[0]) {
                case "tap":
                    // "tap " is four characters, so the name after it may contain spaces.
                    click(find(line.substring(4).trim()));
                    break;
                case "type":
                    // Typing goes to the field the user has tapped into, which then has the focus
                    // ("-": the field that has it, as a dialog's only field).
                    TextView field = (TextView) ("-".equals(words[1]) ? focused() : find(words[1]));
                    field.requestFocus();
                    // A type line with no text empties the field.
                    field.setText(words.length > 2 ? words[2] : "");
                    break;
                case "swipe":
                    // Any word other than "left" swipes right.
                    drag(find(words[1]), "left".equals(words[2]) ? -1 : 1);
                    break;
                case "back":
                    // as a phone's back key: to the dialog shown on top, else to the screen
                    Dialog shown = null;
                    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                        // A later dialog in the list replaces an earlier one, so the last shown
                        // dialog of the top screen gets the back press.
                        shown = onTop(dialog) ? dialog : shown;
                    }
                    if (shown != null) {
                        shown.onBackPressed();
                    } else {
                        top().onBackPressed();
                    }
                    break;
                case "mail":
                    List<String> mails = Files.readAllLines(new File("target/outbox.txt").toPath());
                    // The last line of the outbox is the newest mail, and its last space-separated
                    // word is taken as the link.
                    String mail = mails.get(mails.size() - 1);
                    // The recursive call does its own settle, so this case returns instead of
                    // settling again.
                    step("link " + mail.substring(mail.lastIndexOf(' ') + 1));
                    return;
                case "link":
                    if (words.length < 2) {
                        // No URL: the link that the user copied, from the clipboard.
                        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
                        step("link " + clipboard.getPrimaryClip().getItemAt(0).getText());
                        return;
                    }
                    // Every open screen is finished, as if the app were started fresh from the
                    // link, and follow then destroys them.
                    for (Object[] entry : new ArrayList<>(stack)) {
                        ((Activity) ((ActivityController) entry[0]).get()).finish();
                    }
                    // The stack can end up empty here, and open then pauses nothing.
                    follow();
                    Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                            MainActivity.class.getName()).putExtra("deepLink", linkData(words[1]));
                    open(intent, -1);
                    break;
                case "location":
                    Application app = RuntimeEnvironment.getApplication();
                    shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION");
                    // A fix with the current time, after location permission is granted.
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(Double.parseDouble(words[1]));
                    location.setLongitude(Double.parseDouble(words[2]));
                    location.setTime(System.currentTimeMillis());
                    shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
                    break;
                case "allow":
                    // the user allows what the screen asked for
                    ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                    top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                            new int[asked.requestedPermissions.length]);
                    break;
                case "recording":
                    record(Long.parseLong(words[1]), new File(words[2]));
                    break;
                case "wait":
                    // Seconds on the line, turned into milliseconds for settle.
                    settle(Long.parseLong(words[1]) * 1000L);
                    return;
                case "show":
                    show();
                    return;
                case "picture":
                    // With no pending gallery request, "picture FILE" saves a screenshot to FILE.
                    if (askedForPicture == null) {
                        picture(words[1]);
                        return;
                    }
                    // the user picks FILE in the gallery: its Uri goes back to the screen that asked
                    shadowOf((Activity) askedForPicture[0]).receiveResult(((ShadowActivity.IntentForResult) askedForPicture[1]).intent,
                            Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(words[1]))));
                    // The request is used once, so a later "picture" saves a screenshot again.
                    askedForPicture = null;
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            // Each action step is followed by two seconds of settling, so started screens open and
            // replies arrive before the next line.
            settle(2000);
        }

        /**
         * The view with this id name or this text ("name#2": the second such), in the top dialog
         * or else the top screen; lists are scrolled down to it as a user does.
         */
        private View find(String name) throws Exception {
            // The number after a trailing #N picks the Nth match: "Save#2" gives 2 and "Save"
            // gives 1.
            int index = name.matches(".*#\\d+") ? Integer.parseInt(name.substring(name.lastIndexOf('#') + 1)) : 1;
            // "Save#2" and "Save#1" both search for "Save"; a name with no trailing number is used
            // whole.
            String wanted = index > 1 || name.endsWith("#1") ? name.substring(0, name.lastIndexOf('#')) : name;
            // matches in screen order, those seen before a list scrolled on first
            java.util.LinkedHashSet<View> seen = new java.util.LinkedHashSet<>();
            boolean up = false;
            // At most 20 rounds of searching and scrolling before giving up.
            for (int scroll = 0; scroll < 20; scroll++) {
                List<View> roots = new ArrayList<>();
                List<Dialog> dialogs = ShadowDialog.getShownDialogs();
                // Dialogs are searched before the screen, from the last shown back to the first,
                // and only those of the top screen.
                for (int i = dialogs.size() - 1; i >= 0; i--) {
                    if (onTop(dialogs.get(i))) {
                        roots.add(dialogs.get(i).getWindow().getDecorView());
                    }
                }
                roots.add(top().getWindow().getDecorView());
                for (View root : roots) {
                    List<View> found = new ArrayList<>();
                    collect(root, wanted, found);
                    // A tap lands on the topmost control, so covered matches are dropped; if every
                    // match is covered, all are kept.
                    if (found.size() > 1 && found.stream().anyMatch(v -> !covered(v))) {
                        // of several, not one that another control lies over (a finger taps the top one)
                        found.removeIf(v -> covered(v));
                    }
                    seen.addAll(found);
                    // The match must still be attached, because a list can recycle a row view seen
                    // in an earlier round.
                    if (seen.size() >= index && new ArrayList<>(seen).get(index - 1).isAttachedToWindow()) {
                        return new ArrayList<>(seen).get(index - 1);
                    }
                    // When matches were found but not enough of them, or the lists can still move
                    // down, the lists are scrolled and the next round starts; later roots are not
                    // searched in this round.
                    if (!found.isEmpty() || scrollLists(root, 1)) {
                        scrollLists(root, 1);
                        break;
                    }
                    // Once the lists reach their ends, they are scrolled all the way back to the
                    // top a single time, so matches above the start point are found too.
                    if (!up) {
                        // at the end of the lists: once more from their tops
                        up = true;
                        while (scrollLists(root, -1)) {
                            settle(50);
                        }
                        break;
                    }
                }
                // Lets scrolling and any loading finish before the next round.
                settle(200);
            }
            throw new IllegalArgumentException("nothing on screen is named or reads \"" + name + "\"");
        }

        /** Whether a control other than this view, its parents or its children takes a tap at its middle. */
        private static boolean covered(View view) {
            // The view's middle in window coordinates is the point tested.
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View hit = clickableAt(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
            // If the control hit is the view itself or lies inside it, the view takes the tap.
            for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == view) {
                    return false;
                }
            }
            // If the control hit is one of the view's parents, the tap still reaches that control.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == hit) {
                    return false;
                }
            }
            // Covered only when some other control is hit; no clickable control at that point
            // counts as not covered.
            return hit != null;
        }

        /** The top control that takes a tap at this point of the window, as touches are handed down. */
        private static View clickableAt(View view, int x, int y) {
            // Returns the deepest clickable view under the point, or null.
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Views that are not visible, and points outside the view's bounds, take no tap.
            if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                    || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
                return null;
            }
            if (view instanceof ViewGroup) {
                // Children are tried last to first, since later children are drawn over earlier
                // ones.
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                    View hit = clickableAt(((ViewGroup) view).getChildAt(i), x, y);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
            // With no child hit, the view itself takes the tap only if it is clickable.
            return view.isClickable() ? view : null;
        }

        private static void collect(View view, String name, List<View> found) {
            // Invisible and gone views are skipped together with everything inside them.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // A view with no id has id -1, so only views with an id are compared by name;
            // contentEquals also compares styled text.
            if (view.getId() > 0 && name.equals(idName(view))
                    || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), name, found);
                }
            }
        }

        /** Scrolls the lists under view half a screen down (direction 1) or up (-1); false when none could move. */
        private static boolean scrollLists(View view, int direction) {
            // Returns true if any container in the tree moved.
            boolean moved = false;
            if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
                // (a list with padding may say it can't scroll while rows lie below it; a finger moves it)
                if (view instanceof android.widget.AbsListView ? ((android.widget.AbsListView) view).canScrollList(direction)
                        : view.canScrollVertically(direction)) {
                    // Moves half the container's height, at least 100 px: a 1600 px list moves 800
                    // px, and a 150 px one moves 100 px.
                    int by = direction * Math.max(view.getHeight() / 2, 100);
                    if (view instanceof android.widget.AbsListView) {
                        ((android.widget.AbsListView) view).scrollListBy(by);
                    } else {
                        view.scrollBy(0, by);
                    }
                    moved = true;
                }
                // Children are scrolled as well, even when their parent has moved, so nested lists
                // each move.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    moved |= scrollLists(((ViewGroup) view).getChildAt(i), direction);
                }
            }
            return moved;
        }

        /**
         * A tap: on a list's row, the row's click; else as a finger gives it, down and up at the
         * view's middle through its window; a view out of sight is clicked instead (the first of it
         * and its parents that listens for clicks).
         */
        private void click(View view) throws Exception {
            // Brings the view on screen first, so its position below is where a finger would find
            // it.
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle(100);
            // a view drawn with no size is tapped through the nearest parent that has one
            View area = view;
            // A zero-sized view takes its nearest sized parent's middle as the tap point.
            while ((area.getWidth() == 0 || area.getHeight() == 0) && area.getParent() instanceof View) {
                area = (View) area.getParent();
            }
            // its middle as drawn, a turned or scaled view's (and its parents') matrix taken in, in its window
            float[] middle = {area.getWidth() / 2f, area.getHeight() / 2f};
            android.graphics.Matrix toScreen = new android.graphics.Matrix();
            area.transformMatrixToGlobal(toScreen);
            // Maps the middle to screen coordinates, including any rotation or scale of the view
            // and its parents.
            toScreen.mapPoints(middle);
            int[] at = new int[2];
            area.getRootView().getLocationOnScreen(at);
            float x = middle[0] - at[0];
            // Subtracting the window root's screen position gives the window coordinates that
            // dispatchTouchEvent expects.
            float y = middle[1] - at[1];
            View window = view.getRootView();
            // (a view in the row that listens for clicks takes the tap itself)
            for (View v = view; v.getParent() instanceof View && !v.hasOnClickListeners(); v = (View) v.getParent()) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView list = (AdapterView) v.getParent();
                    int position = list.getPositionForView(v);
                    System.out.println("[host] tapped row " + position + " of " + list.getClass().getSimpleName());
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            // A real touch only when there is a sized area and its middle lies inside the window's
            // width and height.
            if (area.getWidth() > 0 && area.getHeight() > 0 && x < window.getWidth() && y < window.getHeight()) {
                System.out.println("[host] tapped " + view.getClass().getSimpleName() + (view.getId() > 0 ? " #" + idName(view) : ""));
                long now = android.os.SystemClock.uptimeMillis();
                // Down and up at the same time and point, which the view handles as a tap.
                for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
                    window.dispatchTouchEvent(event);
                    event.recycle();
                }
                return;
            }
            // Off-window views are clicked directly: the first of the view and its parents that
            // has a click listener.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    System.out.println("[host] clicked " + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + idName(v) : ""));
                    v.performClick();
                    return;
                }
            }
            // With no listener anywhere up the tree, the view's own performClick still runs.
            view.performClick();
        }

        /**
         * A swipe: a finger's drag through the view's window across three quarters of its width,
         * to the left (direction -1) or right (1), down, moves and up.
         */
        private void drag(View view, int direction) throws Exception {
            // Brings the view on screen first, as click does.
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle(100);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            System.out.println("[host] swiped " + view.getClass().getSimpleName() + (view.getId() > 0 ? " #" + idName(view) : ""));
            long now = android.os.SystemClock.uptimeMillis();
            // Eleven events 20 ms apart: down, nine moves, then up, over 200 ms.
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                // The x offset runs from −0.375 to +0.375 of the width times direction, three
                // quarters in all; for a 1000 px view going left it runs from 375 px right of the
                // middle to 375 px left of it.
                android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + i * 20L, action, x + direction * (i - 5) * view.getWidth() * 0.075f, y, 0);
                view.getRootView().dispatchTouchEvent(event);
                event.recycle();
            }
        }

        /** A dialog that shows over the top screen. */
        private boolean onTop(Dialog dialog) {
            android.content.Context context = dialog.getContext();
            // Unwraps wrapper contexts, such as a theme wrapper, until the Activity the dialog was
            // made for is reached.
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            // Dialogs of screens further down the stack, and hidden ones, do not count.
            return dialog.isShowing() && context == top();
        }

        /** The view that has the focus, in the top dialog or else the top screen. */
        private View focused() {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The first shown dialog of the top screen that has a focused view wins over the
                // screen.
                if (onTop(dialog) && dialog.getCurrentFocus() != null) {
                    return dialog.getCurrentFocus();
                }
            }
            return top().getCurrentFocus();
        }

        private Activity top() {
            // The top screen is the last stack entry; on an empty stack this throws.
            return (Activity) ((ActivityController) stack.get(stack.size() - 1)[0]).get();
        }

        /** Starts an activity on top of the stack, as the system does for a started intent. */
        private void open(Intent intent, int requestCode) throws Exception {
            // Needs an explicit component; an intent without one makes this line throw.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                ((ActivityController) stack.get(stack.size() - 1)[0]).pause();
            }
            // setup takes the new activity through create, start and resume, and makes it visible.
            ActivityController controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(new Object[] {controller, requestCode});
            // From now on, follow reads started intents from this activity.
            lastTop = (Activity) controller.get();
            System.out.println("[host] opened " + type.getSimpleName());
        }

        /** Opens what the screens started and closes what finished, handing results back. */
        private void follow() throws Exception {
            // Repeats until a full pass changes nothing, handling one start or one close per pass.
            for (boolean changed = true; changed; ) {
                changed = false;
                ShadowActivity.IntentForResult started = shadowOf(lastTop).getNextStartedActivityForResult();
                if (started != null) {
                    // A started intent without a component is a system screen this host cannot
                    // open.
                    if (started.intent.getComponent() != null) {
                        open(started.intent, started.requestCode);
                    } else {
                        System.out.println("[host] no screen here for " + started.intent);
                        // the gallery, asked for itself or through the phone's chooser
                        Intent asked = Intent.ACTION_CHOOSER.equals(started.intent.getAction())
                                ? (Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT) : started.intent;
                        if (asked != null && Intent.ACTION_GET_CONTENT.equals(asked.getAction())) {
                            // Kept until a "picture" step answers it with a file.
                            askedForPicture = new Object[] {top(), started};
                        }
                    }
                    changed = true;
                    continue;
                }
                // Searches from the top down; the first finishing activity is destroyed, and the
                // pass ends there.
                for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                    Object[] entry = stack.get(i);
                    Activity activity = (Activity) ((ActivityController) entry[0]).get();
                    if (activity.isFinishing()) {
                        ((ActivityController) entry[0]).pause().stop().destroy();
                        stack.remove(i);
                        System.out.println("[host] closed " + activity.getClass().getSimpleName());
                        // After removal, i equal to the stack size means the closed screen was on
                        // top; only then does the screen below get the result and resume.
                        if (i > 0 && i == stack.size()) {
                            ActivityController below = (ActivityController) stack.get(i - 1)[0];
                            // A result goes back only to a screen started for one, with request
                            // code 0 or above.
                            if ((Integer) entry[1] >= 0) {
                                shadowOf((Activity) below.get()).callOnActivityResult((Integer) entry[1],
                                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                            }
                            below.resume();
                        }
                        changed = true;
                    }
                }
            }
        }

        /** Lets the main looper, the server's replies and the screens' timers run for a while. */
        private void settle(long millis) throws Exception {
            // The main looper's clock moves 10 ms per round and each round also sleeps 10 ms of
            // real time for the server's threads, so settle(N) moves the looper by at most N ms.
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                // Following inside the loop lets started screens open while timers and replies are
                // still running.
                follow();
                CharSequence toast = ShadowToast.getTextOfLatestToast();
                // Compares by reference, so only a toast not seen before is printed.
                if (toast != null && toast != lastToast) {
                    System.out.println("[toast] " + toast);
                    lastToast = toast;
                }
                Thread.sleep(10);
            }
        }

        /**
         * Prints the top screen's view tree, then each shown dialog of that screen.
         */
        private void show() {
            System.out.println("screen: " + top().getClass().getName());
            print(top().getWindow().getDecorView(), "  ");
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (onTop(dialog)) {
                    System.out.println("dialog:");
                    print(dialog.getWindow().getDecorView(), "  ");
                }
            }
        }

        private void picture(String path) throws Exception {
            View root = top().getWindow().getDecorView();
            // 1080×1920 pixels is the configured 360×640 dp screen at xxhdpi's factor of 3.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            // and the dialogs over the screen, each where its window lies, the screen dimmed behind it
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (onTop(dialog)) {
                    android.view.WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
                    View decor = dialog.getWindow().getDecorView();
                    if ((window.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        // The dim amount becomes alpha: 0.6 gives round(153.0) = 153 over black.
                        canvas.drawColor(android.graphics.Color.argb(Math.round(window.dimAmount * 255), 0, 0, 0));
                    }
                    android.graphics.Rect at = new android.graphics.Rect();
                    // A gravity of 0 is drawn centered; the dialog's own size, gravity and x/y
                    // offsets place it within the 1080×1920 frame.
                    android.view.Gravity.apply(window.gravity == 0 ? android.view.Gravity.CENTER : window.gravity, decor.getWidth(),
                            decor.getHeight(), new android.graphics.Rect(0, 0, 1080, 1920), window.x, window.y, at);
                    canvas.save();
                    // The translation is undone by restore, so the next dialog is placed from the
                    // frame's origin again.
                    canvas.translate(at.left, at.top);
                    decor.draw(canvas);
                    canvas.restore();
                }
            }
            File png = new File(path);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        }

        private static void print(View view, String indent) {
            // Gone views and their children are left out; invisible ones are printed and marked
            // hidden.
            if (view.getVisibility() == View.GONE) {
                return;
            }
            String id = view.getId() > 0 ? " #" + idName(view) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }

        private static String idName(View view) {
            try {
                // Ids with no resource entry make this throw a RuntimeException, and the numeric
                // id is printed instead.
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return String.valueOf(view.getId());
            }
        }
    }
}
