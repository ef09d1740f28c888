package e;

public final class FieldCycler
extends BaseScreen
        implements EventHandler {

    private int width;
    private int left;
    private int top;
    // selected row, -1 while nothing is selected
    private int active = -1;
    private static String[] blockTypes;

    public static String firstInput;

    public static String code;

    public static String secondInput;

    public boolean dirty = false;

    public final void animate() {
        // keys 2/4 step back through the list, 8/6 step forward; both wrap around
        if (!game.keys[2] && !game.keys[4]) {
            if (game.keys[8] || game.keys[6]) {
                active++;
                if (active > blockTypes.length - 1) {
                    active = 0;
                }
            }
        } else {
            active--;
            if (active < 0) {
                active = blockTypes.length - 1;
            }
        }
        if (game.pointerActive && game.inRect(left + 10, top + 45, width - 10, 170)) {
            if (game.pointerPressed) {
                // rows are 35 pixels high
                active = (game.pointerY - (top + 45)) / 35;
            }
            if (firstInput.equals("") && secondInput.equals("")) {
                if (active > -1 && active < game.rows[0].length) {
                    game.rows[0][active].advance();
                }
            }
            else if (active > -1 && active < game.rows[1].length) {
                game.rows[1][active].advance();
            }
        }
        super.animate();
        game.decodeFrame();
    }

    // twelve random decimal digits
    public static String randomDigits() {
        String s = "";
        for (int i = 0; i < 12; i++) {
            String s1 = Integer.toString(Randomizer.range(0, 9));
            s = s + s1;
        }
        return s;
    }

    public static boolean isValid() {
        return firstInput != null
                && (firstInput.startsWith(SD.decode("")) || firstInput.equals(""));
    }
}
