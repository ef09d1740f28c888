/*
 * Keeps three static values shared across the process; clears resets each of them to its default,
 * zero or false.
 */
package app.ui3;

public final class SharedState {
    public static int Playfield;
    public static long BitPacker;
    public static boolean offsetX;
    public static void cinitclone(){
    }
    public static void clears(){
        Playfield = 0;
        BitPacker = 0L;
        offsetX = false;
    }   static {
        // Runs once, when the class is first initialized, before cinitclone.
        Static.regClass(79);
        cinitclone();
    }
}
