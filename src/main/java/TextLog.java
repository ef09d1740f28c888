/**
 * Holds the display lines for one log, fed by two append methods that wrap text to width 160 with
 * the current font and then cap the list through trim. Before adding anything, each append checks
 * whether the view is following this log; if it is, it scrolls to the end once the new lines are
 * in.
 */
public final class TextLog {
    public int level;
    public IntVector lines;
    public String text;
    public long time;

    public TextLog() {
        lines = new IntVector();
        // The time stays 0 until something outside these constructors sets it.
        time = 0L;
    }

    public TextLog(String text, int level) {
        lines = new IntVector();
        time = 0L;
        this.text = text;
        this.level = level;
    }

    public final void append(String line, String text) {
        // The flag must be worked out before lines grow, because bufferIndex is compared with the
        // old last index.
        boolean flag = false;
        // follow new lines only when this log is shown and already scrolled to its last line
        if (LogView.ready && ChatManager.getInstance().getActiveLog() == this && LogView.bufferIndex == lines.size() - 1)
            flag = true;
        line = new StringBuffer().append(SD.d("")).append(line).toString();
        lines.addElement(line);

        // Only the second argument is wrapped; the header line built from the first goes in as one
        // unwrapped entry ahead of it.
        IntVector v = Fonts.current.wrap(text, 160);
        for(int i = 0; i < v.size(); i++) {
            lines.addElement(new StringBuffer().append("").append(v.elementAt(i)).toString());
        }

        if(flag)
            LogView.getScroller().scrollToEnd();
        trim();
    }

    // keeps the first line and drops the oldest ones after it until at most 50 remain
    public void trim() {
        while(lines.size() > 50)
            lines.removeElementAt(1);
    }

    public final void append(String s) {
        boolean flag = false;
        if(LogView.ready && ChatManager.getInstance().getActiveLog() == this && LogView.bufferIndex == lines.size() - 1)
            flag = true;

        IntVector v = Fonts.current.wrap(s, 160);
        for(int i = 0; i < v.size(); i++) {
            // Wrapped pieces go in as they come, whereas the two-argument append turns each one
            // into a String first.
            lines.addElement(v.elementAt(i));
        }

        if(flag)
            LogView.getScroller().scrollToEnd();
        trim();
    }
}
