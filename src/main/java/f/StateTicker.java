package f;

public final class StateTicker extends BaseScreen implements EventHandler {
    private int mode;
    private int stepIndex;
    private int targetStep;
    private boolean showPopup = false;
    private boolean paused = false;
    private String[] lines;
    private int lineIndex = -1;
    private int acceleration = 2;
    private int speed = 0;
    private int offset = -40;
    private int delta = 1;
    public final void tick() {
        clock.ticks++;
        if (clock.ticks > config.budget * 3 + 100) {
            // Wraps to 100 rather than 0 once the count passes three budgets plus 100, so it never
            // drops below 100 after the first wrap.
            clock.ticks = 100;
        }
        ready.reset();
        active.update();
        if (paused) {
            pauseBackground.update();
            pauseForeground.update();
        }
        // move stepIndex halfway towards targetStep on each tick
        if (targetStep != stepIndex) {
            // The arithmetic shift rounds toward negative infinity. Rising from 0 to 10 goes 5, 7,
            // 8, 9 and then stays at 9, because a gap of 1 shifts to 0. A gap of -1 still closes.
            stepIndex += (targetStep - stepIndex) >> 1;
        }
        if (config.finished) {
            currentPage = null;
            if (paused) {
                nextPage = pausedPage;
            } else {
                nextPage = defaultPage;
            }
        } else if (paused) {
            currentPage = pausedPage;
        } else if (mode == 2) {
            currentPage = alternatePage;
            if (showPopup) {
                currentPage.entry = eventQueue.selectedEntry;
            } else {
                currentPage.entry = eventQueue.defaultEntry;
            }
        } else {
            currentPage = defaultPage;
        }

        // bouncing motion of offset: speed grows by acceleration, direction flips at the ends
        if (speed >= 0) {
            offset += delta * speed;
            speed += delta * acceleration;
            if (speed <= 0) {
                delta = -delta;
            }
            // From offset -40, speed 0 and acceleration 2, offset reaches 2 on the seventh tick.
            // Direction then reverses and speed drops by twice the acceleration.
            if (offset > 0) {
                delta = -delta;
                speed -= 2 * acceleration;
            }
        }

        // A lineIndex of -1 keeps rotation off. Otherwise the text advances every 100 frames and
        // wraps to the first item.
        if (lineIndex >= 0 && config.frameCount % 100 == 0) {
            lineIndex++;
            if (lineIndex >= eventQueue.items.length) {
                lineIndex = 0;
            }
            lines = fonts.regular.wrapLines(eventQueue.items[lineIndex], config.budget - 40);
        }
    }

}
