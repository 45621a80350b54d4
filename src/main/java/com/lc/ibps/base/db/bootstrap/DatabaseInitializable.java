/*
 * Logs the type key that DbUtil derives from the injected JdbcTemplate's data source whenever
 * initialize is called.
 */
package com.lc.ibps.base.db.bootstrap;

import com.lc.ibps.base.datasource.util.DbUtil;

import java.sql.SQLException;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 启动时读出所配置数据库的类型并记入日志。
 */
public class DatabaseInitializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(DatabaseInitializable.class);

	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * The jdbcTemplate must be injected before this call, and a failing connection throws
	 * SQLException to the caller.
	 */
	public void initialize() throws SQLException {
		LOGGER.info("database type: {}", DbUtil.getDbTypeByDataSource(jdbcTemplate.getDataSource()));
	}
}
