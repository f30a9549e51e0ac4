package app.bowling.scoreboard;

/**
 * A supertype of the merged app.comments.ActionCallback; nothing calls a member through it.
 */
public interface ResultListener {
}
