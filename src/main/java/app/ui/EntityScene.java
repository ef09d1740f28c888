/*
 * Runs a panel of seven text fields laid over a scrolling list of labels. Up and down keys,
 * touches and the list sprite's events share selectedIndex, and the selected flags decide which
 * field gets typed keys. The left button sends event 1, which saves all seven field texts to the
 * current Profile, hides the input box and shows again the screen that was current when this scene
 * was built. The constructor publishes the scene in the static instance, and clears() drops it.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public final class EntityScene extends BaseScreen implements EventHandler {

    /**
     * Set by each constructor run and cleared by clears().
     */
    public static EntityScene instance;

    private int x;

    private int y;

    private int width;

    private int height;

    private int innerWidth;

    private int innerX;

    /**
     * 当前选中项的索引
     */
    private int selectedIndex;

    /**
     * Field i pairs with labels[i] and values[i]. labels has eight entries, so the last label row
     * has no field and is painted with fontSet03.
     */
    private InputField[] slots = new InputField[7];

    private String[] labels = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    private String[] values = {"", "", "", "", "", "", "", ""};

    public Sprite sprite = new Sprite();

    /** The screen that was current when the editor opened: its save goes back to it. */
    private final BaseScreen previous = ScreenManager.getInstance().current;

    static {
        Static.regClass(64);
        cinitclone();
    }

    public EntityScene() {
        instance = this;
        // The panel is 200 px wide and centred, and the fields are 40 px narrower. For example,
        // centerX 120 gives x 20, innerWidth 160 and innerX 40.
        x = GameCanvas.centerX - 100;
        y = 10;
        width = 200;
        height = GameCanvas.height - 40;
        innerWidth = width - 40;
        innerX = GameCanvas.centerX - innerWidth / 2;
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new InputField();
            slots[i].caption = labels[i];
            slots[i].x = innerX;
            // Rows are 50 px apart from y 50 on. This matches the labels painted at (i+1)*50-13
            // and the 50 px row height passed to the sprite in paint.
            slots[i].y = (i + 1) * 50;
            slots[i].width = innerWidth;
            slots[i].height = Fonts.fontSet02.getSpacing() + 2;
            slots[i].selected = false;
            slots[i].setInputMode(3);
            slots[i].setText(values[i]);
            // Only the first field starts selected, to match selectedIndex 0.
            if (i == 0) {
                slots[i].selected = true;
            }
        }
        // Pressing this button delivers id 1 to onEvent.
        leftButton = new Button(Texts.title, this, 1, null);
    }

    public final void show() {
        super.show();
        sprite.render();
    }

    public final void handleInput() {
        if (GameCanvas.keys[2]) {
            selectedIndex--;
            // The index wraps over the label count, not the slot count: going up from 0 gives 7.
            if (selectedIndex < 0) {
                selectedIndex = labels.length - 1;
            }
            sprite.move(selectedIndex * sprite.rowHeight);
        } else if (GameCanvas.keys[8]) {
            selectedIndex++;
            if (selectedIndex >= labels.length) {
                selectedIndex = 0;
            }
            sprite.move(selectedIndex * sprite.rowHeight);
        }
        if (GameCanvas.keys[2] || GameCanvas.keys[8]) {
            GameCanvas.clearFrame();
            for (int i = 0; i < slots.length; i++) {
                slots[i].selected = false;
            }
            // Index 7 is the label row without a field, so no field is marked there.
            if (selectedIndex < slots.length) {
                slots[selectedIndex].selected = true;
            }
            sprite.move(selectedIndex * sprite.rowHeight);
        }
        // A touch inside the panel only sets selectedIndex to the field under the pointer. It
        // leaves the selected flags as they were.
        if (GameCanvas.inside(x, y, width, height) && GameCanvas.pressed) {
            for (int i = 0; i < slots.length; i++) {
                if (GameCanvas.inside(slots[i].x, slots[i].y, slots[i].width, slots[i].height)) {
                    selectedIndex = i;
                }
            }
        }
        super.handleInput();
        GameCanvas.clearFrame();
    }

    public final void onEvent(int id, Object data) {
        switch (id) {
            case 1:
                // The arguments follow slot order 0 to 6.
                Profile.current().save(slots[0].getText(), slots[1].getText(), slots[2].getText(),
                        slots[3].getText(), slots[4].getText(), slots[5].getText(), slots[6].getText());
                ScreenManager.inputBox.visible = false;
                previous.show();
                break;
            default:
                break;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        GameCanvas.drawBackdrop(g);
        Skin.drawPanel(x, y, width, height, g);
        Fonts.fontSet01.drawText(g, Texts.title, GameCanvas.centerX, y + 10, 2);
        // The sprite is set up again on every paint: eight 50 px rows in the panel area below the
        // title.
        sprite.setup(labels.length, 50, x, y + 25, width, height - 25, true, 0);
        sprite.clip(g, x, y + 25, width, height - 25);
        for (int i = 0; i < labels.length; i++) {
            if (i != labels.length - 1) {
                Fonts.fontSet02.drawText(g, labels[i], GameCanvas.centerX, (i + 1) * 50 - 13, 2);
            } else {
                Fonts.fontSet03.drawText(g, labels[i], GameCanvas.centerX, (i + 1) * 50 - 13, 2);
            }
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].paint(g);
        }
        super.paint(g);
    }

    public final void update() {
        super.update();
        // The shared scroll counter grows by one per update and wraps back to 100. With a width of
        // 240 it resets once it passes 820.
        if (++AppState.scroll > GameCanvas.width * 3 + 100) {
            AppState.scroll = 100;
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].tick();
        }
        new ListEvent();
        ListEvent event;
        // The sprite's index is taken only when its event is confirmed or changed, and it is
        // narrowed to a byte.
        if ((event = sprite.next()).confirmed || event.changed) {
            selectedIndex = (byte) event.index;
        }
        sprite.flush();
        // An index of -1 clears every field's selected flag, so keyPressed then reaches no field.
        if (selectedIndex == -1) {
            for (int i = 0; i < slots.length; i++) {
                slots[i].selected = false;
            }
        }
    }

    /**
     * Keys go to the base screen first, then to each field flagged selected.
     */
    public final void keyPressed(int layer) {
        super.keyPressed(layer);
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].selected) {
                slots[i].keyPressed(layer);
            }
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
}
