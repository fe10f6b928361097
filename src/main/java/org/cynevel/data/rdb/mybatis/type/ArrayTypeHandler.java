/*
 * Binds Java object arrays to JDBC ARRAY parameters for MyBatis by turning the array's class into
 * a database element type name and asking the statement's connection to build a java.sql.Array
 * from the elements.
 */
package org.cynevel.data.rdb.mybatis.type;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;

/**
 * @see java.sql.Array
 */
@MappedJdbcTypes(JdbcType.ARRAY)
public class ArrayTypeHandler extends org.apache.ibatis.type.ArrayTypeHandler {

    private Log log = LogFactory.getLog(this.getClass());


    /**
     * Keyed by simple class name, so any array class whose simple name matches shares the alias;
     * for example a Long[] has the simple name Long[] and maps to int8.
     */
    static final Map<String, String> typeAliases = new HashMap<String, String>();

    static {
        typeAliases.put(Integer[].class.getSimpleName(), "integer");
        typeAliases.put(String[].class.getSimpleName(), "varchar");
        typeAliases.put(Long[].class.getSimpleName(), "int8");
        typeAliases.put(Float[].class.getSimpleName(), "float8");
        typeAliases.put(Boolean[].class.getSimpleName(), "bool");
        typeAliases.put(Double[].class.getSimpleName(), "decimal");
        typeAliases.put(BigDecimal[].class.getSimpleName(), "decimal");
    }

    public void setNonNullParameter(PreparedStatement ps, int i, Object parameter, JdbcType jdbcType) throws SQLException {
        if (parameter == null) {
            return;
        }

        String type = typeAliases.get(parameter.getClass().getSimpleName());
        if (StringTool.isBlank(type)) {
            log.error("数据层:数组类型:{0},对应数据库类型映射失败", parameter.getClass().getSimpleName());
        }

        // The cast requires an object array; the connection builds the Array from the alias and
        // the elements.
        Array array = ps.getConnection().createArrayOf(type, (Object[]) parameter);

        ps.setArray(i, array);
    }
}
