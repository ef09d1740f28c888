/*
 * A full-screen canvas that passes painting, key and pointer events to a TileSheet and runs a
 * paced update loop on its own thread. The constructor picks a pixel scale from the screen area,
 * and pointer coordinates are divided by that scale, so the sheet works in the scaled units that
 * getColumnCount and getRowCount report. setSheet has to be called before events arrive or run
 * starts, because every callback uses sheet directly. The loop keeps going while the static
 * running flag is true, and clears resets that flag and the singleton.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class GameScreen extends Canvas implements Runnable {

    /**
     * Set to true by the static initializer and set back to false by clears; the constructor
     * chooses a scale only while it is false.
     */
    private static boolean classInitialized;
    public static boolean running;
    public TileSheet sheet;
    private int resolutionModifier = 1;
    private int columnCount;
    private int rowCount;

    static {
        Static.regClass(58);
        cinitclone();
    }

    public GameScreen() {
        setFullScreenMode(true);
        Utilities.pixelScaleFactor = 1;
        if (!classInitialized) {
            // pick a pixel scale from the screen area
            if (getWidth() * getHeight() > 2073600) {
                resolutionModifier = 4;
                Utilities.pixelScaleFactor = 4;
                columnCount = (getWidth() / resolutionModifier) + 2;
                rowCount = (getHeight() / resolutionModifier) + 2;
            } else if (getWidth() * getHeight() > 153600) {
                resolutionModifier = 3;
                Utilities.pixelScaleFactor = 3;
                columnCount = (getWidth() / resolutionModifier) + 2;
                rowCount = (getHeight() / resolutionModifier) + 2;
            } else {
                resolutionModifier = 1;
                Utilities.pixelScaleFactor = 1;
            }
        }
    }

    public static void cinitclone() {
        classInitialized = true;
    }

    protected final void paint(Graphics graphics) {
        sheet.paint(graphics);
    }

    protected final void keyPressed(int keyCode) {
        sheet.keyPressed(keyCode);
    }

    protected final void pointerDragged(int x, int y) {
        // Converts screen pixels to sheet units, so a touch at x 300 with scale 3 reaches the
        // sheet as 100.
        x = x / resolutionModifier;
        y = y / resolutionModifier;
        sheet.pointerDragged(x, y);
    }

    protected final void keyReleased(int keyCode) {
        sheet.keyReleased(keyCode);
    }

    protected final void pointerPressed(int x, int y) {
        x = x / resolutionModifier;
        y = y / resolutionModifier;
        sheet.pointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x = x / resolutionModifier;
        y = y / resolutionModifier;
        sheet.pointerReleased(x, y);
    }

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    public final int getRowCount() {
        // At scale 1, rowCount is never set, so the raw height is used instead.
        return (resolutionModifier == 1) ? getHeight() : rowCount;
    }

    public final int getColumnCount() {
        return (resolutionModifier == 1) ? getWidth() : columnCount;
    }

    public final void setSheet(TileSheet s) {
        sheet = s;
    }

    public final void run() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
        }
        running = true;
        while (running) {
            try {
                long startTime = System.currentTimeMillis();
                sheet.update();
                // This is the time the update took; frames slower than 50 ms are logged only in
                // state 5.
                long remainingTime = System.currentTimeMillis() - startTime;
                if (GameState.state == 5 && remainingTime > 50L) {
                    Logger.log(new StringBuffer()
                            .append(StringDecoder.decode("")).append(remainingTime)
                            .append(StringDecoder.decode(""))
                            .append(GameResources.frameName)
                            .append(StringDecoder.decode(""))
                            .append(GameState.detail)
                            .toString());
                }
                try {
                    // Sleeps for the rest of the target frame time, for example 25 ms when the
                    // target is 40 and the update took 15, and never for less than 1 ms.
                    Thread.sleep((remainingTime < FrameDelays.target) ? FrameDelays.target - remainingTime : 1L);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                // A failed update is logged in state 5, then the loop pauses for one second and
                // carries on instead of ending.
                if (GameState.state == 5) {
                    Logger.log(new StringBuffer()
                            .append(StringDecoder.decode(""))
                            .append(GameState.detail)
                            .append(StringDecoder.decode(""))
                            .append(GameResources.frameName)
                            .toString(), e);
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * After this, getInstance creates a new screen and the loop stops at its next check.
     */
    public static void clears() {
        instance = null;
        classInitialized = false;
        running = false;
    }

    private static GameScreen instance;
}
