/*
 * Builds the S3 client and transfer utility for uploads in the constructor. The client's endpoint
 * comes from endpoint, which is static, so other paths on the same server can be built with it
 * too.
 */
package transfer;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.lanvalio.android.R;

import util.ViewFinder;

/**
 * Settings of the S3 uploads (photos, thumbnails): the bucket, its region and the transfer
 * utility that moves the files. The S3 endpoint is the app's server (devServerUrl, else
 * api_server_url) plus "s3/", so uploads stay on this machine.
 */
public final class Config {
    public static final String UPLOAD_BUCKET = "lanvalio-uploads";
    public static final String UPLOAD_REGION = "us-east-1";

    public final Context context;
    public final int kind;
    public final String bucket;
    public final String region;
    public final TransferUtility transferUtility;

    public Config(Context context, int kind) {
        this.context = context;
        this.kind = kind;
        this.bucket = UPLOAD_BUCKET;
        this.region = UPLOAD_REGION;
        // With AnonymousAWSCredentials the client sends its requests unsigned.
        AmazonS3Client s3 = new AmazonS3Client(new AnonymousAWSCredentials());
        s3.setEndpoint(endpoint(context, "s3/"));
        // The default bucket sends an upload that names no bucket to UPLOAD_BUCKET.
        this.transferUtility = TransferUtility.builder().context(context).s3Client(s3).defaultBucket(bucket).build();
    }

    /** An AWS endpoint on the app's server (devServerUrl, else api_server_url): "s3/", "cognito/". */
    public static String endpoint(Context context, String path) {
        String server = ViewFinder.getPreferences(context).getString("devServerUrl", null);
        // A missing or empty setting falls back to the api_server_url resource.
        if (server == null || server.isEmpty()) {
            server = context.getString(R.string.api_server_url);
        }
        // Exactly one slash joins server and path: for "s3/", both "x" and "x/" give "x/s3/".
        return (server.endsWith("/") ? server : server + "/") + path;
    }
}
