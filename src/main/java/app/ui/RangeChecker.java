/*
 * Checks whether the point held in lastEventMillis and length falls inside the Camera rectangle,
 * with 30 extra allowed below. A static token, set during construction and emptied by clears,
 * disables the check when its mode is 8.
 */
package app.ui;

public final class RangeChecker {
    public int lastEventMillis;
    public int length;
    public int count = 0;
    public byte closed = 0;
    public int position;
    public static BufferedTask token;

    // True when both values lie within the bounds (30 extra allowed on length) and the token is not in mode 8.
    public final boolean isValid() {
        if (lastEventMillis < Camera.x) return false;
        if (lastEventMillis > Camera.x + Camera.width) return false;
        if (length < Camera.y) return false;
        if (length > Camera.y + Camera.height + 30) return false;
        return token == null || token.mode != 8;
    }

    public RangeChecker(int start, int end) {
        this.lastEventMillis = start;
        this.length = end;
        // Every actor is scanned, so the last one of type 202 wins; if none has that type, the
        // earlier static token stays.
        for (int i = 0; i < GameData.actors.size(); ++ i) {
            final BufferedTask node;
            if ((node = (BufferedTask) GameData.actors.elementAt(i)).type == 202) token = node;
        }
    }

    static {
        Static.regClass(36);
        cinitclone();
    }

    public static void cinitclone() {}

    public static void clears() {
        token = null;
    }
}
