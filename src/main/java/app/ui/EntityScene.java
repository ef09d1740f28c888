package app.ui;

import app.ui.BaseHolder;
import app.ui.EventHandler;
import app.ui.Playfield;

public final class EntityScene extends BaseHolder implements EventHandler {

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

    private Slot[] slots = new Slot[7];

    private String[] labels = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    private String[] values = {"", "", "", "", "", "", "", ""};

    public Sprite sprite = new Sprite();

    static {
        Static.regClass(64);
        cinitclone();
    }

    public EntityScene() {
        instance = this;
        x = Playfield.centerX - 100;
        y = 10;
        width = 200;
        height = Playfield.height - 40;
        innerWidth = width - 40;
        innerX = Playfield.centerX - innerWidth / 2;
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new Slot();
            slots[i].label = labels[i];
            slots[i].x = innerX;
            slots[i].y = (i + 1) * 50;
            slots[i].width = innerWidth;
            slots[i].height = BaseHolder.lineHeight + 2;
            slots[i].selected = false;
            slots[i].setMode(3);
            slots[i].setText(values[i]);
            if (i == 0) {
                slots[i].selected = true;
            }
        }
        softKey = new SoftKey(Texts.title, this, 1, null);
    }

    public final void update() {
        super.update();
        sprite.render();
    }

    public final void render() {
        if (Playfield.keys[2]) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = labels.length;
            }
            sprite.move(selectedIndex * sprite.rowHeight);
        } else if (Playfield.keys[8]) {
            selectedIndex++;
            if (selectedIndex > labels.length) {
                selectedIndex = 0;
            }
            sprite.move(selectedIndex * sprite.rowHeight);
        }
        if (Playfield.keys[2] || Playfield.keys[8]) {
            Playfield.clearKeys();
            for (int i = 0; i < slots.length; i++) {
                slots[i].selected = false;
            }
            if (selectedIndex < slots.length) {
                slots[selectedIndex].selected = true;
            }
            sprite.move(selectedIndex * sprite.rowHeight);
        }
        if (Playfield.contains(x, y, width, height) && Playfield.pointerDown) {
            for (int i = 0; i < slots.length; i++) {
                if (Playfield.contains(slots[i].x, slots[i].y, slots[i].width, slots[i].height)) {
                    selectedIndex = i;
                }
            }
        }
        super.render();
        Playfield.clearKeys();
    }

    public final void handleEvent(int id, Object data) {
        switch (id) {
            case 1:
                Profile.current().save(slots[0].getText(), slots[1].getText(), slots[2].getText(),
                        slots[3].getText(), slots[4].getText(), slots[5].getText(), slots[6].getText());
                Playfield.editing = false;
                Director.get().back();
                break;
            default:
                break;
        }
    }

    public final void paint(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, Playfield.width, Playfield.height);
        Playfield.drawBackground(g);
        Decor.drawPanel(x, y, width, height, g);
        Fonts.titleFont.drawString(g, Texts.title, Playfield.centerX, y + 10, 2);
        sprite.setup(labels.length, 50, x, y + 25, width, height - 25, true, 0);
        sprite.clip(g, x, y + 25, width, height - 25);
        for (int i = 0; i < labels.length; i++) {
            if (i != labels.length - 1) {
                Fonts.itemFont.drawString(g, labels[i], Playfield.centerX, (i + 1) * 50 - 13, 2);
            } else {
                Fonts.lastItemFont.drawString(g, labels[i], Playfield.centerX, (i + 1) * 50 - 13, 2);
            }
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].draw(g);
        }
        super.paint(g);
    }

    public final void reset() {
        super.reset();
        if (++Director.tickerOffset > Playfield.width * 3 + 100) {
            Director.tickerOffset = 100;
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].tick();
        }
        new ListEvent();
        ListEvent event;
        if ((event = sprite.next()).confirmed || event.changed) {
            selectedIndex = (byte) event.index;
        }
        sprite.flush();
        if (selectedIndex == -1) {
            for (int i = 0; i < slots.length; i++) {
                slots[i].selected = false;
            }
        }
    }

    public final void layout(int layer) {
        super.layout(layer);
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].selected) {
                slots[i].setValue(layer);
            }
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
}
