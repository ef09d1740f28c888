package app.util;

public final class GlobalState {
    public static int Playfield = 0;
    public static long FrameDecoder = 0;
    public static boolean label = false;

    static {
        // register this class with the runtime before first use
        Static.regClass(79);
        cinitclone();
    }

    public static void cinitclone() {}

    /**
     * Resets every field to the value given at its declaration, so state matches a freshly
     * initialized class.
     */
    public static void clears() {
        Playfield = 0;
        FrameDecoder = 0L;
        label = false;
    }
}
