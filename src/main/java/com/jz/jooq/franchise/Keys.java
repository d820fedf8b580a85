package com.jz.jooq.franchise;

import com.jz.jooq.franchise.tables.CourseLevel;
import com.jz.jooq.franchise.tables.records.CourseLevelRecord;

import org.jooq.UniqueKey;
import org.jooq.impl.AbstractKeys;

/**
 * The primary keys of the tables of the <code>franchise</code> schema
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class Keys {

	// -------------------------------------------------------------------------
	// UNIQUE and PRIMARY KEY definitions
	// -------------------------------------------------------------------------

	public static final UniqueKey<CourseLevelRecord> KEY_COURSE_LEVEL_PRIMARY = UniqueKeys0.KEY_COURSE_LEVEL_PRIMARY;

	// -------------------------------------------------------------------------
	// [#1459] distribute members to avoid static initialisers > 64kb
	// -------------------------------------------------------------------------

	private static class UniqueKeys0 extends AbstractKeys {
		public static final UniqueKey<CourseLevelRecord> KEY_COURSE_LEVEL_PRIMARY = createUniqueKey(CourseLevel.COURSE_LEVEL, "KEY_course_level_PRIMARY", CourseLevel.COURSE_LEVEL.BRAND_ID, CourseLevel.COURSE_LEVEL.COURSE_ID);
	}
}
