/*
 * Intercepts writes so that the first write seen in state 3 refreshes the tracker with the header
 * and schedules a 5000 ms task, while every other write goes to the superclass.
 */
package app.text;

public final class TokenWriter
    extends AbstractTransferHandler {
    private String header;
    private boolean done;

    public TokenWriter(final String header) {
        super(6);
        // Starting true when ParseToken.code() holds suppresses the one-time refresh entirely.
        this.done = !ParseToken.code();
        this.header = header;
    }

    public final boolean isReady(final CodeSequence codeState) {
        return codeState.state >= 17;
    }

    public final String toString() {
        return StringDecoder.decode("");
    }

    public final void write(final CodeSequence codeState, final byte data, final byte reser) {
        if (codeState.state == 3 && !this.done) {
            TrackerTask.getInstance().clear();
            TrackerTask.getInstance().updateTracker(this.header, StringDecoder.decode(""), "");
            TaskScheduler.schedule(5000L);
            // Set after refreshing so later state-3 writes fall through to super.
            this.done = true;
        } else {
            super.write(codeState, data, reser);
        }
    }
}
