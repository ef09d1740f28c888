/*
 * Keeps one shared status ticker, built lazily by instance() and dropped by clears(), and relays
 * its status to a Playfield. setStatus and setLabel store the message and, when GameState.lock is
 * null, set closed so draw paints the ticker. The two handlers are built with codes 8000 and 8001,
 * the cases onEvent handles.
 */
package c;

public final class Throttler implements RegionPainter {
  private static Throttler iconImage = null;
  public Helper ticker;
  public boolean closed = false;
  Playfield pending;
  private long lastTick = 0L;
  public EventHandler busyHandler =
    new EventHandler(HandlerModes.busy, this, 8000, null, 1,
      GameState.tickRate - Metrics.offset + 1);
  public EventHandler refreshHandler =
    new EventHandler(HandlerModes.refresh, this, 8001, null, GameState.period - 53,
      GameState.tickRate - Metrics.offset + 1);
  public EventHandler extraHandler = null;
  public String message;

  protected Throttler() {
    this.ticker =
      new Helper();
    this.ticker.label = StringDecoder2.decode("");
    this.ticker.size = 16;
    this.ticker.x = Display.current.getWidth() - 32;
    this.ticker.y = Metrics.top + 2;
    this.ticker.enabled = true;
    this.ticker.setData(100);
  }

  public final void onEvent(int id, Object arg) {
    switch (id) {
      case 8000:
        if (this.pending == null) {
          break;
        } else {
          long now;
          // pass the status on at most once per second
          if ((now = System.currentTimeMillis()) - this.lastTick < 1000L) {
            return;
          }

          // An event at 5600 ms after a forward at 5000 returns early; one at 6000 passes.
          this.lastTick = now;
          this.pending.updateMembership(this.ticker.getStatus(), this.message);
          this.ticker.setLabel("");
          // Resets the refresh handler's cache, as setLabel and setStatus also do.
          this.refreshHandler.statusCache = HandlerModes.restart;
          return;
        }
      case 8001:
        this.ticker.scheduleNext();
        // With an empty status, draw stops painting and the Playfield is cleared, but pending
        // keeps its reference, so later 8000 events still reach it.
        if (this.ticker.getStatus().equals("")) {
          this.closed = false;
          if (this.pending != null) this.pending.clear();
        }
        break;
      default:
    }
  }

  public final void draw(Canvas canvas) {
    if (this.closed) {
      this.ticker.setStatus(canvas);
    }
  }

  public static Throttler instance() {
    return iconImage == null
        ? (iconImage = new Throttler())
        : iconImage;
  }

  public final void setLabel(String text) {
    this.refreshHandler.statusCache = HandlerModes.restart;
    this.message = text;
    if (GameState.lock == null) {
      this.closed = true;
      if (GameState.ready) {
        this.ticker.clear();
      }
    }

    // Updated even when the lock blocks closed.
    this.ticker.message = text;
  }

  public final void setStatus(int value, Playfield playfield, String text) {
    this.refreshHandler.statusCache = HandlerModes.restart;
    this.message = text;
    this.ticker.decode(value);
    // The Playfield is recorded only if the decoded status is non-empty and no lock is held;
    // otherwise pending keeps its earlier value.
    if (!this.ticker.getStatus().equals("") && GameState.lock == null) {
      this.pending = playfield;
      this.closed = true;
    }

    this.ticker.message = text;
  }

  public static void cinitclone() {}

  public static void clears() {
    iconImage = null;
  }

  static {
    Static.regClass(26);
    cinitclone();
  }
}
