package app.ui;

import javax.microedition.lcdui.Graphics;

public final class MainMenu extends BaseScreen implements EventHandler {
    static{
        Static.regClass(70);
        cinitclone();
    }
    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    private int cursor=-1;
    private static String[] options;
    public static String savedName, savedPassword, pendingName, pendingPassword;
    private static Button startButton;
    private static Button loginButton;
    private static Button serverButton;
    private static Button continueButton;
    private static Button exitButton;
    private static Button[][] rowButtons;
    private static int counter;
    public boolean counting=false;
    public long countdownStart=0L;
    private long secondsLeft=-1L;

    public MainMenu()
    {
        // The 17-entry counter array is replaced only when OptionsMenu.state is not -1.
        if(OptionsMenu.state!=-1){
            GameCanvas.counters=new int[17];
        }
        ResourceTable.load();
    }

    // Resets the shared static state and loads the configured strings.
    public static void cinitclone(){
        pendingName="";
        pendingPassword="";
        startButton=null;
        loginButton=null;
        serverButton=null;
        continueButton=null;
        exitButton=null;
        rowButtons=null;
        savedName=Prefs.get(StringDecoder.decode(""));
        savedPassword=Prefs.get(StringDecoder.decode(""));
        if(savedName==null){
            savedName="";
        }
        if(savedPassword==null){
            savedPassword="";
        }
    }

