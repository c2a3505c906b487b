package control.move;

import model.Cast;

import view.Field;

/**
 * Heads for the prey when it stands in sight along the predator's row or column; wanders
 * otherwise.
 */
public class ViewTrackingMove extends CellMove {

  public ViewTrackingMove(Field field) {
    super(field);
  }

  @Override
  int choose(Cast predator) {
    int x = field.getCastX(predator), y = field.getCastY(predator);
    int preyX = field.getPreyX(), preyY = field.getPreyY();
    if (x == preyX) {
      if (field.checkUp(x, y, preyY))
        return Cast.UP;
      if (field.checkDown(x, y, preyY))
        return Cast.DOWN;
    } else if (y == preyY) {
      if (field.checkLeft(y, x, preyX))
        return Cast.LEFT;
      if (field.checkRight(y, x, preyX))
        return Cast.RIGHT;
    }
    return randomOpen(predator);
  }

}
