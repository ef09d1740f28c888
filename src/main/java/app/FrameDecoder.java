/*
 * Eases a drawn position (tileCount, offsetX) toward a point taken from the source's target, or
 * its fallback target when there is none, and draws a sprite picked by direction at that position.
 * decodeFrame runs once per frame: it moves the position, counts frameNo down, and calls emit when
 * the timer ends, the area is reached or no target exists. emit resets all motion state and
 * flushes the source. decodeBlock reads the static tables that the static initializer builds
 * through cinitclone.
 */
package app;

public final class FrameDecoder {

    public FrameDecoder(Source source, Sink sink) {
        this.source = source;
        this.sink = sink;
    }

    private Source source;
    private Sink sink = null;
    public int frameNo = 0;
    public int tileCount, offsetX;
    private static byte[] blockTypes;
    /**
     * bitOffsets holds 18 ascending bounds, which give 17 inclusive ranges; bitCounts is indexed
     * by the range found in decodeBlock.
     */
    private static int[] bitOffsets, bitCounts;

    public static void cinitclone() {
        blockTypes = new byte[]{
                0, 1, 2, 1, 0, 1, 2, 1,
                0, 1, 2, 1, 0, 1, 2, 1,
                0, 1, 2, 1, 0, 1, 2, 1,
                0
        };
        bitOffsets = new int[]{
                0, 15, 37, 52, 75, 105, 127, 142,
                165, 195, 217, 232, 255, 285, 307, 322,
                345,
                370
        };
        bitCounts = new int[]{
                0, 0, 0, 7,
                6, 6, 6, 2,
                2, 3, 3, 4,
                5, 5, 5, 1
        };
    }

    public final void decodeBlock(Surface out) {
        // angle from the current position towards the target, picked into one of 16 sectors
        int code = MathUtil.angle(pos - tileCount, -(chunk - offsetX));
        int dataOffet = 0, major;
        // Bounds are shared by neighbouring ranges, so a code equal to a bound takes the lower
        // range: 15 gives range 0.
        for (major = 0; major < bitOffsets.length - 1; ++major) {
            if (code >= bitOffsets[major] && code <= bitOffsets[major + 1]) {
                // Range 16 (345 to 370) wraps to 0, as does a code outside every range. For
                // example, 100 gives range 5, which draws image 1 with bitCounts value 6.
                dataOffet = major >= 16 ? 0 : major;
                break;
            }
        }
        major = dataOffet;
        // The tables are null after clears, so cinitclone must run again before any draw.
        final var l = sink.images[blockTypes[major]];
        SpriteDrawer.drawFrame(out, l, tileCount, offsetX, bitCounts[major], 3);

    }

    private void emit() {
        source.current = null;
        // frameNo is not reset here, so the caller must set it again before the next run.
        pos = 0; lastPos = 0; chunk = 0; level = 0; count = 0; bits = 0; offsetX = 0; tileCount = 0;
        source.flush();
        if (source.ready) {
            source.write();
        }
    }
    private int pos, lastPos,count,chunk,level,bits;
    public final void decodeFrame() {
        if(source.target != null || source.fallbackTarget != null) {
            if (source.target != null) {
                pos = source.target.x;
                // chunk aims a quarter of the target's height above its y.
                chunk = source.target.y - source.target.height / 4;
            } else {
                if (source.fallbackTarget != null) {
                    pos = source.fallbackTarget.x;
                    chunk = source.fallbackTarget.y - source.fallbackTarget.height / 4;
                }
            }
            var diffX = pos - tileCount;
            var diffY = chunk - offsetX;
            int xLimit;
            // A combined distance under 60 gives shift 3; any larger one gives shift 4, which
            // makes smaller steps.
            if ((diffX + diffY) < 60)
                xLimit = 3;
            else if ((diffX + diffY) < 30)
                xLimit = 2;
            else xLimit = 4;
            if (tileCount != pos) {
                // Within four units on either side the position snaps to the target.
                if ((0 < diffX) && (diffX < 5)) {
                    tileCount = pos;
                } else if ((diffX < 0) && (diffX > -5)) {
                    tileCount = pos;
                } else {
                    // eased step with 4 fractional bits carried over in level
                    count = ((pos - tileCount) << 2);
                    // With diff 10 and shift 3, level gains 40, so tileCount moves 5 and the
                    // remainder 8 carries over to the next frame.
                    level += count;
                    tileCount += (level >> xLimit);
                    level &= 0b1111;
                }
            }
            if (offsetX != chunk) {
                if ((0 < diffY) && (diffY < 5)) {
                    offsetX = chunk;
                } else if (diffY < 0 && (diffY > -5)) {
                    offsetX = chunk;
                } else {
                    // eased step with 4 fractional bits carried over in bits
                    lastPos = ((chunk - offsetX) << 2);
                    bits += lastPos;
                    offsetX += (bits >> xLimit);
                    bits &= 0b1111;
                }
            }
            int startPos = 0;
            int endPos = 0;
            int topY = 0;
            int bottomY = 0;
            // The finish box spans a quarter of the target's width and height on each side of pos
            // and chunk.
            if (source.target != null ) {
                startPos = pos - source.target.width/4;
                topY  = pos + source.target.width/4 ;
                endPos = chunk - source.target.height/4;
                bottomY = chunk + source.target.height/4;
            } else if (source.fallbackTarget != null) {
                startPos = pos - source.fallbackTarget.width/4;
                topY  = pos + source.fallbackTarget.width/4 ;
                endPos = chunk - source.fallbackTarget.height/4;
                bottomY = chunk + source.fallbackTarget.height/4;
            }
            // A frameNo of 0 on entry stays 0, so emit is called on the first frame.
            if (frameNo > 0)
                --frameNo;

            // finish once the timer runs out or the target area is reached
            if(frameNo== 0 || ((tileCount >= startPos &&
                    tileCount <= topY) && ((offsetX >= endPos)&&(offsetX <= bottomY)))) {
                emit();
            }
        } else {
            emit();
        }
    }

    /**
     * The lookup tables are dropped until cinitclone rebuilds them.
     */
    public static void clears() {
        blockTypes = null;
        bitCounts = bitOffsets = null;
    }

    static {
        // Registration runs before the tables are built.
        Static.regClass(1);
        cinitclone();
    }
}
