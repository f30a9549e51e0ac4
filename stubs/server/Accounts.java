// Stands in for the app's own server (not available): the entry check, sign-in and sign-up, users and their profiles, and push tokens.
package server;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * Accounts live in the sign-in stand-in (FirebaseAuth), as the real server keeps them in its sign-in
 * service; a user's profile is Users/{uid} and what the user may do UserClaimRoles/{uid}. A mailed
 * login link carries a one-time lanvalioToken, which is traded for a custom token (a JWT that names
 * the uid) once.
 */
final class Accounts {
    private final AppServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];

    Accounts(AppServer server) {
        this.server = server;
        this.store = server.store;
        random.nextBytes(signingKey);
        server.route("POST", "entry", this::entry);
        server.route("POST", "v3/passwordless-authentication-requests", call -> mailLoginLink(call, "Your login link"));
        server.route("POST", "reset-password-request", call -> {
            if (FirebaseAuth.getInstance().getUidByEmail(call.string("email")) == null) {
                throw new Fail(404, "No account for " + call.string("email"));
            }
            return mailLoginLink(call, "Sign in to set a new password");
        });
        server.route("POST", "user-creation", this::createUser);
        server.route("POST", "lanvalio-token-validation-requests", this::validateToken);
        server.route("PUT", "users/{}", this::saveProfile);
        server.route("DELETE", "user", this::deleteUser);
        server.route("PUT", "users/{}/events/{}/watched-video-clips/{}", call -> {
            ownUser(call);
            store.put("Users/" + call.segment(1) + "/events/" + call.segment(3) + "/watchedVideoClips/" + call.segment(5), Boolean.TRUE);
            return Store.mapOf("watched", Boolean.TRUE);
        });
        server.route("POST", "notification-tokens/{}/devices/{}", call -> {
            ownUser(call);
            store.put("devices/" + call.segment(1) + "/" + call.segment(3), call.body);
            return call.body;
        });
        server.route("DELETE", "notification-tokens/{}/devices/{}", call -> {
            ownUser(call);
            store.put("devices/" + call.segment(1) + "/" + call.segment(3), null);
            return Store.mapOf();
        });
    }

    /** An app build older than the data file's minimumBuild must update; maintenance holds every start. */
    private Object entry(Call call) {
        Map<String, Object> config = store.children("config");
        Object build = call.body.get("build");
        if (Boolean.TRUE.equals(config.get("maintenance"))) {
            return Store.mapOf("code", "maintenance");
        }
        if (build instanceof Number && config.get("minimumBuild") instanceof Number
                && ((Number) build).longValue() < ((Number) config.get("minimumBuild")).longValue()) {
            return Store.mapOf("code", "invalid_app_version");
        }
        return Store.mapOf("code", "ready", "time", System.currentTimeMillis());
    }

    /** Mails a link with a new one-time token: the mail stand-in writes it to the outbox. */
    private Object mailLoginLink(Call call, String subject) throws IOException {
        String email = call.string("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "Enter a valid e-mail address");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        store.put("loginTokens/" + token, Store.mapOf("email", email, "deviceID", call.string("deviceID")));
        String link = server.baseUrl + "login?lanvalioToken=" + token;
        String mail = "[mail] to " + email + ": " + subject + ": " + link;
        System.out.println(mail);
        File outbox = new File("target", "outbox.txt");
        outbox.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(outbox, StandardCharsets.UTF_8, true)) {
            out.write(mail + "\n");
        }
        return Store.mapOf("email", email);
    }

    /** Registers the address and password with the sign-in service, then makes the user's records. */
    private Object createUser(Call call) {
        String email = call.string("email");
        String password = call.string("password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "Enter a valid e-mail address");
        }
        if (password == null || password.length() < 6) {
            throw new Fail(400, "The password needs 6 characters or more");
        }
        try {
            String uid = FirebaseAuth.getInstance().createUser(email, password);
            newUser(uid, email);
            return Store.mapOf("uid", uid);
        } catch (FirebaseAuthException e) {
            throw new Fail(409, e.getMessage());
        }
    }

    /** Trades a mailed token, once, for a custom token of the address's account (made when new). */
    private Object validateToken(Call call) throws Exception {
        String token = call.string("lanvalioToken");
        Map<String, Object> request = token == null ? null : store.map("loginTokens/" + token);
        if (request == null) {
            throw new Fail(410, "This login link is not valid any more; ask for a new one");
        }
        store.put("loginTokens/" + token, null);
        String email = (String) request.get("email");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String uid = auth.getUidByEmail(email);
        if (uid == null) {
            uid = auth.createUser(email, null);
            newUser(uid, email);
        }
        return Store.mapOf("customToken", customToken(uid));
    }

    private void newUser(String uid, String email) {
        store.put("Users/" + uid, Store.mapOf("email", email, "profileDefined", Boolean.FALSE,
                "creationDate", System.currentTimeMillis()));
        store.put("UserClaimRoles/" + uid, Store.mapOf("admin", Boolean.FALSE, "pinCodeBypass", Boolean.FALSE));
        Companies.claimInvitations(store, uid);
    }

    /** A signed JWT whose payload names the uid, as the sign-in service reads a custom token. */
    private String customToken(String uid) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(("{\"uid\":\"" + uid + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}")
                .getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
        byte[] signature = mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + b64.encodeToString(signature);
    }

    /**
     * Keeps the profile's fields; a name, roles or sports (the onboarding and the profile screen)
     * define the profile. Default PIN codes of -1 mean none; with applyDefaultPinCodes they are set
     * on the user's own events too.
     */
    private Object saveProfile(Call call) {
        String uid = ownUser(call);
        Map<String, Object> fields = call.body;
        fields.remove("profileDefined");
        for (String pin : new String[] {"defaultPinCode", "defaultCameraPinCode"}) {
            if (fields.get(pin) instanceof Number && ((Number) fields.get(pin)).longValue() < 0) {
                fields.put(pin, null);
                store.put("Users/" + uid + "/" + pin, null);
            }
        }
        // the settings screen reads the default PINs and notification settings from UserClaimRoles
        for (String setting : new String[] {"defaultPinCode", "defaultCameraPinCode", "notificationSettings"}) {
            if (fields.containsKey(setting)) {
                store.put("UserClaimRoles/" + uid + "/" + setting, fields.get(setting));
            }
        }
        store.merge("Users/" + uid, fields);
        if (fields.containsKey("name") || fields.containsKey("roles") || fields.containsKey("sports")) {
            store.put("Users/" + uid + "/profileDefined", Boolean.TRUE);
        }
        if ("true".equals(call.query.get("applyDefaultPinCodes"))) {
            Map<String, Object> user = store.children("Users/" + uid);
            for (Map<String, Object> event : store.list("Events")) {
                if (uid.equals(event.get("creatorID"))) {
                    String path = "Events/" + event.get("key");
                    store.put(path + "/pinCode", user.get("defaultPinCode"));
                    store.put(path + "/cameraPinCode", user.get("defaultCameraPinCode"));
                }
            }
        }
        return store.map("Users/" + uid);
    }

    private Object deleteUser(Call call) {
        String uid = call.user();
        store.put("Users/" + uid, null);
        store.put("UserClaimRoles/" + uid, null);
        store.put("devices/" + uid, null);
        FirebaseAuth.getInstance().deleteUser(uid);
        return Store.mapOf("deleted", uid);
    }

    /** The path's user, who must be the caller. */
    static String ownUser(Call call) {
        if (!call.user().equals(call.segment(1))) {
            throw new Fail(403, "Not your account");
        }
        return call.segment(1);
    }
}
