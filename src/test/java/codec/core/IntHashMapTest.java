/*
 * Exercises IntHashMap, an int-to-int map whose put returns the prior value and whose get returns
 * 0 for an absent key. The tests cover overwrites, negative keys, growth from capacity 0, cloning
 * and refused constructor arguments, reading its count, table and threshold fields directly. The
 * last test checks a few small codec types: StyledNode's default role and copy constructor,
 * ColorRgb's fields, LabelledMessage's message and what OutputPacket writes.
 */
package codec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class IntHashMapTest {

    @Test
    public void putGetOverwriteAndNegativeKeys() {
        IntHashMap map = new IntHashMap();
        // put on an absent key returns 0; the overwrite of key 5 then returns the old 50 and adds
        // no second entry.
        assertEquals(0, map.put(5, 50));
        assertEquals(50, map.put(5, 51));
        map.put(-1, 7);
        map.put(Integer.MIN_VALUE, 8);
        assertEquals(51, map.get(5));
        assertEquals(7, map.get(-1));
        assertEquals(8, map.get(Integer.MIN_VALUE));
        assertTrue(map.containsKey(-1));
        assertFalse(map.containsKey(6));
        // A missing key reads as 0, so containsKey is what tells an absent key from one stored
        // with 0.
        assertEquals(0, map.get(6));
        // Three distinct keys: 5 (overwritten, not duplicated), -1 and Integer.MIN_VALUE.
        assertEquals(3, map.count);
    }

    @Test
    public void growthPastThresholdKeepsEveryEntry() {
        // Capacity 0 makes the table grow from its smallest size while 500 keys spaced by 7 are
        // added.
        IntHashMap map = new IntHashMap(0, 0.75f);
        for (int i = 0; i < 500; i++) {
            map.put(i * 7, i);
        }
        assertTrue(map.table.length > 1);
        // After the resizes, the entry count is expected to stay at most one above the threshold.
        assertTrue(map.count <= map.threshold + 1);
        for (int i = 0; i < 500; i++) {
            assertEquals(i, map.get(i * 7));
        }
    }

    @Test
    public void cloneIsIndependent() {
        IntHashMap map = new IntHashMap(3, 1f);
        map.put(1, 10);
        map.put(4, 40);
        IntHashMap copy = (IntHashMap) map.clone();
        copy.put(1, 11);
        copy.put(9, 90);
        assertEquals(10, map.get(1));
        assertFalse(map.containsKey(9));
        assertEquals(11, copy.get(1));
        assertEquals(40, copy.get(4));
        // The copy must own its own table array, so puts on it leave the original's entries and
        // keys unchanged.
        assertNotSame(map.table, copy.table);
    }

    @Test
    public void badCapacityAndLoadFactorAreRefused() {
        assertEquals("Illegal capacity: -3",
                assertThrows(IllegalArgumentException.class, () -> new IntHashMap(-3, 1f)).getMessage());
        assertEquals("Illegal load factor: 0.0",
                assertThrows(IllegalArgumentException.class, () -> new IntHashMap(4, 0f)).getMessage());
    }

    @Test
    public void styledNodeCopyAndColorAndPacket() throws Exception {
        StyledNode node = new StyledNode();
        assertEquals(Name.NODE, node.getRole());
        node.tag = 4;
        node.label = "x";
        node.setRole(Name.OUTPUT);
        StyledNode copy = new StyledNode(node);
        assertEquals(Name.OUTPUT, copy.getRole());
        assertEquals(4, copy.tag);
        assertEquals("x", copy.label);

        ColorRgb color = new ColorRgb(0.1f, 0.2f, 0.3f);
        assertEquals(0.2f, color.green, 0f);
        assertEquals(0.3f, color.blue, 0f);
        assertEquals("m", new LabelledMessage("m").getMessage());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new OutputPacket().write(new DocumentWriter(), out);
        assertEquals("OUTPUT", out.toString("UTF-8"));
        // With a null writer, write is expected to throw FormatException.
        assertThrows(FormatException.class, () -> new OutputPacket().write(null, new ByteArrayOutputStream()));
    }
}
