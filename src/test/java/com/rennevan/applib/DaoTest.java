/*
 * Runs the two SQLite DAOs on DBHepler's schema under Robolectric: InfoReaderDao's add, searches,
 * existence checks, count and deletes, and RefreshDateDao's insert-then-update by flag and type.
 * Before each test the helper's static singleton is cleared so it is created again for that test.
 */
package com.rennevan.applib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rennevan.applib.db.DBHepler;
import com.rennevan.applib.db.dao.InfoReaderDao;
import com.rennevan.applib.db.dao.RefreshDateDao;
import com.rennevan.applib.entity.InfoReader;
import com.rennevan.applib.entity.RefreshDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** L5: the two DAOs on DBHepler's SQLite schema. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	/**
	 * Clears the static mInstance field through reflection so DBHepler builds a new instance for
	 * this test instead of reusing the one from an earlier test.
	 */
	@Before
	public void freshDatabase() throws Exception {
		Field instance = DBHepler.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static InfoReader reader(int infoid, int flag, int type) {
		InfoReader info = new InfoReader();
		info.setInfoid(infoid);
		info.setFlag(flag);
		info.setType(type);
		return info;
	}

	@Test
	public void infoReaderAddSearchExistCountDelete() {
		InfoReaderDao dao = new InfoReaderDao(RuntimeEnvironment.getApplication());
		// add returns the new row's id, which the deletes below use.
		long first = dao.add(reader(5, 1, 1));
		dao.add(reader(15, 1, 2));
		long third = dao.add(reader(50, 2, 2));
		assertEquals(3, dao.getCount());
		assertFalse(dao.isOver());
		List<InfoReader> all = dao.searchAll();
		// The first entry returned is the last added, infoid 50, and its add time is stored as
		// yyyy-MM-dd HH:mm:ss.
		assertEquals(50, all.get(0).getInfoid());
		assertTrue(all.get(0).getAddtime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The two-argument search joins matching infoids as "#id#", with -1 leaving that column
		// open: flag 1 matches 15 and 5, type 2 matches 50 and 15, both 2 match 50. With both
		// arguments -1 the result is empty, not every row.
		assertEquals("#15##5#", dao.searchAll(1, -1));
		assertEquals("#50##15#", dao.searchAll(-1, 2));
		assertEquals("#50#", dao.searchAll(2, 2));
		assertEquals("", dao.searchAll(-1, -1));
		assertTrue(dao.isExist(5, 1));
		assertFalse(dao.isExist(5, 2));
		assertEquals(1, dao.delete((int) first));
		// Ids that do not exist are skipped, so deleting 999 along with the third row counts 1.
		assertEquals(1, dao.delete(new int[] { (int) third, 999 }));
		assertEquals(0, dao.delete(-1, -1));
		// No-argument-open delete removes nothing, while flag 1 and type 2 removes the last row,
		// infoid 15.
		assertEquals(1, dao.delete(1, 2));
		assertEquals(0, dao.getCount());
	}

	@Test
	public void refreshDateAddsThenUpdatesAndDeletesOldest() {
		RefreshDateDao dao = new RefreshDateDao(RuntimeEnvironment.getApplication());
		RefreshDate date = new RefreshDate();
		date.setFlag(1);
		date.setType("orders");
		date.setDate(1000L);
		// The first doData on an unseen flag and type inserts and returns a positive row id.
		assertTrue(dao.doData(date) > 0);
		assertTrue(dao.isExist("orders", 1));
		date.setDate(2000L);
		// A second doData for the same flag and type updates in place: it reports one row changed
		// and the count stays 1.
		assertEquals(1, dao.doData(date));
		assertEquals(1, dao.getCount());
		assertEquals(2000L, dao.searchById(1, "orders").getDate());
		assertNull(dao.searchById(2, "orders"));
		assertFalse(dao.isOver());
		assertEquals(1, dao.delete());
		assertEquals(0, dao.getCount());
	}
}
