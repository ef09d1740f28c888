package app.ui;

import javax.microedition.lcdui.Graphics;

public final class MainMenu extends BaseScreen implements EventHandler {
    static{
        Static.regClass(70);
        cinitclone();
    }
    private int bufferIndex;
    private int iconImage;
    private int CodeSequence;
    private int offset;
    private int cursor=-1;
    private static String[] blockTypes;
    public static String label, reset, busy, lock;
    private static Button playfield;
    private static Button pageState;
    private static Button arrayDispatcher;
    private static Button clientSession;
    private static Button sensorPoller;
    private static Button[][] frameDelays;
    private static int counter;
    public boolean ready=false;
    public long eventCount=0L;
    private long active=-1L;

    public MainMenu()
    {
        if(OptionsMenu.state!=-1){
            GameCanvas.counters=new int[17];
        }
        ResourceTable.load();
    }

    // Resets the shared static state and loads the configured strings.
    public static void cinitclone(){
        busy="";
        lock="";
        playfield=null;
        pageState=null;
        arrayDispatcher=null;
        clientSession=null;
        sensorPoller=null;
        frameDelays=(Button[][])null;
        label=Prefs.get(StringDecoder.decode(""));
        reset=Prefs.get(StringDecoder.decode(""));
        if(label==null){
            label="";
        }
        if(reset==null){
            reset="";
        }
    }

