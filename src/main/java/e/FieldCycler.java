package e;

public final class FieldCycler extends BaseScreen implements EventHandler {

  private int bufferIndex, active = -1;

  public static String instance;
  public static String label;

  public static String label3;

  private void decodeFrame() {

    if (!Game.getPlayfield().dirty) Animator.animate();

    Animator.updateFrontier();
  }

  public boolean busy = false;
  public long lastUpdate = 0;
  // seconds left of the 31 s wait after lastUpdate, -1 when idle
  private long expiry = -1;

  public final void refresh() {
    // Row 0 is used only when both instance and label are empty.
    if (instance.equals("") && label.equals("")) {
      if (active > -1 && active < Table[0].length)
        currentLabel = Table[0][active];

    } else if (active > -1 && active < Table[1].length)
      currentLabel = Table[1][active];

    // Wraps the counter back to 100 rather than 0.
    if (++FrameDelays.count > Animator.limit * 3 + 100)
      FrameDelays.count = 100;

    if (busy && lastUpdate > 0) {

      // Milliseconds left until 31 s past lastUpdate, truncated to whole seconds; e.g. 30500 ms
      // left gives 30, and anything under 1000 ms gives 0.
      expiry = (lastUpdate + 31000 - System.currentTimeMillis()) / 1000;

      // Once the wait is used up, clear the busy state and reset the playfield.
      if (expiry <= 0) {
          busy = false;
          lastUpdate = 0;
          expiry = -1;

          Game.getPlayfield().reset();
      }
    }

    super.refresh();
  }
}
