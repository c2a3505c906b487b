/*
 * The strategy that moves one predator per tick; run's result tells the Controller whether a
 * repaint is needed.
 */
package control.move;

import model.Cast;

public interface InteligentMove {

  /**
   * enemy run 
   */
  public boolean run(Cast predator);
  
}
