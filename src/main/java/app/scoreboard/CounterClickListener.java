/*
 * A click handler that moves a ScoreCounter's score by one: down when direction is 0, up
 * otherwise.
 */
package app.scoreboard;

import android.view.View;

public final class CounterClickListener implements View.OnClickListener {
    /**
     * Only 0 counts down, so any other value, including a negative one, counts up.
     */
    public final int direction;

    public final ScoreCounter counter;

    public CounterClickListener(ScoreCounter counter, int direction) {
        this.direction = direction;
        this.counter = counter;
    }

    @Override
    public final void onClick(View view) {
        switch (direction) {
            case 0 :
                counter.updateScore(counter.score - 1L);
                break;
            default:
                counter.updateScore(counter.score + 1L);
                break;
        }
    }
}
