/*
 * Moves and draws a field of small sprites, held in tenths of a pixel, with behaviour picked by
 * kind. Kind 1 sprites fall, drift sideways and leave a Splash when they pass the view. Kind 3
 * sprites sink in layers and wrap sideways with parallax. Kinds 0 and 2 do nothing. The
 * constructor seeds spans around the camera, advance moves them each tick and recycles them
 * through reset, and draw renders them relative to the camera. Decoders and images are static and
 * shared by every instance.
 */
package app.util;

import javax.microedition.lcdui.Image;

public final class Playfield extends TaskState {
    private static FrameDecoder playfield;
    private static FrameDecoder frameDecoder;
    private byte kind = 0;
    private SpanList items = new SpanList();
    private static Image iconImage;
    /**
     * Number of spans that advance and draw walk through; the constructor adds exactly this many
     * to items.
     */
    private int count = 0;
    private static Image busy;

    public final void advance() {
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                int i = 0;
                while (i < this.count) {
                    Span p = (Span)this.items.elementAt(i);
                    // One pixel down per tick; sideways by speed whole pixels.
                    p.y += 10;
                    p.x += p.speed * 10;
                    p.frame++;
                    // Keeps frame in 0..limit-1 so draw's frame index stays within 0..3.
                    if (p.frame >= p.limit) {
                        p.frame = 0;
                    }
                    // The bottom cutoff rises as kind falls: kind 0 recycles 120 pixels above the
                    // view's bottom, kind 3 at the bottom edge.
                    if (p.y / 10 > Camera.y + GameScreen.height - (3 - p.kind) * 40 || p.x / 10 < Camera.x - GameScreen.marginX || p.x / 10 > Camera.x + GameScreen.width + GameScreen.marginX) {
                        // Only spans past pixel row 24 leave a splash; the rest are recycled
                        // silently.
                        if (p.y / 10 > 24) {
                            int sx = p.x / 10 + Camera.x;
                            int sy = p.y / 10 + Camera.y;
                            Span p2 = new Span(sx, sy);
                            p2.limit = 200;
                            Randoms.nextInt(4);
                            new Splash(this, p2, sx, sy);
                        }
                        this.reset(p);
                    }
                    ++i;
                }
                return;
            }
            case 2: {
                break;
            }
            case 3: {
                int i = 0;
                while (i < this.count) {
                    Span q;
                    q = (Span)this.items.elementAt(i);
                    // Kind 0 sinks half a pixel per tick and kind 2 sinks 1.5. The shift binds
                    // after the addition, so x gains (kind+1)*2 tenths: 6 for kind 2.
                    q.y += (q.kind + 1) * 5;
                    q.x += q.kind + 1 << 1;
                    if (q.y / 10 > Camera.y + GameScreen.height - (3 - q.kind) * 30) {
                        this.reset(q);
                    }
                    // parallax offset: nearer layers move further with the camera
                    int o = Camera.x * (2 - q.kind) * 20 / 120;
                    // Wrapping by the view width plus 20 pixels puts the span back just past the
                    // other edge. A width of 240 shifts it by 2600 tenths.
                    if (q.x / 10 + o < Camera.x - 10) {
                        q.x += (GameScreen.width + 20) * 10;
                    }
                    if (q.x / 10 + o > Camera.x + GameScreen.width + 10) {
                        q.x -= (GameScreen.width + 20) * 10;
                    }
                    ++i;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void draw(GameGraphics g) {
        // Clears any translation so the coordinates below are screen pixels.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // The clip reaches 200 pixels above the top so spans just above the view still draw.
        g.setClip(0, -200, GameScreen.width, 200 + GameScreen.height);
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                int i = 0;
                while (i < this.count) {
                    Span p = (Span)this.items.elementAt(i);
                    // With limits of 16, 20 or 24, frame/(limit/4) is 0..3. For example, limit 20
                    // and frame 19 give 19/5 = 3.
                    playfield.drawFrame(p.frame / (p.limit / 4), p.x / 10 - Camera.x, p.y / 10 - Camera.y, 0, 3, g);
                    ++i;
                }
                return;
            }
            case 2: {
                break;
            }
            case 3: {
                int i = 0;
                while (i < this.count) {
                    Span q;
                    // Kind 0 spans of a kind 3 field move but are never drawn.
                    if ((q = (Span)this.items.elementAt(i)).kind > 0) {
                        Camera.refresh();
                        if (Scene.instance == null) {
                            Scene.instance = new Scene();
                        }
                        // Parallax here takes Scene's offsetX, where advance used Camera.x.
                        int o = Scene.instance.offsetX * (2 - q.kind) * 20 / 120 - Camera.x;
                        frameDecoder.drawFrame(q.kind, o + q.x / 10, q.y / 10 - Camera.y, 2, 0, g);
                    }
                    ++i;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public Playfield(byte kind, boolean isNewItem, int count) {
        this.kind = kind;
        this.count = count;
        switch (kind) {
            case 0: {
                break;
            }
            case 1: {
                // this kind always spawns ten particles, whatever count says
                this.count = count = 10;
                if (playfield == null) {
                    playfield = new FrameDecoder(iconImage, 16, 10);
                }
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                if (frameDecoder == null) {
                    frameDecoder = new FrameDecoder(busy, 5, 5);
                }
                break;
            }
            default: {
                break;
            }
        }
        int w = 0;
        while (w < count) {
            // Spans start on a 5-pixel grid from 20 pixels left of the view to 20 past its right,
            // and from 20 pixels above the camera's top across one screen height.
            Span q = new Span((Camera.x - 20 + Randoms.nextInt((GameScreen.width + 40) / 5) * 5) * 10, (Camera.y - 20 + Randoms.nextInt(GameScreen.height / 5) * 5) * 10);
            if (kind == 3) {
                q.kind = Randoms.nextInt(3);
            } else {
                q.kind = Randoms.nextInt(4);
            }
            // Cycle length is 16, 20 or 24 ticks.
            q.limit = 16 + (Randoms.nextInt(3) << 2);
            q.speed = Randoms.between(-1, 1);
            q.frame = Randoms.nextInt(q.limit);
            this.items.addElement(q);
            ++w;
        }
    }

    private void reset(Span p) {
        p.x = (Camera.x - 20 + Randoms.nextInt((GameScreen.width + 40) / 5) * 5) * 10;
        // Unlike the constructor, a recycled span's row starts marginY above the camera.
        p.y = (Camera.y - GameScreen.marginY + Randoms.nextInt(GameScreen.height / 5) * 5) * 10;
        if (this.kind == 3) {
            p.kind = Randoms.nextInt(3);
        } else {
            p.kind = Randoms.nextInt(4);
        }
    }

    /**
     * Decoders are rebuilt only when their field is null, so the next construction rebuilds them
     * from the current images.
     */
    public static void clears() {
        playfield = null;
        frameDecoder = null;
        busy = null;
        iconImage = null;
    }


    static {
        Static.regClass(0);
        cinitclone();
    }

    public static void cinitclone() {
        new Scene();
        busy = GameScreen.loadImage(SD.d(""));
        iconImage = GameScreen.loadImage(SD.d(""));
    }
}
