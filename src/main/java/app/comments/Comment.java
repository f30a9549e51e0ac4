/*
 * Holds one comment: its text, author name and id, a public flag and a mutable flagged mark. One
 * constructor builds a comment typed locally, with an empty author name and no id. The other reads
 * the fields from a map, such as a parsed JSON object.
 */
package app.comments;

import java.util.Map;

public final class Comment {
  public final String text;

  public final String userName;

  public final boolean isPublic;

  public String userId;

  public boolean flagged;

  public Comment(String text, boolean isPublic) {
    // userId stays null and flagged stays false for locally built comments.
    this.userName = "";
    this.text = text;
    this.isPublic = isPublic;
  }

  public Comment(Map jsonObject) {
    Object userName = jsonObject != null ? jsonObject.get("userName") : null;
    // A missing key, a null map or a value that is not a String all leave the field null.
    this.userName = userName instanceof String ? (String) userName : null;

    Object text = jsonObject != null ? jsonObject.get("text") : null;
    this.text = text instanceof String ? (String) text : null;

    Object isPublic = jsonObject != null ? jsonObject.get("isPublic") : null;
    Boolean isPublicBoolean = isPublic instanceof Boolean ? (Boolean) isPublic : null;
    // A missing or non-Boolean value gives false.
    this.isPublic = isPublicBoolean != null ? isPublicBoolean : false;

    // The map key is spelled "userID", unlike the field.
    Object userId = jsonObject != null ? jsonObject.get("userID") : null;
    this.userId = userId instanceof String ? (String) userId : null;
  }
}
