/*
 * Playfield turns numeric action codes from menu entries, input forms and dialogs into screen
 * changes, settings updates and stored values. newEntry binds an entry to the shared handler
 * together with a code, and handleEvent switches on that code. Some codes build further entries or
 * dialogs whose codes lead back into handleEvent, such as 93 to 94, 95 to 951 or 952, and 874 to
 * 875 and then to 874 or 999. The static lock flag, the Settings fields and the ResourceCanvas
 * overlay and entry stack are shared state. cinitclone sets up the static state and clears tears
 * it down.
 */
package app.ui3;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import lib.Display;

public final class Playfield
   implements EventHandler
{
    /**
     * Shared handler that newEntry hands to every entry it creates.
     */
    private static Playfield instance;
    /**
     * Mode flag: -1 means the alternate mode is off and any other value means it is on. Code 98
     * flips it between -1 and 1 and stores it, and cinitclone reads it back.
     */
    public static byte lock;

    /**
     * Registers the class under 30 before building the static state.
     */
    static
    {
        Static.regClass(30);
        cinitclone();
    }

    /**
     * Builds a new handler and reloads the stored mode flag. It can be called again after clears
     * to restore both.
     */
    public static void cinitclone()
    {
        instance = new Playfield();
        lock = (byte)GameResources.lookup(StringDecoder.decode(""));
    }

    public static Image loadImage(String s)
    {
        // In the alternate mode the requested image is swapped for the configured one
        if(lock != -1 && s.indexOf(StringDecoder.decode("")) != -1)
            s = new StringBuffer().append("").append(ResourcePath.prefix).append(StringDecoder.decode("")).toString();
        // A resource that cannot be read yields null instead of an exception, so callers must
        // check the result.
        try
        {
            return Image.createImage(s);
        }
        catch(IOException _ex)
        {
            return null;
        }
    }

    /**
     * Fills the shared dialog's left and right slots, leaves the middle empty, and installs the
     * dialog as the overlay.
     */
    public static void showDialog(String s, OptionEntry left, OptionEntry right)
    {
        ResourceCanvas.dialog.prepare(s, left, (OptionEntry)null, right);
        ResourceCanvas.overlay = ResourceCanvas.dialog;
    }

    /**
     * Passes this handler and code i to the entry, and i is the value handleEvent later switches
     * on.
     */
    public static OptionEntry newEntry(String s, int i)
    {
        return new OptionEntry(s, instance, i, null);
    }

    /**
     * Unknown codes reach the default case and do nothing.
     */
    public final void handleEvent(int i, Object o)
    {
        switch(i)
        {
        case 1:
            ResourceCanvas.openLink(StringDecoder.decode(""));
            return;

        case 2:
            new SettingsScreen().show();
            return;

        case 3:
            new SettingsForm3().show();
            return;

        case 4:
            Display.getDisplay(GameMidlet.instance).setCurrent(new OptionsForm());
            return;

        case 6:
            new SettingsForm2().show();
            return;

        case 8:
            InfoScreen.display(new InfoScreen().content);
            return;

        // Prefills the input with the current count. The confirm entry carries code 94, which
        // reads the input back.
        case 93:
            ResourceCanvas.inputForm.open(StringDecoder.decode(""), new OptionEntry(StringDecoder.decode(""), this, 94, null), 1);
            ResourceCanvas.inputForm.textField.setText(String.valueOf(Settings.eventCount));
            return;

        case 94:
        {
            // Starts from the old value so that unparseable text keeps it. Only positive values
            // are stored: "250" saves 250, while "0", "-5" or "abc" change nothing. back() runs in
            // every case.
            long l = Settings.eventCount;
            try
            {
                l = Long.parseLong(ResourceCanvas.inputForm.textField.getText());
            }
            catch(NumberFormatException _ex) { }
            if(l > 0L)
            {
                Settings.eventCount = l;
                GameResources.putString(StringDecoder.decode(""), String.valueOf(Settings.eventCount));
            }
            ResourceCanvas.back();
            return;
        }

        case 95:
        {
            // Two-entry submenu pushed onto the entry stack: 951 turns the option on and 952 turns
            // it off.
            MenuList list;
            (list = new MenuList()).addElement(newEntry(StringDecoder.decode(""), 951));
            list.addElement(newEntry(StringDecoder.decode(""), 952));
            ResourceCanvas.entries.push(list);
            return;
        }

        case 96:
        {
            // Same pattern as 95, for the extra option, with codes 961 and 962.
            MenuList list;
            (list = new MenuList()).addElement(newEntry(StringDecoder.decode(""), 961));
            list.addElement(newEntry(StringDecoder.decode(""), 962));
            ResourceCanvas.entries.push(list);
            return;
        }

        case 97:
        {
            // Read before stop() so that the message reflects the state before stopping.
            boolean running = GameState.isRunning();
            Engine.getEngine().stop();
            ResourceCanvas.clearAll();
            ResourceCanvas.back();
            ResourceCanvas.showMessage(running ? new String(new char[] {
            }) : new String(new char[] {
            }), 0x22b2, null);
            return;
        }

        case 98:
            // Toggle between the two modes and rebuild the canvas
            if(lock != -1)
            {
                // Switching off empties the frame table and rebuilds the canvas in the default
                // mode.
                lock = -1;
                Level.frames = new int[] {
                };
                ResourceCanvas.instance = new ResourceCanvas();
                ResourceCanvas.setMode(ModeSettings.defaultMode);
            } else
            {
                // Switching on allocates 17 frame slots and rebuilds the canvas in mode 5.
                lock = 1;
                Level.frames = new int[17];
                ResourceCanvas.instance = new ResourceCanvas();
                ResourceCanvas.setMode(5);
            }
            // Stores the new flag so that cinitclone picks it up at the next start.
            GameResources.putInt(StringDecoder.decode(""), lock);
            return;

        case 99:
        {
            // Main options menu. Codes 8, 2, 6 and 4 lead to the screens handled above. The labels
            // for 98, 95 and 96 get a suffix chosen from the current state, so the menu shows the
            // current values each time it is built.
            MenuList list = new MenuList();
            list.addElement(newEntry(StringDecoder.decode(""), 8));
            // These two entries are built without this handler or newEntry.
            list.addElement(new OptionEntry(StringDecoder.decode(""), 1100091));
            list.addElement(new OptionEntry(StringDecoder.decode(""), 19875));
            list.addElement(newEntry(StringDecoder.decode(""), 2));
            list.addElement(newEntry(StringDecoder.decode(""), 6));
            list.addElement(newEntry(StringDecoder.decode(""), 4));
            list.addElement(newEntry((new StringBuffer()).append(StringDecoder.decode("")).append(lock != -1 ? StringDecoder.decode("") : StringDecoder.decode("")).toString(), 98));
            list.addElement(newEntry((new StringBuffer()).append(StringDecoder.decode("")).append(Settings.threadEnabled ? StringDecoder.decode("") : StringDecoder.decode("")).toString(), 95));
            list.addElement(newEntry((new StringBuffer()).append(StringDecoder.decode("")).append(Settings.extraEnabled ? StringDecoder.decode("") : StringDecoder.decode("")).toString(), 96));
            ResourceCanvas.entries.push(list);
            return;
        }

        // Shutdown order: leave the screen, stop the engine, release the canvas, then finish with
        // the text of o and notify destruction. A null o is passed as "null".
        case 100:
            ResourceCanvas.back();
            Engine.getEngine().stop();
            ResourceCanvas.instance.release();
            GameMidlet.finish(String.valueOf(o));
            GameMidlet.instance.notifyDestroyed();
            return;

        // Removes the overlay. The stored statistic is zeroed, reset and saved only when its
        // stored value is nonzero.
        case 101:
            ResourceCanvas.overlay = null;
            if(GameResources.lookup(StringDecoder.decode("")) != 0)
            {
                Stats.value = 0;
                GameResources.putInt(StringDecoder.decode(""), 0);
                Stats.reset();
                GameResources.save();
            }
            ResourceCanvas.clearAll();
            ResourceCanvas.canvas.invalidate();
            return;

        case 874:
            // Acts only when the selected catalog item exists. Otherwise break leaves without any
            // change.
            if(Catalog.getCatalog().items[ListView.selectedIndex] != null)
            {
                SlotEntry entry = SlotTable.find(Catalog.getCatalog().items[ListView.selectedIndex].info.id);
                ResourceCanvas.inputForm.open((new StringBuffer()).append(StringDecoder.decode("")).append(Catalog.getCatalog().items[ListView.selectedIndex].info.title).toString(), new OptionEntry(StringDecoder.decode(""), this, 875, Catalog.getCatalog().items[ListView.selectedIndex]), 0);
                // Prefills the input with the item's existing slot as "key value", or with empty
                // text if it has none.
                ResourceCanvas.inputForm.textField.setText(entry != null ? (new StringBuffer()).append(entry.key).append(" ").append(entry.value).toString() : "");
                return;
            }
            break;

        case 875:
        {
            ResourceCanvas.back();
            String[] parts;
            // Expects exactly two space-separated parts. For example, "A -40" splits into "A" and
            // "-40", and 40 is stored under key "A" for the item passed in as o.
            if((parts = Settings.split(ResourceCanvas.inputForm.textField.getText().trim(), " ")).length == 2)
            {
                try
                {
                    int abs = Math.abs(Integer.parseInt(parts[1]));
                    CatalogItem item = (CatalogItem)o;
                    SlotTable.slots.put(parts[0], new SlotEntry(item, abs, parts[0]));
                    SlotTable.refresh();
                    // Success dialog: 999 on the left goes back and 874 on the right opens the
                    // input again.
                    showDialog((new StringBuffer()).append(StringDecoder.decode("")).append(item.name).append(StringDecoder.decode("")).append(TextUtil.format(String.valueOf(abs))).append(StringDecoder.decode("")).toString(), newEntry(StringDecoder.decode(""), 999), newEntry(StringDecoder.decode(""), 874));
                    return;
                }
                catch(NumberFormatException _ex)
                {
                    // A non-numeric second part gets the same error dialog as a wrong part count,
                    // with 874 to retry and 999 to go back.
                    showDialog(StringDecoder.decode(""), newEntry(StringDecoder.decode(""), 874), newEntry(StringDecoder.decode(""), 999));
                    return;
                }
            }
            showDialog(StringDecoder.decode(""), newEntry(StringDecoder.decode(""), 874), newEntry(StringDecoder.decode(""), 999));
            return;
        }

        case 876:
        {
            SlotEntry entry;
            // Removes the slot for the selected item's id if there is one. Otherwise nothing
            // changes.
            if((entry = SlotTable.find(Catalog.getCatalog().items[ListView.selectedIndex].info.id)) != null)
            {
                SlotTable.slots.remove(entry.key);
                SlotTable.refresh();
                return;
            }
            break;
        }

        case 877:
            // Empties every slot, then refreshes and redraws the list.
            SlotTable.slots.clear();
            SlotTable.refresh();
            ResourceCanvas.back();
            ListView.getView().redraw();
            return;

        case 878:
            // Empties the history, then updates and redraws the list.
            History.items.removeAllElements();
            History.update();
            ResourceCanvas.back();
            ListView.getView().redraw();
            break;

        case 951:
            // Each of the codes 951 to 962 sets its flag in memory and stores 1 for on or -1 for
            // off.
            Settings.threadEnabled = true;
            GameResources.putInt(StringDecoder.decode(""), 1);
            ListView.setTitle(StringDecoder.decode(""));
            return;

        case 952:
            Settings.threadEnabled = false;
            GameResources.putInt(StringDecoder.decode(""), -1);
            ListView.setTitle(StringDecoder.decode(""));
            return;

        case 961:
            Settings.extraEnabled = true;
            GameResources.putInt(StringDecoder.decode(""), 1);
            ListView.setTitle(StringDecoder.decode(""));
            return;

        case 962:
            Settings.extraEnabled = false;
            GameResources.putInt(StringDecoder.decode(""), -1);
            ListView.setTitle(StringDecoder.decode(""));
            return;

        case 999:
            // Code 999 only steps back one screen.
            ResourceCanvas.back();
            break;

        default:
            break;
        }
    }

    public static Playfield getInstance()
    {
        return instance;
    }

    /**
     * An interruption ends the sleep early and is otherwise ignored.
     */
    public static void pause(long l)
    {
        try
        {
            Thread.sleep(l);
        }
        catch(InterruptedException _ex) { }
    }

    public static void showNotice(String s, OptionEntry action)
    {
        // Notice with only the middle slot filled, installed as the overlay like showDialog.
        ResourceCanvas.dialog.prepare(s, (OptionEntry)null, action, (OptionEntry)null);
        ResourceCanvas.overlay = ResourceCanvas.dialog;
    }

    public static void clears()
    {
        // Drops the handler and sets lock to 0. Because 0 is not -1, loadImage and code 98 treat
        // the alternate mode as on until cinitclone runs again.
        instance = null;
        lock = 0;
    }
}
