/*
 * Builds the SQL text that MyBatis provider methods return for a generic entity mapper: each
 * public method takes the mapper's parameter map, resolves the entity class, asks the
 * IEntityMappingHolder for table and column names, and assembles the statement with MessageFormat,
 * leaving #{...} placeholders that MyBatis binds from the same map. The entity class is found from
 * the call stack and cached in the map under "__class", so later lookups for the same invocation
 * reuse it. Filter text comes from handleCriteria, sort text from getOrders, projections from
 * getReturnColumnName and getReturnColumns, and indexed id lists from getInConditions. Batch
 * updates share a static per-class cache of PostgreSQL-style casts built by handleDbType. Several
 * methods write keys ("__class", "properties", "property") into the caller's map before reading
 * them back.
 */
package org.cynevel.data.rdb.mybatis;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.type.ArrayTypeHandler;
import org.apache.ibatis.type.TypeHandler;
import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.collections.CollectionTool;
import org.cynevel.commons.collections.ListTool;
import org.cynevel.commons.collections.SetTool;
import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.lang.ArrayTool;
import org.cynevel.commons.lang.GenericTool;
import org.cynevel.commons.lang.SystemTool;
import org.cynevel.commons.lang.reflect.MethodTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.CriteriaConverter;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.data.rdb.mybatis.model.vo.EntityMappingInfo;
import org.cynevel.data.rdb.mybatis.service.IEntityMappingHolder;
import org.cynevel.data.support.BaseDataBeanFactory;
import org.cynevel.model.common.Sortable;
import org.cynevel.model.common.UuidEntity;

import sun.reflect.Reflection;

/**
 * Mybatis的SQL语句提供者。
 */
public class SqlStatementProvider {
	
	/** 日志 */
    private static final Log LOG = LogFactory.getLog(SqlStatementProvider.class);
    
    /** 获取实体类名查询语句调用者的栈层次 */
    private static final int QUERY_CALLER_HIERARCHY = 15;
    
    /** 获取实体类名更新语句调用者的栈层次 */
    private static final int UPDATE_CALLER_HIERARCHY = 19;
    
    /** 获取实体类名新增语句调用者的栈层次 */
    private static final int INSERT_CALLER_HIERARCHY = 20;
    
    /** 获取实体类名删除语句调用者的栈层次 */
    private static final int DELETE_CALLER_HIERARCHY = 20;
    
    /** 实体映射关系持有者 */
    private IEntityMappingHolder holder = BaseDataBeanFactory.getEntityMappingHolder();
    
    /**
     * 获取调用者的实体类名。
     * 
     * @param callerHierachy 栈层次
     * @param map 方法参数表
     * @return 参数化类型
     */
    private static Class getEntityClass(int callerHierachy, Map<String, Object> map){
    	Class clazz = null;
    	// The class is cached in the parameter map so that a method calling several helpers with
    	// the same map walks the stack only once; a value already stored under "__class" is used
    	// as is.
    	if (!map.containsKey("__class")) {
    		// Reflection.getCallerClass(depth) returns the class that many frames up the stack;
    		// its first implemented interface goes to GenericTool.getSuperClassGenricType, whose
    		// result becomes the entity class. The depth must equal the real frame count between
    		// the mapper call and this line, so adding or removing a method on that path changes
    		// which class is found.
    		clazz = GenericTool.getSuperClassGenricType(Reflection.getCallerClass(callerHierachy).getInterfaces()[0]);
    		map.put("__class", clazz);
    	} else {
    		clazz = (Class)map.get("__class");
    	}
    	return clazz;
    }
    
	/**
	 * 通过实体唯一标识查询实体信息。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
    public String get(Map<String, Object> map) {
    	final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
    	String tableName = holder.getTableName(clazz);
		String idColumn = holder.getColumnName(clazz, "id");
		// MessageFormat treats quoted text as literal, so "#'{id}'" comes out as the placeholder
		// #{id} while {0} and {1} are substituted; with table t_user and id column user_id the
		// result is SELECT * FROM t_user WHERE user_id = #{id}.
		String sqlPattern = "SELECT * FROM {0} WHERE {1} = #'{id}'";
    	return MessageFormat.format(sqlPattern, tableName, idColumn);
    }
    
    /**
     * 保存全部信息。
     * 
     * @param map 方法参数表
     * @return SQL语句
     */
    public String insert(Map<String, Object> map) {
    	// With no property list every mapped column is written, except the id column when the
    	// entity's id is blank.
    	return insert(getEntityClass(INSERT_CALLER_HIERARCHY, map), map, false);
    }
    
