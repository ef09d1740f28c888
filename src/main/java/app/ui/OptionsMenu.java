package app.ui;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Display;

/**
 * Runs the numbered commands of the options menu. A single instance is built when the class loads,
 * and buttons made by command send their codes here.
 */
public final class OptionsMenu implements EventHandler {

    private static OptionsMenu instance;
    /**
     * -1 means off; any other value counts as on. It is kept in Prefs.
     */
    public static byte state;

    public static void cinitclone() {
        instance = new OptionsMenu();
        // The stored int is cut to a byte.
        state = (byte) Prefs.getInt(StringDecoder.decode(""));
    }

    /**
     * An interrupt ends the pause early without notice.
     */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }

    }

    public static Image loadImage(String filePath) {
        // When an image source is active, matching paths are redirected to the configured image root
        String fullPath = (state != -1 && filePath.indexOf(StringDecoder.decode("")) != -1) ?
                ("" + GameResources.imageRoot + StringDecoder.decode("")) : filePath;
        try {
            // A missing or unreadable image gives null rather than an exception.
            return Image.createImage(fullPath);
        } catch (IOException e) {
            return null;
        }
    }

    public static void show(String message, Button first, Button second) {
        MessageBox.showConfirm(message, first, second);
    }

    public static void showNotice(String message, Button command) {
        MessageBox.showConfirm(message, command, null);
    }

    public static Button command(String label, int cmd) {
        // The button carries no argument, so onEvent gets null for afterEvent.
        return new Button(label, instance, cmd, null);
    }

    /**
     * Codes with no case are ignored.
     */
    public final void onEvent(int cmd, Object afterEvent) {
        switch (cmd) {
            case 1: {
                MessageBox.showAlert(StringDecoder.decode(""));
                break;
            }
            case 2: {
                new SettingsScreen().show();
                break;
            }
            case 3: {
                new DataEntryForm().show();
                break;
            }
            case 4: {
                Display.getDisplay(GameMidlet.instance).setCurrent(new SettingsForm2());
                break;
            }
            case 6: {
                // A new form each time, so its fields start from the current Settings.
                new OptionsForm().show();
                break;
            }
            case 8: {
                InfoScreen.showDisplayable(new InfoScreen().Playfield);
                break;
            }
            // Entries added: the two that no copy handled, then 3, the timer form and the profile editor
            case 1100091: {
                TimeSetupForm.getInstance().reset();
                break;
            }
            case 19875: {
                new DurationForm().restore();
                break;
            }
            case 37: {
                SettingsForm.loadSettings();
                Display.getDisplay(GameMidlet.instance).setCurrent(SettingsForm.getCurrent());
                break;
            }
            case 64: {
                // The list view is hidden before the scene is shown.
                GameCanvas.listView.visible = false;
                new EntityScene().show();
                break;
            }
            case 93: {
                ScreenManager.inputBox.show(StringDecoder.decode(""),
                        new Button(StringDecoder.decode(""), this, 94, null),
                        1);
                // The field is filled after show with the current interval. Its answer comes back
                // as 94.
                ScreenManager.inputBox.textField.setText(String.valueOf(Settings.interval));
                break;
            }
            case 94: {
                long tmp = Settings.interval;
                try {
                    // Unparsable text keeps the old value, and zero or less is rejected. There is
                    // no 6000 minimum here, unlike OptionsForm, so 500 is accepted.
                    tmp = Long.parseLong(ScreenManager.inputBox.textField.getText());
                } catch (NumberFormatException ignored) {
                }
                if (tmp > 0) {
                    Settings.interval = tmp;
                    Prefs.put(StringDecoder.decode(""), String.valueOf(Settings.interval));
                }
                // The same close event (8882) that the alert buttons send.
                GameCanvas.listener.onEvent(8882, null);
                break;
            }
            case 95: {
                // A submenu of two choices for pictures, on (951) and off (952).
                IntVector vector = new IntVector();
                vector.addElement(command(StringDecoder.decode(""), 951));
                vector.addElement(command(StringDecoder.decode(""), 952));
                GameCanvas.listView.setItems(vector);
                break;
            }
            case 96: {
                // A submenu of two choices for auto-rotation, on (961) and off (962).
                IntVector vector = new IntVector();
                vector.addElement(command(StringDecoder.decode(""), 961));
                vector.addElement(command(StringDecoder.decode(""), 962));
                GameCanvas.listView.setItems(vector);
                break;
            }
            case 97: {
                // Read before close, so the message matches the state the session was in.
                boolean wasIndirect = SessionHandler.getInstance().isReady();

                SessionHandler.getInstance().close();
                GameCanvas.view.show();
                // The close event goes out before the message box is set, so it acts on what was
                // showing, not on this message.
                GameCanvas.listener.onEvent(8882, null);
                MessageBox.showMessage(wasIndirect ? new String(new char[]{}) : new String(new char[]{}),
                        8882, null);

                break;
            }
            case 98: {

                // the canvas was made anew in the mode chosen; that canvas and its modes stand nowhere
                if (state != -1) {
                    state = -1;
                    GameCanvas.counters = new int[]{};
                    // Screen.instance = new Screen();
                    // Screen.setMode(DisplayMode.defaultMode);
                } else {
                    state = 1;
                    GameCanvas.counters = new int[17];
                    // Screen.instance = new Screen();
                    // Screen.setMode(5);
                }
                // Saved so that cinitclone restores it the next time the class loads.
                Prefs.put(StringDecoder.decode(""), state);

                break;
            }
            case 99: {
                // The labels of 98, 95 and 96 show the current setting.
                IntVector vector = new IntVector();
                vector.addElement(command(StringDecoder.decode(""), 8));
                vector.addElement(command(StringDecoder.decode(""), 1100091));
                vector.addElement(command(StringDecoder.decode(""), 19875));
                vector.addElement(command(StringDecoder.decode(""), 2));
                vector.addElement(command(StringDecoder.decode(""), 6));
                vector.addElement(command(StringDecoder.decode(""), 4));
                vector.addElement(command(StringDecoder.decode("") + (state != -1 ? StringDecoder.decode("") : StringDecoder.decode("")), 98));
                vector.addElement(command(StringDecoder.decode("") + (Settings.showPictures ? StringDecoder.decode("") : StringDecoder.decode("")), 95));
                vector.addElement(command(StringDecoder.decode("") + (Settings.autoRotate ? StringDecoder.decode("") : StringDecoder.decode("")), 96));
                vector.addElement(command(StringDecoder.decode(""), 3));
                vector.addElement(command(StringDecoder.decode(""), 37));
                vector.addElement(command(StringDecoder.decode(""), 64));
                GameCanvas.listView.setItems(vector);
                break;
            }
            case 100: {
                // The session is closed before the link is opened and the MIDlet ends. A null
                // afterEvent becomes the text "null".
                GameCanvas.listener.onEvent(8882, null);
                SessionHandler.getInstance().close();
                // the canvas's release stands nowhere: Screen.instance.release();
                GameMidlet.openUrl(String.valueOf(afterEvent));
                GameMidlet.instance.notifyDestroyed();
                break;
            }
            // 101 reset the stored progress, and 874-878 edited the watch list (Tracker) of the
            // selected inventory slot and its history (History); the progress, the inventory's
            // selection, Tracker and History stand nowhere, and no row sends these codes
            // case 101: {
            //     Screen.current = null;
            //     if (Storage.getInt(SD.d("")) != 0) {
            //         Progress.level = 0;
            //         Storage.putInt(SD.d(""), 0);
            //         Progress.reset();
            //         Storage.save();
            //     }
            //     Screen.resetState();
            //     Screen.panel.refresh();
            //     break;
            // }
            // case 874: {
            //     if (Board.get().slots[Selection.index] != null) {
            //         SpriteDef stockInfo = Tracker.find(Board.get().slots[Selection.index].node.key);
            //         Screen.form.show(SD.d("") +
            //                         Board.get().slots[Selection.index].node.label,
            //                 new MenuCommand(SD.d(""), this, 875,
            //                         Board.get().slots[Selection.index].node), 0
            //         );
            //         Screen.form.input.setText(stockInfo != null ? (stockInfo.name + " " + stockInfo.period) : "");
            //     }
            //     break;
            // }
            // case 875: {
            //     Screen.back();
            //     String[] params;
            //     // Expected input: "<name> <period>"
            //     if ((params = Config.split(Screen.form.input.getText().trim(), " ")).length == 2) {
            //         try {
            //             int stockFreq = Math.abs(Integer.parseInt(params[1]));
            //             NodeLabel stockInfo = (NodeLabel) afterEvent;
            //             Tracker.entries.put(params[0], new SpriteDef(stockInfo, stockFreq, params[0]));
            //             Tracker.save();
            //             show(SD.d("") + stockInfo.label + SD.d("") +
            //                             Config.format(String.valueOf(stockFreq)) + SD.d(""),
            //                     command(SD.d(""), 999),
            //                     command(SD.d(""), 874));
            //         } catch (NumberFormatException NFE) {
            //             show(SD.d(""),
            //                     command(SD.d(""), 874),
            //                     command(SD.d(""), 999));
            //         }
            //     } else {
            //         show(SD.d(""),
            //                 command(SD.d(""), 874),
            //                 command(SD.d(""), 999));
            //     }
            //     break;
            // }
            // case 876: {
            //     SpriteDef stockInfo;
            //     if ((stockInfo = Tracker.find(Board.get().slots[Selection.index].node.key)) != null) {
            //         Tracker.entries.remove(stockInfo.name);
            //         Tracker.save();
            //     }
            //     break;
            // }
            // case 877: {
            //     Tracker.entries.clear();
            //     Tracker.save();
            //     Screen.back();
            //     Selection.view().refresh();
            //     break;
            // }
            // case 878: {
            //     History.items.removeAllElements();
            //     History.save();
            //     Screen.back();
            //     Selection.view().refresh();
            //     break;
            // }
            case 951: {
                Settings.showPictures = true;
                // Stored as 1 or -1 rather than as a boolean; 952, 961 and 962 do the same.
                Prefs.put(StringDecoder.decode(""), 1);
                // the status line stands nowhere: Selection.showStatus(SD.d(""));
                break;
            }
            case 952: {
                Settings.showPictures = false;
                Prefs.put(StringDecoder.decode(""), -1);
                // the status line stands nowhere: Selection.showStatus(SD.d(""));
                break;
            }
            case 961: {
                Settings.autoRotate = true;
                Prefs.put(StringDecoder.decode(""), 1);
                // the status line stands nowhere: Selection.showStatus(SD.d(""));
                break;
            }
            case 962: {
                Settings.autoRotate = false;
                Prefs.put(StringDecoder.decode(""), -1);
                // the status line stands nowhere: Selection.showStatus(SD.d(""));
                break;
            }
            case 999: {
                // Only closes what is showing.
                GameCanvas.listener.onEvent(8882, null);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Returns the shared instance.
     */
    public static OptionsMenu getInstance() {
        // Null after clears until cinitclone runs again.
        return instance;
    }

    public static void clears() {
        instance = null;
        // 0 is not -1, so loadImage treats a cleared state as on.
        state = 0;
    }

    static {
        Static.regClass(30);
        // Registration comes before setup; instance and state exist from the first use of the
        // class.
        cinitclone();
    }

}
