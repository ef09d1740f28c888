/*
 * Checks a lo/hi pair against windows built from Bounds, and also fails while the shared static
 * match has state 8. Each constructor call rescans Bounds.candidates to set match, and clears
 * resets it.
 */
package app.ui2;

public final class RangeChecker {
    public int lo;
    public int hi;
    public int index = 0;
    public byte flag = 0;
    public int total;
    public static Candidate match;
    static {
        Static.regClass(36);
        cinitclone();
    }

    public final boolean isValid() {
            if (lo < (Bounds.lowMin)) return false;
            if (lo > (Bounds.lowMin + Bounds.lowPad)) return false;
            if (hi < Bounds.highMin) return false;
            // The hi window gets 30 more than highPad allows: with highMin 100 and highPad 20, any
            // hi up to 150 passes.
            if (hi > ((Bounds.highMin + Bounds.highPad) + 30)) return false;
            if (match != null && match.state == 8) return false;
            return true;
        }

    public RangeChecker(int i, int j) {
            lo = i;
            hi = j;
            for (int q = 0; q < Bounds.candidates.size(); q++) {
                Candidate candidate;
                // The loop never breaks, so the last candidate with code 202 wins; if none
                // matches, match keeps its earlier value.
                if ((candidate = (Candidate) Bounds.candidates.elementAt(q)).code == 202) {
                    match = candidate;
                }
            }
        }

    public static void cinitclone() {
    }

    public static void clears() {
        match = null;
    }

}
