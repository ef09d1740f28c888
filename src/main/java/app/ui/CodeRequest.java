package app.ui;

/**
 * The task that a line of server text asks for (CodeResolver): the request of that place index,
 * sent from where the player stands, as a travel task (TravelTask) sends it once at its place.
 */
public final class CodeRequest extends AbstractTransferHandler {
    private final int code;

    public CodeRequest(int code) {
        this.code = code;
    }

    protected void active() {
        // Sends from the player's place on the current map, then ends at once: one step, one
        // request.
        dispatch(code, encodeFrames(BufferedTask.current().x, BufferedTask.current().y, GameData.map));
        setState(-1);
    }
}