    public final void show() {
        if (Prefs.getInt(StringDecoder.decode("")) == 0) {
            GameCanvas.storedFlag = true;
        } else {
            GameCanvas.storedFlag = false;
        }
        AppState.viewHeight = GameCanvas.height;
        // Mode 2 always uses state 0 and ignores the variant.
        if (GameCanvas.mode == 2) {
            GameCanvas.setState(0);
        } else {
            GameCanvas.setState(Scenery.variant);
        }
        super.show();
        if (AppState.pending != null) {
            AppState.pending = null;
        }
        // The variant is taken from the clock modulo 9, so it is 0 to 8, and 5 and 6 become 4. The
        // setState call above still uses the previous variant, so the new value only applies on
        // the next show.
        if ((Scenery.variant = (byte) (int) (System.currentTimeMillis() % 9L)) == 5
                || Scenery.variant == 6) {
            Scenery.variant = 4;
        }
        AppState.setEnabled(true);
        AppState.scroll = 100;
        panelWidth = 170;
        panelHeight = 175;
        // smaller panel on low-resolution screens
        if (GameCanvas.width == 128 || GameCanvas.height <= 208) {
            panelWidth = 126;
            panelHeight = 160;
        }
        // The panel is centred: a 240-pixel width gives 120 - 85 = 35, and a 320-pixel height
        // gives 160 - 87 = 73 before any lift.
        panelX = GameCanvas.width / 2 - panelWidth / 2;
        panelY = GameCanvas.height / 2 - panelHeight / 2;
        // On screens up to 250 pixels high, the panel is moved up 10 pixels.
        if (GameCanvas.height <= 250) {
            panelY -= 10;
        }
        rightButton = new Button(Texts.confirmLabel, GameCanvas.listener, 8885, null);
        leftButton = new Button(Texts.backLabel, GameCanvas.listener, 8886, null);
        cursor = -1;
        // On touch screens no row is highlighted until one is tapped.
        if (!GameCanvas.touchScreen) {
            cursor = 0;
        }
        if (GameCanvas.touchScreen && GameCanvas.width >= 320) {
            rightButton.x = GameCanvas.width / 2 + 88;
        }
        // the menu buttons are created once and reused
        if (startButton == null) {
            // The button labels depend on touchScreen at first creation. cinitclone sets these
            // buttons to null, which forces them to be rebuilt.
            startButton = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 1000, null);
            loginButton = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 1001, null);
            serverButton = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 1002, null);
            continueButton = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 1003, null);
            exitButton = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 20100, null);
            // Each row must keep the same order as the matching options array in show: row 0 for
            // the four-entry list, row 1 for the five-entry list with continue first. handleInput
            // and update index these rows with the cursor.
            rowButtons = new Button[][]{{startButton, loginButton, serverButton, exitButton},
                    {continueButton, startButton, loginButton, serverButton, exitButton}};
        }
        // offer the extra option only when stored credentials exist
        if (savedName != null && (!savedName.equals("") || !pendingName.equals(""))) {
            options = new String[]{Texts.continueOption, Texts.startOption, Texts.loginOption, Texts.serverOption, Texts.exitOption};
        } else {
            options = new String[]{Texts.startOption, Texts.loginOption, Texts.serverOption, Texts.exitOption};
        }
        GameCanvas.dialog = null;
        // The random value is written only when none is stored, so it stays the same across later
        // shows.
        if (Prefs.get(StringDecoder.decode("")) == null) {
            Prefs.put(StringDecoder.decode(""), randomDigits());
        }
    }

    public final void handleInput() {
        // keys 2/4 step back through the list, 8/6 step forward; both wrap around
        if (!GameCanvas.keys[2] && !GameCanvas.keys[4]) {
            if (GameCanvas.keys[8] || GameCanvas.keys[6]) {
                cursor++;
                if (cursor > options.length - 1) {
                    cursor = 0;
                }
            }
        } else {
            cursor--;
            if (cursor < 0) {
                cursor = options.length - 1;
            }
        }
        if (GameCanvas.pointer && GameCanvas.inside(panelX + 10, panelY + 45, panelWidth - 10, 170)) {
            if (GameCanvas.pressed) {
                // rows are 35 pixels high
                cursor = (GameCanvas.pointerY - (panelY + 45)) / 35;
            }
            if (savedName.equals("") && pendingName.equals("")) {
                if (cursor > -1 && cursor < rowButtons[0].length) {
                    rowButtons[0][cursor].fire();
                }
            }
            else if (cursor > -1 && cursor < rowButtons[1].length) {
                rowButtons[1][cursor].fire();
            }
        }
        super.handleInput();
        decodeFrame();
    }

    // twelve random decimal digits
    public static String randomDigits() {
        String s = "";
        for (int i = 0; i < 12; i++) {
            String s1 = Integer.toString(Utils.randomRange(0, 9));
            s = s + s1;
        }
        return s;
    }

    /**
     * This is true for an empty name. It is false only when savedName is null or is non-empty
     * without the decoded prefix.
     */
    public static boolean isValid() {
        return savedName != null
                && (savedName.startsWith(StringDecoder.decode("")) || savedName.equals(""));
    }

  private void decodeFrame() {

    if (!SocketSession.getInstance().started) GameCanvas.clearFrame();

    GameCanvas.clearFrame();
  }

  public final void update() {
    // The first button row is used only when no name is saved or pending.
    if (savedName.equals("") && pendingName.equals("")) {
      if (cursor > -1 && cursor < rowButtons[0].length)
        extraButton = rowButtons[0][cursor];

    } else if (cursor > -1 && cursor < rowButtons[1].length)
      extraButton = rowButtons[1][cursor];

    // Wraps the counter back to 100 rather than 0.
    if (++AppState.scroll > GameCanvas.width * 3 + 100)
      AppState.scroll = 100;

    // Outside an active countdown, secondsLeft stays at -1, which keeps the counter text from
    // being painted.
    if (counting && countdownStart > 0) {

      // Milliseconds left until 31 s past countdownStart, truncated to whole seconds; e.g. 30500 ms
      // left gives 30, and anything under 1000 ms gives 0.
      secondsLeft = (countdownStart + 31000 - System.currentTimeMillis()) / 1000;

      // Once the wait is used up, stop counting and reset the connection.
      if (secondsLeft <= 0) {
          counting = false;
          // Clearing countdownStart makes sure the reset runs only once for each countdown.
          countdownStart = 0;
          secondsLeft = -1;

          SocketSession.getInstance().reset();
      }
    } else {
      secondsLeft = -1;
    }

    super.update();
  }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        GameCanvas.drawBackdrop(g);

        g.drawImage(Images.title, GameCanvas.centerX - Images.title.getWidth() / 2,
                panelY + 10
                        - Images.title.getHeight() / 2, 0);

        // An index of -1 is replaced by 0, so it can be used for ResourceTable.names. The length
        // checks below cover the upper bound.
        if (GameCanvas.listView.selectedIndex == -1) {
            GameCanvas.listView.selectedIndex = 0;
        }

        // Rows start below the title, 35 pixels apart; the active row gets a highlighted background
        int top = panelY + 50;

        for (int i = 0; i < options.length; ++i) {
            int y = top + i * 35;

            // Render option background
            g.setColor(Skin.panelColor);
            g.fillRect(panelX + 10, y, panelWidth - 20, 28);
            Skin.drawFrame(panelX + 10, y, panelWidth - 20, 28, g);
            if (i == cursor) {
                g.setColor(Skin.accentColor);
                g.fillRect(panelX + 10, y, panelWidth - 20, 28);
                Skin.drawFrame(panelX + 10, y, panelWidth - 20, 28, g);
            }

            // Render option label, centred in the row
            if (i < options.length) {
                if (savedName.equals("") && pendingName.equals("")) {
                    // The server option sits at index 2 in the short list and at index 3 in the
                    // long list, because the continue option is put in front.
                    if (i == 2) {
                        String string = GameCanvas.listView.selectedIndex < ResourceTable.names.length ? ResourceTable.names[GameCanvas.listView.selectedIndex] : "";

                        Fonts.fontSet02.drawText(g, options[i] + string, panelX + panelWidth / 2, y + 8, 2);
                    } else {

                        Fonts.fontSet02.drawText(g, options[i], panelX + panelWidth / 2, y + 8, 2);
                    }
                } else {
                    if (i == 0) {

                        // The first row shows the pending name if there is one. Otherwise it shows
                        // the saved name, unless that name starts with the decoded prefix.
                        Fonts.fontSet02.drawText(g, options[i] + (!pendingName.equals("") ? "" + pendingName : (savedName.startsWith(StringDecoder.decode("")) ? "" : "" + savedName)), panelX + panelWidth / 2, y + 8, 2);
                    } else if (i == 3) {
                        String string = GameCanvas.listView.selectedIndex < ResourceTable.names.length ? ResourceTable.names[GameCanvas.listView.selectedIndex] : "";

                        Fonts.fontSet02.drawText(g, options[i] + string, panelX + panelWidth / 2, y + 8, 2);
                    } else {

                        Fonts.fontSet02.drawText(g, options[i], panelX + panelWidth / 2, y + 8, 2);
                    }
                }
            }
        }
        if (secondsLeft > 0L) {
            Fonts.fontSet02.drawText(g, StringDecoder.decode("") + secondsLeft + "", 5, 5, 0, Fonts.fontSet01);
        }

        if (GameCanvas.dialog == null) {
            Skin.drawButtons(g, extraButton, leftButton, rightButton);
        }

        super.paint(g);
    }

    public final void onEvent(int code, Object obj) {
        switch (code) {
            case 1000:
                if (isValid() && !savedName.equals("")) {
                    MessageBox.showConfirm(Texts.promptText,
                            new Button(Texts.acceptText, this, 10001, null),
                            new Button(Texts.cancelText, GameCanvas.listener, 8882, null));
                    return;
                }
                GameCanvas.dialog = null;
                SessionHandler.getInstance().login("", "12345", StringDecoder.decode(""));
                return;

            case 1001:
                if (isValid() && !savedName.equals("") && pendingName.equals("")) {
                    MessageBox.showConfirm(Texts.promptText,
                            new Button(Texts.leaveText, this, 10004, null),
                            new Button(Texts.cancelText, GameCanvas.listener, 8882, null));
                    return;
                } else {
                    new LoginScreen().show();
                    return;
                }

            case 1002:
                IntVector openEntries = new IntVector();
                for (int i = 0; i < ResourceTable.order.length; i++) {
                    openEntries.addElement(new Button(ResourceTable.names[ResourceTable.order[i]], this, i + 20000, null));
                }

                GameCanvas.listView.setItems(openEntries);
                // The stored selection is applied only if it is not -1 and the user has not
                // already changed the list selection.
                if (Prefs.getInt(StringDecoder.decode("")) != -1 && !GameCanvas.listView.selectionChanged) {
                    GameCanvas.listView.selectedIndex = Prefs.getInt(StringDecoder.decode(""));
                }
                return;

            case 1003:
                GameCanvas.dialog = null;
                // Pending values replace the current ones and are stored
                if (!pendingName.equals("")) {
                    savedName = pendingName;
                    savedPassword = pendingPassword;
                    pendingName = "";
                    pendingPassword = "";
                    Prefs.put(StringDecoder.decode(""), savedName);
                    Prefs.put(StringDecoder.decode(""), savedPassword);
                }
                SessionHandler.getInstance().login(savedName, savedPassword, StringDecoder.decode(""));
                return;

            case 10001:
                GameCanvas.dialog = null;
                // This logs in with fixed values first, then moves any pending credentials into
                // the saved ones.
                SessionHandler.getInstance().login("", "12345", StringDecoder.decode(""));
                if (!pendingName.equals("")) {
                    savedName = pendingName;
                    savedPassword = pendingPassword;
                    pendingName = "";
                    pendingPassword = "";
                    Prefs.put(StringDecoder.decode(""), savedName);
                    Prefs.put(StringDecoder.decode(""), savedPassword);
                    return;
                }
                break;

            case 10004:
                GameCanvas.dialog = null;
                new LoginScreen().show();
                return;

            case 20100:
                // Readiness is read before close and reset, so the message shows the state from
                // before the shutdown.
                boolean online = SessionHandler.getInstance().isReady();
                SessionHandler.getInstance().close();
                SessionHandler.getInstance().reset();
                GameCanvas.view.show();
                MessageBox.showMessage(
                        online ? new String(new char[] {})
                                : new String(new char[] {}), 8882, null);
                return;

            case 100041:
                return;
        }
        // Codes from 20000 on select an entry of the list built for 1002
        if (code >= 20000 && code < 20000 + ResourceTable.order.length) {
            int i = ResourceTable.order[code - 20000];
            GameCanvas.listView.visible = false;
            GameMidlet.level = ResourceTable.levels[i];
            GameMidlet.version = ResourceTable.versions[i];
            GameMidlet.baseUrl = ResourceTable.urls[i];
            Prefs.put(StringDecoder.decode(""), ResourceTable.order[i]);
        }
    }

    // Picks the entry whose code matches the parsed value; otherwise the first code stays selected
    public static void applyCode(){
      GameCanvas.listView.selectedIndex=ResourceTable.order[0];
      GameMidlet.baseUrl=ResourceTable.urls[GameCanvas.listView.selectedIndex];
	  // Integer.parseInt throws NumberFormatException if the decoded text is not a decimal
	  // integer.
	  int ix=Integer.parseInt(StringDecoder.decode(""));
	  for(int i=0;i<ResourceTable.order.length;i++)
	  	if(ix==ResourceTable.order[i])
	    {
          GameCanvas.listView.selectedIndex=ResourceTable.order[i];
          GameMidlet.baseUrl=ResourceTable.urls[i];
          return;
	    }
    }

    /**
     * This leaves the names null. update and handleInput call equals on them, so cinitclone has to
     * run again before this screen is used.
     */
    public static void clears(){
      options=null;
      savedName=null;
      savedPassword=null;
      pendingName=null;
      pendingPassword=null;
      startButton=null;
      loginButton=null;
      serverButton=null;
      continueButton=null;
      exitButton=null;
      rowButtons=null;
      counter=0;
    }
}
