package control.move;

import model.Cast;

import view.Field;

/**
 * Heads for the prey along the row first, then along the column; stays when both are shut.
 */
public class SimpleTrackingMove extends CellMove {

  private final Cast prey;

  public SimpleTrackingMove(Field field, Cast prey) {
    super(field);
    this.prey = prey;
  }

  @Override
  int choose(Cast predator) {
    int dx = field.getCastX(prey) - field.getCastX(predator);
    int dy = field.getCastY(prey) - field.getCastY(predator);
    int horizontal = toward(dx, Cast.LEFT, Cast.RIGHT);
    int vertical = toward(dy, Cast.UP, Cast.DOWN);
    if (isOpen(predator, horizontal))
      return horizontal;
    if (isOpen(predator, vertical))
      return vertical;
    return 0;
  }

}
