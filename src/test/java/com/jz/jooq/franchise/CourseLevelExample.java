/*
 * Writes one course level for a brand and prints all of that brand's rows. main reads the brand
 * id, course id and level from its arguments, opens a MariaDB connection through connect, and
 * routes the row through the generated DAO both to write it and to read the brand back.
 */
package com.jz.jooq.franchise;

import com.jz.jooq.franchise.tables.daos.CourseLevelDao;
import com.jz.jooq.franchise.tables.pojos.CourseLevel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;

/**
 * Sets a course's level for a brand, then prints every course and level of that brand.
 */
public class CourseLevelExample {

	/**
	 * Connects to the MariaDB named by <code>jdbc.url</code>, <code>jdbc.user</code> and <code>jdbc.password</code>
	 */
	static Connection connect() throws SQLException {
		// Each property falls back to a local default when unset, and the tests call this same
		// method to reach their database.
		return DriverManager.getConnection(
			System.getProperty("jdbc.url", "jdbc:mariadb://localhost:3306/franchise"),
			System.getProperty("jdbc.user", "franchise"),
			System.getProperty("jdbc.password", "franchise"));
	}

	public static void main(String[] args) throws SQLException {
		if (args.length < 3) {
			System.err.println("usage: CourseLevelExample <brandId> <courseId> <level>");
			System.exit(1);
		}
		try (Connection connection = connect()) {
			DSLContext ctx = DSL.using(connection, SQLDialect.MARIADB);
			CourseLevelDao dao = new CourseLevelDao(ctx.configuration());

			CourseLevel row = new CourseLevel();
			row.setBrandId(args[0]);
			row.setCourseId(Integer.valueOf(args[1]));
			row.setLevel(Integer.valueOf(args[2]));
			// The key is brand id plus course id, so an existing pair has its level replaced
			// instead of being inserted again and clashing with the key.
			if (dao.exists(row))
				dao.update(row);
			else
				dao.insert(row);

			for (CourseLevel course : dao.fetchByBrandId(args[0]))
				System.out.println(course.getBrandId() + " " + course.getCourseId() + " " + course.getLevel());
		}
	}
}
