/*
 * Runs a screen of seven editable slots inside a panel, with a scrollable list drawn behind their
 * labels and a dialog titled by Texts.title. tick and draw keep one selected index in step across
 * keyboard keys, pointer presses and the list's own selection, and scroll the list to match. When
 * the dialog sends message 1, the seven slot values are written to the storage buffer and the
 * current scene is refreshed. The constructor publishes itself in the static instance field, and
 * clears empties it.
 */
package app.ui2;

public final class EntityScene
        extends BaseScreen
        implements EventHandler {
    public static EntityScene instance;
    private int width;
    private int height;
    private int capacity;
    private int topY;
    private int bottomY;
    private int midY;
    private int selected;
    private Slot[] cells = new Slot[7];
    private String[] labels = {StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};
    private String[] placeholders = {"",
            "", "", "", "", "", "", ""};
    public Playfield entities = new Playfield();

    public EntityScene() {
        instance = this;
        // width, height, capacity and topY are the panel's left, top, width and height; for
        // example, with centerX 120 the panel starts at x 20 and is 200 wide.
        width = GameCanvas.centerX - 100;
        height = 10;
        capacity = 200;
        topY = GameCanvas.screenHeight - 40;
        // Cells are 40 narrower than the panel and centred, so with centerX 120 each cell is 160
        // wide and starts at x 40.
        bottomY = capacity - 40;
        midY = GameCanvas.centerX - bottomY / 2;
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new Slot();
            cells[i].label = labels[i];
            cells[i].left = midY;
            // Rows sit 50 apart, and paint places each label 13 above its cell's top.
            cells[i].top = (i + 1) * 50;
            cells[i].width = bottomY;
            cells[i].height = BaseScreen.lineHeight + 2;
            cells[i].selected = false;
            cells[i].setSpeed(3);
            cells[i].setText(placeholders[i]);
            // The first cell starts out selected, matching selected's initial value of 0.
            if (i == 0) {
                cells[i].selected = true;
            }
        }
        dialog = new Dialog(Texts.title, this, 1, null);
    }

    public final void enter() {
        super.enter();
        entities.reset();
    }

    public final void tick() {
        // keys 2 and 8 move the selection, wrapping around
        if (GameCanvas.keys[2]) {
            selected--;
            if (selected < 0) {
                // Wrapping uses labels.length, which is one more than the cell count, so index 7
                // is reachable without a matching cell.
                selected = labels.length - 1;
            }
            entities.start(selected * entities.itemHeight);
        } else if (GameCanvas.keys[8]) {
            selected++;
            if (selected >= labels.length) {
                selected = 0;
            }
            entities.start(selected * entities.itemHeight);
        }
        if (GameCanvas.keys[2] || GameCanvas.keys[8]) {
            GameCanvas.resetKeys();
            for (int i = 0; i < cells.length; i++) {
                cells[i].selected = false;
            }
            // Index 7 has no cell, so moving there leaves every cell unselected.
            if (selected < cells.length) {
                cells[selected].selected = true;
            }
            entities.start(selected * entities.itemHeight);
        }
        // Only a press inside the panel is tested against the cells; when several cells contain
        // the pointer, the highest index wins.
        if (GameCanvas.pointerIn(width, height, capacity, topY) && GameCanvas.pointerPressed) {
            for (int i = 0; i < cells.length; i++) {
                if (GameCanvas.pointerIn(cells[i].left, cells[i].top, cells[i].width, cells[i].height)) {
                    selected = i;
                }
            }
        }
        super.tick();
        // Keys are cleared again after super.tick, so a press is seen only once.
        GameCanvas.resetKeys();
    }

    @Override
    public final void onMessage(int what,
            Object o) {
        switch (what) {
            // Code 1 saves all seven slot values and marks the canvas as unmodified; every other
            // code is ignored.
            case 1:
                Storage.getBuffer()
                        .write(cells[0]
                        .getValue(),
                        cells[1]
                        .getValue(),
                        cells[2]
                        .getValue(),
                        cells[3]
                        .getValue(),
                        cells[4]
                        .getValue(),
                        cells[5]
                        .getValue(),
                        cells[6]
                        .getValue());
                GameCanvas.modified = false;
                Scenery.getScene().refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public final void paint(RegionPainter painter) {
        painter.clear(0);
        painter.draw(0,
                0,
                GameCanvas.screenWidth,
                GameCanvas.screenHeight);
        GameCanvas.render(painter);
        Panel.draw(width, height, capacity, topY, painter);
        Fonts.title.drawString(painter, Texts.title, GameCanvas.centerX, height + 10, 2);
        // The list is reconfigured on every paint to fill the panel below the 25-pixel title
        // strip, with one 50-pixel row per label.
        entities.configure(labels.length, 50, width, height + 25, capacity, topY - 25, true, 0);
        entities.paint(painter, width, height + 25, capacity, topY - 25);
        for (int i = 0; i < labels.length; i++) {
            // the last label uses its own font
            if (i != labels.length - 1) {
                Fonts.item.drawString(painter, labels[i], GameCanvas.centerX, (i + 1) * 50 - 13, 2);
            } else {
                Fonts.lastItem.drawString(painter, labels[i], GameCanvas.centerX, (i + 1) * 50 - 13, 2);
            }
        }
        for (int i = 0; i < cells.length; i++) {
            cells[i].paint(painter);
        }
        // The base screen paints last, so its dialog appears over the panel and cells.
        super.paint(painter);
    }

    @Override
    public final void draw() {
        super.draw();
        // The shared frame counter restarts at 100 once it passes three screen widths plus 100.
        if (++Scenery.frame > GameCanvas.screenWidth * 3 + 100) {
            Scenery.frame = 100;
        }
        for (int i = 0; i < cells.length; i++) {
            cells[i].update();
        }
        new Selection();
        Object o = null;
        Selection selection;
        // A confirmed or changed list selection overrides the index set by keys or pointer.
        if ((selection = entities.next()).confirmed || selection.changed) {
            selected = (byte) selection.index;
        }
        entities.commit();
        selection.getClass();
        // A list index of -1 means nothing is selected, so every cell's highlight is cleared.
        if (selected == -1) {
            for (int i = 0; i < cells.length; i++) {
                cells[i].selected = false;
            }
        }
    }

    @Override
    public final void layout(int i) {
        super.layout(i);
        for (int index = 0; index < cells.length; index++) {
            if (cells[index].selected) {
                // Only cells that are currently selected receive the layout value.
                cells[index].select(i);
            }
        }
    }

    static {
        Static.regClass(64);
        cinitclone();
    }

    public static void cinitclone() {}

    public static void clears() {
        // Releases the static reference; instance stays null until another scene is constructed.
        instance = null;
    }
}
