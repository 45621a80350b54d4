/*
 * Opens one connection, reads the database product name from its metadata and reduces it to a
 * short type key.
 */
package com.lc.ibps.base.datasource.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import javax.sql.DataSource;

public class DbUtil {

	/**
	 * 由连接的元数据取得数据库类型：mysql（含MariaDB）、oracle、postgres，其他为产品名的小写。
	 */
	public static String getDbTypeByDataSource(DataSource dataSource) throws SQLException {
		try (Connection connection = dataSource.getConnection()) {
			String name = connection.getMetaData().getDatabaseProductName().toLowerCase(Locale.ROOT);
			// Matching is by substring on the lowercased name: MariaDB becomes mysql, PostgreSQL
			// becomes postgres, and H2 falls through unchanged as h2.
			if (name.contains("mysql") || name.contains("mariadb")) {
				return "mysql";
			}
			if (name.contains("oracle")) {
				return "oracle";
			}
			if (name.contains("postgresql")) {
				return "postgres";
			}
			return name;
		}
	}
}