    public final void show() {
        if (Prefs.getInt(StringDecoder.decode("")) == 0) {
            GameCanvas.storedFlag = true;
        } else {
            GameCanvas.storedFlag = false;
        }
        AppState.viewHeight = GameCanvas.height;
        if (GameCanvas.mode == 2) {
            GameCanvas.setState(0);
        } else {
            GameCanvas.setState(Scenery.variant);
        }
        super.show();
        if (AppState.pending != null) {
            AppState.pending = null;
        }
        if ((Scenery.variant = (byte) (int) (System.currentTimeMillis() % 9L)) == 5
                || Scenery.variant == 6) {
            Scenery.variant = 4;
        }
        AppState.setEnabled(true);
        AppState.scroll = 100;
        bufferIndex = 170;
        iconImage = 175;
        // smaller panel on low-resolution screens
        if (GameCanvas.width == 128 || GameCanvas.height <= 208) {
            bufferIndex = 126;
            iconImage = 160;
        }
        CodeSequence = GameCanvas.width / 2 - bufferIndex / 2;
        offset = GameCanvas.height / 2 - iconImage / 2;
        if (GameCanvas.height <= 250) {
            offset -= 10;
        }
        rightButton = new Button(Texts.confirmLabel, GameCanvas.listener, 8885, null);
        leftButton = new Button(Texts.backLabel, GameCanvas.listener, 8886, null);
        cursor = -1;
        if (!GameCanvas.touchScreen) {
            cursor = 0;
        }
        if (GameCanvas.touchScreen && GameCanvas.width >= 320) {
            rightButton.x = GameCanvas.width / 2 + 88;
        }
        // the menu buttons are created once and reused
        if (playfield == null) {
            playfield = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 1000, null);
            pageState = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 1001, null);
            arrayDispatcher = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 1002, null);
            clientSession = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 1003, null);
            sensorPoller = new Button(GameCanvas.touchScreen ? "" : Texts.buttonLabel, this, 20100, null);
            frameDelays = new Button[][]{{playfield, pageState, arrayDispatcher, sensorPoller},
                    {clientSession, playfield, pageState, arrayDispatcher, sensorPoller}};
        }
        // offer the extra option only when stored credentials exist
        if (label != null && (!label.equals("") || !busy.equals(""))) {
            blockTypes = new String[]{Texts.continueOption, Texts.startOption, Texts.loginOption, Texts.serverOption, Texts.exitOption};
        } else {
            blockTypes = new String[]{Texts.startOption, Texts.loginOption, Texts.serverOption, Texts.exitOption};
        }
        GameCanvas.dialog = null;
        if (Prefs.get(StringDecoder.decode("")) == null) {
            Prefs.put(StringDecoder.decode(""), randomDigits());
        }
    }

    public final void handleInput() {
        // keys 2/4 step back through the list, 8/6 step forward; both wrap around
        if (!GameCanvas.keys[2] && !GameCanvas.keys[4]) {
            if (GameCanvas.keys[8] || GameCanvas.keys[6]) {
                cursor++;
                if (cursor > blockTypes.length - 1) {
                    cursor = 0;
                }
            }
        } else {
            cursor--;
            if (cursor < 0) {
                cursor = blockTypes.length - 1;
            }
        }
        if (GameCanvas.pointer && GameCanvas.inside(CodeSequence + 10, offset + 45, bufferIndex - 10, 170)) {
            if (GameCanvas.pressed) {
                // rows are 35 pixels high
                cursor = (GameCanvas.pointerY - (offset + 45)) / 35;
            }
            if (label.equals("") && busy.equals("")) {
                if (cursor > -1 && cursor < frameDelays[0].length) {
                    frameDelays[0][cursor].fire();
                }
            }
            else if (cursor > -1 && cursor < frameDelays[1].length) {
                frameDelays[1][cursor].fire();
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

    public static boolean isValid() {
        return label != null
                && (label.startsWith(StringDecoder.decode("")) || label.equals(""));
    }

  private void decodeFrame() {

    if (!SocketSession.getInstance().started) GameCanvas.clearFrame();

    GameCanvas.clearFrame();
  }

  public final void update() {
    // Row 0 is used only when both label and busy are empty.
    if (label.equals("") && busy.equals("")) {
      if (cursor > -1 && cursor < frameDelays[0].length)
        extraButton = frameDelays[0][cursor];

    } else if (cursor > -1 && cursor < frameDelays[1].length)
      extraButton = frameDelays[1][cursor];

    // Wraps the counter back to 100 rather than 0.
    if (++AppState.scroll > GameCanvas.width * 3 + 100)
      AppState.scroll = 100;

    if (ready && eventCount > 0) {

      // Milliseconds left until 31 s past eventCount, truncated to whole seconds; e.g. 30500 ms
      // left gives 30, and anything under 1000 ms gives 0.
      active = (eventCount + 31000 - System.currentTimeMillis()) / 1000;

      // Once the wait is used up, clear the busy state and reset the connection.
      if (active <= 0) {
          ready = false;
          eventCount = 0;
          active = -1;

          SocketSession.getInstance().reset();
      }
    } else {
      active = -1;
    }

    super.update();
  }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        GameCanvas.drawBackdrop(g);

        g.drawImage(Images.title, GameCanvas.centerX - Images.title.getWidth() / 2,
                offset + 10
                        - Images.title.getHeight() / 2, 0);

        if (GameCanvas.listView.selectedIndex == -1) {
            GameCanvas.listView.selectedIndex = 0;
        }

        // Rows start below the title, 35 pixels apart; the active row gets a highlighted background
        int top = offset + 50;

        for (int i = 0; i < blockTypes.length; ++i) {
            int y = top + i * 35;

            // Render option background
            g.setColor(Skin.panelColor);
            g.fillRect(CodeSequence + 10, y, bufferIndex - 20, 28);
            Skin.drawFrame(CodeSequence + 10, y, bufferIndex - 20, 28, g);
            if (i == cursor) {
                g.setColor(Skin.accentColor);
                g.fillRect(CodeSequence + 10, y, bufferIndex - 20, 28);
                Skin.drawFrame(CodeSequence + 10, y, bufferIndex - 20, 28, g);
            }

            // Render option label, centred in the row
            if (i < blockTypes.length) {
                if (label.equals("") && busy.equals("")) {
                    if (i == 2) {
                        String string = GameCanvas.listView.selectedIndex < ResourceTable.names.length ? ResourceTable.names[GameCanvas.listView.selectedIndex] : "";

                        Fonts.fontSet02.drawText(g, blockTypes[i] + string, CodeSequence + bufferIndex / 2, y + 8, 2);
                    } else {

                        Fonts.fontSet02.drawText(g, blockTypes[i], CodeSequence + bufferIndex / 2, y + 8, 2);
                    }
                } else {
                    if (i == 0) {

                        Fonts.fontSet02.drawText(g, blockTypes[i] + (!busy.equals("") ? "" + busy : (label.startsWith(StringDecoder.decode("")) ? "" : "" + label)), CodeSequence + bufferIndex / 2, y + 8, 2);
                    } else if (i == 3) {
                        String string = GameCanvas.listView.selectedIndex < ResourceTable.names.length ? ResourceTable.names[GameCanvas.listView.selectedIndex] : "";

                        Fonts.fontSet02.drawText(g, blockTypes[i] + string, CodeSequence + bufferIndex / 2, y + 8, 2);
                    } else {

                        Fonts.fontSet02.drawText(g, blockTypes[i], CodeSequence + bufferIndex / 2, y + 8, 2);
                    }
                }
            }
        }
        if (active > 0L) {
            Fonts.fontSet02.drawText(g, StringDecoder.decode("") + active + "", 5, 5, 0, Fonts.fontSet01);
        }

        if (GameCanvas.dialog == null) {
            Skin.drawButtons(g, extraButton, leftButton, rightButton);
        }

        super.paint(g);
    }

    public final void onEvent(int code, Object obj) {
        switch (code) {
            case 1000:
                if (isValid() && !label.equals("")) {
                    MessageBox.showConfirm(Texts.promptText,
                            new Button(Texts.acceptText, this, 10001, null),
                            new Button(Texts.cancelText, GameCanvas.listener, 8882, null));
                    return;
                }
                GameCanvas.dialog = null;
                SessionHandler.getInstance().login("", "12345", StringDecoder.decode(""));
                return;

            case 1001:
                if (isValid() && !label.equals("") && busy.equals("")) {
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
                if (Prefs.getInt(StringDecoder.decode("")) != -1 && !GameCanvas.listView.selectionChanged) {
                    GameCanvas.listView.selectedIndex = Prefs.getInt(StringDecoder.decode(""));
                }
                return;

            case 1003:
                GameCanvas.dialog = null;
                // Pending values replace the current ones and are stored
                if (!busy.equals("")) {
                    label = busy;
                    reset = lock;
                    busy = "";
                    lock = "";
                    Prefs.put(StringDecoder.decode(""), label);
                    Prefs.put(StringDecoder.decode(""), reset);
                }
                SessionHandler.getInstance().login(label, reset, StringDecoder.decode(""));
                return;

            case 10001:
                GameCanvas.dialog = null;
                SessionHandler.getInstance().login("", "12345", StringDecoder.decode(""));
                if (!busy.equals("")) {
                    label = busy;
                    reset = lock;
                    busy = "";
                    lock = "";
                    Prefs.put(StringDecoder.decode(""), label);
                    Prefs.put(StringDecoder.decode(""), reset);
                    return;
                }
                break;

            case 10004:
                GameCanvas.dialog = null;
                new LoginScreen().show();
                return;

            case 20100:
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
	  int ix=Integer.parseInt(StringDecoder.decode(""));
	  for(int i=0;i<ResourceTable.order.length;i++)
	  	if(ix==ResourceTable.order[i])
	    {
          GameCanvas.listView.selectedIndex=ResourceTable.order[i];
          GameMidlet.baseUrl=ResourceTable.urls[i];
          return;
	    }
    }

    public static void clears(){
      blockTypes=null;
      label=null;
      reset=null;
      busy=null;
      lock=null;
      playfield=null;
      pageState=null;
      arrayDispatcher=null;
      clientSession=null;
      sensorPoller=null;
      frameDelays=null;
      counter=0;
    }
}
