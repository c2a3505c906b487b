/*
 * Turns arrow-key and Space input into prey and predator movement on one game loop, and swaps
 * predator strategies or field layouts from action commands. The key handlers run on the event
 * thread and only write the volatile direction and isEnemyRun flags. run(), meant for its own
 * thread, reads those flags and drives everything else. Each prey move is a chain of one-pixel
 * steps that continues until the prey lines up with a cell, and task() is called after every step
 * to advance predators, repaint and sleep. The strategy in algorithm is replaced whenever
 * actionPerformed receives an "ai_" command.
 */
package control;

import control.move.AstarTrackingMove;
import control.move.InteligentMove;
import control.move.RandomMove;
import control.move.RunoutMove;
import control.move.SimpleTrackingMove;
import control.move.TrackingMove;
import control.move.ViewTrackingMove;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;

import model.Cast;

import util.Log;

import view.Field;

public class Controller implements KeyListener, ActionListener, Runnable {

  /**
   * The arrow currently held, as a Cast constant, or 0 when none is held; key handlers write it
   * and run() reads it.
   */
  private volatile int direction;
  private final Field field;
  private final Cast prey;
  private final Collection<Cast> predators;
  /**
   * The pause at the end of every task() call, so each pixel step takes at least 15 ms.
   */
  private final int SLEEP = 15; // thread sleep time (millisecond)
  /**
   * True only while Space is held; predators move only then.
   */
  private volatile boolean isEnemyRun;
  /**
   * The strategy applied to every predator in task(); it starts as RandomMove.
   */
  private InteligentMove algorithm;

  public Controller(Field field, Cast player, Collection<Cast> predators) {
    this.field = field;
    this.prey = player;
    this.predators = predators;
    algorithm = new RandomMove(field);
  }

  /*------------------------------
   * KeyListener
   * ------------------------------
   */

  @Override
  public void keyPressed(KeyEvent e) {
    // The latest arrow pressed wins and replaces any direction already held.
    switch (e.getKeyCode()) {
      case KeyEvent.VK_LEFT:
        direction = Cast.LEFT;
        Log.out(this, "press LEFT");
        break;
      case KeyEvent.VK_UP:
        direction = Cast.UP;
        Log.out(this, "press UP");
        break;
      case KeyEvent.VK_RIGHT:
        direction = Cast.RIGHT;
        Log.out(this, "press RIGHT");
        break;
      case KeyEvent.VK_DOWN:
        direction = Cast.DOWN;
        Log.out(this, "press DOWN");
        break;
      case KeyEvent.VK_SPACE:
        isEnemyRun = true;
        Log.out(this, "press SPACE");
        break;
    }
  }

  @Override
  public void keyReleased(KeyEvent e) {
    // A release clears direction only if that key is still the held one, so pressing RIGHT and
    // then releasing LEFT leaves RIGHT in effect.
    switch (e.getKeyCode()) {
      case KeyEvent.VK_LEFT:
        if (direction == Cast.LEFT)
          direction = 0;
        Log.out(this, "release LEFT");
        break;
      case KeyEvent.VK_UP:
        if (direction == Cast.UP)
          direction = 0;
        Log.out(this, "release UP");
        break;
      case KeyEvent.VK_RIGHT:
        if (direction == Cast.RIGHT)
          direction = 0;
        Log.out(this, "release RIGHT");
        break;
      case KeyEvent.VK_DOWN:
        if (direction == Cast.DOWN)
          direction = 0;
        Log.out(this, "release DOWN");
        break;
      case KeyEvent.VK_SPACE:
        isEnemyRun = false;
        Log.out(this, "release SPACE");
        break;
    }
  }

  @Override
  public void keyTyped(KeyEvent e) {}

