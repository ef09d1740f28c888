package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Text input bar with send and delete buttons. instance() creates it on first use, and clears()
 * drops it so the next call builds a new one.
 */
public final class TickerController
  implements EventHandler
{

  private static TickerController shared;
  public InputField field;
  private long lastSent;
  InputListener listener;
  public Button sendButton;
  public Button deleteButton;
  public Button extraButton;
  public String channel;
  public boolean started;

  protected TickerController()
  {
    started = false;
    lastSent = 0L;
    // Ids 8000 and 8001 are the cases matched in onEvent, so the switch must change with them.
    sendButton = new Button(Texts.sendLabel, this, 8000, null, 1 , GameCanvas.width - GameCanvas.charWidth + 1);
    deleteButton = new Button(Texts.closeLabel, this, 8001, null, GameCanvas.height - 53, GameCanvas.width - GameCanvas.charWidth + 1);
    extraButton = null;
    field = new InputField();
    field.caption = StringDecoder.decode("");
    field.x = 16;
    field.width = GameScreen.getInstance().getWidth() - 32;
    field.height = Fonts.fontSet02.getSpacing() + 2;
    field.active = true;
    field.setMaxLength(100);
  }

  public final void open(String s)
  {
    deleteButton.label = Texts.deleteLabel;
    channel = s;
    // The field starts only when no dialog is showing. Channel and title are set either way.
    if(GameCanvas.dialog == null)
    {
      started = true;
      if(GameCanvas.touchScreen)
        field.openTextBox();
    }
    field.title = s;
  }

  public final void onEvent(int i, Object obj)
  {
    switch(i)
    {
    case 8000: 
      if(listener != null)
      {
        long l;
        // send at most once per second
        if((l = System.currentTimeMillis()) - lastSent < 1000L)
        {
          return;
        } else
        {
          // lastSent moves only when a send is accepted, so presses within the second after it are
          // dropped, not queued.
          lastSent = l;
          listener.sendMessage(field.getText(), channel);
          field.setText("");
          deleteButton.label = Texts.deleteLabel;
          return;
        }
      }
      break;
    case 8001: 
      field.deleteChar();
      // When a delete leaves the text empty, the field stops and the listener is told to reset.
      if(field.getText().equals(""))
      {
        started = false;
        if(listener != null)
          listener.onReset();
      }
      break;
    }
  }

  public final void dispatch(Graphics d)
  {
    if(started)
      field.paint(d);
  }

  /**
   * The listener is taken, and the field started, only when the field already holds text and no
   * dialog is showing. Otherwise the previous listener stays.
   */
  public final void openWith(int i, InputListener obj, String s)
  {
    deleteButton.label = Texts.deleteLabel;
    channel = s;
    field.setInputMode(i);
    if(!field.getText().equals("") && GameCanvas.dialog == null)
    {
      listener = obj;
      started = true;
    }
    field.title = s;
  }

  public static TickerController instance()
  {
    return shared == null ? (shared = new TickerController()) : shared;
  }

  public static void clears()
  {
    shared = null;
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
