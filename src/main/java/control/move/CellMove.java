package control.move;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.Cast;

import view.Field;

/**
 * Shared by the grid algorithms: between cells the predator keeps its heading, and once aligned
 * on a cell it turns to what choose() picks and takes the first step.
 */
abstract class CellMove implements InteligentMove {

  protected final Field field;
  private final Random random = new Random();

  CellMove(Field field) {
    this.field = field;
  }

  @Override
  public boolean run(Cast predator) {
    int direction = predator.isMove() ? predator.getDirection() : choose(predator);
    switch (direction) {
      case Cast.UP:
        predator.turnUp();
        predator.moveUp();
        return true;
      case Cast.DOWN:
        predator.turnDown();
        predator.moveDown();
        return true;
      case Cast.LEFT:
        predator.turnLeft();
        predator.moveLeft();
        return true;
      case Cast.RIGHT:
        predator.turnRight();
        predator.moveRight();
        return true;
      default:
        return false;
    }
  }

  /**
   * Direction to take from the predator's cell, one that is open, or 0 to stay.
   */
  abstract int choose(Cast predator);

  boolean isOpen(Cast predator, int direction) {
    switch (direction) {
      case Cast.UP:
        return field.checkUp(predator);
      case Cast.DOWN:
        return field.checkDown(predator);
      case Cast.LEFT:
        return field.checkLeft(predator);
      case Cast.RIGHT:
        return field.checkRight(predator);
      default:
        return false;
    }
  }

  /**
   * The direction that closes a gap along one axis: back when it is negative, forth when it is
   * positive, 0 when there is none.
   */
  static int toward(int gap, int back, int forth) {
    return gap == 0 ? 0 : gap < 0 ? back : forth;
  }

  /**
   * A random open direction, or 0 when none is.
   */
  int randomOpen(Cast predator) {
    List<Integer> open = new ArrayList<Integer>();
    for (int direction : new int[] {Cast.UP, Cast.DOWN, Cast.LEFT, Cast.RIGHT}) {
      if (isOpen(predator, direction))
        open.add(direction);
    }
    if (open.isEmpty())
      return 0;
    return open.get(random.nextInt(open.size()));
  }

}
