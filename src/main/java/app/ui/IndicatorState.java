/*
 * A mutable holder of public int fields with no methods, kept as an array in AnimatedIndicator's
 * items field.
 */
package app.ui;

public final class IndicatorState {
  
  public int index;
  
  public int length;
  
  public int count;
  
  public int closed;
  
  public int position;
  
  public int startTime;
  
  public int debugMode;
  
  public int busy;
  
  public int nextDecoder;
  
  public int keyword;
  
  public int bandPattern;
  
  public int codeTable;
  
  public int state;
}
