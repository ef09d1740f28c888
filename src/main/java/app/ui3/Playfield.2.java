/*
 * Acts as one shared event handler for menu and dialog commands, and adds a few static helpers for
 * loading images, showing message boxes and sleeping. The static initializer registers the class
 * and creates the single instance. loadSprite builds Command objects that point back to that
 * instance with a numeric id, so choosing such a command later reaches handleEvent with that id.
 * handleEvent switches on the id to open screens and menus, edit stored options, toggle the mode
 * held in bufferIndex, manage item bindings and history, or shut the application down. Several ids
 * work in pairs: one case shows an input box or menu, and a later id reads back its result.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

import lib.Display;

public final class Playfield implements EventHandler {
    /**
     * The handler of every command built by loadSprite; cinitclone creates it and clears sets it
     * back to null.
     */
    private static Playfield instance;
    // Stored option, -1 while it is switched off
    public static byte bufferIndex;

    /**
     * Must run before loadSprite is used, or commands would carry a null handler. The cast keeps
     * only the low eight bits of the stored int.
     */
    public static void cinitclone() {
        instance = new Playfield();
        bufferIndex = (byte) Settings.getInt(SD.d(""));
    }

    /**
     * Returns null instead of throwing when the image cannot be created, so callers must check the
     * result. The redirect is skipped whenever bufferIndex is -1.
     */
    public static Image loadImage(String result) {
        // With the option on, matching paths are redirected to another location
        if (bufferIndex != -1 && result.indexOf(SD.d("")) != -1) {
            // Replaces the whole path, not only the matched part, with a fixed location under
            // ImagePaths.directory.
            result = "" + ImagePaths.directory + SD.d("");
        }
        try {
            return Image.createImage(result);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * Passes okCommand as the second argument and timeoutCommand as the fourth, with null between
     * them, and makes the box the current screen so that it receives input.
     */
    public static void showMessage(String text, Command okCommand, Command timeoutCommand) {
        ResourceCanvas.messageBox.show(text, okCommand, (Command) null, timeoutCommand);
        ResourceCanvas.current = ResourceCanvas.messageBox;
    }

    /**
     * Builds a command rather than an image: url becomes the label and source becomes the id that
     * handleEvent later receives on the shared instance.
     */
    public static Command loadSprite(String url, int source) {
        return new Command(url, instance, source, null);
    }

    /**
     * Ids not listed fall through the switch and do nothing; only ids 100 and 875 use arg.
     */
    public final void handleEvent(int id, Object arg) {
        switch (id) {
            case 1:
                ResourceCanvas.showAlert(SD.d(""));
                break;

            case 2:
                new SettingsScreen().show();
                break;

            case 3:
                new SettingsForm3().show();
                break;

            case 4:
                Display.getDisplay(GameMidlet.activeDisplay).setCurrent(new SettingsForm2());
                break;

            case 6:
                new icons().show();
                break;

            case 8:
                InfoView.open(new InfoView().content);
                break;

            case 93:
                // Prefills the field with the current Options.value; the confirm command carries
                // id 94, which reads the answer back.
                ResourceCanvas.inputBox.show(SD.d(""), new Command(SD.d(""), this, 94, null), 1);
                ResourceCanvas.inputBox.textField.setText(String.valueOf(Options.value));
                break;

            case 94:
                // Starting from the current value means unparsable text leaves it unchanged, and
                // only positive results are stored, so "0" or "-5" is ignored while "250" is
                // saved.
                long value = Options.value;
                try {
                    value = Long.parseLong(ResourceCanvas.inputBox.textField.getText());
                }
                catch (NumberFormatException e) {
                }
                if (value > 0L) {
                    Options.value = value;
                    Settings.putString(SD.d(""), String.valueOf(Options.value));
                }
                ResourceCanvas.goBack();
                break;

            case 95:
                // The menus for 95 and 96 each offer an on and an off choice, which are answered
                // by ids 951/952 and 961/962.
                IntVector commands = new IntVector();
                commands.addElement(loadSprite(SD.d(""), 951));
                commands.addElement(loadSprite(SD.d(""), 952));
                ResourceCanvas.menu.show(commands);
                break;

            case 96:
                IntVector commands2 = new IntVector();
                commands2.addElement(loadSprite(SD.d(""), 961));
                commands2.addElement(loadSprite(SD.d(""), 962));
                ResourceCanvas.menu.show(commands2);
                break;

            case 97:
                boolean first = Storage.backup();
                AudioPlayer.getInstance().stop();
                ResourceCanvas.resetView();
                ResourceCanvas.goBack();
                // The result of the backup picks which notice text is shown; the notice carries id
                // 8882.
                ResourceCanvas.showNotice(first ? new String(new char[] {}) : new String(new char[] {}), 8882, null);
                break;

            case 98:
                // Switching off sets -1, empties Board.cells and returns to the default screen.
                // Switching on sets 1, allocates 17 cells and selects screen 5. Both branches
                // build a fresh ResourceCanvas before the screen is set, and the new state is
                // stored afterwards.
                if (bufferIndex != -1) {
                    bufferIndex = -1;
                    Board.cells = new int[] {};
                    ResourceCanvas.canvas = new ResourceCanvas();
                    ResourceCanvas.setScreen(Defaults.screen);
                } else {
                    bufferIndex = 1;
                    Board.cells = new int[17];
                    ResourceCanvas.canvas = new ResourceCanvas();
                    ResourceCanvas.setScreen(5);
                }
                Settings.putInt(SD.d(""), bufferIndex);
                break;

            case 99:
                IntVector commands3 = new IntVector();
                commands3.addElement(loadSprite(SD.d(""), 8));
                commands3.addElement(new Command(SD.d(""), 1100091));
                commands3.addElement(new Command(SD.d(""), 19875));
                commands3.addElement(loadSprite(SD.d(""), 2));
                commands3.addElement(loadSprite(SD.d(""), 6));
                commands3.addElement(loadSprite(SD.d(""), 4));
                // These three labels are built when the menu opens, so they show the state of
                // bufferIndex, enabled and visible at that moment.
                commands3.addElement(loadSprite(new StringBuffer().append(SD.d("")).append(bufferIndex != -1 ? SD.d("") : SD.d("")).toString(), 98));
                commands3.addElement(loadSprite(new StringBuffer().append(SD.d("")).append(Options.enabled ? SD.d("") : SD.d("")).toString(), 95));
                commands3.addElement(loadSprite(new StringBuffer().append(SD.d("")).append(Options.visible ? SD.d("") : SD.d("")).toString(), 96));
                ResourceCanvas.menu.show(commands3);
                break;

            case 100:
                // Leaves the current screen, stops audio and shuts down the canvas before exit
                // receives arg as text and the display is notified that it is destroyed.
                ResourceCanvas.goBack();
                AudioPlayer.getInstance().stop();
                ResourceCanvas.canvas.shutdown();
                GameMidlet.exit(String.valueOf(arg));
                GameMidlet.activeDisplay.notifyDestroyed();
                break;

            case 101:
                ResourceCanvas.current = null;
                // Progress is reset and saved only when the stored value is nonzero, so repeating
                // this case skips the save.
                if (Settings.getInt(SD.d("")) != 0) {
                    Progress.level = 0;
                    Settings.putInt(SD.d(""), 0);
                    Progress.reset();
                    Settings.save();
                }
                ResourceCanvas.resetView();
                ResourceCanvas.screen.activate();
                break;

            case 874:
                // Does nothing for an empty slot. Otherwise it prefills "name value" from any
                // existing binding, and the confirm command carries the item as arg for id 875.
                if (Inventory.getInstance().slots[GameScreen.selectedSlot] != null) {
                    Binding old = Bindings.get(Inventory.getInstance().slots[GameScreen.selectedSlot].item.id);
                    ResourceCanvas.inputBox.show(new StringBuffer().append(SD.d("")).append(Inventory.getInstance().slots[GameScreen.selectedSlot].item.title).toString(), new Command(SD.d(""), this, 875, Inventory.getInstance().slots[GameScreen.selectedSlot].item), 0);
                    ResourceCanvas.inputBox.textField.setText(old != null ? new StringBuffer().append(old.name).append(" ").append(old.value).toString() : "");
                }
                break;

            case 875:
                ResourceCanvas.goBack();
                java.lang.String s[];
                // Expected input: "<name> <number>"
                if ((s = Options.split(ResourceCanvas.inputBox.textField.getText().trim(), " ")).length == 2) {
                    try {
                        int j = Math.abs(Integer.parseInt(s[1]));
                        GameItem item = (GameItem) arg;
                        // The table is keyed by name, so a binding with the same name is replaced.
                        Bindings.table.put(s[0], new Binding(item, j, s[0]));
                        Bindings.save();
                        showMessage(new StringBuffer().append(SD.d("")).append(item.title).append(SD.d("")).append(FrameDecoder.emptyIfNull(String.valueOf(j))).append(SD.d("")).toString(), loadSprite(SD.d(""), 999), loadSprite(SD.d(""), 874));
                    } catch (NumberFormatException e) {
                        // Error messages offer id 874 to retry input and id 999 to dismiss.
                        showMessage(SD.d(""), loadSprite(SD.d(""), 874), loadSprite(SD.d(""), 999));
                    }
                } else {
                    showMessage(SD.d(""), loadSprite(SD.d(""), 874), loadSprite(SD.d(""), 999));
                }
                break;

            case 876:
                Binding binding;
                // Finds the binding through the selected item's id, then removes it by its name
                // and saves.
                if ((binding = Bindings.get(Inventory.getInstance().slots[GameScreen.selectedSlot].item.id)) != null) {
                    Bindings.table.remove(binding.name);
                    Bindings.save();
                }
                break;

            case 877:
                // Reloads the game screen after clearing, so the view reflects the empty table.
                Bindings.table.clear();
                Bindings.save();
                ResourceCanvas.goBack();
                GameScreen.current().reload();
                break;

            case 999:
                ResourceCanvas.goBack();
                break;

            case 878:
                History.items.removeAllElements();
                History.store();
                ResourceCanvas.goBack();
                GameScreen.current().reload();
                break;

            case 951:
                // Each of these four cases sets the in-memory flag, stores 1 for on or -1 for off,
                // and shows a status line.
                Options.enabled = true;
                Settings.putInt(SD.d(""), 1);
                GameScreen.showStatus(SD.d(""));
                break;

            case 952:
                Options.enabled = false;
                Settings.putInt(SD.d(""), -1);
                GameScreen.showStatus(SD.d(""));
                break;

            case 961:
                Options.visible = true;
                Settings.putInt(SD.d(""), 1);
                GameScreen.showStatus(SD.d(""));
                break;

            case 962:
                Options.visible = false;
                Settings.putInt(SD.d(""), -1);
                GameScreen.showStatus(SD.d(""));
                break;
        }
    }

    public static Playfield getInstance() {
        return instance;
    }

    public static void sleep(long millis) {
        try {
            // An interrupt ends the wait early and is otherwise ignored.
            Thread.sleep(millis);
        } catch (InterruptedException ie) {
        }
    }

    public static void showLabel(String text, Command cmd) {
        // Unlike showMessage, places the single command in the third argument and leaves the other
        // two null.
        ResourceCanvas.messageBox.show(text, (Command) null, cmd, (Command) null);
        ResourceCanvas.current = ResourceCanvas.messageBox;
    }

    public static void clears() {
        instance = null;
        // Resets to 0, not -1, so loadImage treats the option as on until cinitclone runs again.
        bufferIndex = 0;
    }

    static {
        // Registers the class with id 30 before the instance and stored option are loaded.
        Static.regClass(30);
        cinitclone();
    }

}
