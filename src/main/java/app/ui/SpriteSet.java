package app.ui;

/**
 * Sprites of the atlas, each at an offset (first: the sprite, second and third: its x and y): a layer
 * of a figure (GameData.sprites), or an animation, whose parts show in turn (GameData.animations).
 */
public final class SpriteSet {
    public IntTuple[] parts;
}
