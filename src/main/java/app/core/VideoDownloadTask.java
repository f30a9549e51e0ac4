/*
 * Downloads an .mp4 from a URL into a local file on a background thread while a progress dialog is
 * shown. startDownload picks the target folder, either the app's files/videos folder or the shared
 * Movies folder, checks the storage state and, below Android 11, the write permission. It then
 * reserves a free file name, logs an analytics event and runs the task. doInBackground streams the
 * response into the file and returns an error text or null. onPostExecute deletes the file on
 * error or asks the media scanner to index it on success, then hands the file, or null, to the
 * callback. Every early exit from startDownload also reports null to the callback.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvalio.android.R;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.callback.MapBuilder;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class VideoDownloadTask extends AsyncTask {
    public final AppCompatActivity activity;
    public final String clipId;
    public final DownloadCallback callback;
    public String fileName;
    public File outputFile;
    public ProgressDialog progressDialog;
    /**
     * Matched in onPermissionResult to decide whether to restart the download.
     */
    public final int requestCode;
    public final String url;
    /**
     * When true, files go to the app's private files/videos folder and no storage state or
     * permission check is made.
     */
    public boolean useInternalStorage = false;
    public VideoDownloadTask(AppCompatActivity activity, String url, String id, String fileName, int i, DownloadCallback downloadCallback) {
        this.activity = activity;
        this.url = url;
        this.clipId = id;
        this.requestCode = i;
        this.callback = downloadCallback;
        // Only word characters are kept, and at most 20 of them: "My Clip #1!" becomes "MyClip1",
        // and a 25-character result is cut to its first 20.
        String removeSpecialCharacters = fileName.replaceAll("[^\\w]", "");
        this.fileName = removeSpecialCharacters;
        this.fileName = removeSpecialCharacters.substring(0, Math.min(removeSpecialCharacters.length(), 20));
    }

    public final void startDownload() {
        File file;
        String url = this.url;
        // Only URLs ending in .mp4 are downloaded; anything else, null included, reports null to
        // the callback at once.
        if (url != null && url.endsWith(".mp4")) {
            boolean z = this.useInternalStorage;
            AppCompatActivity activity = this.activity;
            if (z) {
                file = new File(activity.getFilesDir(), "videos");
                if (!file.exists()) {
                    file.mkdir();
                }
            } else if (!"mounted".equals(Environment.getExternalStorageState())) {
                // External storage must be "mounted", meaning readable and writable; otherwise an
                // error is shown and the callback gets null.
                SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.external_storage_not_available);
                builder.setPositiveButton(activity.getString(R.string.ok), null);
                builder.show();
                DownloadCallback callback = this.callback;
                if (callback != null) {
                    callback.onComplete((File) null);
                }
                return;
            } else {
                int legacyStorage;
                // Below API 30, writing to shared storage needs WRITE_EXTERNAL_STORAGE; from API
                // 30 on, this check is skipped.
                if (Build.VERSION.SDK_INT < 30) {
                    legacyStorage = 1;
                } else {
                    legacyStorage = 0;
                }
                int permission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                // 0 is PERMISSION_GRANTED, so this branch means legacy storage without the
                // permission; the OK button's listener is given this task.
                if (legacyStorage != 0 && permission != 0) {
                    new SafeAlertDialogBuilder(activity).setTitle(activity.getString(R.string.error)).setMessage(BowlingUtilsKt.formatWithDisplayName(activity.getResources(), R.string.external_storage_not_writable)).setPositiveButton(activity.getString(R.string.ok), new DialogClickListener2(this, 0)).show();
                    DownloadCallback callback = this.callback;
                    if (callback != null) {
                        callback.onComplete((File) null);
                    }
                    return;
                }
                // mkdirs also creates any missing parent folders.
                file = Environment.getExternalStoragePublicDirectory("Movies");
                file.mkdirs();
            }
            // The first choice is the plain name plus ".mp4".
            this.outputFile = new File(file, MapBuilder.appendAndBuild(new StringBuilder(), this.fileName, ".mp4"));
            try {
                if (this.outputFile.exists()) {
                    // Append a counter until the name is free
                    int i = 1;
                    while (true) {
                        File file2 = new File(file, this.fileName + "_" + i + ".mp4");
                        if (!file2.exists()) {
                            this.outputFile = file2;
                            break;
                        }
                        i++;
                    }
                }
                // Creating and closing an empty file reserves the name and proves the folder is
                // writable before any network work; a failure lands in the catch below.
                FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile);
                fileOutputStream.close();
            } catch (Exception e) {
                Log.e("ExternalStorage", "Error writing " + this.outputFile, e);
                SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
                builder.setTitle(R.string.error);
                builder.setMessage(e.getLocalizedMessage());
                builder.setPositiveButton(activity.getString(R.string.ok), null);
                builder.show();
                DownloadCallback callback = this.callback;
                if (callback != null) {
                    callback.onComplete((File) null);
                }
                return;
            }
            this.progressDialog = new ProgressDialog(activity);
            ProgressDialog progressDialog2 = this.progressDialog;
            progressDialog2.setMessage(activity.getString(R.string.downloading));
            progressDialog2.setIndeterminate(true);
            // Style 1 is the horizontal bar; the dialog stays indeterminate until a size-based
            // progress value arrives.
            progressDialog2.setProgressStyle(1);
            progressDialog2.setCancelable(true);
            // The cancel listener is given this task; doInBackground checks isCancelled() after
            // each read.
            progressDialog2.setOnCancelListener(new CancelListener(this));
            String str = this.clipId;
            String key = "clipID";
            // The analytics event identifies the download by clip id when there is one, otherwise
            // by URL.
            if (str != null) {
                Analytics analytics = Analytics.getInstance(activity);
                AnalyticsParams parameters = new AnalyticsParams();
                parameters.put(str, key);
                analytics.track("Downloaded video", parameters);
            } else {
                Analytics analytics2 = Analytics.getInstance(activity);
                AnalyticsParams analyticsParams2 = new AnalyticsParams();
                analyticsParams2.put(url, "url");
                analytics2.track("Downloaded video", analyticsParams2);
            }
            // AsyncTask allows execute only once per instance, so reaching this line a second time
            // on the same object throws an IllegalStateException.
            execute(new String[]{url});
            return;
        } else {
            DownloadCallback callback2 = this.callback;
            if (callback2 != null) {
                callback2.onComplete((File) null);
                return;
            }
            return;
        }
    }

    public final void onPermissionResult(int requestCode, int[] grantResults) {
        // Restarts only when the code matches and the first result is granted (0).
        if (requestCode == this.requestCode && grantResults.length > 0 && grantResults[0] == 0) {
            startDownload();
        }
    }

    /**
     * Runs off the main thread and returns null on success or a text describing the failure.
     */
    public final Object doInBackground(Object[] objArr) {
        String[] urls = (String[]) objArr;
        HttpURLConnection httpURL = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String result = null;
        try {
            httpURL = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Sends the app's web URL as the Referer header.
            httpURL.setRequestProperty("Referer", this.activity.getString(R.string.web_url));
            httpURL.connect();
            if (httpURL.getResponseCode() != 200) {
                // Any status other than 200 becomes text such as "Server returned HTTP 404 Not
                // Found", and nothing is written to the reserved file.
                result = "Server returned HTTP " + httpURL.getResponseCode() + " " + httpURL.getResponseMessage();
            } else {
                // getContentLength returns -1 when the server sends no length, and progress then
                // stays indeterminate.
                int contentLength = httpURL.getContentLength();
                inputStream = httpURL.getInputStream();
                fileOutputStream = new FileOutputStream(this.outputFile);
                byte[] buffer = new byte[4096];
                long total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // Checked after each read, so a cancel stops the copy before that chunk is
                    // written; AsyncTask then calls onCancelled instead of onPostExecute.
                    if (isCancelled()) {
                        inputStream.close();
                        inputStream = null;
                        break;
                    }
                    total += (long) read;
                    if (contentLength > 0) {
                        // Computed in long so that large files cannot overflow: 1,048,576 of
                        // 4,194,304 bytes gives 25.
                        publishProgress(new Integer[]{(int) ((100L * total) / ((long) contentLength))});
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            // Any exception becomes its toString() text, which onPostExecute shows in a toast.
            result = e.toString();
        } finally {
            // The streams are closed before the connection is disconnected.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
                // closing errors are not reported
            }
            if (httpURL != null) {
                httpURL.disconnect();
            }
        }
        return result;
    }

    /**
     * Runs on the main thread with the result of doInBackground.
     */
    public final void onPostExecute(Object obj) {
        Context context = this.activity;
        String str = (String) obj;
        if (str != null) {
            Toast.makeText(context, context.getString(R.string.download_error) + str, Toast.LENGTH_LONG).show();
            // On error, the partial or empty file is deleted and outputFile is cleared, so the
            // callback below receives null.
            if (!this.outputFile.delete()) {
                Log.e("Clipbox", "Failed to delete downloaded file after download error");
            }
            this.outputFile = null;
        } else {
            // On success, a media scanner broadcast for this file adds it to the device's media
            // library.
            Intent launchIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            launchIntent.setData(Uri.fromFile(this.outputFile));
            context.sendBroadcast(launchIntent);
        }
        this.progressDialog.dismiss();
        DownloadCallback callback = this.callback;
        if (callback != null) {
            callback.onComplete(this.outputFile);
        }
    }

    public final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }
    public final void onProgressUpdate(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        super.onProgressUpdate(numArr);
        // The first progress update switches the dialog from indeterminate to a bar running from 0
        // to 100.
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgress(numArr[0]);
    }
}
