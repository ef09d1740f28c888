package app.ui;

public final class StreamDecoder extends BufferedTask
{
    public RecordSettings current;
    public static RecordSettings entries[];

    static
    {
        Static.regClass(62);
        cinitclone();
    }

    public static void clears()
    {
        StreamDecoder.entries = null;
    }

    /**
     * delay is not used; volume and perform become the position and bufferSize becomes type.
     */
    public StreamDecoder(final int delay, final int bufferSize, final int volume,
                         final int perform, final int entry)
    {
        x = volume;
        y = perform;
        type = bufferSize;
        // entries must be filled before construction; after clears() sets it to null, this line
        // throws NullPointerException.
        current = entries[entry];
    }

    @Override
    public final void releaseWaiters()
    {
        // An animation already running is never replaced here; resetAnimations clears it so these
        // rules can choose again.
        if (animation == null)
        {
            // stage number -> kind of object that reacts to it
            final byte reverse[] = new byte[] {-1, 9, 9, 10, 10, 11, 11};
            // reverse[0] is -1, so the stage > 0 test keeps index 0 out; a stage of 7 or more
            // would throw ArrayIndexOutOfBounds, as the table has seven entries.
            if (BufferedTask.frameDelays().chapter >= 9 &&
                    BufferedTask.frameDelays().chapter <= 10 &&
                    BufferedTask.frameDelays().mission.stage > 0 &&
                    reverse[BufferedTask.frameDelays().mission.stage] == current.kind)
            {
                // In chapters 9 and 10, an object whose kind matches the stage's table entry gets
                // animation 62 only on the quest's last step and animation 57 when there is no
                // quest. With a quest on an earlier step it keeps no animation.
                if (BufferedTask.frameDelays().quest != null)
                {
                    // Repeats the null check of the enclosing branch; the real test is whether the
                    // quest sits on its last step, e.g. stage 2 of a 3-step quest.
                    if (BufferedTask.frameDelays().quest != null &&
                            BufferedTask.frameDelays().quest.stage + 1 ==
                                    BufferedTask.frameDelays().quest.steps.length)
                    {
                        animation = World.animations[62];
                        frameIndex = 0;
                    }
                }
                else
                {
                    animation = World.animations[57];
                    frameIndex = 0;
                }
            }
            else
            {
                // updateState runs before activeKind is read, so the kind compared below reflects
                // the current world state.
                World.updateState();
                final byte activeKind = World.activeKind();
                // With no quest, only objects of the active kind are animated, with 57. With a
                // quest, only the active kind is animated: 62 on the last step, otherwise 57.
                if (BufferedTask.frameDelays().quest != null || activeKind != current.kind)
                {
                    if (BufferedTask.frameDelays().quest != null && activeKind == current.kind)
                    {
                        if (BufferedTask.frameDelays().quest.stage + 1 ==
                                BufferedTask.frameDelays().quest.steps.length)
                            animation = World.animations[62];
                        else
                            animation = World.animations[57];
                        frameIndex = 0;
                    }
                }
                else
                {
                    animation = World.animations[57];
                    frameIndex = 0;
                }
            }
        }
        // The superclass step runs on every call, whether or not an animation was chosen.
        super.releaseWaiters();
    }

    public static void resetAnimations()
    {
        // Every element of World.objects must be a StreamDecoder, or the cast throws
        // ClassCastException.
        for (int i = 0; i < World.objects.size(); i++)
        {
            BufferedTask task;
            (task = (StreamDecoder) World.objects.elementAt(i)).animation = null;
            // frameIndex -1 keeps paint from drawing or advancing a frame until an animation is
            // set with frameIndex 0.
            task.frameIndex = -1;
        }
    }

