/*
 * Keeps one shared SharedState in a static field, created at class load with preset values; clears
 * sets it to null, so get returns null until cinitclone builds a fresh instance.
 */
package app.ui;

public class SharedState {
    public static SharedState instance;
    public int length = 0;
    public int count = 13;
    public int closed = 6;
    public int paused = 4;
    public int token = 11;
    public int debugMode = 2;
    public int startTime2 = 7;
    public int nextDecoder = 8;
    public int active = 15;

    public static SharedState get() {
        return instance;
    }

    public static void cinitclone() {
        instance = new SharedState();
    }

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(81);
        cinitclone();
    }
}
