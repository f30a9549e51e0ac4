/*
 * Contract for views that show a score map and team names.
 */
package app.scoreboard;

import java.util.Map;

public interface ScoreDisplay {
  void setScore(Map<String, ?> map);

  void setTeamNames(String str, String str2);

  void clear();
}