	/**
	 * 保存指定属性。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
    public String insertOnly(Map<String, Object> map) {
    	// The "properties" array names the only columns written; when ArrayTool.isEmpty reports it
    	// empty, the private insert treats the call as a full insert.
    	final String[] properties = (String[])map.get("properties");
    	return insert(getEntityClass(INSERT_CALLER_HIERARCHY, map), map, false, properties);
    }
    
	/**
	 * 保存不包含某些属性。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
    public String insertExclude(Map<String, Object> map) {
    	// exclude=true turns the same array into a list of columns to skip; an empty one again
    	// means a full insert with the blank-id rule.
    	final String[] excludeProperties = (String[])map.get("excludeProperties");
    	return insert(getEntityClass(INSERT_CALLER_HIERARCHY, map), map, true, excludeProperties);
    }
    	
	/**
	 * @param clazz 参数化类型
	 * @param map 方法参数表
	 * @param exclude true:排除属性，false:指定属性
	 * @param properties 指定或排除的属性
	 * @return SQL语句
	 */
    private String insert(final Class clazz, final Map<String, Object> map, final boolean exclude, final String... properties) {
    	// The entity comes from the "entity" key, which is also the root of every value
    	// placeholder; setUuid runs before the id check so any id it assigns counts as present.
    	final IEntity entity = (IEntity)map.get("entity");
    	UuidEntity.setUuid(entity);
    			
		// id是否为空
		boolean idEmpty = false; 
		// 待保存属性的集合
		Set<String> props = null;
		
		// 保存全部属性
		if(ArrayTool.isEmpty(properties)) {
			// id为空时不保存id字段
			Object id = entity.getId();
			// An id is blank when it is null or its string form trims to empty, and only then is
			// the id column left out. In property-list mode this flag is unused and id is written
			// or skipped purely by the list.
			idEmpty = id == null || "".equals((id+"").trim());
		} else {
			// 实例指定属性或排除属性集合
			props = SetTool.newHashSet(properties);
		}
			
		// 表名
		String tableName = holder.getTableName(clazz);
	
		// The mapping info is read only by buildValues, to see whether a property has an array
		// type handler.
		EntityMappingInfo entityMappingInfo = holder.getEntityMappingInfo(clazz);
		// 所有属性列映射
		Map<String, String> allColumns = holder.getAllColumns(clazz);
		
		StringBuilder columnNames = new StringBuilder(); // 待保存字段
		StringBuilder values = new StringBuilder(); // 值列表
		// columnSet records columns already emitted: when two properties map to one column, only
		// the first met in allColumns' iteration order is written, keeping the column and value
		// lists the same length.
		Set<String> columnSet = new HashSet<String>(allColumns.size());
		for(Map.Entry<String, String> entry : allColumns.entrySet()) {
			String property = entry.getKey();
			
			// 是否保存属性
			boolean save = false;
			// Full insert writes every property except a blank id; exclude mode writes properties
			// not in props; include mode writes only those in props. Example: properties {"name"}
			// with exclude=false writes just the name column.
			if(ArrayTool.isEmpty(properties)) {
				// 保存全部属性，id取决于id是否存在
				save = !property.equals("id") || !idEmpty;
			} else {
				if(exclude) {
					// 排除某些属性
					save = !props.contains(property);
				} else {
					// 保存指定属性
					save = props.contains(property);
				}
			}
			
			if(save) {
				// 字段名称
				String column = entry.getValue();
				// 过滤重复的字段
				if (!columnSet.contains(column)) {
					// 包含该字段到当前插入语句中
					columnNames.append(column).append(",");
					// 包含字段值到当前插入语句中
					buildValues(entityMappingInfo, values, property);
					
					// 使用Set集合记录字段，提高过滤效率
					columnSet.add(column);
				}
			}
		}
		
		String sqlPattern = "INSERT INTO {0} ( {1} ) VALUES ( {2} )";
		// Both builders end in a comma removed by length-1; if no column was selected they are
		// empty and substring(0, -1) throws StringIndexOutOfBoundsException. Example: INSERT INTO
		// t_user ( id,name ) VALUES ( #{entity.id},#{entity.name} ).
		return MessageFormat.format(sqlPattern, tableName, columnNames.substring(0, columnNames.length()-1), values.substring(0, values.length()-1));
    }

	/**
	 * 拼接属性的值占位符。
	 * 
	 * @param entityMappingInfo 实体映射信息
	 * @param values 值列表
	 * @param property 属性名
	 */
	private void buildValues(EntityMappingInfo entityMappingInfo, StringBuilder values, String property) {
		// Each call appends one placeholder ending in a comma, which the caller trims after the
		// last one; insert and updateOnly both rely on this.
		TypeHandler typeHandler = entityMappingInfo.getTypeHandler(property);
		// 处理数组类型的字段的存取
		if(typeHandler != null && typeHandler instanceof ArrayTypeHandler) {
			// Only ArrayTypeHandler instances get an explicit typeHandler attribute, e.g.
			// #{entity.tags,typeHandler=org.apache.ibatis.type.ArrayTypeHandler}; any other
			// handler, or none, gives a plain placeholder.
			values.append("#{entity.").append(property).append(",typeHandler=")
			.append(typeHandler.getClass().getName()).append("},");
		} 
		// 处理普通的字段
		else {
			values.append("#{entity.").append(property).append("},");
		}
	}

    /**
     * 批量保存全部信息。
     * 
     * @param map 方法参数表
     * @return SQL语句
     */
    public String batchInsert(Map<String, Object> map) {
    	// Writes every mapped column, with the id column's presence decided by the first entity's
    	// id.
    	return batchInsert(getEntityClass(INSERT_CALLER_HIERARCHY, map), map, false);
    }
    
	/**
	 * 批量保存指定属性。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
    public String batchInsertOnly(Map<String, Object> map) {
    	// The "properties" array limits the columns for all rows; an array ArrayTool.isEmpty
    	// reports empty means all columns.
    	final String[] properties = (String[])map.get("properties");
    	return batchInsert(getEntityClass(INSERT_CALLER_HIERARCHY, map), map, false, properties);
    }
    
	/**
	 * 批量保存不包含某些属性。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
    public String batchInsertExclude(Map<String, Object> map) {
    	// The "excludeProperties" array names columns left out of every row.
    	final String[] excludeProperties = (String[])map.get("excludeProperties");
    	return batchInsert(getEntityClass(INSERT_CALLER_HIERARCHY, map), map, true, excludeProperties);
    }
    	
	/**
	 * @param clazz 参数化类型
	 * @param map 方法参数表
	 * @param exclude true:排除属性，false:指定属性
	 * @param properties 指定或排除的属性
	 * @return SQL语句
	 */
    private String batchInsert(final Class clazz, final Map<String, Object> map, 
    						final boolean exclude, final String... properties) {
    	// Rows come from the "entities" list and placeholders index into it as entities[i]; a list
    	// CollectionTool.isEmpty reports empty is rejected before any SQL is built.
    	final List<IEntity> entities = (List<IEntity>)map.get("entities");
    	
    	if(CollectionTool.isEmpty(entities)) {
    		throw new SystemException("批量保存的实体列表不能为空！");
    	}
    	
    	// 所有属性列映射
    	final Map<String, String> allColumns = holder.getAllColumns(clazz);
    	// 第一个实体的id是否为空; its uuid is set first, as insert does, so a UuidEntity keeps its id column
    	UuidEntity.setUuid(entities.get(0));
		// The column list is fixed once for all rows, so whether the id column is included depends
		// only on the first entity's id after its setUuid; later entities' ids are not checked.
		final Object id = entities.get(0).getId();
		final boolean idEmpty = id == null || "".equals((id+"").trim());
		
		Set<String> props = null;
		if(ArrayTool.isNotEmpty(properties)) {
			props = SetTool.newHashSet(properties);
		}
		
		// A first pass builds the column header once; the second pass reapplies the same save rule
		// per row and adds a placeholder only for properties whose column is in columnSet.
		Set<String> columnSet = new HashSet<String>(allColumns.size());
		StringBuilder columnNames = new StringBuilder(); // 待保存字段
		for(Map.Entry<String, String> entry : allColumns.entrySet()) {
			String property = entry.getKey();
			
			// 是否保存属性
			boolean save = false;
			if(ArrayTool.isEmpty(properties)) {
				// 保存全部属性，id取决于id是否存在
				save = !property.equals("id") || !idEmpty;
			} else {
				if(exclude) {
					// 排除某些属性
					save = !props.contains(property);
				} else {
					// 保存指定属性
					save = props.contains(property);
				}
			}
			
			if(save) {
				// 字段名称
				String column = entry.getValue();
				// 过滤重复的字段
				if (!columnSet.contains(column)) {
					// 包含该字段到当前插入语句中
					columnNames.append(column).append(",");
					columnSet.add(column);
				}
			}
		}
		
    	StringBuilder valuesSb = new StringBuilder();
		// Each entity gets setUuid before its placeholders are written, then one parenthesised
		// group; with two entities and columns id,name the VALUES part becomes
		// (#{entities[0].id},#{entities[0].name}),(#{entities[1].id},#{entities[1].name}).
		for (int i=0; i<entities.size(); i++){
			// 设置uuid主键
			IEntity entity = entities.get(i);
			UuidEntity.setUuid(entity);
			
			StringBuilder values = new StringBuilder("(");
			for(String property : allColumns.keySet()) {
				
				// 是否保存属性
				boolean save = false;
				if(ArrayTool.isEmpty(properties)) {
					// 保存全部属性，id取决于id是否存在
					save = !property.equals("id") || !idEmpty;
				} else {
					if(exclude) {
						// 排除某些属性
						save = !props.contains(property);
					} else {
						// 保存指定属性
						save = props.contains(property);
					}
				}
				
				if(save) {
					String column = allColumns.get(property);
					// 包含字段值到当前插入语句中
					if (columnSet.contains(column)) {
						values.append("#{entities[").append(i).append("].").append(property).append("},");
					}
				}
			}
			// Drops the row's trailing comma before closing the group; the comma after each group
			// is stripped once at the end.
			valuesSb.append(values.substring(0, values.length()-1));
			valuesSb.append("),");
		}
		
		String tableName = holder.getTableName(clazz);
		// The result is a single multi-row INSERT whose row groups follow the list order.
		String sqlPattern = "INSERT INTO {0} ( {1} ) VALUES {2}";
		
		return MessageFormat.format(sqlPattern, tableName, columnNames.substring(0, columnNames.length()-1), 
				valuesSb.substring(0, valuesSb.length()-1));
    }

