/*
 * Keeps a list of wrapped log lines in label, capped at 50 entries. appendWrapped adds a header
 * entry built from name and then the message wrapped at width 160. appendLine adds only the
 * wrapped lines. Both methods check whether the view shows this log at its last line, append,
 * scroll down if so, and then trim.
 */
package app;

public final class TextLog {
   public int level;
   public String Mid;
   public IntVector label;
   public long label3;
   
   public TextLog(String name, int level) {
      this.label = new IntVector();
      this.label3 = 0L;
      this.Mid = name;
      this.level = level;
   }
   
   public TextLog() {
      this.label = new IntVector();
      this.label3 = 0L;
   }

   public final void appendWrapped(String name, String message) {
      boolean scrollToEnd = false;
      // This is tested before appending because the last index moves once lines are added. For
      // example, with 10 entries the shared value must equal 9.
      if (game.active && ScrollLayout.getInstance().animate() == this && app.ui3.SharedState2 == this.label.size() - 1) {
         scrollToEnd = true;
      }

      this.label.addElement(StringDecoder.decode("") + name);
      IntVector lines = Ui.wrapper.wrap(message, 160);

      for(int i = 0; i < lines.size(); ++i) {
         this.label.addElement("" + lines.elementAt(i));
      }

      if (scrollToEnd) {
         game.getLogView().scrollDown();
      }

      this.trim();
   }

   public void trim() {
      while(this.label.size() > 50) {
         // Removing at index 1 keeps the first entry in place. With 53 entries, what were indices
         // 1 to 3 are removed in turn.
         this.label.removeElementAt(1);
      }

   }

   public final void appendLine(String text) {
      boolean scrollToEnd = false;
      if (game.active && ScrollLayout.getInstance().animate() == this && app.ui3.SharedState2 == this.label.size() - 1) {
         scrollToEnd = true;
      }

      IntVector lines = Ui.wrapper.wrap(text, 160);

      for(int i = 0; i < lines.size(); ++i) {
         this.label.addElement(lines.elementAt(i));
      }

      if (scrollToEnd) {
         game.getLogView().scrollDown();
      }

      this.trim();
   }
}
