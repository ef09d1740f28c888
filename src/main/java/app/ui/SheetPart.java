package app.ui;

/**
 * A part of a SpriteSheet (SpriteSheet.defs). SpriteSheet's only copy names the type and
 * nothing of it; it stands in no package.
 */
public final class SheetPart {
}
