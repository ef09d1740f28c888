/*
 * Shows a panel of seven stacked, selectable items under a title, with a scroll bar, and hands the
 * items' texts to Settings when its command fires. The constructor lays the items out and
 * activates the first, init paints the panel, render moves index on keys 2 and 8 or on a mouse
 * press, and reset reads index back from scroll events. Index is the shared state linking keys,
 * mouse, scroll bar and the active item.
 */
package app.util;

public final class EntityScene
        extends BaseScreen
        implements EventHandler {

    /**
     * Set by each constructor call to the newest screen and cleared by clears().
     */
    public static EntityScene instance;

    private int left;
    private int top;
    private int width;
    private int height;
    private int innerWidth;
    private int itemX;
    /**
     * Selected position; keys wrap it over 0 to iconImage.length, which is 8, one past the last
     * label, so it can point beyond every entity.
     */
    private int index;

    private Entity[] entities = new Entity[7];
    private String[] iconImage = {StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};
    private String[] busy = {"",
            "", "", "", "", "", "", ""};

    public ScrollBar frameDelays = new ScrollBar();

    static {
        // Runs once on class load, before any constructor.
        Static.regClass(64);
        cinitclone();
    }

    public EntityScene() {
        instance = this;
        // Centres the 200-wide panel: with centerX 400, left is 300, innerWidth 160 and itemX 320,
        // so items sit 20 px inside each panel edge.
        left = Playfield.centerX - 100;
        top = 10;
        width = 200;
        height = Playfield.height - 40;
        innerWidth = width - 40;
        itemX = Playfield.centerX - innerWidth / 2;

        for (int i = 0; i < entities.length; i++) {
            entities[i] = new Entity();
            entities[i].iconImage = iconImage[i];
            entities[i].x = itemX;
            // Items start one row down, at y 50, 100 and so on up to 350, each just below the
            // label that init draws 13 px above it.
            entities[i].y = (i + 1) * 50;
            entities[i].width = innerWidth;
            entities[i].height = BaseScreen.lineHeight + 2;
            entities[i].active = false;
            entities[i].setSize(3);
            entities[i].setLabel(busy[i]);

            // 将第一个图标设置激活状态
            if (i == 0) {
                entities[i].active = true;
            }
        }

        // The command carries id 1, the only case process acts on.
        command = new Record2(Strings.menuTitle,
                this, 1, null);
    }

    @Override
    public final void update() {
        super.update();
        frameDelays.update();
    }

    @Override
    public final void render() {
        if (Playfield.keys[2]) {
            index--;
            if (index < 0) {
                index = iconImage.length;
            }

            // The scroll bar follows index in step-sized units, so index 3 moves it to 3 * step.
            frameDelays.setPosition(index * frameDelays.step);
        } else if (Playfield.keys[8]) {
            index++;
            if (index > iconImage.length) {
                index = 0;
            }

            frameDelays.setPosition(index * frameDelays.step);
        }

        if (Playfield.keys[2] || Playfield.keys[8]) {
            Playfield.refresh();
            for (int i = 0; i < entities.length; i++) {
                entities[i].active = false;
            }

            // 设置当前激活状态下的图标
            if (index < entities.length) {
                entities[index].active = true;
            }

            frameDelays.setPosition(index * frameDelays.step);
        }

        // A press inside the panel sets index to the item under the pointer, the last match
        // winning; active flags are not changed here, only on a later key press.
        if (Playfield.contains(left, top, width, height) && Playfield.pressed) {
            for (int i = 0; i < entities.length; i++) {
                if (Playfield.contains(entities[i].x, entities[i].y, entities[i].width, entities[i].height)) {
                    index = i;
                }
            }
        }

        super.render();

        Playfield.refresh();
    }

    // 游戏接收数据处理
    public final void process(int id, Object param) {
        switch (id) {
            case 1:
                // Passes the seven item texts in order, then hides the playfield and re-sorts the
                // screen layout.
                Settings.show()
                        .build(entities[0].getText(), entities[1].getText(),
                                entities[2].getText(), entities[3].getText(),
                                entities[4].getText(), entities[5].getText(),
                                entities[6].getText());
                Playfield.visible = false;
                ScreenManager.layout()
                        .sort();
                break;
            default:
                break;
        }
    }

    public final void init(Painter cfg) {

        // 初始化界面底层
        cfg.process(0);

        cfg.draw(0, 0,
                Playfield.width, Playfield.height);

        Playfield.drawBackground(cfg);

        PanelFrame.draw(left, top, width, height, cfg);

        Fonts.large.drawString(cfg, Strings.menuTitle, Playfield.centerX, top + 10, 2);

        // Gives the scroll bar one 50-px slot per label, below the 25-px title strip.
        frameDelays.setSize(iconImage.length, 50,
                left, top + 25, width, height - 25, true, 0);

        frameDelays.draw(cfg, left,
                top + 25, width, height - 25);

        // 设置图标文字
        for (int i = 0; i < iconImage.length; i++) {
            // The last label uses the highlight font, every other one the normal font.
            if (i != iconImage.length - 1) {
                Fonts.normal.drawString(cfg, iconImage[i], Playfield.centerX,
                        (i + 1) * 50 - 13, 2);
            } else {
                Fonts.highlight.drawString(cfg, iconImage[i], Playfield.centerX,
                        (i + 1) * 50 - 13, 2);
            }
        }

        for (int i = 0; i < entities.length; i++) {
            entities[i].init(cfg);
        }

        super.init(cfg);
    }

    public final void reset() {
        super.reset();
        // The shared counter wraps back to 100 once it passes width * 3 + 100, which is 2500 for a
        // width of 800.
        if (++ScreenManager.count > Playfield.width * 3 + 100) {
            ScreenManager.count = 100;
        }

        for (int i = 0; i < entities.length; i++) {
            entities[i].tick();
        }

        new ScrollEvent();

        ScrollEvent event;
        // A moved or ready scroll event sets index; the byte cast keeps only the low 8 bits, so
        // values outside -128..127 wrap.
        if ((event = frameDelays.next()).moved || event.ready) {
            index = (byte) event.value;
        }

        frameDelays.finish();

        // Index -1 deselects every item.
        if (index == -1) {
            for (int i = 0; i < entities.length; i++) {
                entities[i].active = false;
            }
        }

    }

    public final void clear(int y) {
        super.clear(y);
        for (int i = 0; i < entities.length; i++) {
            // Only active items receive the clear.
            if (entities[i].active) {
                entities[i].onClear(y);
            }
        }

    }

    public static void cinitclone() {

    }

    public static void clears() {
        // Drops the static reference, so the next constructor call sets a new one.
        instance = null;
    }

}
