/*
 * Keeps one shared list of text logs with a cursor over it, plus a separate list of names that
 * holds no duplicates. getInstance builds the list on its first call, and the constructor seeds
 * four logs, each given opening lines. set and create append further logs at the end. The cursor
 * index is moved by next, previous, last, setIndex and select, and current reads the log at that
 * position. clears drops the shared instance and resets the static flags, so the next getInstance
 * call starts over.
 */
package app.ui2;

public final class NamedList {

  public IntVector names = new IntVector();
  public IntVector entries = new IntVector();
  public int index = 0;
  private static NamedList instance = null;
  public static boolean ready;
  public static boolean closed;
  public static boolean busy;
  public static boolean lock2;

  static {
    Static.regClass(22);
    cinitclone();
  }

  /**
   * Setting instance to null means the next getInstance call rebuilds the four seeded logs and
   * discards any logs added since.
   */
  public static void clears() {
    instance = null;
    ready = false;
    closed = false;
    busy = false;
    lock2 = false;
  }

  public static void resetInstance() {
    instance = null;
  }

  /**
   * Four entries exist after construction, so next, previous and current always have a non-empty
   * list to work on.
   */
  public NamedList() {
    entries.addElement(new TextLog(
        Const.broadcastTexts[0],
        0));
    entries.addElement(new TextLog(
        Const.dmTexts[0],
        1));
    entries.addElement(new TextLog(
        Const.scrapTexts[0],
        3));
    entries.addElement(new TextLog(
        Const.consoleTexts[0],
        4));
    // Opening lines of the built-in logs
    final TextLog ks =
        find(
            Const.scrapTexts[0]);
    ks.write(
        "c8" +
        Const.scrapTexts[1]);
    ks.write(
        "c8" +
        Const.scrapTexts[2]);
    ks.write(
        "c8" +
        Const.scrapTexts[3]);
    find(
        Const.dmTexts[0]).write(
        "c8" +
        Const.dmTexts[1]);
    find(
        Const.consoleTexts[0]).write(
        "c8" +
        Const.consoleTexts[1]);
    find(
        Const.broadcastTexts[0]).write(
        "c8" +
        Const.broadcastTexts[1]);
  }

  /**
   * Looks up the log named id and creates one when none matches, so repeated calls with the same
   * id reuse one log.
   */
  public final void set(
      final String id,
      final String id2,
      final String text) {
    TextLog ks =
        find(
            id);
    if (ks == null) {
      ks = create(id);
    }
    ks.put(id2, text);
  }

  public static NamedList getInstance() {
    if (instance == null) {
      instance = new NamedList();
    }
    return instance;
  }

  public final TextLog current() {
    return (TextLog)(entries.elementAt(index));
  }

  /**
   * Wraps past the end: with four entries and index 3, index becomes 4, which exceeds 3, so it
   * resets to 0.
   */
  public final void next() {
    index++;
    if (index > entries.size() - 1) {
      index = 0;
    }
  }

  /**
   * The value is stored as given, and current reads entries at it, so callers must pass a position
   * within entries.
   */
  public final void setIndex(
      final int index) {
    this.index = index;
  }

  public final void last() {
    index = entries.size() - 1;
  }

  /**
   * Wraps below zero: from index 0 it goes to -1 and then to size minus one, which is 3 with four
   * entries.
   */
  public final void previous() {
    index--;
    if (index < 0) {
      index = entries.size() - 1;
    }
  }

  /**
   * Stops at the first match; because addName skips duplicates, that removes the only copy.
   */
  public final void removeName(
      final String name) {
	int i = 0;
    while (i < names.size()) {
      if (((String)(names.elementAt(i)))
          .equals(name)) {
        names.removeElementAt(i);
        return;
      }
      i++;
    }
  }

  /**
   * Scans in order and returns the first log whose name equals the argument, or null when none
   * does.
   */
  public final TextLog find(
      final String name) {
  	int i = 0;
    TextLog ks = null;
    while (i < entries.size()) {
      ks = (TextLog)(entries.elementAt(i));
      if (ks.name.equals(name)) {
        return ks;
      }
      i++;
    }
    return null;
  }

  public final boolean contains(
      final String name) {
    int i = 0;
    while (i < names.size()) {
      if (((String)(names.elementAt(i)))
          .equals(name)) {
        return true;
      }
      i++;
    }
    return false;
  }

  public final void addName(
      final String name) {
    int i = 0;
    while (i < names.size()) {
      if (((String)(names.elementAt(i)))
          .equals(name)) {
        return;
      }
      i++;
    }
    names.addElement(name);
  }

  /**
   * New logs go at the end, so last moves the cursor onto the most recently created one.
   */
  public final TextLog create(
      final String name) {
    final TextLog ks =
        new TextLog(
            name,
            2);
    if (!Options.quietStatus) {
      ks.write(
          "c2" +
          Const.statusText);
    }
    entries.addElement(ks);
    return ks;
  }

  public final void select(
      final TextLog ks) {
    index = entries.indexOf(ks);
  }

  public static void cinitclone() {
  }
}
