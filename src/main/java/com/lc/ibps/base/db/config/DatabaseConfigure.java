/*
 * Registers the database-layer Spring beans: an id generator and the utility that holds it, a
 * JdbcTemplate and a MyBatis session factory and template over the shared DataSource, and factory
 * beans for the dialect, table metadata, index operator and table operator. Every bean here is
 * conditional on no bean of its type already existing, so an application can supply its own
 * instead. The dialect, metadata and both operator factories read db.dbType, defaulting to
 * "mysql". The index operator receives the dialect factory's product, and the table operator
 * receives both the index operator's and the dialect's products. Any exception while loading the
 * MyBatis config files or unwrapping a factory product ends the JVM with exit code -1.
 */
package com.lc.ibps.base.db.config;

import cn.hutool.core.io.resource.ResourceUtil;

import com.lc.ibps.api.base.id.IdGenerator;
import com.lc.ibps.base.db.bootstrap.DatabaseInitializable;
import com.lc.ibps.base.db.id.DefaultIdGenerator;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.mybatis.CommonDao;
import com.lc.ibps.base.db.mybatis.spring.MybatisSqlSessionFactoryBean;
import com.lc.ibps.base.db.table.factory.DialectFactoryBean;
import com.lc.ibps.base.db.table.factory.IndexOperatorFactoryBean;
import com.lc.ibps.base.db.table.factory.TableMetaFactoryBean;
import com.lc.ibps.base.db.table.factory.TableOperatorFactoryBean;
import com.lc.ibps.base.framework.table.ICommonDao;

import javax.sql.DataSource;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Scope;
import org.springframework.core.env.Environment;
import org.springframework.core.io.FileUrlResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 数据库配置类
 *
 */
@Configuration
public class DatabaseConfigure  {

	
	/**
	 * Supplies the db.dbType property read by the four table-related factory beans.
	 */
	@Autowired
	private Environment env;

	
	/**
	 * Spring creates the bean named "appUtil" before this one.
	 */
	@Bean
	@DependsOn("appUtil")
	@ConditionalOnMissingBean(IdGenerator.class)
	public IdGenerator idGenerator() {
		return new DefaultIdGenerator();
	}
	
	@Bean
	@ConditionalOnMissingBean(UniqueIdUtil.class)
	public UniqueIdUtil uniqueIdUtil(IdGenerator idGenerator){
		UniqueIdUtil util = new UniqueIdUtil();
		util.setIdGenerator(idGenerator);
		return util;
	}


	@Bean
	@ConditionalOnMissingBean(JdbcTemplate.class)
	public JdbcTemplate jdbcTemplate(DataSource dataSource){
		return new JdbcTemplate(dataSource);
	}
	
	@Bean
	@ConditionalOnMissingBean(MybatisSqlSessionFactoryBean.class)
	public MybatisSqlSessionFactoryBean sqlSessionFactory(DataSource dataSource){
		MybatisSqlSessionFactoryBean factory = new MybatisSqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		try {
			// Both XML files are resolved under conf/ on the classpath. Any exception while
			// building these resources ends the process with -1 instead of starting without
			// MyBatis configuration.
			factory.setConfigLocation(new FileUrlResource(ResourceUtil.getResource("conf/ibps-base-db-config.xml")));

			Resource[] mappingAllLocation = {
					new FileUrlResource(ResourceUtil.getResource("conf/ibps-mapping-all.xml"))
			};
			factory.setMappingAllLocation(mappingAllLocation);
		} catch (Exception e) {
			System.exit(-1);
		}
		return factory;
	}
	
	/**
	 * Prototype scope gives each injection point a new SqlSessionTemplate, all wrapping the
	 * SqlSessionFactory produced by the same factory bean.
	 */
	@Bean
	@Scope("prototype")
	@ConditionalOnMissingBean(SqlSessionTemplate.class)
	public SqlSessionTemplate sqlSessionTemplate(MybatisSqlSessionFactoryBean sqlSessionFactory){
		try {
			// getObject() unwraps the factory bean into the SqlSessionFactory. A failure here
			// exits the process.
			return new SqlSessionTemplate(sqlSessionFactory.getObject());
		} catch (Exception e) {
			System.exit(-1);
		}
		return null;
	}

	/**
	 * Spring calls initialize() on the instance once it has been created.
	 */
	@Bean(initMethod = "initialize")
	@ConditionalOnMissingBean(DatabaseInitializable.class)
	public DatabaseInitializable databaseInitializable(){
		return new DatabaseInitializable();
	}

	@Bean
	@ConditionalOnMissingBean(CommonDao.class)
	public CommonDao<?> commonDao(){
		return new CommonDao<>();
	}

	@Bean
	@ConditionalOnMissingBean(DialectFactoryBean.class)
	public DialectFactoryBean dialect(){
		DialectFactoryBean factory = new DialectFactoryBean();
		// Falls back to "mysql" when db.dbType is unset. The same lookup is repeated in the other
		// three factories so all of them agree on the type.
		String dbType = env.getProperty("db.dbType", "mysql");
		factory.setDbType(dbType);
		return factory;
	}

	@Bean
	@ConditionalOnMissingBean(TableMetaFactoryBean.class)
	public TableMetaFactoryBean tableMeta(JdbcTemplate jdbcTemplate, ICommonDao<?> commonDao){
		TableMetaFactoryBean factory = new TableMetaFactoryBean();
		String dbType = env.getProperty("db.dbType", "mysql");
		factory.setDbType(dbType);
		factory.setCommonDao(commonDao);
		factory.setJdbcTemplate(jdbcTemplate);
		return factory;
	}

	@Bean
	@ConditionalOnMissingBean(IndexOperatorFactoryBean.class)
	public IndexOperatorFactoryBean indexOperator(JdbcTemplate jdbcTemplate, ICommonDao<?> commonDao,
												DialectFactoryBean dialect){
		IndexOperatorFactoryBean factory = new IndexOperatorFactoryBean();
		String dbType = env.getProperty("db.dbType", "mysql");
		factory.setDbType(dbType);
		factory.setCommonDao(commonDao);
		factory.setJdbcTemplate(jdbcTemplate);
		try {
			// Unwraps the dialect factory so the index operator holds the dialect itself. An
			// exception exits the process.
			factory.setDialect(dialect.getObject());
		} catch (Exception e) {
			System.exit(-1);
		}
		return factory;
	}

	@Bean
	@ConditionalOnMissingBean(TableOperatorFactoryBean.class)
	public TableOperatorFactoryBean tableOperator(JdbcTemplate jdbcTemplate, ICommonDao<?> commonDao,
												  DialectFactoryBean dialect,
												  IndexOperatorFactoryBean indexOperator){
		TableOperatorFactoryBean factory = new TableOperatorFactoryBean();
		String dbType = env.getProperty("db.dbType", "mysql");
		factory.setDbType(dbType);
		factory.setCommonDao(commonDao);
		factory.setJdbcTemplate(jdbcTemplate);
		try {
			// The index operator is unwrapped before the dialect, and an exception from either
			// exits the process.
			factory.setIndexOperator(indexOperator.getObject());
			factory.setDialect(dialect.getObject());
		} catch (Exception e) {
			System.exit(-1);
		}
		return factory;
	}
}
