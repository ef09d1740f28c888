/*
 * Holds a log as a list of text lines wrapped at width 160 and capped at 50. New text keeps the
 * visible log screen pinned to the bottom only when that screen already showed this log's last
 * line. Both add methods check the scroll position first, then append, then scroll, then trim.
 */
package app.ui;

public final class TextLog {
   /**
    * Trimming never removes the first element, so it stays fixed as the top line.
    */
   public IntVector lines = new IntVector();
   public int level;
   public long next = 0L;
   public String text;

   public final void addEntry(String key, String value) {
      boolean atEnd = false;
      // This is checked before appending, because appending changes the size. For example, with 10
      // lines and position 9, the view counts as at the end.
      if(LogScreen.visible && NavigationHistory.getInstance().current() == this && LogScreen.position == this.lines.size() - 1) {
         atEnd = true;
      }

      // A header line made from the decoded prefix and the key comes first. The wrapped value
      // lines follow it.
      this.lines.addElement(StringDecoder.decode("") + key);
      IntVector wrapped = Fonts.fontSet02.wrap(value, 160);

      for(int index = 0; index < wrapped.size(); ++index) {
         this.lines.addElement("" + wrapped.elementAt(index));
      }

      // keep following the newest line if the view was already at the bottom
      if(atEnd) {
         LogScreen.getInstance().scrollToEnd();
      }

      this.trim();
   }

   // drops the oldest lines after the first one until at most 50 remain
   public void trim() {
      while(this.lines.size() > 50) {
         this.lines.removeElementAt(1);
      }

   }

   /**
    * Works like addEntry but adds no header line; the given text itself is wrapped and appended.
    */
   public final void addMessage(String key) {
      boolean atEnd = false;
      if(LogScreen.visible && NavigationHistory.getInstance().current() == this && LogScreen.position == this.lines.size() - 1) {
         atEnd = true;
      }

      IntVector wrapped = Fonts.fontSet02.wrap(key, 160);

      for(int index = 0; index < wrapped.size(); ++index) {
         this.lines.addElement(wrapped.elementAt(index));
      }

      if(atEnd) {
         LogScreen.getInstance().scrollToEnd();
      }

      this.trim();
   }

   public TextLog() {
   }

   public TextLog(String text, int level) {
      this.text = text;
      this.level = level;
   }
}
