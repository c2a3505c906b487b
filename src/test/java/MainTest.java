/*
 * Starts the program through Main.main and checks the window it opens: it is showing, a Field is
 * the content pane's first component, and the menu items carry exactly the ten commands Main wires
 * to the Controller.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.Test;

import view.Field;

public class MainTest {

    @Test
    public void startShowsFieldAndMenus() throws Exception {
        Main.main(new String[0]);
        // The window Main just opened is taken to be the last entry that Frame.getFrames returns.
        JFrame frame = (JFrame) Frame.getFrames()[Frame.getFrames().length - 1];
        try {
            assertTrue(frame.isShowing());
            Component content = frame.getContentPane().getComponent(0);
            assertTrue(content instanceof Field);

            Set<String> commands = new HashSet<String>();
            JMenuBar bar = frame.getJMenuBar();
            for (int m = 0; m < bar.getMenuCount(); m++) {
                JMenu menu = bar.getMenu(m);
                for (int i = 0; i < menu.getItemCount(); i++)
                    commands.add(menu.getItem(i).getActionCommand());
            }
            // Compared as sets, so item order and which menu holds an item do not matter, while a
            // missing, extra or misspelt command fails.
            assertEquals(new HashSet<String>(Arrays.asList("exit", "ai_random", "ai_simple_tracking",
                    "ai_tracking", "ai_runout", "ai_viewtrack", "ai_astar", "field_delete",
                    "field_bomb", "field_maze")), commands);
        } finally {
            frame.dispose();
        }
    }

}
