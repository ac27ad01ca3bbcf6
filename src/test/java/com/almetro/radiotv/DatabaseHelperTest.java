/*
 * Calls DatabaseHelper on the Robolectric application context: it checks how many rows a delete by
 * name removes and that an upgrade empties the table.
 */
package com.almetro.radiotv;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites store's public calls. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void deleteRemovesEveryRowOfTheNameAndCountsThem() {
        db.insert("Nile News", "logo", "link", "Egypt", "News", "flag");
        // A duplicate insert is kept as a second row, so deleting the name must report 2.
        db.insert("Nile News", "logo", "link", "Egypt", "News", "flag");
        db.insert("Paris Sport", "logo", "link", "France", "Sport", "flag");
        assertEquals(Integer.valueOf(2), db.delete("Nile News"));
        // A name with no rows deletes nothing and returns 0 rather than null.
        assertEquals(Integer.valueOf(0), db.delete("Unknown"));
        assertEquals("Paris Sport", db.select().get(0).getName());
        assertEquals(1, db.select().size());
    }

    @Test
    public void upgradeDropsTheSavedRows() {
        db.insert("Nile News", "logo", "link", "Egypt", "News", "flag");
        // Calls onUpgrade by hand from version 1 to 2 on the writable database and checks that no
        // saved rows survive.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.select().size());
    }
}
