/*
 * Keeps a log as a list of display lines. addEntry adds a title line and then the message wrapped
 * to width 160, while addLine adds only the wrapped message. Each add scrolls the view to the
 * bottom only if the log was already showing its last line, and then calls trim to cap the list at
 * 50 lines.
 */
package app.util;

public final class MessageLog {

    public IntVector label = new IntVector();
    public long label3 = 0;
    public String text;
    public int level;

    public MessageLog(String text, int level) {
        this.text = text;
        this.level = level;
    }

    public MessageLog() {
    }

    public final void addEntry(String title, String message) {
        // This test must run before anything is appended, because the new lines raise size() and
        // logIndex would no longer match the old last index.
        boolean shouldScrollAfterAdd = false;
        // Follow new lines only when this log is shown and scrolled to its last line
        if (game.active && Board.current().getLog() == this && game.logIndex == this.label.size() - 1) {
            shouldScrollAfterAdd = true;
        }
        this.label.addElement(StringDecoder.decode("") + title);
        IntVector wrapped = TextWrapper.font.wrap(message, 160);
        for (int i = 0; i < wrapped.size(); i++) {
            this.label.addElement("" + wrapped.elementAt(i));
        }
        if (shouldScrollAfterAdd) {
            game.getLogView().scrollToBottom();
        }
        trim();
    }

    // Drops the oldest lines but always keeps the first one
    public void trim() {
        // With 53 lines, index 1 is removed three times, leaving 50 lines with the same line at
        // index 0.
        while (this.label.size() > 50) {
            this.label.removeElementAt(1);
        }
    }

    public final void addLine(String message) {
        boolean shouldScrollAfterAdd = false;
        if (game.active && Board.current().getLog() == this && game.logIndex == this.label.size() - 1) {
            shouldScrollAfterAdd = true;
        }
        IntVector wrapped = TextWrapper.font.wrap(message, 160);
        for (int i = 0; i < wrapped.size(); i++) {
            this.label.addElement(wrapped.elementAt(i));
        }
        if (shouldScrollAfterAdd) {
            game.getLogView().scrollToBottom();
        }
        trim();
    }
}
