// Stands in for the app's own server (not available): companies (public page, managers, edit, followers) and their public pages' events.
package server;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * A company is Companies/{key}: its name, images, social links, places, default public page,
 * followersCount and members ({uid: {name, role}}, role "owner" or "admin"); a member's
 * UserClaimRoles/{uid}/companies and a follower's followedCompanies name it. No request makes
 * companies: they come with the data file. A member invites another by e-mail; an address
 * without an account yet waits in companies/{key}/invitations until an account is made for it.
 * A public page (pages/{key}) shows the events posted to it and those of its company.
 */
final class Companies {
    private final Store store;

    Companies(AppServer server) {
        this.store = server.store;
        server.route("GET", "companies/{}/public", call -> {
            claimInvitations(store, call.uid);
            return withKey(call.segment(1), store.require("Companies/" + call.segment(1), "Company"));
        });
        server.route("GET", "companies/{}", call -> {
            claimInvitations(store, call.user());
            Map<String, Object> company = withKey(call.segment(1), member(call.uid, call.segment(1)));
            // each member under the name of the profile now (a new account has none when it joins)
            Map<String, Object> members = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) company.get("members")).entrySet()) {
                Map<String, Object> member = new HashMap<>((Map<String, Object>) entry.getValue());
                member.put("name", store.get("Users/" + entry.getKey() + "/name"));
                members.put(entry.getKey(), member);
            }
            company.put("members", members);
            return company;
        });
        server.route("PUT", "companies/{}", this::update);
        server.route("POST", "companies/{}/members", this::invite);
        server.route("DELETE", "companies/{}/members/{}", call -> {
            String key = call.segment(1);
            String uid = call.segment(3);
            Map<String, Object> company = member(call.user(), key);
            if (uid.equals(company.get("ownerID"))) {
                throw new Fail(403, "The owner stays a member");
            }
            store.put("Companies/" + key + "/members/" + uid, null);
            store.put("UserClaimRoles/" + uid + "/companies/" + key, null);
            return Store.mapOf("companyKey", key);
        });
        server.route("PUT", "companies/{}/followers/{}", call -> follow(call, Boolean.TRUE));
        server.route("DELETE", "companies/{}/followers/{}", call -> follow(call, null));
        server.route("GET", "public-pages/{}/events", call -> {
            Map<String, Object> page = store.require("pages/" + call.segment(1), "Public page");
            Map<String, Object> posted = store.children("pages/" + call.segment(1) + "/events");
            return Store.mapOf("events", Circles.events(store, call, event -> posted.containsKey(event.get("key"))
                    || event.get("companyKey") != null && event.get("companyKey").equals(page.get("companyKey"))));
        });
        server.route("POST", "public-pages/{}/events/{}", call -> {
            Map<String, Object> page = store.require("pages/" + call.segment(1), "Public page");
            member(call.user(), (String) page.get("companyKey"));
            store.require("Events/" + call.segment(3), "Event");
            store.put("pages/" + call.segment(1) + "/events/" + call.segment(3), Boolean.TRUE);
            return Store.mapOf("eventKey", call.segment(3));
        });
        server.route("GET", "public-pages/{}/events/{}", call -> {
            store.require("pages/" + call.segment(1), "Public page");
            return Store.mapOf("eventKey", call.segment(3),
                    "posted", store.get("pages/" + call.segment(1) + "/events/" + call.segment(3)) != null);
        });
    }

    /** A new name or default PIN codes (-1: none); with applyDefaultPinCodes they go to the company's events too. */
    private Object update(Call call) {
        String key = call.segment(1);
        member(call.user(), key);
        if (call.string("name") != null && !call.string("name").trim().isEmpty()) {
            store.put("Companies/" + key + "/name", call.string("name"));
        }
        for (String pin : new String[] {"defaultPinCode", "defaultCameraPinCode"}) {
            if (call.body.get(pin) instanceof Number) {
                long value = ((Number) call.body.get(pin)).longValue();
                store.put("Companies/" + key + "/" + pin, value < 0 ? null : (Object) value);
            }
        }
        if ("true".equals(call.query.get("applyDefaultPinCodes"))) {
            Map<String, Object> company = store.map("Companies/" + key);
            for (Map<String, Object> event : store.list("Events")) {
                if (key.equals(event.get("companyKey"))) {
                    store.put("Events/" + event.get("key") + "/pinCode", company.get("defaultPinCode"));
                    store.put("Events/" + event.get("key") + "/cameraPinCode", company.get("defaultCameraPinCode"));
                }
            }
        }
        return withKey(key, store.map("Companies/" + key));
    }

    /** A member adds a manager by e-mail: at once when the address has an account, else when its user comes. */
    private Object invite(Call call) {
        String key = call.segment(1);
        member(call.user(), key);
        String email = call.string("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "Enter a valid e-mail address");
        }
        email = email.trim().toLowerCase(Locale.ROOT);
        String uid = FirebaseAuth.getInstance().getUidByEmail(email);
        if (uid != null) {
            addMember(store, key, uid, "admin");
        } else {
            store.put("companies/" + key + "/invitations/" + email, "admin");
        }
        return Store.mapOf("email", email, "uid", uid);
    }

    private Object follow(Call call, Boolean follow) {
        String key = call.segment(1);
        String uid = call.segment(3);
        if (!call.user().equals(uid)) {
            throw new Fail(403, "Not your account");
        }
        store.require("Companies/" + key, "Company");
        store.put("companies/" + key + "/followers/" + uid, follow);
        store.put("UserClaimRoles/" + uid + "/followedCompanies/" + key, follow);
        store.put("Companies/" + key + "/followersCount", (long) store.children("companies/" + key + "/followers").size());
        return Store.mapOf("companyKey", key);
    }

    /** The invitations to the user's address become memberships. */
    static void claimInvitations(Store store, String uid) {
        Object email = uid == null ? null : store.get("Users/" + uid + "/email");
        if (email == null) {
            return;
        }
        for (String key : new ArrayList<>(store.children("companies").keySet())) {
            Object role = store.get("companies/" + key + "/invitations/" + email);
            if (role instanceof String && store.map("Companies/" + key) != null) {
                store.put("companies/" + key + "/invitations/" + email, null);
                addMember(store, key, uid, (String) role);
            }
        }
    }

    private static void addMember(Store store, String key, String uid, String role) {
        if ("owner".equals(role)) {
            store.put("Companies/" + key + "/ownerID", uid);
        }
        store.put("Companies/" + key + "/members/" + uid, Store.mapOf("name", store.get("Users/" + uid + "/name"), "role", role));
        store.put("UserClaimRoles/" + uid + "/companies/" + key, Boolean.TRUE);
    }

    /** The company, when the user is one of its members (403 otherwise). */
    private Map<String, Object> member(String uid, String key) {
        Map<String, Object> company = store.require("Companies/" + key, "Company");
        if (!(company.get("members") instanceof Map) || !((Map) company.get("members")).containsKey(uid)) {
            throw new Fail(403, "Only the company's managers may do this");
        }
        return company;
    }

    /** The user's companies as the user profile query gives them, with their public pages. */
    static List<Map<String, Object>> of(Store store, String uid) {
        claimInvitations(store, uid);
        List<Map<String, Object>> companies = new ArrayList<>();
        for (String key : store.children("UserClaimRoles/" + uid + "/companies").keySet()) {
            Map<String, Object> company = store.map("Companies/" + key);
            if (company != null) {
                Map<String, Object> view = withKey(key, company);
                view.put("publicPages", pages(store, key));
                view.put("campaigns", new ArrayList<>());
                companies.add(view);
            }
        }
        return companies;
    }

    /** The public pages of a company ({key, name, published}). */
    private static List<Map<String, Object>> pages(Store store, String companyKey) {
        List<Map<String, Object>> pages = new ArrayList<>();
        for (Map<String, Object> page : store.list("pages")) {
            if (companyKey.equals(page.get("companyKey"))) {
                pages.add(Store.mapOf("key", page.get("key"), "name", page.get("name"), "published", page.get("published")));
            }
        }
        return pages;
    }

    private static Map<String, Object> withKey(String key, Map<String, Object> company) {
        Map<String, Object> copy = new HashMap<>(company);
        copy.put("key", key);
        copy.put("timeStamp", System.currentTimeMillis());
        return copy;
    }
}