	/**
	 * 修改全部信息。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
	public String update(Map<String, Object> map) {
		// Every mapped property except id is set from the entity, and the row is matched by
		// #{entity.id} on the id column.
		final Class clazz = getEntityClass(UPDATE_CALLER_HIERARCHY, map);
		
		String tableName = holder.getTableName(clazz);
		String idField = holder.getColumnName(clazz, "id");
		// 字段列表
	    StringBuilder setValues = new StringBuilder();
		// 全部列映射
		Map<String, String> allColumns = holder.getAllColumns(clazz);
		for(Map.Entry<String, String> entry : allColumns.entrySet()) {
			String property = entry.getKey();
			if(!"id".equals(property)) {
				String column = entry.getValue();
				setValues.append(column).append("=").append("#{entity.").append(property).append("},");
			}
		}
		
		// When handleCriteria yields text, " AND {3}" narrows the id match further; otherwise the
		// pattern has no {3} and MessageFormat ignores the extra argument.
		String sqlPattern = "UPDATE {0} SET {1} WHERE {2} = #'{entity.id}'";
		String appendWhereClause = handleCriteria(map, clazz);
		if(!appendWhereClause.isEmpty()) {
			sqlPattern += " AND {3}";
		}
		
		// The trailing comma is trimmed; if the entity maps only id, setValues is empty and
		// subSequence(0, -1) throws.
		return MessageFormat.format(sqlPattern, tableName, setValues.subSequence(0, setValues.length()-1), 
				idField, appendWhereClause);
	}	
	
	/**
	 * 修改指定字段信息
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
	public String updateProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(UPDATE_CALLER_HIERARCHY, map);

		String tableName = holder.getTableName(clazz);
		String idField = holder.getColumnName(clazz, "id");
		// Keys of the "properties" map choose the columns and their values bind as
		// #{properties.key}; the row is matched by a separate top-level "id" parameter, not an
		// entity. Keys are looked up in allColumns, so they are expected to be mapped property
		// names.
		Map<String,Object> properties = (Map<String,Object>)map.get("properties");

		StringBuilder setValues = new StringBuilder();
		// 全部字段列映射
		Map<String, String> allColumns = holder.getAllColumns(clazz);
		for(String propertyName : properties.keySet()) {
			if(!"id".equals(propertyName)) {
				String column = allColumns.get(propertyName);
				setValues.append(column).append("=").append("#{properties.").append(propertyName).append("},");
			}
		}
				
		String sqlPattern = "UPDATE {0} SET {1} WHERE {2} = #'{id}'";
		String appendWhereClause = handleCriteria(map, clazz);
		if(!appendWhereClause.isEmpty()) {
			sqlPattern += " AND {3}";
		}
		return MessageFormat.format(sqlPattern, tableName, setValues.subSequence(0, setValues.length()-1),
				idField, appendWhereClause);
		
	}
	
	/**
	 * 修改指定字段信息。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
	public String updateOnly(Map<String, Object> map) {
		Class clazz = null;
		if (map.containsKey("__class") == false) {
			clazz = getEntityClass(UPDATE_CALLER_HIERARCHY, map);
			map.put("__class", clazz);
		} else {
			clazz = (Class)map.get("__class");
		}
		
		String tableName = holder.getTableName(clazz);
		String idField = holder.getColumnName(clazz, "id");
		EntityMappingInfo entityMappingInfo = holder.getEntityMappingInfo(clazz);
		// Here "properties" is a String[] of names; values come from the entity through
		// buildValues, so array-typed properties keep their typeHandler in the SET clause.
		String[] properties = (String[])map.get("properties");
		
		StringBuilder setValues = new StringBuilder();
		// 全部字段列映射
		Map<String, String> allColumns = holder.getAllColumns(clazz);
		// 表达更新的字段
		for(String propertyName : properties) {
			// id is skipped even when listed because it is the row key in the WHERE clause.
			if(!"id".equals(propertyName)) {
				String column = allColumns.get(propertyName);
				setValues.append(column).append("=");
				
				// 包含字段值到当前更新语句中
				buildValues(entityMappingInfo, setValues, propertyName);
			}
		}
		
		String sqlPattern = "UPDATE {0} SET {1} WHERE {2} = #'{entity.id}'";
		String appendWhereClause = handleCriteria(map, clazz);
		if(!appendWhereClause.isEmpty()) {
			sqlPattern += " AND {3}";
		}
		return MessageFormat.format(sqlPattern, tableName, setValues.subSequence(0, setValues.length()-1),
				idField, appendWhereClause);
	}
	
    /**
     * 修改不包含指定属性。
     * 
     * @param map 方法参数表
     * @return SQL语句
     */
	public String updateExcludeProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(UPDATE_CALLER_HIERARCHY, map);
		
