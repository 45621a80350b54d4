/*
 * Base DAO that sends create, update and delete calls to MyBatis statements named
 * "<namespace>.<sqlKey>", with the namespace supplied by each subclass. Before inserting or
 * updating an AbstractPo, it fills audit fields from the injected CurrentContext. When the live
 * data source reports type "postgres", it also records that type on the entity. Each *ByKey method
 * tags the logging MDC with an operation of "data.create", "data.update" or "data.remove" and logs
 * the parameters as JSON at debug level before running the statement.
 */
package com.lc.ibps.base.db.ddd.dao;

import com.lc.ibps.api.base.context.CurrentContext;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.framework.persistence.dao.AbstractDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.persistence.entity.PO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 基于MyBatis的数据访问对象基类定义。
 *
 */
public abstract class MyBatisDaoImpl<PK extends Serializable,T extends PO<PK>> extends AbstractDao<PK,T> implements Serializable {

	/**
	 * Uses the runtime class, so each subclass logs under its own name.
	 */
	protected Logger logger = LoggerFactory.getLogger(this.getClass());
	@Resource
    protected SqlSessionTemplate sqlSessionTemplate;
	@Resource
	protected CurrentContext currentContext;

	/**
	 * OP_DATA prefixes the MDC operation value. The other three constants are the default
	 * statement ids used by create, update and delete.
	 */
	protected static final String OP_DATA="data.";
	protected static final String OP_DELETE="remove";
	protected static final String OP_UPDTE="update";
	protected static final String OP_CREATE="create";

	/**
	 * 获取命名空间。
	 *
	 * @return
	 */
	public abstract String getNamespace();

	/**
	 * 增加记录。
	 * @param entity
	 */
	@Override
	public void create(T entity) {
		// Only AbstractPo entities get defaults filled in. Any other PO is inserted exactly as
		// passed.
		if (entity instanceof AbstractPo) {
			AbstractPo<PK> po = (AbstractPo<PK>) entity;
			// A new id comes from the inherited idGenerator when the id is null, or when it is a
			// String that is blank. For example, an id of "  " is replaced, while an existing
			// "abc" is kept.
			if (po.getId() == null || (po.getId() instanceof String && StringUtil.isBlank(String.valueOf(po.getId())))) {
				po.setId(idGenerator.getId());
			}

			// Values the caller already set are kept. createBy, ip and tenantId are taken from the
			// context only when empty and only if a CurrentContext was injected.
			if (po.getCreateTime() == null) {
				po.setCreateTime(new Date());
			}

			if (StringUtil.isEmpty(po.getCreateBy()) && currentContext != null) {
				po.setCreateBy(currentContext.getCurrentUserId());
			}
			if (StringUtil.isEmpty(po.getIp()) && currentContext != null) {
				po.setIp(currentContext.getCurrentUserIp());
			}
			if (StringUtil.isEmpty(po.getTenantId()) && currentContext != null) {
				po.setTenantId(currentContext.getCurrentTenantId());
			}

			// The JdbcTemplate is looked up from the application context on every call. Only
			// "postgres" is stamped on the entity, and an SQLException is printed while the insert
			// still goes ahead.
			JdbcTemplate jdbcTemplate = AppUtil.getBean(JdbcTemplate.class);
			String dbtype = null;
			try {
				dbtype = DbUtil.getDbTypeByDataSource(jdbcTemplate.getDataSource());
				if (dbtype.equals("postgres")) {
					po.setDbtype(dbtype);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

        }

		createByKey(OP_CREATE, entity);
    }


	public void createByKey(final String sqlKey, final Object params) {
		Map<String, String> outContextMap = new HashMap<>();
		outContextMap.put("operation", OP_DATA+"create");
		LogUtil.setMDC(outContextMap);//设置MDC
		logger.debug("{}",JacksonUtil.toJsonString(params));
		// For example, namespace "a.UserDao" with key "create" runs the statement
		// "a.UserDao.create".
		sqlSessionTemplate.insert(getNamespace() + "." + sqlKey, params);
    }

	/**
	 * 更新记录。
	 */
	@Override
	public void update(final T entity) {
		// Unlike create, update always overwrites updateTime. It also overwrites updateBy and ip
		// whenever a context is present, even if the caller set them.
		if (entity instanceof AbstractPo) {
			AbstractPo<PK> po = (AbstractPo<PK>) entity;
			po.setUpdateTime(new Date());
			if (currentContext != null) {
				po.setUpdateBy(currentContext.getCurrentUserId());
				po.setIp(currentContext.getCurrentUserIp());
			}

			JdbcTemplate jdbcTemplate = AppUtil.getBean(JdbcTemplate.class);
			String dbtype = null;
			try {
				dbtype = DbUtil.getDbTypeByDataSource(jdbcTemplate.getDataSource());
				if (dbtype.equals("postgres")) {
					po.setDbtype(dbtype);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
        }

        updateByKey(OP_UPDTE, entity);
    }


	public void updateByKey(final String sqlKey, final Object params) {
		Map<String, String> outContextMap = new HashMap<>();
		outContextMap.put("operation", OP_DATA+"update");
		LogUtil.setMDC(outContextMap);//设置MDC
		logger.debug("after:{}",JacksonUtil.toJsonString(params));
		sqlSessionTemplate.update(getNamespace()+"." + sqlKey, params);
    }
	
	/**
	 * 删除记录。
	 */
	@Override
	public void delete(final PK id) {
		// These MDC and debug steps are repeated inside deleteByKey with the same operation value.
		Map<String, String> outContextMap = new HashMap<>();
		outContextMap.put("operation", OP_DATA+"remove");
		LogUtil.setMDC(outContextMap);//设置MDC
		logger.debug("{}",JacksonUtil.toJsonString(id));
		deleteByKey(OP_DELETE, id);
	}

	public void deleteByKey(final String sqlKey, final Object params) {
		Map<String, String> outContextMap = new HashMap<>();
		outContextMap.put("operation", OP_DATA+"remove");
		LogUtil.setMDC(outContextMap);//设置MDC
		logger.debug("{}",JacksonUtil.toJsonString(params));
		sqlSessionTemplate.delete(getNamespace() + "." + sqlKey, params);
    }

	@Override
	public void deleteByIds(final PK... ids) {
        // A null array is a no-op. Otherwise each id runs its own delete statement in order,
        // without batching.
        if(ids == null){
        	return ;
        }
		for (PK id : ids) {
			delete(id);
		}
    }

}
