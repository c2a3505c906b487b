/*
 * Drives the Controller through the calls its menus, keys and thread would make, with the loop
 * either on its own thread or as one task call per tick. Positions are set and read in whole
 * cells, and each test checks where a cast ends on a field chosen by command.
 */
package control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.JFrame;

import model.Cast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import view.Field;

/**
 * The jobs through the Controller, joined to a Field, the player and one predator as Main joins
 * them. Cells are counted from the field's top-left cell.
 */
public class ControllerTest {

  private JFrame frame;
  private Field field;
  private Cast player;
  private Cast predator;
  private Controller controller;
  /**
   * The player's pixel position after init, used as cell (0, 0); place and cell count from it in
   * steps of FLOOR_SIZE.
   */
  private int originX;
  private int originY;

  @Before
  public void setUp() throws Exception {
    field = new Field(21);
    field.setPreferredSize(new Dimension(480, 480));
    player = new Cast("you");
    predator = new Cast("A");
    field.addPlayer(player);
    field.addEnemy(Collections.singletonList(predator));
    controller = new Controller(field, player, Collections.singletonList(predator));
    frame = new JFrame();
    frame.add(field);
    frame.pack();
    field.init();
    originX = player.getX();
    originY = player.getY();
  }

  @After
  public void tearDown() {
    frame.dispose();
  }

  private void place(Cast cast, int x, int y) {
    cast.setLocation(originX + x * Field.FLOOR_SIZE, originY + y * Field.FLOOR_SIZE);
  }

