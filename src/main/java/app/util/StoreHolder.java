package app.util;

public final class StoreHolder
{
  /**
   * Both given vectors replace the defaults by reference and are not copied.
   */
  public StoreHolder(IntVector events, IntVector frames)
  {
    Playfield = events;
    FrameDecoder = frames;
  }
  
  public IntVector Playfield = new IntVector();
  public IntVector FrameDecoder = new IntVector();
}
