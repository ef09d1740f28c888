package app;

import javax.microedition.lcdui.Image;

public final class MenuScreen
        extends BaseScreen
        implements EventHandler {
    private static final int CMD_INTERNET = 20051;
    private static final int DELAY_VALUE = -50;
    private static final int PENDING_TASK = 2;

    private int      retryDelay;

    private boolean busy = false;

    public static Image screenImage;

    public static boolean loaded;

    public static int frameIndex;


    public final void show(boolean visible) {
        busy = true;
        retryDelay = DELAY_VALUE;
        ScreenState.selection = Manager.current;

        if (Manager.state == PENDING_TASK) {
            Manager.readAudioByte(0);
        } else {
            Manager.readAudioByte(Settings.startIndex);
        }

        super.onInit();

        if (ScreenState.cached != null) {
            ScreenState.cached = null;
        }

        if (Manager.items != null) {
            Manager.items = new Playfield();
        }

        Manager.enabled = false;

        poller = activePoller = new PollingWorker(SD.decode(""),
                this, CMD_INTERNET, null);
    }

    public static void clears() {
        iconImage = null;
        screenImage = null;
        loaded = false;
        frameIndex = 0;
    }

}
