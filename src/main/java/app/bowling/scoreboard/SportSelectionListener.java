/*
 * Callback pair for the sport picker: one call on opening and one carrying the picked sport as a
 * string.
 */
package app.bowling.scoreboard;

/**
 * Told by the sport picker (com.lanvalio.support.SportSelectionView) when it opens and when a
 * sport is picked.
 */
public interface SportSelectionListener {
    void onSportSelected(String sport);

    void onOpen();
}
