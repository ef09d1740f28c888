package app.ui;

public final class RangeChecker {
    public int lastEventMillis;
    public int length;
    public int count = 0;
    public byte closed = 0;
    public int position;
    public static Token token;

    // True when both values lie within the bounds (30 extra allowed on length) and the token is not in mode 8.
    public final boolean isValid() {
        if (lastEventMillis < Bounds.minMillis) return false;
        // Both ends are inclusive: minMillis 100 and spanMillis 50 accept 100 through 150.
        if (lastEventMillis > Bounds.minMillis + Bounds.spanMillis) return false;
        if (length < Bounds.minLength) return false;
        if (length > Bounds.minLength + Bounds.spanLength + 30) return false;
        return token == null || token.mode != 8;
    }

    /**
     * The static token is shared by every instance; a scan that finds no kind-202 item keeps the
     * previous token.
     */
    public RangeChecker(int start, int end) {
        this.lastEventMillis = start;
        this.length = end;
        for (int i = 0; i < Bounds.items.size(); ++ i) {
            final Token node;
            // The last kind-202 item in the list wins.
            if ((node = (Token) Bounds.items.elementAt(i)).kind == 202) token = node;
        }
    }

    static {
        Static.regClass(36);
        cinitclone();
    }

    public static void cinitclone() {}

    /**
     * This is the only reset of the shared token.
     */
    public static void clears() {
        token = null;
    }
}
