/*
 * Static accessors that fetch shared data-layer beans through SpringTool, so code outside Spring
 * injection can reach the JDBC template, entity mapping holder, datasource mappers and
 * configuration.
 */
package org.cynevel.data.support;

import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.data.mapper.sys.SysDatasourceMapper;
import org.cynevel.data.mapper.sys.SysReportDatasourceMapper;
import org.cynevel.data.rdb.mybatis.service.IEntityMappingHolder;
import org.springframework.jdbc.core.JdbcTemplate;

public class BaseDataBeanFactory {

    /**
     * These lookups pass a bean name, so they depend on beans registered under exactly these
     * names; the mapper getters pass a class instead.
     */
    public static JdbcTemplate getJdbcTemplate() {
        return SpringTool.getBean("jdbcTemplate");
    }

    public static IEntityMappingHolder getEntityMappingHolder() {
        return SpringTool.getBean("entityMappingHolder");
    }

    public static SysDatasourceMapper getSysDatasourceMapper() {
        return SpringTool.getBean(SysDatasourceMapper.class);
    }

    public static SysReportDatasourceMapper getSysReportDatasourceMapper() {
        return SpringTool.getBean(SysReportDatasourceMapper.class);
    }

    public static BaseDataConf getBaseDataConf() {
        return SpringTool.getBean("baseDataConf");
    }


}
