/*
 * Singleton that owns a MultiTapInput field and reacts to two event codes. setText and setValue
 * store the text, set imageListener's mode and may enable the field, while isReady passes the draw
 * context to the field only while it is enabled. Code 8000 sends the typed text, at most once a
 * second, to the TokenWriter chosen in setValue. Code 8001 turns the controller off when the field
 * is empty.
 */
package app.text;

public final class TickerController implements EventHandler {
  private static TickerController instance;

  public MultiTapInput input;
  public boolean enabled = false;
  TokenWriter writer;
  private long lastRefreshTime = 0L;

  /**
   * The codes 8000 and 8001 given here are the cases handled in onEvent.
   */
  public Listener listener = new Listener(Playfield.label, this, 8000, null, 1, FrameDecoder.label - ParticleSystem.count + 1);
  public Listener imageListener = new Listener(Playfield.imageLabel, this, 8001, null, FrameDecoder.size - 53, FrameDecoder.label - ParticleSystem.count + 1);
  public Listener spareListener = null;
  public String text;

  static {
    Static.regClass(26);
    cinitclone();
  }

  protected TickerController() {
    input = new MultiTapInput();
    input.caption = StringDecoder.decode("");
    input.maxLength = 16;
    input.width = Screen.main.getWidth() - 32;
    input.height = ParticleSystem.spacing + 2;
    input.active = true;
    input.setDelay(100);
  }

  public final void onEvent(int type, Object source) {
    switch (type) {
      case 8000:
        // The writer is set only in setValue; until then a submit event does nothing.
        if (writer != null) {
          long currentTimeMillis;
          // at most one submission per second
          if ((currentTimeMillis = System.currentTimeMillis()) - lastRefreshTime < 1000L) {
            return;
          }
          // The time is updated only when a submission is accepted. With the last one at 5000 ms,
          // a press at 5600 is ignored and one at 6000 goes through.
          lastRefreshTime = currentTimeMillis;
          writer.submit(input.getText(), text);
          input.writeText("");
          imageListener.mode = Playfield.activeMode;
          return;
        }
        break;

      case 8001:
        input.resetPosition();
        if (input.getText().equals("")) {
          enabled = false;
          if (writer != null) writer.stop();
        }
        break;

      default:
        break;
    }
  }

  public final void isReady(DrawContext context) {
    if (enabled) {
      input.getListener(context);
    }
  }

  public static TickerController getInstance() {
    // The instance is made on the first call, and clears() drops it so the next call builds a new
    // one.
    return instance == null ? (instance = new TickerController()) : instance;
  }

  public final void setText(String text) {
    imageListener.mode = Playfield.activeMode;
    this.text = text;
    if (FrameDecoder.current == null) {
      enabled = true;
      if (FrameDecoder.ready) {
        input.show();
      }
    }
    input.content = text;
  }

  public final void setValue(int code, TokenWriter column, String msg) {
    imageListener.mode = Playfield.activeMode;
    text = msg;
    input.rank(code);
    // When rank leaves the field empty or a frame is current, the previous writer stays.
    if (!input.getText().equals("") && FrameDecoder.current == null) {
      writer = column;
      enabled = true;
    }
    input.content = msg;
  }

  public static void cinitclone() {}

  public static void clears() {
    instance = null;
  }

}
