/*
 * Carries everything about one share: texts, links, the video clip map, post parameters, extra
 * data, and the analytics event with its properties. It converts this to and from a JSON string.
 * The JSON constructor reads each field by key, and toJson writes back only the non-null fields
 * under the same keys.
 */
package share;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.bowling.scoreboard.JsonUtils;

public final class ShareContent {
    public String text;
    public String shortUrl;
    public String title;
    public String subject;
    public String name;
    public String thumbnailUrl;
    public String eventName;
    public Map videoClip;
    public Map postParams;
    public Map extra;
    public String analyticsEvent;
    public Map analyticsProps;

    // A new share, filled in field by field before toJson.
    public ShareContent() {
        super();
    }

    public ShareContent(String json) {
        // Any failure is swallowed, whether the JSON is bad or a value has the wrong type for its
        // field. Fields assigned before the failure keep their values and the rest stay null. For
        // example, a numeric "title" fails its String cast at the first field, so every field
        // stays null.
        try {
            HashMap properties = JsonUtils.toMap(new JSONObject(json));

            title = (String) properties.get("title");
            name = (String) properties.get("name");
            subject = (String) properties.get("subject");
            text = (String) properties.get("text");
            // The JSON key is spelled thumbnailURL while the field is thumbnailUrl; toJson writes
            // it under the same key. A missing key leaves its field null.
            thumbnailUrl = (String) properties.get("thumbnailURL");
            shortUrl = (String) properties.get("shortUrl");
            eventName = (String) properties.get("eventName");
            extra = (Map) properties.get("extra");
            videoClip = (Map) properties.get("videoClip");
            postParams = (Map) properties.get("postParams");
            analyticsEvent = (String) properties.get("analyticsEvent");
            analyticsProps = (Map) properties.get("analyticsProps");
        } catch (Exception unused) {
        }
    }

    public final String toJson() {
        HashMap hashMap = new HashMap();
        String str = this.title;
        if (str != null) {
            hashMap.put("title", str);
        }
        String str2 = this.name;
        if (str2 != null) {
            hashMap.put("name", str2);
        }
        String str3 = this.subject;
        if (str3 != null) {
            hashMap.put("subject", str3);
        }
        String str4 = this.text;
        if (str4 != null) {
            hashMap.put("text", str4);
        }
        String str5 = this.thumbnailUrl;
        if (str5 != null) {
            hashMap.put("thumbnailURL", str5);
        }
        String str6 = this.shortUrl;
        if (str6 != null) {
            hashMap.put("shortUrl", str6);
        }
        String str7 = this.eventName;
        if (str7 != null) {
            hashMap.put("eventName", str7);
        }
        Map map = this.extra;
        if (map != null) {
            hashMap.put("extra", map);
        }
        Map map2 = this.videoClip;
        if (map2 != null) {
            hashMap.put("videoClip", map2);
        }
        Map map3 = this.postParams;
        if (map3 != null) {
            hashMap.put("postParams", map3);
        }
        String str8 = this.analyticsEvent;
        if (str8 != null) {
            hashMap.put("analyticsEvent", str8);
        }
        Map map4 = this.analyticsProps;
        if (map4 != null) {
            hashMap.put("analyticsProps", map4);
        }
        // Null fields are left out rather than written as JSON null, so a ShareContent with
        // nothing set gives "{}".
        return new JSONObject((Map<?, ?>) hashMap).toString();
    }
}
