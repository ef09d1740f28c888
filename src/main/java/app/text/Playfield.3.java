package app.text;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import lib.Display;

public final class Playfield implements EventHandler {

    private static Playfield instance;
    public static byte state;

    public static void cinitclone() {
        instance = new Playfield();
        state = (byte) Storage.getInt(SD.d(""));
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }

    }

    public static Image loadImage(String filePath) {
        // When an image source is active, matching paths are redirected to the configured image root
        String fullPath = (state != -1 && filePath.indexOf(SD.d("")) != -1) ?
                ("" + GameResources.imageRoot + SD.d("")) : filePath;
        try {
            return Image.createImage(fullPath);
        } catch (IOException e) {
            return null;
        }
    }

    public static void show(String message, MenuCommand first, MenuCommand second) {
        Screen.dialog.show(message, first, null, second);
        Screen.current = Screen.dialog;
    }

    public static void showNotice(String message, MenuCommand command) {
        Screen.dialog.show(message, null, command, null);
        Screen.current = Screen.dialog;
    }

    public static MenuCommand command(String label, int cmd) {
        return new MenuCommand(label, instance, cmd, null);
    }

    public final void onEvent(int cmd, Object afterEvent) {
        switch (cmd) {
            case 1: {
                Screen.showText(SD.d(""));
                break;
            }
            case 2: {
                new SettingsScreen().start();
                break;
            }
            case 3: {
                new SettingsForm3().start();
                break;
            }
            case 4: {
                Display.getDisplay(GameMidlet.instance).setCurrent(new MenuScreen());
                break;
            }
            case 6: {
                new SaveDataForm().start();
                break;
            }
            case 8: {
                SettingsForm2.addItem(new SettingsForm2().value);
                break;
            }
            case 93: {
                Screen.form.show(SD.d(""),
                        new MenuCommand(SD.d(""), this, 94, null),
                        1);
                Screen.form.input.setText(String.valueOf(Config.interval));
                break;
            }
            case 94: {
                long tmp = Config.interval;
                try {
                    tmp = Long.parseLong(Screen.form.input.getText());
                } catch (NumberFormatException ignored) {
                }
                if (tmp > 0) {
                    Config.interval = tmp;
                    Storage.putString(SD.d(""), String.valueOf(Config.interval));
                }
                Screen.back();
                break;
            }
            case 95: {
                CommandList vector = new CommandList();
                vector.addElement(command(SD.d(""), 951));
                vector.addElement(command(SD.d(""), 952));
                Screen.menu.show(vector);
                break;
            }
            case 96: {
                CommandList vector = new CommandList();
                vector.addElement(command(SD.d(""), 961));
                vector.addElement(command(SD.d(""), 962));
                Screen.menu.show(vector);
                break;
            }
            case 97: {
                boolean wasIndirect = Status.isReady();

                Player.getInstance().stop();
                Screen.resetState();
                Screen.back();
                Screen.showMessage(wasIndirect ? new String(new char[]{}) : new String(new char[]{}),
                        8882, null);

                break;
            }
            case 98: {

                if (state != -1) {
                    state = -1;
                    ImageSource.frames = new int[]{};
                    Screen.instance = new Screen();
                    Screen.setMode(DisplayMode.defaultMode);
                } else {
                    state = 1;
                    ImageSource.frames = new int[17];
                    Screen.instance = new Screen();
                    Screen.setMode(5);
                }
                Storage.putInt(SD.d(""), state);

                break;
            }
            case 99: {
                CommandList vector = new CommandList();
                vector.addElement(command(SD.d(""), 8));
                vector.addElement(new MenuCommand(SD.d(""), 1100091));
                vector.addElement(new MenuCommand(SD.d(""), 19875));
                vector.addElement(command(SD.d(""), 2));
                vector.addElement(command(SD.d(""), 6));
                vector.addElement(command(SD.d(""), 4));
                vector.addElement(command(SD.d("") + (state != -1 ? SD.d("") : SD.d("")), 98));
                vector.addElement(command(SD.d("") + (Config.showPictures ? SD.d("") : SD.d("")), 95));
                vector.addElement(command(SD.d("") + (Config.autoRotate ? SD.d("") : SD.d("")), 96));
                Screen.menu.show(vector);
                break;
            }
            case 100: {
                Screen.back();
                Player.getInstance().stop();
                Screen.instance.release();
                GameMidlet.openUrl(String.valueOf(afterEvent));
                GameMidlet.instance.notifyDestroyed();
                break;
            }
            case 101: {
                Screen.current = null;
                if (Storage.getInt(SD.d("")) != 0) {
                    Progress.level = 0;
                    Storage.putInt(SD.d(""), 0);
                    Progress.reset();
                    Storage.save();
                }
                Screen.resetState();
                Screen.panel.refresh();
                break;
            }
            case 874: {
                if (Board.get().slots[Selection.index] != null) {
                    SpriteDef stockInfo = Tracker.find(Board.get().slots[Selection.index].node.key);
                    Screen.form.show(SD.d("") +
                                    Board.get().slots[Selection.index].node.label,
                            new MenuCommand(SD.d(""), this, 875,
                                    Board.get().slots[Selection.index].node), 0
                    );
                    Screen.form.input.setText(stockInfo != null ? (stockInfo.name + " " + stockInfo.period) : "");
                }
                break;
            }

            case 875: {
                Screen.back();
                String[] params;
                // Expected input: "<name> <period>"
                if ((params = Config.split(Screen.form.input.getText().trim(), " ")).length == 2) {
                    try {
                        int stockFreq = Math.abs(Integer.parseInt(params[1]));
                        NodeLabel stockInfo = (NodeLabel) afterEvent;
                        Tracker.entries.put(params[0], new SpriteDef(stockInfo, stockFreq, params[0]));
                        Tracker.save();
                        show(SD.d("") + stockInfo.label + SD.d("") +
                                        Config.format(String.valueOf(stockFreq)) + SD.d(""),
                                command(SD.d(""), 999),
                                command(SD.d(""), 874));
                    } catch (NumberFormatException NFE) {
                        show(SD.d(""),
                                command(SD.d(""), 874),
                                command(SD.d(""), 999));
                    }
                } else {
                    show(SD.d(""),
                            command(SD.d(""), 874),
                            command(SD.d(""), 999));
                }
                break;
            }
            case 876: {
                SpriteDef stockInfo;
                if ((stockInfo = Tracker.find(Board.get().slots[Selection.index].node.key)) != null) {
                    Tracker.entries.remove(stockInfo.name);
                    Tracker.save();
                }
                break;
            }
            case 877: {
                Tracker.entries.clear();
                Tracker.save();
                Screen.back();
                Selection.view().refresh();
                break;
            }
            case 878: {
                History.items.removeAllElements();
                History.save();
                Screen.back();
                Selection.view().refresh();
                break;
            }
            case 951: {
                Config.showPictures = true;
                Storage.putInt(SD.d(""), 1);
                Selection.showStatus(SD.d(""));
                break;
            }
            case 952: {
                Config.showPictures = false;
                Storage.putInt(SD.d(""), -1);
                Selection.showStatus(SD.d(""));
                break;
            }
            case 961: {
                Config.autoRotate = true;
                Storage.putInt(SD.d(""), 1);
                Selection.showStatus(SD.d(""));
                break;
            }
            case 962: {
                Config.autoRotate = false;
                Storage.putInt(SD.d(""), -1);
                Selection.showStatus(SD.d(""));
                break;
            }
            case 999: {
                Screen.back();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Returns the shared instance.
     */
    public static Playfield getInstance() {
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
