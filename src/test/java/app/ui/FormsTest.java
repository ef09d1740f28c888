package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.device.ui.CommandUI;

/** Each form opens through its own entry, stores what OK finds in it and goes back to the canvas. */
public class FormsTest {
    @Test
    public void settingsFormOpensAfterTheLanguageIsChosenAndStoresItsRecord() throws Exception {
        Emulator.start();
        Emulator.tap(88, 70); // the language record is now record 1 of the one store ""
        new SettingsScreen().show();
        assertEquals("1", text(1)); // the start value: the record is not this form's
        set(0, "me");
        set(1, "7");
        fire(Command.OK);
        assertSame(GameScreen.getInstance(), Emulator.current());
        DataInputStream in = record();
        assertEquals("me", in.readUTF());
        assertEquals(7, in.readInt());
        assertNotNull(GameCanvas.dialog);

        new SettingsScreen().show();
        set(0, "you");
        set(3, ""); // a field that takes any text holds no number
        fire(Command.OK);
        assertEquals("the stored settings stay in force", "me", SettingsScreen.title);
    }

    @Test
    public void dataEntryFormStoresItsNumbersAndABadOneGivesItsAlert() throws Exception {
        Emulator.start();
        new DataEntryForm().show();
        for (int i = 1; i <= 6; i++) {
            set(i, String.valueOf(i)); // long, byte, byte, short, int, int
        }
        fire(Command.OK);
        assertSame(GameScreen.getInstance(), Emulator.current());
        DataInputStream in = record();
        assertEquals(2, in.readByte());
        assertEquals(3, in.readByte());
        assertEquals(4, in.readShort());
        assertEquals(5, in.readInt());
        assertEquals(6, in.readInt());
        assertEquals(1, in.readLong());
        Emulator.press("SOFT1"); // the notice's OK
        assertNull(GameCanvas.dialog);

        new DataEntryForm().show();
        set(4, "");
        fire(Command.OK);
        in = record();
        in.readShort();
        assertEquals("an empty field stores the unset -1", -1, in.readShort());
        Emulator.press("SOFT1");

        new DataEntryForm().show();
        set(2, "");
        fire(Command.OK);
        assertTrue(Emulator.current() instanceof Alert);
        dismissAndLeave(Command.EXIT);
    }

    @Test
    public void choicesFormShowsItsThirdChoiceFromLevelIndexFourAndStoresTheLevel() throws Exception {
        Emulator.start();
        Display.getDisplay(GameMidlet.instance).setCurrent(new SettingsForm2());
        choose(1, 3);
        assertEquals(2, form().size());
        choose(1, 5);
        assertEquals(3, form().size());
        fire(Command.OK);
        assertEquals(9, Placeholder.level);
        assertSame(GameScreen.getInstance(), Emulator.current());
    }

    @Test
    public void optionsFormRaisesTheIntervalAndABadNumberGivesItsAlert() throws Exception {
        Emulator.start();
        new OptionsForm().show();
        set(form().size() - 2, "100");
        fire(Command.OK);
        assertEquals(6000, Settings.interval);
        assertSame(GameScreen.getInstance(), Emulator.current());

        new OptionsForm().show();
        set(1, "");
        fire(Command.OK);
        assertTrue(Emulator.current() instanceof Alert);
        dismissAndLeave(Command.CANCEL);
    }

    @Test
    public void wordListFormSplitsOnItsHiddenSeparatorAndReturns() throws Exception {
        Emulator.start();
        InfoScreen.showDisplayable(new InfoScreen().Playfield);
        set(1, "a b");
        set(7, "c d");
        set(9, "10");
        fire(Command.OK);
        assertEquals(6000, Settings.timeoutValue);
        assertEquals("a b", Settings.firstList.elementAt(0));
        assertSame(GameScreen.getInstance(), Emulator.current());
    }

    @Test
    public void timeFormTurnsDaysHoursMinutesIntoMillisecondsAndBack() throws Exception {
        Emulator.start();
        TimeSetupForm.getInstance().reset();
        set(0, "1");
        set(1, "1");
        set(2, "1");
        fire(Command.OK);
        assertEquals(90060000L, TimeSpanForm.durationMillis);
        assertSame(GameScreen.getInstance(), Emulator.current());
        TimeSetupForm.getInstance().reset();
        assertEquals("1", text(0));
        assertEquals("1", text(1));
        assertEquals("1", text(2));
        fire(Command.EXIT);
        assertSame(GameScreen.getInstance(), Emulator.current());
        TimeSetupForm.getInstance().reset();
        set(0, "");
        fire(Command.OK);
        assertEquals("an empty day field counts the hours and minutes", 3660000L, TimeSpanForm.durationMillis);
    }

