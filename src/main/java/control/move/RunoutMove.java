package control.move;

import model.Cast;

import view.Field;

/**
 * Moves away from the prey: the open direction whose next cell is farthest from it.
 */
public class RunoutMove extends CellMove {

  private final Cast prey;

  public RunoutMove(Field field, Cast prey) {
    super(field);
    this.prey = prey;
  }

  @Override
  int choose(Cast predator) {
    int dx = field.getCastX(predator) - field.getCastX(prey);
    int dy = field.getCastY(predator) - field.getCastY(prey);
    int best = 0, farthest = -1;
    // distance from the prey after one step each way
    int[][] steps = {{Cast.UP, 0, -1}, {Cast.DOWN, 0, 1}, {Cast.LEFT, -1, 0}, {Cast.RIGHT, 1, 0}};
    for (int[] step : steps) {
      int distance = Math.abs(dx + step[1]) + Math.abs(dy + step[2]);
      if (distance > farthest && isOpen(predator, step[0])) {
        best = step[0];
        farthest = distance;
      }
    }
    return best;
  }

}
