package app.ui;

public final class SpriteLayer
  implements TileSprite
{

  private static SpriteLayer iconImage;
  public MultiTapTextEntry entry2;
  private long startTime2;
  InputListener frameDelays;
  public EventHandler handler2;
  public EventHandler resetHandler;
  public EventHandler extraHandler;
  public String debugMode;
  public boolean started;

  protected SpriteLayer()
  {
    started = false;
    startTime2 = 0L;
    handler2 = new EventHandler(FrameDecoder.length, this, 8000, null, 1 , Game.width - TextMetrics.charWidth + 1);
    resetHandler = new EventHandler(FrameDecoder.interval, this, 8001, null, Game.height - 53, Game.width - TextMetrics.charWidth + 1);
    extraHandler = null;
    entry2 = new MultiTapTextEntry();
    entry2.label = StringDecoder.decode("");
    entry2.count = 16;
    entry2.length = Screen.canvas.getWidth() - 32;
    entry2.frameDelays = TextMetrics.lineHeight + 2;
    entry2.started = true;
    entry2.update(100);
  }

  public final void classify2(String s)
  {
    resetHandler.state = FrameDecoder.running;
    debugMode = s;
    if(Game.dialog == null)
    {
      started = true;
      if(Game.inputEnabled)
        entry2.unregister();
    }
    entry2.debugMode = s;
  }

  public final void handleMessage(int i, Object obj)
  {
    switch(i)
    {
    case 8000: 
      if(frameDelays != null)
      {
        long l;
        // send at most once per second
        if((l = System.currentTimeMillis()) - startTime2 < 1000L)
        {
          return;
        } else
        {
          startTime2 = l;
          frameDelays.sendMessage(entry2.debugMode(), debugMode);
          classify2("");
          resetHandler.state = FrameDecoder.running;
          return;
        }
      }
      break;
    case 8001: 
      entry2.pause();
      if(entry2.debugMode().equals(""))
      {
        started = false;
        frameDelays.onReset();
      }
      break;
    }
  }

  public final void dispatch(RegionPainter d)
  {
    if(started)
      entry2.paint(d);
  }

  public final void onOperationAccept(int i, InputListener obj, String s)
  {
    resetHandler.state = FrameDecoder.running;
    debugMode = s;
    entry2.setMode(i);
    if(!entry2.debugMode().equals("") && Game.dialog == null)
    {
      frameDelays = obj;
      started = true;
    }
    entry2.debugMode = s;
  }

  public static SpriteLayer instance()
  {
    return iconImage == null ? (iconImage = new SpriteLayer()) : iconImage;
  }

  public static void clears()
  {
    iconImage = null;
  }

  public static void cinitclone()
  {
  }

  static 
  {
    Static.regClass(26);
    cinitclone();
  }
}
