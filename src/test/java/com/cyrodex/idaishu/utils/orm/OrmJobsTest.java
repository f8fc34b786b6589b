/*
 * Tests SqliteStore, which maps classes with @PrimaryKey and @Column fields to tables in SQLite
 * files under the directory given to SqliteStore.init, and hands rows back as a List<Object> that
 * the tests cast to the model. The tests check insert, query, update and delete, and that rows
 * survive closing and reopening the same file name. They also check that a duplicate key is
 * refused, both alone and inside a batch, that a model with no key is rejected, that Integer and
 * int fields read back, and that a table missing a later-added column still reads. The models at
 * the bottom show that only annotated fields become columns.
 */
package com.cyrodex.idaishu.utils.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SqliteStore keeps rows of an annotated model in an SQLite file and reads them back. */
@RunWith(RobolectricTestRunner.class)
public class OrmJobsTest {

    @Before
    public void setUp() {
        // The directory passed to init is the one the third test opens directly with
        // SQLiteDatabase, so the file it writes there is one the store can open.
        Application app = RuntimeEnvironment.getApplication();
        // as AppApplication.initOnce does at the start
        SqliteStore.init(app, app.getExternalFilesDir("dataBaseCache").getAbsolutePath());
    }

    private static OrmMemo memo(String id, String title, String body) {
        OrmMemo m = new OrmMemo();
        m.id = id;
        m.title = title;
        m.body = body;
        return m;
    }

    /**
     * Casts every row to OrmMemo, so it works only on results from stores opened for that model.
     */
    private static List<String> titles(List<Object> rows) {
        List<String> out = new ArrayList<String>();
        for (Object row : rows) {
            out.add(((OrmMemo) row).title);
        }
        return out;
    }

    @Test
    public void rowsAreStoredQueriedUpdatedDeletedAndKept() {
        SqliteStore store = SqliteStore.open("memos", OrmMemo.class);
        // queryAll returns the rows in the order they were inserted, as the assertion below
        // expects.
        store.insertAll(Arrays.<Object>asList(memo("1", "东京", "资生堂"), memo("2", "巴黎", null)));
        List<Object> all = store.queryAll(OrmMemo.class);
        assertEquals(Arrays.asList("东京", "巴黎"), titles(all));
        assertEquals("资生堂", ((OrmMemo) all.get(0)).body);
        // A null field is stored and read back as null, not as an empty string.
        assertNull(((OrmMemo) all.get(1)).body);

        // queryWhere takes the text of an SQL WHERE clause as it is, so string values need their
        // own quotes.
        assertEquals(Arrays.asList("巴黎"), titles(store.queryWhere(OrmMemo.class, "title = '巴黎'")));
        assertTrue(store.updateByKey(memo("2", "巴黎", "香奈儿"), "2"));
        // updateByKey returns false when no row has key "9", and the assertion expects it not to
        // insert one.
        assertFalse(store.updateByKey(memo("9", "纽约", ""), "9"));
        assertTrue(store.deleteByKey(OrmMemo.class, "1"));
        // The second delete finds nothing left to remove and so returns false.
        assertFalse(store.deleteByKey(OrmMemo.class, "1"));
        store.close();

        // a later open of the same file finds what was left
        SqliteStore again = SqliteStore.open("memos", OrmMemo.class);
        List<Object> left = again.queryAll(OrmMemo.class);
        assertEquals(1, left.size());
        // The update made before close was written to the file, because the reopened store reads
        // the new body.
        assertEquals("香奈儿", ((OrmMemo) left.get(0)).body);
        assertTrue(again.deleteWhere(OrmMemo.class, "title = '巴黎'"));
        assertTrue(again.queryAll(OrmMemo.class).isEmpty());
        again.close();
    }

    @Test
    public void duplicateKeyIsRefusedAndModelNeedsOneKey() {
        SqliteStore store = SqliteStore.open("memos_dup", OrmMemo.class);
        assertTrue(store.insert(memo("1", "首尔", "")));
        assertFalse(store.insert(memo("1", "大阪", "")));
        // in a batch a refused row leaves the others stored
        store.insertAll(Arrays.<Object>asList(memo("1", "纽约", ""), memo("3", "香港", "")));
        // In the batch, the duplicate "1" is refused without replacing the stored "首尔", and "3" is
        // still stored. The rows come back in insertion order.
        assertEquals(Arrays.asList("首尔", "香港"), titles(store.queryAll(OrmMemo.class)));
        store.close();

        try {
            // A model with no @PrimaryKey field makes open throw IllegalArgumentException, so
            // fail() is reached only if that exception is not thrown.
            SqliteStore.open("keyless", OrmKeyless.class);
            fail("a model without a primary key has no table");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void numberFieldsReadBackAndAnOlderTableStillReads() {
        SqliteStore store = SqliteStore.open("scores", OrmScore.class);
        OrmScore score = new OrmScore();
        // The key is a boxed Integer, and the assertion below checks that it reads back as Integer
        // 7.
        score.id = 7;
        score.stars = 4;
        assertTrue(store.insert(score));
        OrmScore back = (OrmScore) store.queryAll(OrmScore.class).get(0);
        assertEquals(Integer.valueOf(7), back.id);
        assertEquals(4, back.stars);
        store.close();

        // a table made before the model had its "body" column
        Application app = RuntimeEnvironment.getApplication();
        // The file is written directly as "memos_old.db", so reading it with open("memos_old")
        // relies on open adding ".db" to the name.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                new File(app.getExternalFilesDir("dataBaseCache"), "memos_old.db"), null);
        // The table takes its name from SqlBuilder.tableName so the store finds it, but it has no
        // body column.
        old.execSQL("CREATE TABLE " + SqlBuilder.tableName(OrmMemo.class) + " (id TEXT PRIMARY KEY, title TEXT)");
        old.execSQL("INSERT INTO " + SqlBuilder.tableName(OrmMemo.class) + " VALUES (?, ?)", new Object[] {"1", "罗马"});
        old.close();
        SqliteStore reopened = SqliteStore.open("memos_old", OrmMemo.class);
        List<Object> rows = reopened.queryAll(OrmMemo.class);
        assertEquals(Arrays.asList("罗马"), titles(rows));
        // The column missing from the table reads back as null in the model field.
        assertNull(((OrmMemo) rows.get(0)).body);
        reopened.close();
    }
}

/** A model with an Integer key and a number column. */
class OrmScore {
    @PrimaryKey
    Integer id;
    @Column
    int stars;
}

/** A stored model: a text key and two text columns. */
class OrmMemo {
    @PrimaryKey
    String id;
    @Column
    String title;
    @Column
    String body;
    /**
     * This field has no annotation, so it is not a column and keeps its initial value "x".
     */
    String notStored = "x";
}

/**
 * This model has columns but no key, which makes it the case that open rejects.
 */
class OrmKeyless {
    @Column
    String title;
}
