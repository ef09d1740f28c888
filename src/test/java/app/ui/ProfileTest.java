package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.ui.CommandUI;

import stub.GameServer;

/** The profile editor, opened from the options menu's last row: from the start menu, then from the world. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {
    @BeforeClass
    public static void startServerAndProgram() throws Exception {
        Emulator.start(GameServer.start().writeJad());
    }

    /** The options menu's last row, from the screen that is current. */
    private static void openTheEditor() throws Exception {
        Emulator.press("SOFT1"); // the left soft key: the options menu
        Emulator.until(() -> GameCanvas.listView.visible);
        if (GameCanvas.listView.selectedIndex <= 0) {
            Emulator.press("UP"); // from its first row to its last, where the highlight stays
        }
        Emulator.press("SELECT");
        assertTrue(ScreenManager.getInstance().current instanceof EntityScene);
    }

    /** The seven texts that the editor's save stored. */
    private static String stored() throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(Storage.read("")));
        String[] texts = new String[7];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = in.readUTF();
        }
        return String.join("|", texts);
    }

    @Test
    public void a_theOptionsMenusLastRowOpensTheEditorWhoseSaveKeyStoresItAndGoesBack() throws Exception {
        Emulator.press("SOFT1");
        Emulator.until(() -> ScreenManager.getInstance().current instanceof MainMenu);
        openTheEditor();
        Emulator.press("DOWN");
        // a key of a full keyboard types into the field that DOWN chose, the second
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        input.buttonPressed(null, 'a');
        input.buttonReleased(null, 'a');
        Emulator.press("SOFT1");
        assertSame(GameCanvas.view, ScreenManager.getInstance().current);
        assertEquals("|a|||||", stored());
    }

    @Test
    public void b_openedFromTheWorldItsSaveShowsTheWorldAgain() throws Exception {
        Emulator.tap(88, 70); // the guest row
        assertTrue(Emulator.until(() -> ScreenManager.getInstance().current instanceof Frame));
        openTheEditor();
        Emulator.press("SOFT1");
        assertTrue(ScreenManager.getInstance().current instanceof Frame);
    }

    @Test
    public void c_aTapWhereTheScrolledSixthFieldIsDrawnOpensItsTextBox() throws Exception {
        openTheEditor();
        for (int i = 0; i < 5; i++) {
            Emulator.press("DOWN");
        }
        Emulator.frames(20);
        // the sixth field stands at y 300, drawn at 300 less the scroll
        Emulator.tap(GameCanvas.centerX, 300 - EntityScene.instance.sprite.scroll + 1);
        assertTrue(Emulator.until(() -> Emulator.current() instanceof TextBox));
        ((TextBox) Emulator.current()).setString("f");
        for (Enumeration e = Emulator.display().getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
            Command command = ((CommandUI) e.nextElement()).getCommand();
            if (command.getCommandType() == Command.OK) {
                Emulator.display().commandAction(command, Emulator.current());
            }
        }
        assertTrue(Emulator.until(() -> Emulator.current() == GameScreen.getInstance()));
        Emulator.press("SOFT1");
        assertEquals("|||||f|", stored());
    }

    @Test
    public void d_upFromTheFirstRowWrapsToTheLastRowAndThenToTheSeventhField() throws Exception {
        openTheEditor();
        Emulator.press("UP");
        Emulator.press("UP");
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        input.buttonPressed(null, 'a');
        input.buttonReleased(null, 'a');
        Emulator.press("SOFT1");
        assertEquals("||||||a", stored());
    }
}
