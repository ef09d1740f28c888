package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.device.ui.CommandUI;

/** The options menu as the user opens it from the start menu: its rows, and what each opens. */
public class OptionsMenuTest {
    @Test
    public void theStartMenusLeftSoftKeyOpensTheMenuWhoseRowsOpenTheForms() throws Exception {
        Emulator.start();
        Emulator.press("SOFT1"); // OK on the language choice
        assertTrue(Emulator.until(() -> ScreenManager.getInstance().current instanceof MainMenu));
        Emulator.press("SOFT1"); // the start menu's left soft key, 8886: the menu (99)
        assertTrue(Emulator.until(() -> GameCanvas.listView.visible));
        // rows 0-5 and 9-10 open a form (LCDUI shows a plain Form for the word list and the settings form)
        String[] forms = {"Form of 11", "TimeSetupForm", "DurationForm", "Form of 9", "OptionsForm",
                "SettingsForm2", null, null, null, "DataEntryForm", "SettingsForm"};
        // The index into forms is the highlighted row, since each pass ends with one DOWN; null
        // rows are only moved past.
        for (int row = 0; row < forms.length; row++) {
            if (forms[row] == null) {
                Emulator.press("DOWN");
                continue;
            }
            if (row == 0) {
                // the list is longer than the screen: its first row shows at the top, where a tap picks it
                Emulator.tap(GameCanvas.centerX, (GameCanvas.height - (GameCanvas.height - 8) / 24 * 24 - 8) / 2 + 16);
            } else {
                Emulator.press("SELECT");
            }
            assertEquals(forms[row], shown());
            // Row 0 is left by OK, the others by Cancel, or Exit where there is no Cancel.
            leave(row == 0 ? Command.OK : Command.CANCEL); // back to the canvas, where the menu still stands
            assertSame(GameScreen.getInstance(), Emulator.current());
            if (row == 0) {
                Emulator.press("SOFT1"); // the word list's notice takes the OK before the menu does
                assertTrue(GameCanvas.dialog == null && GameCanvas.listView.visible);
            }
            Emulator.press("DOWN");
        }
        // the last row: the profile editor, which closes the menu
        Emulator.press("SELECT");
        assertTrue(ScreenManager.getInstance().current instanceof EntityScene);
        assertFalse(GameCanvas.listView.visible);
    }

    @Test
    public void theFirstRowOfTheFirstOnOffSubmenuSetsTheShowPicturesFlag() throws Exception {
        Emulator.start();
        OptionsMenu.getInstance().onEvent(95, null); // as the menu's row 95 does
        // A two-row list centred the same way: a height of 320 gives (320 - 48 - 8) / 2 + 16 =
        // 148.
        Emulator.tap(GameCanvas.centerX, (GameCanvas.height - 2 * 24 - 8) / 2 + 16); // its first row: 951
        assertTrue(Settings.showPictures);
        Emulator.press("SOFT2"); // closes the list
        assertFalse(GameCanvas.listView.visible);
    }


    /** The form that LCDUI shows (on its own thread): its class, or its size where it is a plain Form. */
    private static String shown() throws InterruptedException {
        // Polls up to 5 s; on timeout the current screen is returned anyway, so the assert shows
        // what was there instead.
        long deadline = System.currentTimeMillis() + 5000;
        while (!(Emulator.current() instanceof Form) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        Displayable d = Emulator.current();
        // A plain Form has no class name of its own, so its item count tells the forms apart.
        return d.getClass() == Form.class ? "Form of " + ((Form) d).size() : d.getClass().getSimpleName();
    }

    /** Fires the form's OK, or its Cancel or Exit, as LCDUI does when the user picks it. */
    private static void leave(int type) throws InterruptedException {
        Displayable shown = Emulator.current();
        for (Enumeration e = Emulator.display().getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
            Command command = ((CommandUI) e.nextElement()).getCommand();
            // The first command of the type is fired; && binds tighter than ||, so Exit only
            // counts when Cancel was asked for.
            if (command.getCommandType() == type || type == Command.CANCEL && command.getCommandType() == Command.EXIT) {
                Emulator.display().commandAction(command, shown);
                long deadline = System.currentTimeMillis() + 5000;
                // Waits up to 5 s for LCDUI to replace the form.
                while (Emulator.current() == shown && System.currentTimeMillis() < deadline) {
                    Thread.sleep(10);
                }
                return;
            }
        }
        // The shown screen offers no command of that type.
        throw new AssertionError("no command of type " + type);
    }
}
