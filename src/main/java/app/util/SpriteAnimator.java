package app.util;
import javax.microedition.lcdui.Image;

public final class SpriteAnimator extends BaseScreen implements ScreenHandler {
    private boolean Fillet = false;
    public static Image Playfield;
    private String[] GarbageCollectTask;
    public static boolean decoded;

    public static SpriteAnimator getInstance() {
        return iconImage;
    }

    public final void paint(RegionPainter painter) {
        painter.setAlpha(0);
        painter.fill(0, 0, MainView.width, MainView.height);
        MainView.render(painter);
        int shadowLeft = PrimaryField.y - 45;
        if (MainView.height <= 220) {
            shadowLeft += 5;
        }
        if (MainView.alert == null) {
            if (Fillet) {
                Panel.draw(MainView.centerX - 85, PrimaryField.y - 15, 170, 150, painter);
            } else {
                Panel.draw(MainView.centerX - 85, PrimaryField.y - 15, 170, 90, painter);
            }
            if (MainView.height > 160 && Playfield != null) {
                painter.drawImage(Playfield, MainView.centerX, shadowLeft - 2, 3);
            }
            PrimaryField.paint(painter);
            SecondaryField.paint(painter);
            if (Fillet) {
                ExtraField.paint(painter);
                OptionalField.paint(painter);
            }
            painter.setClip(0, 0, MainView.width, MainView.height);
            int countBigSeparatorSize = 0;
            // hints are drawn only while the field is still empty
            if (MainView.width > 200) {
                if (PrimaryField.getText().equals("")) {
                    if (!PrimaryField.focused) {
                        Fonts.normal.draw(painter, Texts.primaryHint, PrimaryField.x + 5, PrimaryField.y + 7, 0);
                    } else {
                        Fonts.highlight.draw(painter, Texts.primaryHint, PrimaryField.x + 5, PrimaryField.y + 7, 0);
                    }
                }
                if (SecondaryField.getText().equals("")) {
                    if (!SecondaryField.focused) {
                        Fonts.normal.draw(painter, Texts.secondaryHint, SecondaryField.x + 5, SecondaryField.y + 7, 0);
                    } else {
                        Fonts.highlight.draw(painter, Texts.secondaryHint, SecondaryField.x + 5, SecondaryField.y + 7, 0);
                    }
                }
                if (Fillet) {
                    if (ExtraField.getText().equals("")) {
                        if (!ExtraField.focused) {
                            Fonts.normal.draw(painter, Texts.extraHint, ExtraField.x + 5, ExtraField.y + 7, 0);
                            Fonts.normal.draw(painter, Texts.secondaryHint, ExtraField.x + 50, ExtraField.y + 7, 0);
                        } else {
                            Fonts.highlight.draw(painter, Texts.extraHint, ExtraField.x + 5, ExtraField.y + 7, 0);
                            Fonts.highlight.draw(painter, Texts.secondaryHint, ExtraField.x + 50, ExtraField.y + 7, 0);
                        }
                    }
                    if (OptionalField.getText().equals("")) {
                        if (!OptionalField.focused) {
                            Fonts.normal.draw(painter, SD.d(""), OptionalField.x + 5, OptionalField.y + 5, 0);
                        } else {
                            Fonts.highlight.draw(painter, SD.d(""), OptionalField.x + 5, OptionalField.y + 5, 0);
                        }
                    }
                }
            } else {
                if (PrimaryField.getText().equals("")) {
                    Fonts.normal.draw(painter, Texts.primaryHintShort, PrimaryField.x - 35, PrimaryField.y + 7, 0);
                }
                if (SecondaryField.getText().equals("")) {
                    Fonts.normal.draw(painter, Texts.secondaryHintShort, SecondaryField.x - 35, SecondaryField.y + 7, 0);
                }
                if (Fillet) {
                    Fonts.normal.draw(painter, Texts.extraHintShort, ExtraField.x - 35, ExtraField.y - 1, 0);
                    Fonts.normal.draw(painter, Texts.secondaryHintShort, ExtraField.x - 35, ExtraField.y + 13, 0);
                    Fonts.normal.draw(painter, SD.d(""), OptionalField.x - 35, OptionalField.y + 5, 0);
                }
            }
        } else if (GarbageCollectTask != null) {
            for (int i = 0; i < GarbageCollectTask.length; i++) {
                Fonts.caption.drawDual(painter, GarbageCollectTask[i], MainView.width / 2, PrimaryField.y - 15 + i * 10, 2, Fonts.highlight);
            }
        }
        String cornerText = SD.d("");
        Fonts.highlight.draw(painter, cornerText, MainView.width - 5, 5, 1);
        super.paint(painter);
    }
}
