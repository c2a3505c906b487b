import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import control.Controller;

import model.Cast;

import view.Field;

/**
 * Starts the game: a window with the field, the player and three predators, menus whose items
 * send their commands to the Controller, and the Controller's loop on a thread of its own.
 */
public class Main {

  public static void main(String[] args) throws IOException {
    Field field = new Field(21);
    field.setPreferredSize(new Dimension(480, 480));
    Cast player = new Cast("you");
    Collection<Cast> predators = new ArrayList<Cast>();
    predators.add(new Cast("A"));
    predators.add(new Cast("B"));
    predators.add(new Cast("C"));
    field.addPlayer(player);
    field.addEnemy(predators);
    Controller controller = new Controller(field, player, predators);

    JMenuBar menuBar = new JMenuBar();
    menuBar.add(menu("File", controller, "Exit", "exit"));
    menuBar.add(menu("AI", controller, "Random", "ai_random", "Simple tracking", "ai_simple_tracking",
        "Tracking", "ai_tracking", "Run out", "ai_runout", "View tracking", "ai_viewtrack", "A*",
        "ai_astar"));
    menuBar.add(menu("Field", controller, "Open", "field_delete", "Pillars", "field_bomb", "Maze",
        "field_maze"));

    JFrame frame = new JFrame("Chase");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setJMenuBar(menuBar);
    frame.add(field);
    frame.addKeyListener(controller);
    frame.pack();
    frame.setVisible(true);
    field.init();
    new Thread(controller).start();
  }

  /**
   * A menu of items given as label and command pairs.
   */
  private static JMenu menu(String title, Controller controller, String... items) {
    JMenu menu = new JMenu(title);
    for (int i = 0; i < items.length; i += 2) {
      JMenuItem item = new JMenuItem(items[i]);
      item.setActionCommand(items[i + 1]);
      item.addActionListener(controller);
      menu.add(item);
    }
    return menu;
  }

}
