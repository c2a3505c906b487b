/*
 * Checks Field's line-of-sight tests on the pillar layout.
 */
package view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FieldTest {

    @Test
    public void lineOfSightStopsAtWall() throws Exception {
        Field field = new Field(21);
        // pillars stand at (1,1) and (1,3) in column 1 and row 1; column 0 and row 0 are open
        field.fieldBomb();
        // The arguments are the fixed column or row first, then the cell to look from and the cell
        // to look at, as ViewTrackingMove passes them.
        assertTrue(field.checkUp(0, 4, 0));
        assertFalse(field.checkUp(1, 4, 0));
        assertTrue(field.checkDown(0, 0, 4));
        assertFalse(field.checkDown(1, 0, 4));
        assertTrue(field.checkLeft(0, 4, 0));
        assertFalse(field.checkLeft(1, 4, 0));
        assertTrue(field.checkRight(0, 0, 4));
        assertFalse(field.checkRight(1, 0, 4));
    }

}