    @Test
    public void durationFormStoresDaysAndHoursAndABadNumberGivesItsAlert() throws Exception {
        Emulator.start();
        new DurationForm().restore();
        set(0, "3");
        set(1, "4");
        fire(Command.OK);
        assertEquals(3, TimeSpanForm.days);
        assertEquals(4, TimeSpanForm.hours);
        assertSame(GameScreen.getInstance(), Emulator.current());

        new DurationForm().restore();
        set(0, "");
        fire(Command.OK);
        assertTrue(Emulator.current() instanceof Alert);
        dismissAndLeave(Command.EXIT);
    }

    @Test
    public void timerFormLoadsBesideTheLanguageRecordChecksTheHourAndStores() throws Exception {
        Emulator.start();
        Emulator.tap(88, 70);
        SettingsForm.loadSettings();
        Display.getDisplay(GameMidlet.instance).setCurrent(SettingsForm.getCurrent());
        assertEquals(17, form().size());
        choose(11, 2);
        assertEquals(19, form().size());
        choose(0, 0);
        set(1, "25");
        fire(Command.OK);
        assertTrue(Emulator.current() instanceof Alert);
        fire(Command.OK);
        set(1, "20");
        set(2, "0");
        set(3, "500");
        fire(Command.OK);
        assertSame(GameScreen.getInstance(), Emulator.current());
        DataInputStream in = record();
        in.readUTF();
        in.skipBytes(16);
        assertEquals(500, in.readInt());
        assertEquals(20, in.readInt());
    }

    @Test
    public void theTimerFormReopensWithItsTimeAfterAnotherFormHasSaved() throws Exception {
        Emulator.start();
        SettingsForm.loadSettings();
        Display.getDisplay(GameMidlet.instance).setCurrent(SettingsForm.getCurrent());
        choose(0, 0);
        set(1, "20");
        set(2, "30");
        fire(Command.OK);
        new SettingsScreen().show();
        form();
        fire(Command.OK); // record 1 of the one store "" is now the settings form's
        SettingsForm.loadSettings();
        Display.getDisplay(GameMidlet.instance).setCurrent(SettingsForm.getCurrent());
        assertEquals("20", text(1));
        assertEquals("30", text(2));
        fire(Command.CANCEL);
    }

    /** The form that LCDUI shows (it shows a Displayable on its own thread). */
    private static Form form() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!(Emulator.current() instanceof Form) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        return (Form) Emulator.current();
    }

    private static String text(int item) throws InterruptedException {
        return ((TextField) form().get(item)).getString();
    }

    private static void set(int item, String text) throws InterruptedException {
        ((TextField) form().get(item)).setString(text);
    }

    /** Picks a choice as the user does: LCDUI then tells the form's item listener. */
    private static void choose(int item, int index) throws InterruptedException {
        ChoiceGroup group = (ChoiceGroup) form().get(item);
        group.setSelectedIndex(index, true);
        ((ItemStateListener) form()).itemStateChanged(group);
    }

    /** Fires the current form's command of this type, as LCDUI does when the user picks it. */
    private static void fire(int type) throws InterruptedException {
        Displayable shown = Emulator.current();
        for (Enumeration e = Emulator.display().getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
            Command command = ((CommandUI) e.nextElement()).getCommand();
            if (command.getCommandType() == type) {
                Emulator.display().commandAction(command, shown);
                long deadline = System.currentTimeMillis() + 5000;
                while (Emulator.current() == shown && System.currentTimeMillis() < deadline) {
                    Thread.sleep(10);
                }
                return;
            }
        }
        throw new AssertionError("no command of type " + type);
    }

    /** The alert's OK leads back to the form, whose own command of this type leaves it. */
    private static void dismissAndLeave(int type) throws InterruptedException {
        fire(Command.OK);
        form();
        fire(type);
        assertSame(GameScreen.getInstance(), Emulator.current());
    }

    private static DataInputStream record() throws Exception {
        return new DataInputStream(new ByteArrayInputStream(Storage.read("")));
    }
}
