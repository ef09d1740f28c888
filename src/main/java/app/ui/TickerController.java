package app.ui;

import javax.microedition.lcdui.Graphics;

public final class TickerController
  implements EventHandler
{

  private static TickerController iconImage;
  public InputField entry2;
  private long startTime2;
  InputListener frameDelays;
  public Button handler2;
  public Button resetHandler;
  public Button extraHandler;
  public String debugMode;
  public boolean started;

  protected TickerController()
  {
    started = false;
    startTime2 = 0L;
    handler2 = new Button(Texts.sendLabel, this, 8000, null, 1 , GameCanvas.width - GameCanvas.charWidth + 1);
    resetHandler = new Button(Texts.closeLabel, this, 8001, null, GameCanvas.height - 53, GameCanvas.width - GameCanvas.charWidth + 1);
    extraHandler = null;
    entry2 = new InputField();
    entry2.caption = StringDecoder.decode("");
    entry2.x = 16;
    entry2.width = GameScreen.getInstance().getWidth() - 32;
    entry2.height = Fonts.fontSet02.getSpacing() + 2;
    entry2.active = true;
    entry2.setMaxLength(100);
  }

  public final void classify2(String s)
  {
    resetHandler.label = Texts.deleteLabel;
    debugMode = s;
    if(GameCanvas.dialog == null)
    {
      started = true;
      if(GameCanvas.touchScreen)
        entry2.openTextBox();
    }
    entry2.title = s;
  }

  public final void onEvent(int i, Object obj)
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
          frameDelays.sendMessage(entry2.getText(), debugMode);
          entry2.setText("");
          resetHandler.label = Texts.deleteLabel;
          return;
        }
      }
      break;
    case 8001: 
      entry2.deleteChar();
      if(entry2.getText().equals(""))
      {
        started = false;
        if(frameDelays != null)
          frameDelays.onReset();
      }
      break;
    }
  }

  public final void dispatch(Graphics d)
  {
    if(started)
      entry2.paint(d);
  }

  public final void onOperationAccept(int i, InputListener obj, String s)
  {
    resetHandler.label = Texts.deleteLabel;
    debugMode = s;
    entry2.setInputMode(i);
    if(!entry2.getText().equals("") && GameCanvas.dialog == null)
    {
      frameDelays = obj;
      started = true;
    }
    entry2.title = s;
  }

  public static TickerController instance()
  {
    return iconImage == null ? (iconImage = new TickerController()) : iconImage;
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
