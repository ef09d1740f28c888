/*
 * Keeps one lazily created shared instance holding a list of TextLog objects, a cursor into that
 * list, and a separate list of string keys. The constructor seeds logs of types 0, 1, 3 and 4 and
 * writes their opening lines. put finds or creates a log by name and appends to it. next, prev,
 * last, setIndex and indexOf move the cursor that current reads. reset and clears drop the
 * instance so the next get builds a fresh one, and clears also lowers four static flags.
 */
package app.ui3;

public final class lock2
{
  public IntVector instance;
  private static lock2 iconImage;
  /**
   * Position in instance that current reads; next and prev wrap it around both ends of the list.
   */
  public int bufferIndex;
  public static boolean ready;
  public static boolean dirty;
  public static boolean scanRange;
  public static boolean busy;
  /**
   * String keys kept apart from the logs; addIfAbsent skips a key that is already present, and
   * removeByName drops only the first match.
   */
  public IntVector keys;

  public lock2()
  {
    this.instance = new IntVector();
    this.bufferIndex = 0;
    this.keys = new IntVector();
    this.instance.addElement(new TextLog(Constants.logType0Lines[0], 0));
    this.instance.addElement(new TextLog(Constants.logType1Lines[0], 1));
    this.instance.addElement(new TextLog(Constants.logType3Lines[0], 3));
    this.instance.addElement(new TextLog(Constants.logType4Lines[0], 4));
    TextLog localTextLog;
    (localTextLog = find(Constants.logType3Lines[0])).append("c8" + Constants.logType3Lines[1]);
    localTextLog.append("c8" + Constants.logType3Lines[2]);
    localTextLog.append("c8" + Constants.logType3Lines[3]);
    find(Constants.logType1Lines[0]).append("c8" + Constants.logType1Lines[1]);
    find(Constants.logType4Lines[0]).append("c8" + Constants.logType4Lines[1]);
    find(Constants.logType0Lines[0]).append("c8" + Constants.logType0Lines[1]);
  }

  public final void put(String paramString1, String paramString2, String paramString3)
  {
    TextLog localTextLog;
    // A name with no log gets a new type-2 log added at the end, so the positions of existing logs
    // do not shift.
    if ((localTextLog = find(paramString1)) == null) localTextLog = getOrAdd(paramString1);
    localTextLog.append(paramString2, paramString3);
  }

  public static lock2 get()
  {
    // After reset or clears, the next call builds a new instance, and the constructor seeds the
    // four default logs again.
    return iconImage == null ? (iconImage = new lock2()) : iconImage;
  }

  public final TextLog current()
  {
    return (TextLog)this.instance.elementAt(this.bufferIndex);
  }

  public final void next()
  {
    this.bufferIndex += 1;
    // Example: with 4 logs, index 3 becomes 4, which is above 3, so it wraps to 0.
    if (this.bufferIndex > this.instance.size() - 1) this.bufferIndex = 0;
  }

  public final void setIndex(int paramInt)
  {
    this.bufferIndex = paramInt;
  }

  public final void last()
  {
    this.bufferIndex = (this.instance.size() - 1);
  }

  public final void prev()
  {
    this.bufferIndex -= 1;
    // Example: with 4 logs, stepping back from 0 gives -1, which wraps to 3.
    if (this.bufferIndex < 0) this.bufferIndex = (this.instance.size() - 1);
  }

  public static void reset()
  {
    iconImage = null;
  }

  public final void removeByName(String paramString)
  {
    for (int i = 0; i < this.keys.size(); i++)
      if (((String)this.keys.elementAt(i)).equals(paramString))
      {
        this.keys.removeElementAt(i);
        return;
      }
  }

  public final TextLog find(String paramString)
  {
    int i = 0;
    TextLog localTextLog;
    // Returns the first log whose name matches, so any later log with the same name is never
    // returned.
    for (localTextLog = null; i < this.instance.size(); i++)
      if ((localTextLog = (TextLog)this.instance.elementAt(i)).name.equals(paramString))
        return localTextLog;
    return null;
  }

  public final boolean contains(String paramString)
  {
    for (int i = 0; i < this.keys.size(); i++)
      if (((String)this.keys.elementAt(i)).equals(paramString))
        return true;
    return false;
  }

  public final void addIfAbsent(String paramString)
  {
    for (int i = 0; i < this.keys.size(); i++)
      if (((String)this.keys.elementAt(i)).equals(paramString))
        return;
    this.keys.addElement(paramString);
  }

  public final TextLog getOrAdd(String paramString)
  {
    TextLog localTextLog = new TextLog(paramString, 2);
    // a new log starts with a header line unless the global setting turns it off
    if (!Settings.skipLogHeader) localTextLog.append(new StringBuffer().append("c2").append(Constants.newLogHeader).toString());
    this.instance.addElement(localTextLog);
    return localTextLog;
  }

  public final void indexOf(TextLog paramTextLog)
  {
    this.bufferIndex = this.instance.indexOf(paramTextLog);
  }

  public static void clears()
  {
    iconImage = null;
    ready = false;
    dirty = false;
    scanRange = false;
    busy = false;
  }

  public static void cinitclone()
  {
  }

  static
  {
    // Runs once when the class loads, registering it under 22 before calling cinitclone, whose
    // body is empty.
    Static.regClass(22);
    cinitclone();
  }
}
