/*
 * A condition that, when hints are enabled, interrupts processing once at stage 3 to show a
 * message for five seconds, and counts as met from stage 17 on.
 */
package app.ui;

public final class Notifier extends Condition {
  private String text;
  private boolean ready;

  //==========================================================================
  public Notifier(String text) {
    super(6);
    // With hints off, ready starts true, so the message is never shown.
    ready = !Settings.showHints;
    this.text = text;
    }

  //--------------------------------------------------------------------------
  public final boolean check(BufferedTask il) {
    return (il.stage >= 17);
    }

  public final String toString() { return StringDecoder.decode(""); }

  // Shows the message once, the first time stage 3 is reached
  public final void process(BufferedTask il, byte b0, byte b1) {
    if (il.stage == 3 && !ready) {
      StatusReporter.clear();
      StatusReporter.show(text, StringDecoder.decode(""), 5000);
      // Blocks for the same 5000 ms the message stays up; on this call super.process is skipped.
      Engine.sleep(5000L);
      ready = true;
      } //End if
    else
      super.process(il, b0, b1);
    }

  }
