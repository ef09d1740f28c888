package app.ui;

/**
 * Who hears the input bar (TickerController): the typed text sent for a channel, and the bar closed
 * empty.
 */
public interface InputListener {
    /**
     * Called with the text as typed and the channel chosen for it.
     */
    void sendMessage(String text, String channel);

    /**
     * Called when the bar closes with nothing typed.
     */
    void onReset();
}
