/*
 * Receives from ItemHolder.onClick the Position that positionAt computed for a tapped item row.
 */
package app.bowling.scoreboard;

import app.callback.Position;

/**
 * Told which row of a sectioned list was tapped.
 */
public interface SelectionListener {
    void onSelected(Position position);
}
