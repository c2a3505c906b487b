package control.move;

import model.Cast;

import view.Field;

/**
 * Wanders: on each cell a random open direction.
 */
public class RandomMove extends CellMove {

  public RandomMove(Field field) {
    super(field);
  }

  @Override
  int choose(Cast predator) {
    return randomOpen(predator);
  }

}
