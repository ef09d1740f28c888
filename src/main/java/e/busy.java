package e;

// Dispatches menu, login and entry selection events by their event code.
public final class busy extends BaseScreen implements EventHandler {

    public static String url;
    public static String level;
    public boolean flag = false;
    public static String text;
    public static String key;
    private int bufferIndex;

    public final void handle(int code, Object obj) {
        switch (code) {
            case 1000:
                if (isOnline() && !url.equals("")) {
                    MainCanvas.showConfirm(Texts.promptText,
                            new FieldCycler(Texts.acceptText, this, 10001, null),
                            new FieldCycler(Texts.cancelText, MainCanvas.listener, 8882, null));
                    return;
                }
                reset();
                Client.get().connect("", "12345", StringDecoder.decode(""));
                return;

            case 1001:
                if (isOnline() && !url.equals("") && key.equals("")) {
                    MainCanvas.showConfirm(Texts.promptText,
                            new FieldCycler(Texts.leaveText, this, 10004, null),
                            new FieldCycler(Texts.cancelText, MainCanvas.listener, 8882, null));
                    return;
                } else {
                    MainCanvas.menu.open();
                    return;
                }

            case 1002:
                IntVector openEntries = new IntVector();
                for (int i = 0; i < EntryTable.indexTable.length; i++) {
                    openEntries.addElement(new FieldCycler(EntryTable.labelTable[EntryTable.indexTable[i]], this, i + 20000, null));
                }

                MainCanvas.listView.setItems(openEntries);
                if (Settings.getInt(StringDecoder.decode("")) != -1 && !MainCanvas.selectionChanged) {
                    MainCanvas.listView.selectedIndex = Settings.getInt(StringDecoder.decode(""));
                }
                return;

            case 1003:
                reset();
                // Pending values replace the current ones and are stored
                if (!key.equals("")) {
                    url = key;
                    level = text;
                    key = "";
                    text = "";
                    Settings.setString(StringDecoder.decode(""), url);
                    Settings.setString(StringDecoder.decode(""), level);
                }
                Client.get().connect(url, level, StringDecoder.decode(""));
                return;

            case 10001:
                reset();
                Client.get().connect("", "12345", StringDecoder.decode(""));
                if (!key.equals("")) {
                    url = key;
                    level = text;
                    key = "";
                    text = "";
                    Settings.setString(StringDecoder.decode(""), url);
                    Settings.setString(StringDecoder.decode(""), level);
                    return;
                }
                break;

            case 10004:
                MainCanvas.session = null;
                MainCanvas.menu.open();
                return;

            case 20100:
                boolean online = EntryTable.isConnected();
                Connection.getInstance().close();
                MainCanvas.stop();
                MainCanvas.clear();
                MainCanvas.showMessage(
                        online ? new String(new char[] {})
                                : new String(new char[] {}), 8882, null);
                return;

            case 100041:
                return;
        }
        // Codes from 20000 on select an entry of the list built for 1002
        if (code >= 20000 && code < 20000 + EntryTable.indexTable.length) {
            int i = EntryTable.indexTable[code - 20000];
            MainCanvas.listView.visible = false;
            GameMidlet.level = EntryTable.levelTable[i];
            GameMidlet.key = EntryTable.keyTable[i];
            GameMidlet.text = EntryTable.textTable[i];
            Settings.setInt(StringDecoder.decode(""), EntryTable.indexTable[i]);
        }
    }
}