    @Override
    public final void paint(final Renderer g)
    {
        // Type 15 is never painted.
        if (isVisible() && type != 15)
        {
            // A nonzero mode hands all drawing to the superclass, so the layered sprites and
            // animation below are only drawn when mode is 0.
            if (mode != 0)
                super.paint(g);
            else if (current != null)
            {
                // Kinds 13, 31 and 27 are drawn as one fixed image with no label or animation;
                // kind 13 also shows Score.value above it.
                if (current.kind == 13)
                {
                    // marker above the selected object
                    if (BufferedTask.frameDelays().target != null &&
                            BufferedTask.frameDelays().target.equals(this))
                        ImageBank.draw(g, 988, x, y - height - 1, 0, 33);
                    ImageBank.draw(g, 1060, x, y, 0, 33);
                    Fonts.digitFont.drawString(g, String.valueOf(Score.value), x,
                            y - 10 - 2 - Fonts.baseFont.getHeight(), 2);
                }
                else if (current.kind == 31)
                {
                    if (BufferedTask.frameDelays().target != null &&
                            BufferedTask.frameDelays().target.equals(this))
                        ImageBank.draw(g, 988, x, y - height - 1, 0, 33);
                    ImageBank.draw(g, 1291, x, y, 0, 33);
                }
                else if (current.kind == 27)
                {
                    if (BufferedTask.frameDelays().target != null &&
                            BufferedTask.frameDelays().target.equals(this))
                        ImageBank.draw(g, 988, x, y - height - 1, 0, 33);
                    ImageBank.draw(g, 1224, x, y, 0, 33);
                }
                else
                {
                    // Each layer index must be valid in World.sprites, and every part index in
                    // offsets[direction] must exist in that layer's parts.
                    final SpriteSet firstSprites = World.sprites[current.firstLayer];
                    final SpriteSet secondSprites = World.sprites[current.secondLayer];
                    final SpriteSet thirdSprites = World.sprites[current.thirdLayer];
                    // Each offsets[direction][layer] row holds part index, x offset and y offset.
                    // The three layers are drawn first to third, so the third ends up on top.
                    if (facing == 1)
                    {
                        ImageBank.draw(g,
                                firstSprites.parts[BufferedTask.offsets[direction][0][0]].image,
                                x + BufferedTask.offsets[direction][0][1]
                                        + firstSprites.parts[BufferedTask.offsets[direction][0][0]].offsetX,
                                y - BufferedTask.offsets[direction][0][2]
                                        + firstSprites.parts[BufferedTask.offsets[direction][0][0]].offsetY,
                                0, 0);
                        ImageBank.draw(g,
                                secondSprites.parts[BufferedTask.offsets[direction][1][0]].image,
                                x + BufferedTask.offsets[direction][1][1]
                                        + secondSprites.parts[BufferedTask.offsets[direction][1][0]].offsetX,
                                y - BufferedTask.offsets[direction][1][2]
                                        + secondSprites.parts[BufferedTask.offsets[direction][1][0]].offsetY,
                                0, 0);
                        ImageBank.draw(g,
                                thirdSprites.parts[BufferedTask.offsets[direction][2][0]].image,
                                x + BufferedTask.offsets[direction][2][1]
                                        + thirdSprites.parts[BufferedTask.offsets[direction][2][0]].offsetX,
                                y - BufferedTask.offsets[direction][2][2]
                                        + thirdSprites.parts[BufferedTask.offsets[direction][2][0]].offsetY,
                                0, 0);
                    }
                    else
                    {
                        // other facing: offsets mirrored and images drawn with transform 2
                        ImageBank.draw(g,
                                firstSprites.parts[BufferedTask.offsets[direction][0][0]].image,
                                x - BufferedTask.offsets[direction][0][1]
                                        - firstSprites.parts[BufferedTask.offsets[direction][0][0]].offsetX,
                                y - BufferedTask.offsets[direction][0][2]
                                        + firstSprites.parts[BufferedTask.offsets[direction][0][0]].offsetY,
                                2, 24);
                        ImageBank.draw(g,
                                secondSprites.parts[BufferedTask.offsets[direction][1][0]].image,
                                x - BufferedTask.offsets[direction][1][1]
                                        - secondSprites.parts[BufferedTask.offsets[direction][1][0]].offsetX,
                                y - BufferedTask.offsets[direction][1][2]
                                        + secondSprites.parts[BufferedTask.offsets[direction][1][0]].offsetY,
                                2, 24);
                        ImageBank.draw(g,
                                thirdSprites.parts[BufferedTask.offsets[direction][2][0]].image,
                                x - BufferedTask.offsets[direction][2][1]
                                        - thirdSprites.parts[BufferedTask.offsets[direction][2][0]].offsetX,
                                y - BufferedTask.offsets[direction][2][2]
                                        + thirdSprites.parts[BufferedTask.offsets[direction][2][0]].offsetY,
                                2, 24);
                    }
                    // mode is always 0 here because of the branch above, so only frameIndex and
                    // animation decide.
                    if (frameIndex >= 0 && animation != null && mode == 0)
                    {
                        ImageBank.draw(g, animation.frames[frameIndex].imageId,
                                x + animation.frames[frameIndex].dx,
                                y + animation.frames[frameIndex].dy,
                                0, 3);
                        // advance the animation every second tick
                        if (Clock.ticks % 2 == 0)
                        {
                            frameIndex++;
                            // Wraps to 0 and loops; with 4 frames, ticks advance the index
                            // 0,1,2,3,0.
                            if (frameIndex >= animation.frames.length)
                                frameIndex = 0;
                        }
                    }
                    // When selected, the label is drawn 4 pixels higher to leave room for the
                    // marker.
                    if (BufferedTask.frameDelays().target != null &&
                            BufferedTask.frameDelays().target.equals(this))
                    {
                        Fonts.labelFont.drawString(g, current.label, x,
                                y - height - Fonts.baseFont.getHeight() - 7, 2,
                                Fonts.labelColor);
                        ImageBank.draw(g, 988, x, y - height - 2, 0, 33);
                    }
                    else
                        Fonts.labelFont.drawString(g, current.label, x,
                                y - height - 3 - Fonts.baseFont.getHeight(), 2,
                                Fonts.labelColor);
                }
            }
        }
    }

    public static void cinitclone()
    {
    }
}
