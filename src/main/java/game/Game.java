package game;

import javax.microedition.lcdui.Image;

public final class Game extends BaseScreen implements EventHandler {

  private int             mode;
  private boolean         paused           = false;
  public static Image     icon;
  private String[]        labels;
  private int             active3          = -1;
  public static boolean   loaded;
  public static int       counter;

  // With only the first field filled, focus moves to the second field; with both filled they are submitted.
  private void pause() {
    active3 = Playfield.labelCount % Messages.tips.length;
    labels = Fonts.normal.wrap(Messages.tips[ active3 ], Playfield.width - 40);
    String s = userField.getText().toLowerCase().trim(), s1 = passwordField.getText().toLowerCase().trim();
    if (s.equals("") && s1.equals(""))
      counter = 1;
    else if (s.equals("") && s1.equals(""))
      counter = 2;
    if (s != null && s1 != null) {
      if (!s.equals("")) {
        if (s1.equals("")) {
          mode = 1;
          userField.focused = false;
          passwordField.focused = true;
          activeHandler = passwordField.handler;
        } else {
          Playfield.addEntry(Messages.loginEntry);
          Playfield.clear();
          Playfield.addEntry(Messages.waitEntry);
          Session.getInstance().login(s, s1, StringDecoder.decode(""));
          loaded = true;
          if (paused) {
            Settings.setInt(StringDecoder.decode(""), 1);
            Settings.setString(StringDecoder.decode(""), s);
            Settings.setString(StringDecoder.decode(""), s1);
          } else {
            Settings.setInt(StringDecoder.decode(""), 2);
            Settings.setString(StringDecoder.decode(""), "");
            Settings.setString(StringDecoder.decode(""), "");
          }
          mode = 0;
        }
      }
    }
  }

  public static void init() {
    icon = Playfield.loadImage(StringDecoder.decode(""));
    counter = 0;
  }

}
