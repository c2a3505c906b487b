package control.move;

import model.Cast;

import view.Field;

/**
 * Heads for the prey along the axis with the larger gap first, then the other; when a wall shuts
 * both it takes a random open direction.
 */
public class TrackingMove extends CellMove {

  private final Cast prey;

  public TrackingMove(Field field, Cast prey) {
    super(field);
    this.prey = prey;
  }

  @Override
  int choose(Cast predator) {
    int dx = field.getCastX(prey) - field.getCastX(predator);
    int dy = field.getCastY(prey) - field.getCastY(predator);
    if (dx == 0 && dy == 0)
      return 0;
    int horizontal = toward(dx, Cast.LEFT, Cast.RIGHT);
    int vertical = toward(dy, Cast.UP, Cast.DOWN);
    int first = Math.abs(dx) >= Math.abs(dy) ? horizontal : vertical;
    int second = first == horizontal ? vertical : horizontal;
    if (isOpen(predator, first))
      return first;
    if (isOpen(predator, second))
      return second;
    return randomOpen(predator);
  }

}
