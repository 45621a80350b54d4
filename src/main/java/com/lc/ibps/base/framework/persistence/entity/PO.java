/*
 * Minimum contract for an entity whose key of type PK can be read and set.
 */
package com.lc.ibps.base.framework.persistence.entity;

/**
 * 有主键的实体。
 */
public interface PO<PK> {

	PK getId();

	void setId(PK id);
}