		String tableName = holder.getTableName(clazz);
		String idField = holder.getColumnName(clazz, "id");
		String[] excludeProperties = (String[])map.get("excludeProperties");
		
		// Capacity is length+1 to hold the always-excluded "id" as well; each property's
		// membership test is then a set lookup.
		Set<String> excProperties = new HashSet<String>(excludeProperties.length + 1);
		Collections.addAll(excProperties, excludeProperties);
		excProperties.add("id");
		
        StringBuilder setValues = new StringBuilder();
		// 全部字段列映射
		Map<String, String> allColumns = holder.getAllColumns(clazz);
		// 表达更新的字段
		for(Map.Entry<String, String> entry : allColumns.entrySet()) {
			String propertyName = entry.getKey();
			if(!excProperties.contains(propertyName)) {
				String column = allColumns.get(propertyName);
				setValues.append(column).append("=").append("#{entity.").append(propertyName).append("},");
			}
		}
		
		String sqlPattern = "UPDATE {0} SET {1} WHERE {2} = #'{entity.id}'";
		String appendWhereClause = handleCriteria(map, clazz);
		if(!appendWhereClause.isEmpty()) {
			sqlPattern += " AND {3}";
		}
		return MessageFormat.format(sqlPattern, tableName, setValues.subSequence(0, setValues.length()-1),
				idField, appendWhereClause);
	}
	
	/**
	 * Static cache shared by all instances, from entity class to a map of property name to the SQL
	 * type it is cast to in batch updates; filled lazily by handleDbType and never cleared in this
	 * class.
	 */
	private static Map<Class, Map<String, String>> castMap = new ConcurrentHashMap<Class, Map<String, String>>();
	private void handleDbType(final Class clazz) {
		// If two threads miss at once both build maps of equal content and the later put wins,
		// which only repeats the scan.
		Map<String, String> propAndDbTypeMap = castMap.get(clazz);
		if(propAndDbTypeMap == null) {
			propAndDbTypeMap = new ConcurrentHashMap<String, String>();
			List<Method> readMethods = MethodTool.getReadMethods(clazz);
			for(Method readMethod : readMethods) {
				String readProperty = MethodTool.getReadProperty(readMethod);
				Class returnType = readMethod.getReturnType();
				// 记录需要显式转换的数据库类型，其他类型不做处理
				if(returnType == Boolean.class) {
					propAndDbTypeMap.put(readProperty, "boolean");
				} else if (returnType == Date.class) {
					propAndDbTypeMap.put(readProperty, "timestamp");
				} else if (returnType == Integer.class) {
					propAndDbTypeMap.put(readProperty, "integer");
				} else if (returnType == Double.class) {
					propAndDbTypeMap.put(readProperty, "numeric");
				}
			}
			// Shared only once filled, so another thread never reads a partial map.
			castMap.put(clazz, propAndDbTypeMap);
		}
	}
	
    /**
     * 批量修改全部信息。
     * 
     * @param map 方法参数表
     * @result SQL语句
     */
	public String batchUpdate(Map<String, Object> map) {
		// Passing null properties makes batchUpdate give every mapped column a CASE expression.
		return batchUpdate(getEntityClass(UPDATE_CALLER_HIERARCHY, map), map, null, true);
	}
	
	/**
	 * 修改指定字段信息。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
	public String batchUpdateProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(UPDATE_CALLER_HIERARCHY, map);
		
		// 全部列映射
		Map<String, String> allColumns = holder.getAllColumns(clazz);
		// handleDbType must run before castMap.get so the lookup below finds this class's entry.
		this.handleDbType(clazz);
		Map<String,Object> properties = (Map<String,Object>)map.get("properties");
		StringBuilder setSb = new StringBuilder();
		
		// Each key of "properties" becomes column=#{properties.key} plus a cast when the property
		// has one, e.g. status=#{properties.status}::integer; one value applies to every row the
		// criteria match.
		Map<String, String> propAndDbTypeMap = castMap.get(clazz);
		for(String property : properties.keySet()) {
			String column = allColumns.get(property);
			String castStr = propAndDbTypeMap.containsKey(property) ? 
	    			("::"+propAndDbTypeMap.get(property)) : "";
			setSb.append(column).append("=").append("#{properties.").append(property).append("}")
			.append(castStr).append(",");
		}
		CharSequence setClause = setSb.subSequence(0, setSb.length()-1);

		String tableName = holder.getTableName(clazz);
		String whereClause = handleCriteria(map, clazz);
        String sqlPattern = "UPDATE {0} SET {1}";
        // An empty criteria clause would update the whole table, so the statement is refused and
        // its unconditioned text goes into the exception message.
        if (whereClause.isEmpty()) {
            throw new SystemException("不允许执行无条件的更新语句：{0}",
                MessageFormat.format(sqlPattern, tableName, setClause));
        }
        sqlPattern += " WHERE {2}";
		return MessageFormat.format(sqlPattern, tableName, setClause, whereClause);
	}

	/**
	 * 修改指定字段信息。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
	public String batchUpdateOnly(Map<String, Object> map) {
		// properties is null when the key is absent, in which case every mapped column is updated.
		return batchUpdate(getEntityClass(UPDATE_CALLER_HIERARCHY, map), 
				map, (String[])map.get("properties"), true);
	}
	
    /**
     * 批量修改不包含指定属性。
     * 
     * @param map 方法参数表
     * @return SQL语句
     */
	public String batchUpdateExcludeProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(UPDATE_CALLER_HIERARCHY, map);
		// include=false makes batchUpdate treat the array as columns to leave out.
		return batchUpdate(clazz, map, (String[])map.get("excludeProperties"), false);
	}
	
	/**
	 * 批量修改。
	 * 
	 * @param clazz 参数化类型
	 * @param map 方法参数表
	 * @param properties 指定字段或排除字段
	 * @param include true:指定字段， false:排除指定字段 
	 * @return SQL语句
	 */
	private String batchUpdate(final Class clazz, final Map<String, Object> map, 
			final String[] properties, final boolean include) {
		// The "entities" list supplies both the CASE branches and the IN list; each element is
		// addressed by index, so list order decides which id pairs with which values.
		final List entities = (List)map.get("entities");
		
		// 全部列映射
		final Map<String, String> allColumns = holder.getAllColumns(clazz);
		// 根据uuid主键更新
		final String idCol = allColumns.get("id");
		
		// 更新的字段列表
		List<String> propertySet = null;
		// propertySet stays null when no names are given, meaning every mapped property, id
		// included, gets a CASE column.
		if(properties != null) {
			// In exclude mode the list is replaced by CollectionTool.disjunction of all mapped
			// properties and the excluded names, cast to List; id is then removed in either mode
			// since it is the key of each WHEN test.
			propertySet = ListTool.newLinkedList(properties);
			// 排除指定字段
			if(!include) {
				// 全部属性集合
				Set<String> allProperty = allColumns.keySet();
				// 求两个集合的对称差
				propertySet = (List<String>)CollectionTool.disjunction(allProperty, SetTool.newHashSet(properties));
			}
			
			// 去掉ID，因为前者已经包含uuid字段，不需要设置了
			propertySet.remove("id");
		}
		
		this.handleDbType(clazz);
		StringBuilder setSb = new StringBuilder();
		// '{' quotes a single brace, so for idCol id, index 0, property name and cast ::integer
		// one branch reads WHEN id=#{entities[0].id} THEN #{entities[0].name}::integer. The index
		// is passed as String.valueOf(i) because MessageFormat formats an Integer with grouping,
		// turning 1000 into 1,000.
		String whenThenPattern = " WHEN {0}=#'{'entities[{1}].id} THEN #'{'entities[{1}].{2}}{3} ";
		Map<String, String> propAndDbTypeMap = castMap.get(clazz);
		for(Map.Entry<String, String> entry : allColumns.entrySet()) {
			String property = entry.getKey();
			if(propertySet != null && !propertySet.contains(property)) {
				continue;
			}
			
			String castStr = propAndDbTypeMap.containsKey(property) ? 
	    			("::"+propAndDbTypeMap.get(property)) : "";
			
			String column = entry.getValue();
			// Each selected column becomes column=CASE, one WHEN per entity, then END, so every
			// row's new value is picked by matching its own id.
			setSb.append(column).append("=CASE ");
			
			for(int i=0; i<entities.size(); i++) {
				setSb.append(MessageFormat.format(whenThenPattern, idCol, String.valueOf(i), property, castStr));
			}
			
			setSb.append(" END,");
		}
		
		// The IN list limits the update to the listed ids; a row reaching the CASE with no
		// matching WHEN would get NULL, since the CASE has no ELSE.
		StringBuilder idsSb = new StringBuilder();
		for(int i=0; i<entities.size(); i++) {
			idsSb.append("#{entities[").append(i).append("].id},");
		}
		
		String tableName = holder.getTableName(clazz);
		String sqlPattern = "UPDATE {0} SET {1} WHERE {2} IN({3})";
		String appendWhereClause = handleCriteria(map, clazz);
		if(!appendWhereClause.isEmpty()) {
			sqlPattern += " AND {4}";
		}
		
		// Both builders drop their trailing comma; an empty entities list or empty column
		// selection leaves them empty and subSequence(0, -1) throws. Example shape: UPDATE t_user
		// SET name=CASE WHEN ... END WHERE id IN(#{entities[0].id},#{entities[1].id}).
		String setStr = setSb.subSequence(0, setSb.length()-1).toString();
		String idsStr = idsSb.subSequence(0, idsSb.length()-1).toString();
		return MessageFormat.format(sqlPattern, tableName, setStr, idCol, idsStr, appendWhereClause);
	}

	/**
	 * 通过实体唯一标识删除实体。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String delete(Map<String, Object> map) {
		final Class clazz = getEntityClass(DELETE_CALLER_HIERARCHY, map);
		String tableName = holder.getTableName(clazz);
		String idField = holder.getColumnName(clazz, "id");
		// The id is bound from the top-level "id" parameter.
		String sqlPattern = "DELETE FROM {0} WHERE {1} = #'{id}'";
		return MessageFormat.format(sqlPattern, tableName, idField);
	}
	
	/**
	 * 批量删除。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
	public String batchDelete(Map<String, Object> map) {
		final Class clazz = getEntityClass(DELETE_CALLER_HIERARCHY, map);
		
		String tableName = holder.getTableName(clazz);
		String idField = holder.getColumnName(clazz, "id");
		
		// The ids come from the "elems" list; with two elements the clause is id_col in
		// (#{elems[0]},#{elems[1]}).
		String inConditions = getInConditions(map);
		
		String sqlPattern = "DELETE FROM {0} WHERE {1} in ({2})";
		return MessageFormat.format(sqlPattern, tableName, idField, inConditions);
	}
	
	/**
	 * 通过查询条件批量删除。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String batchDeleteCriteria(Map<String, Object> map) {
		final Class clazz = getEntityClass(DELETE_CALLER_HIERARCHY, map);
	    String tableName = holder.getTableName(clazz);
	    String sqlPattern = "DELETE FROM {0} ";
	    String where = handleCriteria(map, clazz);
	    // 禁止无条件的删除功能
	    if (where.isEmpty()) {
            // A delete with no criteria text is refused rather than clearing the table; the
            // message carries the statement as it would have run.
            throw new SystemException("不允许执行无条件的删除语句：{0}",
                MessageFormat.format(sqlPattern, tableName));
	    }
	    sqlPattern += "WHERE {1}";
	    return MessageFormat.format(sqlPattern, tableName, where);
	}
	
	/**
	 * 查询全部。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
    public String allSearch(Map<String, Object> map) {
    	final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
    	String tableName = holder.getTableName(clazz);
		String sqlPattern = "SELECT * FROM {0} {1}";
    	// trim() drops the trailing space left when getOrders returns an empty string.
    	return MessageFormat.format(sqlPattern, tableName, getOrders(clazz, map)).trim();
    }
    
    /**
     * 查询全部返回指定字段。
     * 
     * @param map 方法参数表
     * @return SQL语句
     */
    public String allSearchReturnProperty(Map<String, Object> map) {
    	final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
    	String tableName = holder.getTableName(clazz);
		String sqlPattern = "SELECT {0} FROM {1} {2}";
    	// The single projected column comes from the "returnProperty" key.
    	return MessageFormat.format(sqlPattern, getReturnColumnName(clazz, map), 
    			tableName, getOrders(clazz, map)).trim();
    }
    
    /**
     * 查询全部返回指定多个字段。
     * 
     * @param map 方法参数表
     * @return SQL语句
     */
    public String allSearchReturnProperties(Map<String, Object> map) {
    	final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
    	String tableName = holder.getTableName(clazz);
		String sqlPattern = "SELECT {0} FROM {1} {2}";
    	// The projected columns come from the "returnProperties" collection, joined by commas.
    	return MessageFormat.format(sqlPattern, getReturnColumns(clazz, map), 
    			tableName, getOrders(clazz, map)).trim();
    }
    
    /**
     * 按指定属性查询一个(若有多个则返回任意一个)。
     * 
     * @param map 方法参数表
     * @return SQL语句
     */
	public String oneSearch(Map<String, Object> map) {
		// adaptMap turns the single "property"/"value" pair into the "properties" map that
		// andOrSearch reads, so the lookup becomes one equality or IS NULL test.
		return andOrSearch(getEntityClass(QUERY_CALLER_HIERARCHY, map), adaptMap(map), "AND", "*");
	}
	
	/**
	 * 按指定属性查询一个(若有多个则返回任意一个)返回指定字段。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String oneSearchReturnProperty(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return andOrSearch(clazz, adaptMap(map), "AND", getReturnColumnName(clazz, map));
	}
	
	/**
	 * 按指定属性查询一个(若有多个则返回任意一个)返回多个指定字段。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String oneSearchReturnProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return andOrSearch(clazz, adaptMap(map), "AND", getReturnColumns(clazz, map));
	}
	
	private Map<String, Object> adaptMap(Map<String, Object> map) {
		String property = (String)map.get("property");
		Object value = map.get("value");
		// Capacity 2 with load factor 1 holds the one entry without resizing. The caller's map is
		// changed in place, which also makes #{properties.<name>} resolvable when MyBatis binds
		// the statement.
		Map<String, Object> properties = new HashMap<String, Object>(2,1);
		properties.put(property, value);
		map.put("properties", properties);
		return map;
	}
	
	/**
	 * 根据属性集合与语义进行AND运算查询。
	 * 
	 * @param map( String propertyName, Object value )
	 * @return SQL语句
	 */
	public String andSearch(Map<String, Object> map) {
		// Each entry of the "properties" map, name to value, becomes one condition joined by AND.
		return andOrSearch(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "AND", "*");
	}
	
	/**
	 * 根据属性集合与语义进行AND运算查询，返回指定字段。
	 * 
	 * @param map( String propertyName, Object value )
	 * @return SQL语句
	 */
	public String andSearchReturnProperty(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return andOrSearch(clazz, map, "AND", getReturnColumnName(clazz, map));
	}
	
	/**
	 * 根据属性集合与语义进行AND运算查询，返回多个指定字段。
	 * 
	 * @param map( String propertyName, Object value )
	 * @return SQL语句
	 */
	public String andSearchReturnProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return andOrSearch(clazz, map, "AND", getReturnColumns(clazz, map));
	}
	
	/**
	 * 根据属性集合与语义进行OR运算查询。
	 * 
	 * @param map( String propertyName, Object value )
	 * @return SQL语句
	 */
	public String orSearch(Map<String, Object> map) {
		// Same as andSearch with the conditions joined by OR.
		return andOrSearch(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "OR", "*");
	}
	
	/**
	 * 根据属性集合与语义进行OR运算查询，返回指定字段。
	 * 
	 * @param map( String propertyName, Object value )
	 * @return SQL语句
	 */
	public String orSearchReturnProperty(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return andOrSearch(clazz, map, "OR", getReturnColumnName(clazz, map));
	}
	
	/**
	 * 根据属性集合与语义进行OR运算查询，返回多个指定字段。
	 * 
	 * @param map( String propertyName, Object value )
	 * @return SQL语句
	 */
	public String orSearchReturnProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return andOrSearch(clazz, map, "OR", getReturnColumns(clazz, map));
	}
	
	/**
	 * 根据属性集合与语义进行AND/OR运算查询。
	 * 
	 * @param clazz 参数化类型
	 * @param map ( String propertyName, Object value )
	 * @param logicOp(逻辑操作) AND/OR
	 * @param resultColumn 结果列字段
	 * @return SQL语句
	 */
	private String andOrSearch(final Class clazz, final Map<String, Object> map, 
			final String logicOp, final String resultColumn) {
		Map<String, Object> properties = (Map<String, Object>)map.get("properties");
		
		// 表名
		String tableName = holder.getTableName(clazz);
		
		// 拼接查询条件
		StringBuilder whereClause = new StringBuilder();
		for(Map.Entry<String, Object> property : properties.entrySet()){
			String propertyName = property.getKey();
			String columnName = holder.getColumnName(clazz, property.getKey());
			Object value = property.getValue();
			whereClause.append(columnName);
			// A null value becomes IS NULL because column = NULL is never true in SQL; any other
			// value is bound as #{properties.name}.
			if(value == null) {
				whereClause.append(" IS NULL");
			} else {
				whereClause.append("=").append("#{properties.").append(propertyName).append("}");
			}
			whereClause.append(" ").append(logicOp).append(" ");
		}
		
		String sqlPattern = "SELECT {0} FROM {1} WHERE {2} {3}";
		// 去掉末尾多余的逻辑运算符
		int evictCount = "OR".equals(logicOp) ? 4 : 5;
		return MessageFormat.format(sqlPattern, resultColumn, tableName, 
				whereClause.subSequence(0, whereClause.length()-evictCount), getOrders(clazz, map)).trim();
	}
	
	/**
	 * IN条件查询。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String inSearch(Map<String, Object> map) {
		// The filter column comes from the "property" key and the values from the "elems" list.
		return in(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "*");
	}
	
	/**
	 * IN条件查询。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String inSearchReturnProperty(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return in(clazz, map, getReturnColumnName(clazz, map));
	}
	
	/**
	 * IN条件查询。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String inSearchReturnProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return in(clazz, map, getReturnColumns(clazz, map));
	}
	
	/**
	 * 根据id集合进行IN条件查询。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String inSearchById(Map<String, Object> map) {
		// Setting "property" to "id" lets in() and getColumnName follow the generic path; it
		// overwrites any "property" the caller had in the map.
		map.put("property", "id");
		return in(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "*");
	}
	
	/**
	 * 根据id集合进行IN条件查询，返回指定字段。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String inSearchReturnPropertyById(Map<String, Object> map) {
		map.put("property", "id");
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return in(clazz, map, getReturnColumnName(clazz, map));
	}
	
	/**
	 * 根据id集合进行IN条件查询，返回指定多个字段。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	public String inSearchReturnPropertiesById(Map<String, Object> map) {
		map.put("property", "id");
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return in(clazz, map, getReturnColumns(clazz, map));
	}
	
	/**
	 * IN条件查询。
	 * 
	 * @param map 方法参数表
	 * @return SQL语句
	 */
	private String in(final Class clazz, final Map<String, Object> map, final String resultColumn) {
		String tableName = holder.getTableName(clazz);
		String inConditions = getInConditions(map);
		// No trim here, so a statement without orders ends in a space, which SQL ignores.
		String sqlPattern = "SELECT {0} FROM {1} WHERE {2} in ({3}) {4}";
		return MessageFormat.format(sqlPattern, resultColumn, tableName, 
				getColumnName(clazz, map), inConditions, getOrders(clazz, map));
	}
	
	/**
	 * 分页查询。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
	public String pagingSearch(Map<String, Object> map) {
		// paging=true adds LIMIT and OFFSET from the "pageNo" and "pageSize" keys.
		return search(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "*", true);
	}
	
	/**
	 * 分页查询返回指定字段
	 * 
	 * @param map 方法参数表
     * @return SQL语句
	 */
	public String pagingReturnProperty(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return search(clazz, map, getReturnColumnName(clazz, map), true);
	}
	
	/**
	 * 分页查询返回指定多个字段。
	 * 
	 * @param map 方法参数表
     * @return SQL语句
	 */
	public String pagingReturnProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return search(clazz, map, getReturnColumns(clazz, map), true);
	}
	
	/**
	 * 按查询条件查询。
	 * 
	 * @param map 方法参数表
     * @return SQL语句
	 */
	public String search(Map<String, Object> map) {
		// paging=false returns every matching row.
		return search(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "*", false);
	}
	
	/**
	 * 按查询条件查询返回指定字段。
	 * 
	 * @param map 方法参数表
     * @return SQL语句
	 */
	public String searchReturnProperty(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return search(clazz, map, getReturnColumnName(clazz, map), false);
	}
	
	/**
	 * 按查询条件查询返回指定字段
	 * 
	 * @param map 方法参数表
     * @return SQL语句
	 */
	public String searchReturnProperties(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
		return search(clazz, map, getReturnColumns(clazz, map), false);
	}
	
	/**
	 * 根据条件统计总数。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
	public String count(Map<String, Object> map) {
		final Class clazz = getEntityClass(QUERY_CALLER_HIERARCHY, map);
        // handleCriteria runs only when "criteria" is non-null, and its result is assigned inside
        // the condition so the same text fills {1}; " WHERE " is added only for non-empty text.
        // COUNT(*)::bigint casts the count to bigint, e.g. SELECT COUNT(*)::bigint FROM t_user
        // WHERE ... .
        String whereClause = "";
		String tableName = holder.getTableName(clazz);
        String whereKey = (map.get("criteria") != null && !(whereClause = handleCriteria(map, clazz)).isEmpty())
            ? " WHERE " : "";
	    String sqlPattern = "SELECT COUNT(*)::bigint FROM {0} " + whereKey + "{1}";
		return MessageFormat.format(sqlPattern, tableName, whereClause);
	}

	/**
	 * 统计。
	 * 
	 * @param clazz 参数化类型
	 * @param map 方法参数表
	 * @param funcName SUM、AVG、MAX、MIN
	 * @return SQL语句
	 */
	private String stat(final Class clazz, final Map<String, Object> map, final String funcName) {
		 String whereClause = "";
	    String tableName = holder.getTableName(clazz);
        String whereKey = (map.get("criteria") != null && !(whereClause = handleCriteria(map, clazz)).isEmpty())
            ? " WHERE " : "";
		// The aggregated column is the one mapped from "property"; funcName is inserted as raw
		// text and is only ever SUM, AVG, MAX or MIN from the four public methods.
		String property = (String)map.get("property");
		String columnName = holder.getColumnName(clazz, property);
		String sqlPattern = "SELECT {0}({1}) FROM {2} " + whereKey + "{3}";
		return MessageFormat.format(sqlPattern, funcName, columnName, tableName, whereClause);
	}

	/**
	 * 求和。
	 * 
	 * @param map 方法参数表
	 * @result SQL语句
	 */
    public String sum(Map<String, Object> map) {
    	return stat(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "SUM");
    }
    
    /**
     * 平均。
     * 
     * @param map 方法参数表
     * @result SQL语句
     */
    public String avg(Map<String, Object> map) {
    	return stat(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "AVG");
    }
    
    /**
     * 最大。
     * 
     * @param map 方法参数表
     * @result SQL语句
     */
    public String max(Map<String, Object> map) {
    	return stat(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "MAX");
    }
    
    /**
     * 最小。
     * 
     * @param map 方法参数表
	 * @result SQL语句
	 */
    public String min(Map<String, Object> map) {
    	return stat(getEntityClass(QUERY_CALLER_HIERARCHY, map), map, "MIN");
    }
    
	/**
	 * 统一处理查询条件。
	 * 
     * @param map 方法参数表
	 * @param clazz 实体类
	 */
	private String handleCriteria(Map<String, Object> map, Class clazz) {
		StringBuilder whereClause = null;
		// Returns "" both when the key is absent and when it maps to null, so callers test
		// isEmpty() rather than null. Otherwise CriteriaConverter.convert appends the condition to
		// the builder, given the property-to-column map, the name "criteria" under which the map
		// holds the object, and the per-class crypt properties.
		if(map.containsKey("criteria")) {
			Criteria criteria = (Criteria)map.get("criteria");
			if(criteria != null) {
				whereClause = new StringBuilder();
				Map<String, String> cryptProps = holder.getCryptProps(clazz);
				Map<String, String> allColumns = holder.getAllColumns(clazz);
				CriteriaConverter.convert(criteria, allColumns, "criteria", whereClause, null, cryptProps);
			}
		}
		
		return whereClause == null ? "" : whereClause.toString();
	}
	
	/**
	 * 按查询条件分页查询或全部查询。
	 * 
	 * @param clazz 参数化类型
	 * @param map 方法参数表
     * @param resultColumn 结果列字段
     * @param paging true:分页查询， false:全部查询
	 */
	private String search(Class clazz, Map<String, Object> map, String resultColumn, boolean paging) {
        String whereClause = handleCriteria(map, clazz);
	    String order = getOrders(clazz, map);
        // whereKey carries its own spaces, so none sits between {1} and it in the pattern; without
        // criteria the result reads SELECT * FROM t_user ORDER BY ... .
        String whereKey = (map.get("criteria") != null && !whereClause.isEmpty()) ? " WHERE " : "";
		String sqlPattern = "SELECT {0} FROM {1}" + whereKey + "{2} {3}";
		if(paging) {
			// pageNo and pageSize are unboxed from Integer, so a missing key throws
			// NullPointerException; pageNo must be at least 1 and pageSize at least 0.
			int pageNo = (Integer)map.get("pageNo");
			if(pageNo < 1) {
				throw new IllegalArgumentException("pageNo必须大于0！pageNo: " + pageNo);
			}
			
			int pageSize = (Integer)map.get("pageSize");
			if(pageSize < 0) {
				throw new IllegalArgumentException("pageSize不能为负数！pageSize: " + pageSize);
			}
			
			// The values stay placeholders bound by MyBatis and the offset is computed by the
			// database, e.g. pageNo 3 and pageSize 20 give LIMIT 20 OFFSET 40. The clause follows
			// the ORDER BY text so paging applies to the sorted rows.
			sqlPattern += " LIMIT #'{pageSize}' OFFSET (#'{pageNo}' - 1) * #'{pageSize}'";
		}
		
		String tableName = holder.getTableName(clazz);
		return MessageFormat.format(sqlPattern, resultColumn, tableName, whereClause, order);
	}
	
	/**
	 * 获取排序字段。
	 * 
	 * @param map 方法参数表
	 * @return 排序语句
	 */
	private String getOrders(Class clazz, Map<String, Object> map) {
		Order[] orders = (Order[])map.get("orders");

		// A missing or empty "orders" array yields an empty string, so callers can append it
		// unconditionally.
		return getOrders(clazz, orders);
	}

	private String getOrders(Class clazz, Order[] orders) {
		if(ArrayTool.isEmpty(orders)) {
			return "";
		}
		
		StringBuilder orderSb = new StringBuilder("ORDER BY ");
		
		// Only id and properties whose get<Name> getter carries @Sortable may be sorted; an
		// is<Name> getter is not looked up, so such a property counts as unsortable.
		for(Order order : orders) {
			String property = order.getProperty();
			boolean isId = "id".equals(property);
			final Method method = isId ? null : 
				MethodTool.getAccessibleMethod(clazz, "get"+StringTool.capitalize(property), new Class[0]);
			
			// 排序方向
			String direction = order.getDirection().name().toLowerCase();
			// ID不用开启通过注解开启功能
			if (!isId && (method == null || !method.isAnnotationPresent(Sortable.class))) {

				String errMsg = MessageFormat.format("类【{0}】的属性【{1}】不支持排序，忽略对其进行【{2}】排序！", clazz, property, direction);

				// In debug mode an unsortable property fails the call; otherwise it is logged and
				// skipped so the query still runs with the remaining orders.
				if (SystemTool.isDebug()) {
					throw new SystemException(errMsg);
				} else {
					LOG.error(errMsg);
				}
				
				continue;
			}
			
			String columnName = holder.getColumnName(clazz, property);
			// direction is the lowercased enum name, e.g. ASC becomes asc; orders name ASC and age
			// DESC give ORDER BY name asc,age desc with the mapped column names.
			orderSb.append(columnName).append(" ").append(direction).append(",");
		} 
		
		// 9 is the length of "ORDER BY ", so equality means every order was skipped and no clause
		// is emitted.
		if(orderSb.length() == 9) {
			// 没有获取任何order，返回空字符串
			return "";
		} else {
			// 去掉最后一个逗号
			return orderSb.substring(0, orderSb.length() - 1);
		}
	}
	
	/**
	 * 获取投影查询字段名。
	 * 
	 * @param map 方法参数表
	 * @return 字段名
	 */
	private String getReturnColumns(Class clazz, Map<String, Object> map) {
		// Any Collection of property names works; each maps to its column and they are joined by
		// commas. An empty collection leaves nothing to trim and substring throws.
		Collection<String> properties = (Collection<String>) map.get("returnProperties");
	    
	    StringBuilder resultColumns = new StringBuilder();
	    for(String propertyName : properties) {
	    	String columnName = holder.getColumnName(clazz, propertyName);
	    	resultColumns.append(columnName).append(",");
	    }
	    
		return resultColumns.substring(0, resultColumns.length() - 1);
	}
	
	/**
	 * 获取投影查询字段名。
	 * 
	 * @param map 方法参数表
	 * @return 字段名
	 */
	private String getReturnColumnName(Class clazz, Map<String, Object> map) {
		// Reads the one projected property from "returnProperty" and maps it to its column.
		String propertyName = (String)map.get("returnProperty");
		return holder.getColumnName(clazz, propertyName);
	}
	
	/**
	 * 获取属性对应字段名。
	 * 
	 * @param map 方法参数表
	 * @return 字段名
	 */
	private String getColumnName(Class clazz, Map<String, Object> map) {
		// Reads the IN filter property from "property", which the ById variants set to id.
		String propertyName = (String)map.get("property");
		return holder.getColumnName(clazz, propertyName);
	}
	
	/**
	 * 获取in条件值。
	 * 
	 * @param map 方法参数表
	 * @return in条件
	 */
	private String getInConditions(Map<String, Object> map) {
		// One indexed placeholder per element of "elems", e.g. three ids give
		// #{elems[0]},#{elems[1]},#{elems[2]}; only the element count matters here, the values are
		// bound by MyBatis. An empty list leaves no comma to remove and subSequence throws.
		List ids = (List)map.get("elems");
		StringBuilder inConditions = new StringBuilder();
		
		for(int i=0; i < ids.size(); i++) {
			inConditions.append("#{elems[").append(i).append("]},");
		}
		
		return inConditions.subSequence(0, inConditions.length()-1).toString();
	}
}
