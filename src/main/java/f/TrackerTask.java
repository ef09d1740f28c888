/*
 * Turns incoming text into label tokens. Only text with the expected prefix is scanned for marker
 * substrings, and the depth band given at construction decides which markers and label numbers
 * apply.
 */
package f;

public final class TrackerTask extends AbstractTransferHandler {
  private int depth;



  //==========================================================================
  public TrackerTask(int depth) {
    this.depth = depth;
    }

  protected final void flush() {}

  public final String toString() { return SD.d("") + depth; }

  public final void parse(String text) {
    if (text.startsWith(SD.d(""))) {
      // Stays -1 unless a marker matches, so nothing is written for depths below 40, for depths 80
      // to 89, or when no marker is found.
      int label = -1;;
      if (depth >= 40 && depth < 50) {
        // Each test needs the marker after index 0, and later matches overwrite earlier ones; at
        // depth 45, text matching both the first and the last marker yields 16.
        if (text.indexOf(SD.d("")) > 0) label = 34;
        if (text.indexOf(SD.d("")) > 0) label = 35;
        if (text.indexOf(SD.d("")) > 0) label = 52;
        if (text.indexOf(SD.d("")) > 0) label = 14;
        if (text.indexOf(SD.d("")) > 0) label = 15;
        if (text.indexOf(SD.d("")) > 0) label = 68;
        if (text.indexOf(SD.d("")) > 0) label = 16;
        }
      if (depth >= 50 && depth < 60) {
        if (text.indexOf(SD.d("")) > 0) label = 67;
        if (text.indexOf(SD.d("")) > 0) label = 44;
        }
      if (depth >= 60 && depth < 70) {
        if (text.indexOf(SD.d("")) > 0) label = 41;
        if (text.indexOf(SD.d("")) > 0) label = 59;
        if (text.indexOf(SD.d("")) > 0) label = 24;
        if (text.indexOf(SD.d("")) > 0) label = 45;
        }
      if (depth >= 70 && depth < 80) {
        if (text.indexOf(SD.d("")) > 0) label = 19;
        if (text.indexOf(SD.d("")) > 0) label = 36;
        if (text.indexOf(SD.d("")) > 0) label = 54;
        }
      if (depth >= 90 && depth < 100)
        if (text.indexOf(SD.d("")) > 0) label = 141;
      if (depth >= 100 && depth < 110)
        if (text.indexOf(SD.d("")) > 0) label = 142;
      if (depth >= 110)
        if (text.indexOf(SD.d("")) > 0) label = 143;

      if (label > 0)
        TokenWriter.write(new LabelToken(label));
      } //End if
    }

  }
