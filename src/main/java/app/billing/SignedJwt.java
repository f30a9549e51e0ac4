/*
 * Builds a signed token for a request path. A JSON header holding type, algorithm, path, key id
 * and the current clock time is Base64url-encoded, the payload JSON is encoded the same way, and
 * an HMAC-SHA256 is computed over both encoded parts joined by a dot. The raw payload text is kept
 * in body, and the header with the signature is kept in signature.
 */
package app.billing;

import android.util.Base64;

import app.callback.MapBuilder;
import kotlin.text.Charsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class SignedJwt {

    public final String body;

    public final String signature;

    public SignedJwt(String path, JSONObject payload) {
        try {
            byte[] paddedBytes;
            String token;
            JSONObject header = new JSONObject();
            header.put("typ", "JWT");
            header.put("alg", "HS256");
            header.put("path", path);
            header.put("kid", "android_1");
            // The clock reading goes into the header, so two tokens for the same path and payload
            // differ whenever the clock has moved between calls.
            header.put("time", AppState.getClock().getTimeMillis());
            paddedBytes = header.toString().getBytes(Charsets.UTF_8);
            // 11 = URL_SAFE | NO_WRAP | NO_PADDING
            String encodedHeader = Base64.encodeToString(paddedBytes, 11);
            // A null payload is signed as an empty object, so body is then "{}".
            if (payload == null) {
                payload = new JSONObject();
            }
            String bodyText = payload.toString();
            this.body = bodyText;
            byte[] bytes = bodyText.getBytes(Charsets.UTF_8);
            String encodedBody = Base64.encodeToString(bytes, 11);
            byte[] keyBytes = "YOUR_JWT_SIGNING_KEY".getBytes(Charsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            // The MAC covers the encoded body as well as the header, so the signature also binds
            // the payload that travels separately in body.
            String signingInput = encodedHeader + '.' + encodedBody;
            mac.init(secretKeySpec);
            byte[] signingBytes = signingInput.getBytes(Charsets.UTF_8);
            // The body is left out of the token, only header and signature are joined.
            token = MapBuilder.concat(encodedHeader, "..", Base64.encodeToString(mac.doFinal(signingBytes), 11));
            this.signature = token;
        } catch (Throwable thrown) {
            // Any JSON or crypto failure escapes unchecked, and no half-built instance is
            // returned.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
