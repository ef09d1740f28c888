package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEInputMethod;

public class ProfileTest {
    @Test
    public void theOptionsMenusLastRowOpensTheEditorWhoseSaveKeyStoresItAndGoesBack() throws Exception {
        Emulator.start();
        Emulator.press("SOFT1");
        Emulator.until(() -> ScreenManager.getInstance().current instanceof MainMenu);
        Emulator.press("SOFT1"); // the start menu's left soft key: the options menu
        Emulator.until(() -> GameCanvas.listView.visible);
        Emulator.press("UP"); // from its first row to its last
        Emulator.press("SELECT");
        assertTrue(ScreenManager.getInstance().current instanceof EntityScene);
        Emulator.press("DOWN");
        // a key of a full keyboard types into the field that DOWN chose, the second
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        input.buttonPressed(null, 'a');
        input.buttonReleased(null, 'a');
        Emulator.press("SOFT1");
        assertSame(GameCanvas.view, ScreenManager.getInstance().current);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(Storage.read("")));
        String[] texts = new String[7];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = in.readUTF();
        }
        assertEquals("|a|||||", String.join("|", texts));
    }
}
