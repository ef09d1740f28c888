package app.ui;

import javax.microedition.lcdui.Graphics;

public final class Projectile {

    private BufferedTask owner;
    // the actor whose attack frames are painted in flight
    private BufferedTask frameSource = null;

    public int timeout = 0;
    public int x;
    public int y;

    private int targetX;
    private int targetY;
    private int stepX;
    private int stepY;
    private int accumX;
    private int accumY;

    private static byte[]  phaseFrames;
    private static int[]   angleBounds;
    private static int[]   phaseTransforms;

    static {
        Static.regClass(1);
        cinitclone();
    }

    public Projectile(BufferedTask owner, BufferedTask frameSource) {
        this.owner  = owner;
        this.frameSource = frameSource;
    }

    public static void cinitclone() {
        phaseFrames = new byte[]{
                0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0,
                1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};

        phaseTransforms = new int[]{
                0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};

        angleBounds = new int[]{
                0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
    }

    public final void paint(Graphics g) {
        // The screen y axis grows downward, so the y difference is negated before taking the
        // angle.
        int angle = MathUtil.angle(targetX - x, -(targetY - y));
        // pick one of 16 directions from the angle toward the target
        int phase = 0;
        // Consecutive angleBounds entries bound one angle band; the band index picks the sprite
        // frame and band. An angle in no band keeps phase 0.
        for (int i = 0; i < angleBounds.length - 1; i++) {
            if (angle >= angleBounds[i] && angle <= angleBounds[i + 1]) {
                phase = i < 16 ? i : 0;
                break;
            }
        }
        int i = phase;
        // Phase is 0..15, and both phaseFrames and phaseTransforms are indexed by it.
        TileAtlas.drawScaled(g, frameSource.frames[phaseFrames[i]], x, y, phaseTransforms[i], 3);
    }

    /**
     * The owner's projectile link is cleared before owner.update(); tick() runs only for chained
     * owners.
     */
    private void resetState() {
        this.owner.projectile = null;
        this.accumY = 0;
        this.accumX = 0;
        this.stepY = 0;
        this.stepX = 0;
        this.targetY = 0;
        this.targetX = 0;
        this.y = 0;
        this.x = 0;
        this.owner.update();
        if (this.owner.chained) {
            this.owner.tick();
        }
    }

    public final void fly() {
        if (owner.unitTarget == null && owner.objectTarget == null) {
            resetState();
            return;
        }
        if (owner.unitTarget != null) {
            targetX = owner.unitTarget.x;
            // Aims a quarter of the target's height above its y.
            targetY = (owner.unitTarget.y)
                    - (owner.unitTarget.height / 4);
        } else if (owner.objectTarget != null) {
            targetX = owner.objectTarget.x;
            targetY = (owner.objectTarget.y)
                    - (owner.objectTarget.height / 4);
        }
        int dx = targetX - x;
        int dy = targetY - y;
        // The shift sets the easing rate: 4 moves about a quarter of the gap per call, 3 about
        // half.
        int shift = 4;
        if (dx + dy < 60) shift = 3;
        else if (dx + dy < 30) shift = 2;

        // ease toward the target using a 4-bit fixed-point accumulator
        if (x != targetX) {
            // Gaps under 5 snap straight onto the target so easing cannot stall short of it.
            if (dx > 0 && dx < 5) {
                x = targetX;
            } else if (dx < 0 && dx > -5) {
                x = targetX;
            } else {
                // Example with shift 4 and dx 40: step 160, accumX 160, x moves by 10, and accumX
                // keeps 0 after the mask.
                stepX = targetX - x << 2;
                accumX += stepX;
                x += accumX >> shift;
                // Only the low 4 bits carry over as sub-pixel remainder; the mask gives 0..15 even
                // when accumX is negative.
                accumX &= 15;
            }
        }
        if (y != targetY) {
            if (dy > 0 && dy < 5) {
                y = targetY;
            } else if (dy < 0 && dy > -5) {
                y = targetY;
            } else {
                stepY = targetY - y << 2;
                accumY += stepY;
                y += accumY >> shift;
                accumY &= 15;
            }
        }
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // The hit box spans a quarter of the target's width and height on each side of the aim
        // point.
        if (owner.unitTarget != null) {
            left = targetX
                    - (owner.unitTarget.width / 4);
            right = targetX
                    + (owner.unitTarget.width / 4);
            top = targetY
                    - (owner.unitTarget.height
                    / 4);

            bottom = targetY
                    + (owner.unitTarget.height / 4);
        } else if (owner.objectTarget != null) {
            left = targetX
                    - (owner.objectTarget.width / 4);
            right = targetX
                    + (owner.objectTarget.width / 4);
            top = targetY
                    - (owner.objectTarget.height
                    / 4);

            bottom = targetY
                    + (owner.objectTarget.height / 4);
        }
        // A timeout of 0 is never decremented, so it ends the flight on the first call.
        if (timeout > 0) timeout--;
        if ((timeout == 0)
                || ((x >= left)
                && (x <= right)
                && (y >= top)
                && (y <= bottom)
        )
        ) {
            resetState();
        }
    }

    /**
     * decode fails after this until cinitclone() refills the tables.
     */
    public static void clears() {
        phaseFrames = null;
        angleBounds = null;
        phaseTransforms = null;
    }
}
