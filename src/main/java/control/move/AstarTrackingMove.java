/*
 * Chases the prey with a grid A* search that is run anew each time a predator sits on a cell
 * center, then takes one pixel step toward the first cell of the path found. Between cell centers,
 * run() just keeps the predator moving in its current direction, so a path is computed only at
 * cell boundaries. search() expands cells outward from the predator's cell in the order given by
 * the Heap and HeuristicComparator and records each cell's parent in path. traceback() walks those
 * parents back to find the first step.
 */
package control.move;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import model.Cast;

import util.CellDistance;
import util.Heap;
import util.HeuristicComparator;
import util.Log;

import view.Field;

public class AstarTrackingMove implements InteligentMove {

  private final Field field;

  public AstarTrackingMove(Field field) {
    this.field = field;
  }

  @Override
  public boolean run(Cast predator) {
    int direction = predator.getDirection();

    // Mid-cell, the predator continues one pixel in its current direction, and the sign of
    // direction picks the axis.
    if (predator.isMove()) {
      if (direction > 0) {
        if (direction == Cast.LEFT) {
          predator.moveLeft();
          return true;
        } else if (direction == Cast.RIGHT) {
          predator.moveRight();
          return true;
        }
      } else if (direction < 0) {
        if (direction == Cast.UP) {
          predator.moveUp();
          return true;
        } else if (direction == Cast.DOWN) {
          predator.moveDown();
          return true;
        }
      }
    }

    Log.out(this, "predator turn");

    // A result of 0 means no move was found or the predator already shares the prey's cell; the
    // predator then stays still, and false tells the caller nothing changed.
    switch (search(field.getCastPoint(predator), field.getPreyPoint())) {

      case 0:
        return false;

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
   * Returns the Cast direction of the first step from start to terminal, or 0. Neighbors are the
   * four orthogonal cells that checkFloor accepts; closed cells are skipped, and a parent is
   * recorded only when heap.put returns true.
   */
  public int search(Point start, Point terminal) {

    Heap heap = new Heap(new HeuristicComparator(new CellDistance(), terminal));
    Map<Point, Integer> closed = new HashMap<Point, Integer>();
    Map<Point, Point> path = new HashMap<Point, Point>();

    heap.put(start, 0);

    int count = 0;
    do {

      Heap.Entry e = heap.poll();
      Point p = e.getKey();
      int cost = e.getValue();
      if (p.equals(terminal))
        return traceback(terminal, path);

      closed.put(p, cost);
      int px = p.x, py = p.y;

      // iterate over the four neighbours
      if (field.checkFloor(px - 1, py)) {
        Point open = new Point(px - 1, py);
        if (!closed.containsKey(open))
          if (heap.put(open, cost + 1))
            path.put(open, p);
      }
      if (field.checkFloor(px + 1, py)) {
        Point open = new Point(px + 1, py);
        if (!closed.containsKey(open))
          if (heap.put(open, cost + 1))
            path.put(open, p);
      }
      if (field.checkFloor(px, py - 1)) {
        Point open = new Point(px, py - 1);
        if (!closed.containsKey(open))
          if (heap.put(open, cost + 1))
            path.put(open, p);
      }
      if (field.checkFloor(px, py + 1)) {
        Point open = new Point(px, py + 1);
        if (!closed.containsKey(open))
          if (heap.put(open, cost + 1))
            path.put(open, p);
      }

    } while (!heap.isEmpty() && count++ < 500);

    // The loop stops when the heap empties or after at most 501 expansions, since count is tested
    // after each one; either way the result is 0.
    System.out.println("search failure");
    return 0;
  }

  /**
   * traceback to calc direction
   * 
   * @param terminal
   * @param path
   */
  private int traceback(Point terminal, Map<Point, Point> path) {

    // Walks parent links back from terminal until it reaches the cell whose parent has no parent,
    // which is the first step, with start as its parent.
    Point point = terminal;
    for (;;) {
      Point next = path.get(point);
      // start and terminal are the same cell
      if (next == null)
        return 0;
      // Compares the first step with start: start (5,3) and step (4,3) give next.x > point.x, so
      // LEFT. Since y grows downward, a step with a smaller y is UP.
      if (!path.containsKey(next)) {
        if (next.x > point.x)
          return Cast.LEFT;
        if (next.x < point.x)
          return Cast.RIGHT;
        if (next.y > point.y)
          return Cast.UP;
        if (next.y < point.y)
          return Cast.DOWN;
        return 0;
      }
      point = next;
    }
  }

}
