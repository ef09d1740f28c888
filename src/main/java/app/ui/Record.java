/*
 * Holds one record in public, mutable fields. The single constructor sets every field and stamps
 * the time of creation.
 */
package app.ui;

public final class Record
{
  public String    name      = "";
  public byte      kind;
  public short     left;
  public short     top;
  /**
   * Every constructor call overwrites these -1 and "" defaults.
   */
  public int       value     = -1;
  public String    text      = "";
  public IntVector items     = new IntVector();
  public int       iconImage = -1;
  public int       extra     = -1;
  public long      created;

  public Record(String name, byte recordKind, short left, short top, int value, String text, IntVector items, int iconImage, int extra)
  {
    this.name = name;
    this.left = left;
    this.top = top;
    this.value = value;
    this.text = text;
    // The caller's IntVector is stored by reference, so both sides share it.
    this.items = items;
    this.iconImage = iconImage;
    this.extra = extra;
    this.created = System.currentTimeMillis();
    this.kind = recordKind;
  }
}
