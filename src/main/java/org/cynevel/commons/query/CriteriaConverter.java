package org.cynevel.commons.query;

import java.util.List;
import java.util.Map;

import org.cynevel.commons.query.Criteria.Condition;
import org.cynevel.commons.security.CryptoTool;

/**
 * Turns a Criteria into an SQL condition whose values MyBatis binds as parameters.
 */
public class CriteriaConverter {

    private CriteriaConverter() {
    }

    /**
     * Appends "column op #{prefix.conditions[i].value}" for each condition, joined by AND.
     *
     * @param criteria   查询条件
     * @param columns    属性名 -> 列名
     * @param prefix     参数名前缀
     * @param sql        追加到的语句
     * @param alias      表别名, 为null时不加
     * @param cryptProps 加密属性 -> 密钥; such a property is compared with its encrypted value
     */
    public static void convert(Criteria criteria, Map<String, String> columns, String prefix, StringBuilder sql,
                               String alias, Map<String, String> cryptProps) {
        List<Condition> conditions = criteria.getConditions();
        for (int i = 0; i < conditions.size(); i++) {
            Condition condition = conditions.get(i);
            String property = condition.getProperty();
            String valueName = "value";
            if (cryptProps != null && cryptProps.containsKey(property) && condition.getValue() != null) {
                condition.setCryptValue(CryptoTool.aesEncrypt(condition.getValue().toString(), cryptProps.get(property)));
                valueName = "cryptValue";
            }
            if (i > 0) {
                sql.append(" AND ");
            }
            if (alias != null) {
                sql.append(alias).append('.');
            }
            sql.append(columns.get(property)).append(' ').append(condition.getOperator().getSql())
                    .append(" #{").append(prefix).append(".conditions[").append(i).append("].").append(valueName).append('}');
        }
    }
}
