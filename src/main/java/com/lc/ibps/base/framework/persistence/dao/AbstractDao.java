/*
 * Base DAO over entities keyed by PK, with an injected id generator that subclasses can draw keys
 * from.
 */
package com.lc.ibps.base.framework.persistence.dao;

import com.lc.ibps.api.base.id.IdGenerator;
import com.lc.ibps.base.framework.persistence.entity.PO;

import java.io.Serializable;

import javax.annotation.Resource;

/**
 * 数据访问对象基类。
 */
public abstract class AbstractDao<PK extends Serializable, T extends PO<PK>> {

	@Resource
	protected IdGenerator idGenerator;

	public abstract void create(T entity);

	public abstract void update(T entity);

	public abstract void delete(PK id);

	/**
	 * Suppresses the generic-varargs warning that the PK... parameter causes.
	 */
	@SuppressWarnings("unchecked")
	public abstract void deleteByIds(PK... ids);
}
