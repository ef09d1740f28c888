package app.util;

public final class RangeScanner {
  public int start;
  public int end;
  public int count;
  public byte state;
  public int flags;
  public static Candidate writer;

  // True while the position lies inside the bounds (with a 30 unit margin below)
  // and the current writer is not in state 8.
  public final boolean isValid() {
    if (this.start < Bounds.left) {
      return false;
    } else if (this.start > Bounds.left + Bounds.width) {
      return false;
    } else if (this.end < Bounds.top) {
      return false;
    } else {
      // The bottom check allows 30 units past top plus height, while left, right and top have no
      // margin.
      return this.end > (Bounds.top + Bounds.height + 30) ? false : RangeScanner.writer == null || RangeScanner.writer.state != 8;
    }
  }

  public RangeScanner(int n, int n2) {
    RangeScanner rangeScanner = this;
    rangeScanner.count = 0;
    rangeScanner.state = (byte)0;
    rangeScanner.start = n;
    rangeScanner.end = n2;
    // The last entry of type 202 becomes the shared writer.
    for (int i = 0; i < Bounds.entries.size(); ++i) {
      Candidate c = (Candidate)Bounds.entries.elementAt(i);
      // Every match overwrites the writer, so with several type 202 entries the last one wins;
      // with none, the previous writer stays.
      if (c.ready != 202) continue;
      RangeScanner.writer = c;
    }
  }

  public static void clears() {
    // Clearing lets isValid skip the state check until a later constructor finds a new writer.
    RangeScanner.writer = null;
  }

  static {
    Static.regClass(36);
    RangeScanner.cinitclone();
  }

  public static void cinitclone() {
  }
}
