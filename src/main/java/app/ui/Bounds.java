/*
 * Plain mutable holder of integer positions and a busy flag; construction sets end equal to label3
 * and clears busy.
 */
package app.ui;

public final class Bounds {
  public int size = 3;

  public int Playfield;
  public int end;
  public int label3;
  public boolean busy;

  //==========================================================================
  public Bounds(int Playfield, int label3) {
    this.Playfield = Playfield;
    this.label3 = label3;
    end = label3;
    busy = false;
    }

  }
