package com.lc.ibps.base.db.mybatis;

import com.lc.ibps.base.framework.table.ICommonDao;

/**
 * 通用数据访问对象。
 */
public class CommonDao<T> implements ICommonDao<T> {
}
