/*
 * Maps a message to a request index chosen by the numeric band of code: when the message starts
 * with a decoded prefix, the band's decoded substrings are tested in turn, the last match sets the
 * index, and a positive index is queued on Engine as a CodeRequest.
 */
package app.ui;

public final class CodeResolver
    extends MessageHandler {
    /**
     * Selects the band in tens (40 to 49, 50 to 59 and so on); codes below 40 or from 80 to 89 hit
     * no band, and 110 and up share one test.
     */
    private int code;

    public CodeResolver(final int code) { this.code = code; }

    public final void reset(String msg) {
        if (msg.startsWith(StringDecoder.decode(""))) {
            // Stays -1 when nothing matches, and only a positive index is queued.
            int idx = -1;
            String cmp;
            if (this.code >= 40 && this.code < 50) {
                cmp = StringDecoder.decode("");
                // The test indexOf > 0 needs the substring past position 0, so a match at the very
                // start does not count; later tests overwrite earlier ones, so if both the first
                // and last strings of this band match, idx ends as 16.
                if (msg.indexOf(cmp) > 0) { idx = 34; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 35; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 52; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 14; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 15; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 68; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 16; }
            }
            if (this.code >= 50 && this.code < 60) {
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 67; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 44; }
            }
            if (this.code >= 60 && this.code < 70) {
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 41; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 59; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 24; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 45; }
            }

            if (this.code >= 70 && this.code < 80) {
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 19; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 36; }
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 54; }
            }

            if (this.code >= 90 && this.code < 100) {
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 141; }
            }

            if (this.code >= 100 && this.code < 110) {
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 142; }
            }

            if (this.code >= 110) {
                cmp = StringDecoder.decode("");
                if (msg.indexOf(cmp) > 0) { idx = 143; }
            }

            // Messages without the prefix, with a code outside every band, or with no substring
            // match enqueue nothing.
            if (idx > 0) {
                Engine.enqueue(new CodeRequest(idx));
            }
        }
    }

    protected final void parse() {}

    public final String toString() {
        // Gives the decoded prefix followed by the code, so code 45 ends in 45.
        return new StringBuffer().append(StringDecoder.decode("")).append(this.code).toString();
    }
}
