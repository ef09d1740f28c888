/*
 * A game object whose settings come from the shared entries table; each tick may pick an overlay
 * animation from the current chapter, mission stage and quest progress, and paint draws it. The
 * entries table must be filled before any constructor runs, and clears() empties it. The chosen
 * animation stays in place until resetAnimations() nulls it, and the next tick then chooses again.
 * Kinds 13, 31 and 27 paint as one image. Every other kind paints as three layered sprite parts,
 * mirrored by facing, with the animation frame and a name label on top.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public final class StreamDecoder extends BufferedTask
{
    /**
     * Settings row copied from entries at construction; paint checks it for null, but tick reads
     * it without a check.
     */
    public RecordSettings current;
    /**
     * Shared table indexed by the constructor's entry argument; after clears() it is null, so
     * constructing an object then throws NullPointerException.
     */
    public static RecordSettings entries[];

    static
    {
        Static.regClass(62);
        // cinitclone has an empty body, so class loading only performs the registration call.
        cinitclone();
    }

    public static void clears()
    {
        StreamDecoder.entries = null;
    }

    /**
     * volume becomes x, perform becomes y and bufferSize becomes type; delay is not stored, and
     * entry must be a valid index into entries.
     */
    public StreamDecoder(final int delay, final int bufferSize, final int volume,
                         final int perform, final int entry)
    {
        x = volume;
        y = perform;
        type = bufferSize;
        current = entries[entry];
    }

    @Override
    public final void tick()
    {
        // A new animation is chosen only while none is set, so a chosen animation persists until
        // resetAnimations clears it.
        if (animation == null)
        {
            // stage number -> kind of object that reacts to it
            final byte reverse[] = new byte[] {-1, 9, 9, 10, 10, 11, 11};
            // Stage 0 is excluded, and a stage above 6 would index past the table. For example, in
            // chapter 9 at stage 3, reverse[3] is 10, so only objects of kind 10 react here.
            if (BufferedTask.current().chapter >= 9 &&
                    BufferedTask.current().chapter <= 10 &&
                    BufferedTask.current().mission.stage > 0 &&
                    reverse[BufferedTask.current().mission.stage] == current.Playfield)
            {
                // With no quest the animation is 57. With a quest, 62 is set only on its last step
                // (stage 3 of 4 steps gives 3 + 1 == 4); earlier steps leave the animation null.
                if (BufferedTask.current().quest != null)
                {
                    if (BufferedTask.current().quest != null &&
                            BufferedTask.current().quest.stage + 1 ==
                                    BufferedTask.current().quest.steps.length)
                    {
                        animation = GameData.animations[62];
                        frameIndex = 0;
                    }
                }
                else
                {
                    animation = GameData.animations[57];
                    frameIndex = 0;
                }
            }
            else
            {
                // Outside the chapter and stage match, the kind reported by GameData after
                // updateState decides. A matching kind gets 57 with no quest, and with a quest it
                // gets 62 on the last step and 57 before it; a non-matching kind keeps no
                // animation.
                GameData.updateState();
                final byte activeKind = GameData.activeKind();
                if (BufferedTask.current().quest != null || activeKind != current.Playfield)
                {
                    if (BufferedTask.current().quest != null && activeKind == current.Playfield)
                    {
                        if (BufferedTask.current().quest.stage + 1 ==
                                BufferedTask.current().quest.steps.length)
                            animation = GameData.animations[62];
                        else
                            animation = GameData.animations[57];
                        frameIndex = 0;
                    }
                }
                else
                {
                    animation = GameData.animations[57];
                    frameIndex = 0;
                }
            }
        }
        // Runs on every tick, whether or not an animation was chosen above.
        super.tick();
    }

    public static void resetAnimations()
    {
        // Every element of GameData.objects must be a StreamDecoder, or the cast throws
        // ClassCastException.
        for (int i = 0; i < GameData.objects.size(); i++)
        {
            // Setting frameIndex to -1 together with the null animation makes paint skip the
            // overlay until tick picks a new one.
            BufferedTask task;
            (task = (StreamDecoder) GameData.objects.elementAt(i)).animation = null;
            task.frameIndex = -1;
        }
    }

    @Override
    public final void paint(final Graphics g)
    {
        // Objects of type 15 are never painted, and a nonzero mode hands painting to BufferedTask.
        if (isVisible() && type != 15)
        {
            if (mode != 0)
                super.paint(g);
            else if (current != null)
            {
                // Kinds 13, 31 and 27 are drawn as one fixed image with no label or animation;
                // kind 13 also shows GameState.score above it.
                if (current.Playfield == 13)
                {
                    // marker above the selected object
                    if (BufferedTask.current().target != null &&
                            BufferedTask.current().target.equals(this))
                        TileAtlas.drawScaled(g, 988, x, y - height - 1, 0, 33);
                    TileAtlas.drawScaled(g, 1060, x, y, 0, 33);
                    // The score is drawn 12 pixels plus one line spacing above the object's y, so
                    // it sits over the image.
                    Fonts.fontSet02.drawText(g, String.valueOf(GameState.score), x,
                            y - 10 - 2 - Fonts.fontSet02.getSpacing(), 2);
                }
                else if (current.Playfield == 31)
                {
                    if (BufferedTask.current().target != null &&
                            BufferedTask.current().target.equals(this))
                        TileAtlas.drawScaled(g, 988, x, y - height - 1, 0, 33);
                    TileAtlas.drawScaled(g, 1291, x, y, 0, 33);
                }
                else if (current.Playfield == 27)
                {
                    if (BufferedTask.current().target != null &&
                            BufferedTask.current().target.equals(this))
                        TileAtlas.drawScaled(g, 988, x, y - height - 1, 0, 33);
                    TileAtlas.drawScaled(g, 1224, x, y, 0, 33);
                }
                else
                {
                    // Each layer index must be valid in GameData.sprites, and every part index in
                    // offsets[direction] must exist in that layer's parts.
                    final SpriteSet firstSprites = GameData.sprites[current.label3];
                    final SpriteSet secondSprites = GameData.sprites[current.busy];
                    final SpriteSet thirdSprites = GameData.sprites[current.label];
                    // With facing 1, offsets {5, 3, 8} and a part with second 2 and third -4 draw
                    // at x+3+2 and y-8-4; any other facing subtracts the x terms and passes 2 and
                    // 24 instead of 0 and 0.
                    if (facing == 1)
                    {
                        TileAtlas.drawScaled(g,
                                firstSprites.parts[BufferedTask.offsets[direction][0][0]].first,
                                x + BufferedTask.offsets[direction][0][1]
                                        + firstSprites.parts[BufferedTask.offsets[direction][0][0]].second,
                                y - BufferedTask.offsets[direction][0][2]
                                        + firstSprites.parts[BufferedTask.offsets[direction][0][0]].third,
                                0, 0);
                        TileAtlas.drawScaled(g,
                                secondSprites.parts[BufferedTask.offsets[direction][1][0]].first,
                                x + BufferedTask.offsets[direction][1][1]
                                        + secondSprites.parts[BufferedTask.offsets[direction][1][0]].second,
                                y - BufferedTask.offsets[direction][1][2]
                                        + secondSprites.parts[BufferedTask.offsets[direction][1][0]].third,
                                0, 0);
                        TileAtlas.drawScaled(g,
                                thirdSprites.parts[BufferedTask.offsets[direction][2][0]].first,
                                x + BufferedTask.offsets[direction][2][1]
                                        + thirdSprites.parts[BufferedTask.offsets[direction][2][0]].second,
                                y - BufferedTask.offsets[direction][2][2]
                                        + thirdSprites.parts[BufferedTask.offsets[direction][2][0]].third,
                                0, 0);
                    }
                    else
                    {
                        // other facing: offsets mirrored and images drawn with transform 2
                        TileAtlas.drawScaled(g,
                                firstSprites.parts[BufferedTask.offsets[direction][0][0]].first,
                                x - BufferedTask.offsets[direction][0][1]
                                        - firstSprites.parts[BufferedTask.offsets[direction][0][0]].second,
                                y - BufferedTask.offsets[direction][0][2]
                                        + firstSprites.parts[BufferedTask.offsets[direction][0][0]].third,
                                2, 24);
                        TileAtlas.drawScaled(g,
                                secondSprites.parts[BufferedTask.offsets[direction][1][0]].first,
                                x - BufferedTask.offsets[direction][1][1]
                                        - secondSprites.parts[BufferedTask.offsets[direction][1][0]].second,
                                y - BufferedTask.offsets[direction][1][2]
                                        + secondSprites.parts[BufferedTask.offsets[direction][1][0]].third,
                                2, 24);
                        TileAtlas.drawScaled(g,
                                thirdSprites.parts[BufferedTask.offsets[direction][2][0]].first,
                                x - BufferedTask.offsets[direction][2][1]
                                        - thirdSprites.parts[BufferedTask.offsets[direction][2][0]].second,
                                y - BufferedTask.offsets[direction][2][2]
                                        + thirdSprites.parts[BufferedTask.offsets[direction][2][0]].third,
                                2, 24);
                    }
                    // The frame is drawn at y plus the part's third value, unlike the layers,
                    // which subtract their y offset; mode is checked again although the branch
                    // already requires mode 0.
                    if (frameIndex >= 0 && animation != null && mode == 0)
                    {
                        TileAtlas.drawScaled(g, animation.parts[frameIndex].first,
                                x + animation.parts[frameIndex].second,
                                y + animation.parts[frameIndex].third,
                                0, 3);
                        // advance the animation every second tick
                        if (GameState.frames % 2 == 0)
                        {
                            // With three parts, frameIndex goes 2, then 3, then wraps to 0, so the
                            // animation loops for as long as it stays set.
                            frameIndex++;
                            if (frameIndex >= animation.parts.length)
                                frameIndex = 0;
                        }
                    }
                    // The selected object raises its label to 7 pixels above its height and adds
                    // the marker; otherwise the label sits 3 pixels above.
                    if (BufferedTask.current().target != null &&
                            BufferedTask.current().target.equals(this))
                    {
                        Fonts.fontSet02.drawText(g, current.FrameDecoder, x,
                                y - height - Fonts.fontSet02.getSpacing() - 7, 2,
                                Fonts.fontSet03);
                        TileAtlas.drawScaled(g, 988, x, y - height - 2, 0, 33);
                    }
                    else
                        Fonts.fontSet02.drawText(g, current.FrameDecoder, x,
                                y - height - 3 - Fonts.fontSet02.getSpacing(), 2,
                                Fonts.fontSet03);
                }
            }
        }
    }

    /**
     * Called from the static initializer; its empty body does nothing.
     */
    public static void cinitclone()
    {
    }
}
