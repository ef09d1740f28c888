package app.ui;

/**
 * The base of the automation's rules (Notifier, Limit): the engine (Engine) checks each of its rules
 * against the player every step; a rule that holds (check) is done and dropped, another one takes
 * its step (process). The number a rule is made with is its kind (Notifier: 6).
 */
public abstract class Condition {
    public final int kind;

    public Condition() {
        this(0);
    }

    public Condition(int kind) {
        this.kind = kind;
    }

    /**
     * True ends the rule: the engine drops it from its list and never calls process for it again.
     */
    public abstract boolean check(BufferedTask player);

    /** A rule's step; the two bytes are the engine's (0, 0): what the code passed stands nowhere. */
    public void process(BufferedTask player, byte first, byte second) {
    }
}
