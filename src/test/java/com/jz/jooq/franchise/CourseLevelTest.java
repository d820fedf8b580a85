/*
 * Exercises the generated course_level classes against a live MariaDB: typed queries through an
 * alias and a rename, active records, and the DAO's insert, lookup, update, count and delete
 * paths, plus the errors an insert raises. The @Before method empties the table after connecting,
 * so every test starts from zero rows and no test depends on run order. Helpers build pojos,
 * two-column key records and sorted id lists for comparisons.
 */
package com.jz.jooq.franchise;

import static com.jz.jooq.franchise.tables.CourseLevel.COURSE_LEVEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jz.jooq.franchise.tables.daos.CourseLevelDao;
import com.jz.jooq.franchise.tables.pojos.CourseLevel;
import com.jz.jooq.franchise.tables.records.CourseLevelRecord;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jooq.DSLContext;
import org.jooq.Record2;
import org.jooq.SQLDialect;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the library, each run against the MariaDB that CourseLevelExample.connect() names.
 */
public class CourseLevelTest {

	/**
	 * Set afresh by connect before each test; the context and DAO both run on this one connection,
	 * which close releases.
	 */
	private Connection connection;
	private DSLContext ctx;
	private CourseLevelDao dao;

	@Before
	public void connect() throws Exception {
		connection = CourseLevelExample.connect();
		ctx = DSL.using(connection, SQLDialect.MARIADB);
		dao = new CourseLevelDao(ctx.configuration());
		// Clearing here lets each test insert its own rows and assert exact counts.
		ctx.deleteFrom(COURSE_LEVEL).execute();
	}

	@After
	public void close() throws Exception {
		connection.close();
	}

	private static CourseLevel pojo(String brandId, Integer courseId, Integer level) {
		CourseLevel row = new CourseLevel();
		row.setBrandId(brandId);
		row.setCourseId(courseId);
		row.setLevel(level);
		return row;
	}

	/**
	 * Builds the composite key in primary-key order, brand id then course id, which is the shape
	 * findById, existsById and deleteById take.
	 */
	private Record2<String, Integer> id(String brandId, Integer courseId) {
		return ctx.newRecord(COURSE_LEVEL.BRAND_ID, COURSE_LEVEL.COURSE_ID).values(brandId, courseId);
	}

	private static List<Integer> courseIds(List<CourseLevel> rows) {
		List<Integer> ids = new ArrayList<>();
		for (CourseLevel row : rows)
			ids.add(row.getCourseId());
		// A null comparator sorts in natural order, so comparisons ignore the order the database
		// returns rows in.
		ids.sort(null);
		return ids;
	}

	@Test
	public void typedSqlSelectsFiltersAndOrdersThroughAliasAndRename() {
		ctx.insertInto(COURSE_LEVEL, COURSE_LEVEL.BRAND_ID, COURSE_LEVEL.COURSE_ID, COURSE_LEVEL.LEVEL)
			.values("north", 101, 2).values("north", 102, 1).values("south", 101, 3).execute();

		com.jz.jooq.franchise.tables.CourseLevel c = COURSE_LEVEL.as("c");
		// For north, course 102 has level 1 and course 101 has level 2, so ascending level gives
		// 102 then 101.
		assertEquals(Arrays.asList(102, 101), ctx.select(c.COURSE_ID).from(c)
			.where(c.BRAND_ID.eq("north")).orderBy(c.LEVEL).fetch(c.COURSE_ID));

		// rename drops the alias: the reference names the table course_level itself.
		com.jz.jooq.franchise.tables.CourseLevel r = c.rename("course_level");
		// Course 101 has level 3 for south and level 2 for north, so descending level puts south
		// first.
		assertEquals(Arrays.asList("south", "north"), ctx.select(r.BRAND_ID).from(r)
			.where(r.COURSE_ID.eq(101)).orderBy(r.LEVEL.desc()).fetch(r.BRAND_ID));
	}

	@Test
	public void recordIsStoredUpdatedRefreshedAndDeleted() {
		CourseLevelRecord record = ctx.newRecord(COURSE_LEVEL).values("north", 101, 1);
		// The first store inserts the record; after value3 changes the level to 2, the second
		// store updates the same row, each affecting one row.
		assertEquals(1, record.store());
		record.value3(2);
		assertEquals(1, record.store());
		assertEquals(Integer.valueOf(2), ctx.fetchOne(COURSE_LEVEL).value3());
		assertEquals(Arrays.asList("north", 101), Arrays.asList(record.key().value1(), record.key().value2()));

		CourseLevelRecord attached = new CourseLevelRecord("south", 102, 5);
		// A record made by its constructor has no configuration until attached, so store, refresh
		// and delete need this step.
		attached.attach(ctx.configuration());
		assertEquals(1, attached.store());
		ctx.update(COURSE_LEVEL).set(COURSE_LEVEL.LEVEL, 7).where(COURSE_LEVEL.BRAND_ID.eq("south")).execute();
		// refresh reloads the row by its key and picks up the level 7 that the separate update
		// statement wrote.
		attached.refresh();
		assertEquals(Integer.valueOf(7), attached.getLevel());

		assertEquals(1, attached.delete());
		assertEquals(1, ctx.fetchCount(COURSE_LEVEL));
	}

	@Test
	public void daoInsertsFindsUpdatesCountsAndDeletes() {
		dao.insert(pojo("north", 101, 1), pojo("north", 102, 2));
		assertEquals(2, dao.count());
		assertTrue(dao.existsById(id("north", 102)));

		CourseLevel row = dao.findById(id("north", 101));
		assertEquals(Integer.valueOf(1), row.getLevel());
		assertTrue(dao.exists(row));
		row.setLevel(4);
		dao.update(row);
		assertEquals(Integer.valueOf(4), ctx.fetchOne(COURSE_LEVEL, COURSE_LEVEL.COURSE_ID.eq(101)).getLevel());

		dao.delete(row);
		assertEquals(Arrays.asList(102), courseIds(dao.findAll()));
		dao.deleteById(id("north", 102));
		assertEquals(0, dao.count());
	}

	@Test
	public void daoFetchesByEachColumn() {
		dao.insert(pojo("north", 101, 1), pojo("north", 102, 2), pojo("south", 101, 3));
		assertEquals(Arrays.asList(101, 102), courseIds(dao.fetchByBrandId("north")));
		assertEquals(3, dao.fetchByBrandId("north", "south").size());
		assertEquals(2, dao.fetchByCourseId(101).size());
		// The varargs form matches any listed value, so courses 101 or 102 cover all three rows.
		assertEquals(3, dao.fetchByCourseId(101, 102).size());
		assertEquals("south", dao.fetchByLevel(3).get(0).getBrandId());
		assertEquals(Arrays.asList(101, 102), courseIds(dao.fetchByLevel(1, 2)));
	}

	@Test
	public void refusesDuplicateKeyAndMissingLevelAndFindsNoAbsentKey() {
		dao.insert(pojo("north", 101, 1));
		// The first row repeats an existing key and the second has a null level; the test expects
		// each insert to fail with DataAccessException.
		for (CourseLevel bad : Arrays.asList(pojo("north", 101, 2), pojo("north", 102, null))) {
			try {
				dao.insert(bad);
				fail("inserted " + bad.getBrandId() + "/" + bad.getCourseId());
			}
			catch (DataAccessException expected) {}
		}
		assertEquals(1, dao.count());
		// findById returns null rather than throwing when no row has the key.
		assertNull(dao.findById(id("north", 102)));
		assertFalse(dao.existsById(id("south", 101)));
	}
}
