package app.ui;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Display;

public final class OptionsMenu implements EventHandler {

    private static OptionsMenu instance;
    public static byte state;

    public static void cinitclone() {
        instance = new OptionsMenu();
        state = (byte) Prefs.getInt(StringDecoder.decode(""));
    }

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
        return new Button(label, instance, cmd, null);
    }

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
                GameCanvas.listView.visible = false;
                new EntityScene().show();
                break;
            }
            case 93: {
                ScreenManager.inputBox.show(StringDecoder.decode(""),
                        new Button(StringDecoder.decode(""), this, 94, null),
                        1);
                ScreenManager.inputBox.textField.setText(String.valueOf(Settings.interval));
                break;
            }
            case 94: {
                long tmp = Settings.interval;
                try {
                    tmp = Long.parseLong(ScreenManager.inputBox.textField.getText());
                } catch (NumberFormatException ignored) {
                }
                if (tmp > 0) {
                    Settings.interval = tmp;
                    Prefs.put(StringDecoder.decode(""), String.valueOf(Settings.interval));
                }
                GameCanvas.listener.onEvent(8882, null);
                break;
            }
            case 95: {
                IntVector vector = new IntVector();
                vector.addElement(command(StringDecoder.decode(""), 951));
                vector.addElement(command(StringDecoder.decode(""), 952));
                GameCanvas.listView.setItems(vector);
                break;
            }
            case 96: {
                IntVector vector = new IntVector();
                vector.addElement(command(StringDecoder.decode(""), 961));
                vector.addElement(command(StringDecoder.decode(""), 962));
                GameCanvas.listView.setItems(vector);
                break;
            }
            case 97: {
                boolean wasIndirect = SessionHandler.getInstance().isReady();

                SessionHandler.getInstance().close();
                GameCanvas.view.show();
                GameCanvas.listener.onEvent(8882, null);
                MessageBox.showMessage(wasIndirect ? new String(new char[]{}) : new String(new char[]{}),
                        8882, null);

                break;
            }
            case 98: {

                if (state != -1) {
                    state = -1;
                    GameCanvas.counters = new int[]{};
                } else {
                    state = 1;
                    GameCanvas.counters = new int[17];
                }
                Prefs.put(StringDecoder.decode(""), state);

                break;
            }
            case 99: {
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
                GameCanvas.listener.onEvent(8882, null);
                SessionHandler.getInstance().close();
                GameMidlet.openUrl(String.valueOf(afterEvent));
                GameMidlet.instance.notifyDestroyed();
                break;
            }
            case 951: {
                Settings.showPictures = true;
                Prefs.put(StringDecoder.decode(""), 1);
                break;
            }
            case 952: {
                Settings.showPictures = false;
                Prefs.put(StringDecoder.decode(""), -1);
                break;
            }
            case 961: {
                Settings.autoRotate = true;
                Prefs.put(StringDecoder.decode(""), 1);
                break;
            }
            case 962: {
                Settings.autoRotate = false;
                Prefs.put(StringDecoder.decode(""), -1);
                break;
            }
            case 999: {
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
        return instance;
    }

    public static void clears() {
        instance = null;
        state = 0;
    }

    static {
        Static.regClass(30);
        cinitclone();
    }

}
