package f;

public final class Notifier extends AbstractParser {
  private String text;
  private boolean ready;

  //==========================================================================
  public Notifier(String text) {
    super(6);
    ready = !TaskState.current();
    this.text = text;
    }

  //--------------------------------------------------------------------------
  public final boolean check(ParseState il) {
    return (il.stage >= 17);
    }

  public final String toString() { return SD.d(""); }

  // Shows the message once, the first time stage 3 is reached
  public final void process(ParseState il, byte b0, byte b1) {
    if (il.stage == 3 && !ready) {
      Display.get().pause();
      Display.get().text(text, SD.d(""), "");
      Delay.sleep(5000L);
      ready = true;
      } //End if
    else
      super.process(il, b0, b1);
    }

  }