  @Override
  public void run() {
    try {
      // Loops until an exception ends the thread through the catch below, for example an interrupt
      // during the sleep in task().
      for (;;) {
        switch (direction) {

          // Direction is sampled once per cell: once a step starts, the do-while keeps stepping
          // until isMove() reports the prey aligned, even if the key is released midway. When the
          // field blocks the way, the prey only turns and one tick still passes.
          case Cast.UP:
            prey.turnUp();
            if (field.checkUp(prey)) {
              do {
                prey.moveUp();
                task(true);
              } while (prey.isMove());
            } else
              task(true);
            Log.out(this, "player UP");
            break;

          case Cast.RIGHT:
            prey.turnRight();
            if (field.checkRight(prey)) {
              do {
                prey.moveRight();
                task(true);
              } while (prey.isMove());
            } else
              task(true);
            Log.out(this, "player RIGHT");
            break;

          case Cast.LEFT:
            prey.turnLeft();
            if (field.checkLeft(prey)) {
              do {
                prey.moveLeft();
                task(true);
              } while (prey.isMove());
            } else
              task(true);
            Log.out(this, "player LEFT");
            break;

          case Cast.DOWN:
            prey.turnDown();
            if (field.checkDown(prey)) {
              do {
                prey.moveDown();
                task(true);
              } while (prey.isMove());
            } else
              task(true);
            Log.out(this, "player DOWN");
            break;
          // With no key held, the loop repaints only when a predator moved, and each pass still
          // costs one SLEEP.
          case 0:
            task(false);
            break;

          default:
            break;
        }
      }
    } catch (Exception e) {
      Log.err(this, e);
    }
  }



  /**
   * One game tick: it advances each predator by the current strategy when enabled, repaints if
   * asked or if any predator reported a move, then sleeps SLEEP ms. Using |= lets every predator
   * still run after one has returned true.
   */
  public void task(boolean isRepaint) throws InterruptedException {
    boolean isNeedRepaint = false;
    if (isEnemyRun) {
      for (Cast predator : predators) {
        isNeedRepaint |= algorithm.run(predator);
      }
    }
    if (isNeedRepaint || isRepaint)
      field.repaint();
    Thread.sleep(SLEEP);
  }

  /**
   * enemy movement modify
   * 
   * @param algorithm
   */
  public void add(InteligentMove algorithm) {
    // Replaces the current strategy, and the change takes effect on the next task() call.
    this.algorithm = algorithm;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();

    // Commands are matched on their prefix first and then on the exact text; unknown commands are
    // ignored.
    if (command.equals("exit"))
      System.exit(0);
    else if (command.startsWith("ai_")) {
      if (command.equals("ai_random")) {
        algorithm = new RandomMove(field);
        Log.out(this, "change algorihtm");
      } else if (command.equals("ai_simple_tracking")) {
        // The tracking and runout strategies get the prey reference, while RandomMove,
        // ViewTrackingMove and AstarTrackingMove get only the field.
        algorithm = new SimpleTrackingMove(field, prey);
        Log.out(this, "change algorihtm");
      } else if (command.equals("ai_tracking")) {
        algorithm = new TrackingMove(field, prey);
        Log.out(this, "change algorihtm");
      } else if (command.equals("ai_runout")) {
        algorithm = new RunoutMove(field, prey);
        Log.out(this, "change algorihtm");
      } else if (command.equals("ai_viewtrack")) {
        algorithm = new ViewTrackingMove(field);
        Log.out(this, "change algorihtm");
      } else if (command.equals("ai_astar")) {
        algorithm = new AstarTrackingMove(field);
        Log.out(this, "change algorithm");
      }
    } else if (command.startsWith("field_")) {
      if (command.equals("field_delete")) {
        // Field layout changes redraw the background right away, apart from the game loop.
        field.fieldClear();
        field.repaintBackground();
        Log.out(this, "change algorihtm");
      } else if (command.equals("field_bomb")) {
        field.fieldBomb();
        field.repaintBackground();
        Log.out(this, "change algorihtm");
      } else if (command.equals("field_maze")) {
        field.fieldMaze();
        field.repaintBackground();
      }
    }
  }

}
