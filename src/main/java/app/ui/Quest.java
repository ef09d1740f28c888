package app.ui;

/**
 * A step of the player's story: the stage reached, of the quest's steps.
 */
public final class Quest {
    public int stage;
    public int[] steps;
}
