package f;
import javax.microedition.lcdui.Image;

/**
 * Screen with four entries selected by phase, 0 to 3; exactly one entry is marked active2 whenever
 * a selection is applied.
 */
public final class AppScreen extends BaseScreen implements EventHandler {
    private int phase;
    private boolean paused=false, finished=false;
    public static Image Playfield;

    public final void update() {
        if (board.flags[2]) {
            // The phase wraps in both directions, so stepping back from 0 gives 3 and stepping
            // forward from 3 gives 0.
            phase--;
            if (phase<0) phase=3;
        } else if (board.flags[8]) {
            phase++;
            if (phase>3) phase=0;
        }

        if ((board.flags[2])||(board.flags[8])) {
            // Input is cleared once a step is taken, so the same flags are not read again later in
            // this update.
            board.reset();
            if (phase==1) {
                layer.active2=false;
                animator2.active2=true;
                callback.active2=false;
                parser.active2=false;
                pendingTask=animator2.active;
            } else if (phase==0) {
                layer.active2=true;
                animator2.active2=false;
                callback.active2=false;
                parser.active2=false;
                pendingTask=layer.active;
            } else {
                layer.active2=false;
                animator2.active2=false;
                if (finished) {
                    if (phase==2) {
                        callback.active2=true;
                        parser.active2=false;
                        pendingTask=callback.active;
                    } else if (phase==3) {
                        parser.active2=true;
                        callback.active2=false;
                        pendingTask=parser.active;
                    }
                }
            }
        }

        // a pointer press selects the entry whose area it hits
        if (board.pointerPressed) {
            if (board.isPointerIn(layer.x, layer.y, layer.width, layer.height)) {
                phase=0;
            } else if (board.isPointerIn(animator2.x, animator2.y, animator2.width, animator2.height)) {
                phase=1;
            } else {
                if (finished) {
                    if (board.isPointerIn(callback.x, callback.y, callback.width, callback.height)) {
                        phase=2;
                    } else if (board.isPointerIn(parser.x, parser.y, parser.width, parser.height)) {
                        phase=3;
                    }
                } else if (board.isPointerIn(layer.x-20, board.originY+40, 80, 20)) {
                    paused=!paused;
                }
                phase=2;
            }
        }

        super.update();

        // Clearing comes after super.update() so the base screen still sees this frame's input.
        board.reset();
    }
}