  private void command(String command) {
    controller.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command));
  }

  private KeyEvent key(int code) {
    return new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
  }

  private void ticks(int count) throws InterruptedException {
    // Calls task directly, so a tick is one call with no thread timing.
    for (int i = 0; i < count; i++)
      controller.task(false);
  }

  /** The cast's cell, checking it stands whole on it. */
  private Point cell(Cast cast) {
    assertEquals(0, (cast.getX() - originX) % Field.FLOOR_SIZE);
    assertEquals(0, (cast.getY() - originY) % Field.FLOOR_SIZE);
    return field.getCastPoint(cast);
  }

  private void hold(int code, long millis) throws InterruptedException {
    controller.keyPressed(key(code));
    Thread.sleep(millis);
    controller.keyReleased(key(code));
    // This pause lets the walk settle on a whole cell before cell() checks alignment.
    Thread.sleep(400);
  }

  @Test
  public void playerWalksWholeCellsAndStopsAtEdgeAndWall() throws Exception {
    command("field_bomb");
    Thread thread = new Thread(controller);
    thread.start();
    try {
      // The player starts on cell (0, 0), so holding up and then left runs into the field's edge.
      hold(KeyEvent.VK_UP, 150);
      hold(KeyEvent.VK_LEFT, 150);
      assertEquals(new Point(0, 0), cell(player));
      hold(KeyEvent.VK_DOWN, 450);
      Point walked = cell(player);
      assertEquals(0, walked.x);
      assertTrue(walked.y >= 1);
      place(player, 0, 1);
      // Cell (1, 1) has both coordinates odd, so it is a pillar and blocks this step.
      hold(KeyEvent.VK_RIGHT, 150);
      assertEquals(new Point(0, 1), cell(player));
    } finally {
      thread.interrupt();
      thread.join();
    }
  }

  @Test
  public void randomPredatorMovesOnlyWhileSpaceIsHeldAndNeverIntoWall() throws Exception {
    command("field_bomb");
    command("ai_random");
    place(predator, 2, 2);
    ticks(30);
    assertEquals(new Point(2, 2), cell(predator));

    controller.keyPressed(key(KeyEvent.VK_SPACE));
    boolean moved = false;
    for (int i = 0; i < 400; i++) {
      ticks(1);
      // Only stops are checked, since cell() asserts alignment and a mid-step position is not on a
      // whole cell.
      if (!predator.isMove()) {
        Point at = cell(predator);
        assertTrue(at.toString(), field.checkFloor(at.x, at.y));
        moved |= !at.equals(new Point(2, 2));
      }
    }
    assertTrue(moved);

    controller.keyReleased(key(KeyEvent.VK_SPACE));
    // These are pixel positions, so a predator caught between cells must also halt on release.
    int x = predator.getX(), y = predator.getY();
    ticks(30);
    assertEquals(x, predator.getX());
    assertEquals(y, predator.getY());
  }

  @Test
  public void simpleTrackingReachesPlayerOnOpenField() throws Exception {
    command("ai_simple_tracking");
    place(player, 5, 5);
    place(predator, 2, 1);
    controller.keyPressed(key(KeyEvent.VK_SPACE));
    // The row gap of 3 closes first with RIGHT, then the column gap of 4 with DOWN; on (5, 5) both
    // gaps are 0, so choose returns 0 and the predator stays.
    ticks(200);
    assertEquals(new Point(5, 5), cell(predator));
  }

  @Test
  public void trackingGetsRoundPillarToPlayer() throws Exception {
    command("field_bomb");
    command("ai_tracking");
    // the pillar at (3, 1) shuts the only way toward the player
    place(player, 3, 0);
    place(predator, 3, 2);
    controller.keyPressed(key(KeyEvent.VK_SPACE));
    // With dx 0 and dy -2, UP comes first and is shut, and the horizontal direction is 0, so
    // choose takes a random open direction instead.
    ticks(200);
    assertEquals(new Point(3, 0), cell(predator));
  }

  @Test
  public void runoutEndsFartherFromPlayer() throws Exception {
    command("ai_runout");
    place(predator, 3, 3);
    controller.keyPressed(key(KeyEvent.VK_SPACE));
    // From (3, 3) the player at (0, 0) is 6 away; a step UP or LEFT gives 5, DOWN or RIGHT gives
    // 7, and DOWN wins as the first to exceed, so x + y must pass 6.
    ticks(100);
    Point at = cell(predator);
    assertTrue(at.toString(), at.x + at.y > 6);
  }

  @Test
  public void viewTrackingHeadsForPlayerInSight() throws Exception {
    command("ai_viewtrack");
    place(predator, 0, 6);
    controller.keyPressed(key(KeyEvent.VK_SPACE));
    ticks(6 * Field.FLOOR_SIZE);
    assertEquals(new Point(0, 0), cell(predator));
  }

  @Test
  public void astarFollowsPathRoundWallAndStopsOnPlayer() throws Exception {
    command("field_bomb");
    command("ai_astar");
    // the pillar at (1, 1) stands between them
    place(player, 1, 0);
    place(predator, 1, 2);
    controller.keyPressed(key(KeyEvent.VK_SPACE));
    // Each stop must be floor, so any step into the pillar fails; the shortest way round, such as
    // via (0, 2), (0, 1) and (0, 0), takes four steps.
    for (int i = 0; i < 150; i++) {
      ticks(1);
      if (!predator.isMove()) {
        Point at = cell(predator);
        assertTrue(at.toString(), field.checkFloor(at.x, at.y));
      }
    }
    assertEquals(new Point(1, 0), cell(predator));
  }

  @Test
  public void fieldCommandsRebuildWalls() {
    command("field_bomb");
    // In the pillar layout a cell is floor exactly where x or y is even, over all 21 by 21 cells.
    for (int x = 0; x <= 20; x++)
      for (int y = 0; y <= 20; y++)
        assertEquals(x + "," + y, x % 2 == 0 || y % 2 == 0, field.checkFloor(x, y));

    command("field_maze");
    for (int x = 0; x <= 20; x++)
      for (int y = 0; y <= 20; y++) {
        if (x % 2 == 1 && y % 2 == 1)
          assertFalse(x + "," + y, field.checkFloor(x, y));
        if (x % 2 == 0 && y % 2 == 0)
          assertTrue(x + "," + y, field.checkFloor(x, y));
      }

    command("field_delete");
    for (int x = 0; x <= 20; x++)
      for (int y = 0; y <= 20; y++)
        assertTrue(x + "," + y, field.checkFloor(x, y));
  }

}
