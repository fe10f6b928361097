/*
 * Polls the MyBatis mapper XML resources and mapper class files every 5 seconds and, when any of
 * them changes, rebuilds the live MyBatis Configuration in place. afterPropertiesSet gathers the
 * XML resources from the SqlSessionFactoryBean and the mapper interfaces from the registry, and
 * derives each interface's class file. It then records a first snapshot through Scanner.scan and
 * only after that schedules Task. Each Task run asks Scanner.isChanged, which compares against and
 * updates the shared fileMapping. On a change it calls Scanner.reload, which clears the parsed
 * state, reparses the XML, rebuilds the mapper registry, reattaches ResultSetInterceptor and
 * reruns MapperManager. destroy stops the scheduler.
 */
package org.cynevel.data.rdb.mybatis;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.ibatis.binding.MapperRegistry;
import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.executor.ErrorContext;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.session.Configuration;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.cynevel.commons.lang.reflect.FieldTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.data.rdb.mybatis.service.impl.MapperManager;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

/**
 * 定时检测mybatis的xml映射文件和映射类文件的变化，发生变化时在运行时重新构建mybatis上下文。
 */
public class MyBatisMapperReloader implements DisposableBean, InitializingBean {
    private static final Log LOG = LogFactory.getLog(MyBatisMapperReloader.class);
    /**
     * Keys are XML resource descriptions, which hold their paths, and absolute class-file paths,
     * and values are the last recorded signatures. A key missing from the map never equals the
     * current value, so it always counts as changed.
     */
    private Map<String, String> fileMapping = new HashMap<String, String>();
    private Scanner scanner;
    /**
     * Single-thread scheduler created in afterPropertiesSet that runs Task; destroy checks it for
     * null before shutting it down.
     */
    private ScheduledExecutorService service;
    /**
     * xml映射文件资源
     */
    private Resource[] mapperXmlResources;
    /**
     * 映射类文件资源
     */
    private List<File> mapperClassFiles;
    /**
     * 映射类扫描集合
     */
    private Collection<Class<?>> mapperClasses;
    //sql会话对象，意义同SqlSession
    private SqlSessionTemplate sqlSessionTemplate;

    @Override
    public void afterPropertiesSet() throws Exception {
        // A failure anywhere in setup is only logged, so the bean still starts; if the failure
        // comes before scheduleAtFixedRate, no reloading ever happens.
        try {
            service = Executors.newScheduledThreadPool(1);
            SqlSessionFactoryBean sessionFactoryBean = SpringTool.getBean(SqlSessionFactoryBean.class);
            // Read straight from the factory bean's mapperLocations field; it stays null when no
            // locations were configured, which is why Scanner checks it for null.
            mapperXmlResources = FieldTool.forceRead(sessionFactoryBean, "mapperLocations");
            sqlSessionTemplate = SpringTool.getBean(SqlSessionTemplate.class);
            // This collection is captured once, so reload re-adds exactly the mapper interfaces
            // that were registered at startup.
            mapperClasses = sqlSessionTemplate.getConfiguration().getMapperRegistry().getMappers();
            mapperClassFiles = new ArrayList<File>(mapperClasses.size());

            for (Class mapperClass : mapperClasses) {
                // getResource("") resolves the class's package directory, and the simple name plus
                // ".class" is appended to it, e.g. file:/app/classes/com/x/ + UserMapper.class;
                // url.getFile keeps only the path part.
                URL url = new URL(mapperClass.getResource("") + mapperClass.getSimpleName() + ".class");
                mapperClassFiles.add(new File(url.getFile()));
            }

            // The snapshot must be taken before scheduling so the first Task run, 5 seconds later,
            // compares against startup state instead of treating every file as changed.
            scanner = new Scanner();
            scanner.scan();
            service.scheduleAtFixedRate(new Task(), 5, 5, TimeUnit.SECONDS);
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    /**
     * Catches every exception, because scheduleAtFixedRate suppresses all later runs once a run
     * throws; a failed reload is logged and polling continues.
     */
    class Task implements Runnable {
        @Override
        public void run() {
            try {
                // isChanged has already stored the new signatures, so a reload that fails is not
                // retried until some file changes again.
                if (scanner.isChanged()) {
                    scanner.reload();
                    LOG.debug("mybatis上下文重新构建完毕。");
                }
            } catch (Exception e) {
                LOG.error(e);
            }
        }
    }

    class Scanner {
        public void reload() throws Exception {
            Configuration configuration = sqlSessionTemplate.getConfiguration();
            // Statements, result maps and fragments already present would clash with the same ids
            // when the XML is parsed again, so they are cleared first.
            removeConfig(configuration);
            if (mapperXmlResources != null) {
                for (Resource mapperXmlResource : mapperXmlResources) {
                    if (mapperXmlResource != null) {
                        try {
                            // The fragments map passed here was just cleared, so includes resolve
                            // only against fragments parsed during this reload; each resource is
                            // parsed independently and a bad one does not stop the rest.
                            XMLMapperBuilder xmlMapperBuilder = new XMLMapperBuilder(mapperXmlResource.getInputStream(),
                                    configuration, mapperXmlResource.toString(), configuration.getSqlFragments());
                            xmlMapperBuilder.parse();
                        } catch (Exception e) {
                            LOG.error(e, "解析{0}出错！", mapperXmlResource);
                        } finally {
                            // Resets the thread's error context so details from a failed parse do
                            // not attach to the next resource's errors.
                            ErrorContext.instance().reset();
                        }
                    }
                }
            }
            // A fresh empty registry is needed because adding an interface that the registry
            // already knows is rejected.
            FieldTool.forceWrite(configuration, "mapperRegistry", new MapperRegistry(configuration));
            for (Class mapperClass : mapperClasses) {//重新需要加载的mapper类对应的xml
                configuration.addMapper(mapperClass);
            }

            SysUserMapper sysUserMapper = configuration.getMapper(SysUserMapper.class, sqlSessionTemplate);
            // Any exception here propagates out of reload, so the interceptor and MapperManager
            // steps below are skipped for that run.
            sysUserMapper.count(null);//调用一次mapper
            // Interceptors are kept over a reload, so the interceptor is added only when missing.
            ResultSetInterceptor resultSetInterceptor = SpringTool.getBean(ResultSetInterceptor.class);
            if (!configuration.getInterceptors().contains(resultSetInterceptor)) {
                configuration.addInterceptor(resultSetInterceptor);
            }
            //重新执行mapper管理
            SpringTool.getBean(MapperManager.class).manage();
        }

        /**
         * Clears seven Configuration collections by field name; loadedResources is included so the
         * rebuilt mappers are not treated as already loaded, while interceptors are left
         * untouched.
         */
        private void removeConfig(Configuration configuration) throws Exception {
            ((Map) FieldTool.forceRead(configuration, "mappedStatements")).clear();
            ((Map) FieldTool.forceRead(configuration, "caches")).clear();
            ((Map) FieldTool.forceRead(configuration, "resultMaps")).clear();
            ((Map) FieldTool.forceRead(configuration, "parameterMaps")).clear();
            ((Map) FieldTool.forceRead(configuration, "keyGenerators")).clear();
            ((Map) FieldTool.forceRead(configuration, "sqlFragments")).clear();
            ((Set) FieldTool.forceRead(configuration, "loadedResources")).clear();
        }

        public void scan() throws IOException {
            // Fills the map only once, so a repeat call cannot overwrite signatures that isChanged
            // has since updated.
            if (!fileMapping.isEmpty()) {
                return;
            }
            //扫描所有xml文件
            if (mapperXmlResources != null) {
                for (Resource mapperXmlResource : mapperXmlResources) {
                    fileMapping.put(mapperXmlResource.getDescription(), getLengthAndTime(mapperXmlResource));
                }
            }
            //扫描所有mapper对应类文件
            if (mapperClassFiles != null) {
                for (File mapperClassFile : mapperClassFiles) {
                    // File.lastModified gives 0 for a missing file, so a class file that is absent
                    // at startup is recorded as "0".
                    fileMapping.put(mapperClassFile.getAbsolutePath(), mapperClassFile.lastModified() + "");
                }
            }
        }

        private final String getLengthAndTime(Resource mapperXmlResource) throws IOException {
            // Length and timestamp are joined with no separator, e.g. 1200 bytes and time 42 give
            // "120042".
            return mapperXmlResource.contentLength() + "" + mapperXmlResource.lastModified();
        }

        /**
         * Every file is checked without stopping at the first change, so all new signatures are
         * stored and logged in one pass.
         */
        public boolean isChanged() throws IOException {
            String key, preValue, curValue;
            boolean isChanged = false;
            if (mapperXmlResources != null) {
                for (int i = 0; i < mapperXmlResources.length; i++) {
                    key = mapperXmlResources[i].getDescription();
                    preValue = fileMapping.get(key);
                    curValue = getLengthAndTime(mapperXmlResources[i]);
                    if (!curValue.equals(preValue)) {
                        LOG.debug("文件『{0}』已更改，将重新构建mybatis上下文...", key);
                        isChanged = true;
                        fileMapping.put(key, curValue);
                    }
                }
            }
            if (mapperClassFiles != null) {
                for (File mapperClassFile : mapperClassFiles) {
                    key = mapperClassFile.getAbsolutePath();
                    preValue = fileMapping.get(key);
                    curValue = mapperClassFile.lastModified() + "";
                    if (!curValue.equals(preValue)) {
                        LOG.debug("文件『{0}』已更改，将重新构建mybatis上下文...", key);
                        isChanged = true;
                        fileMapping.put(key, curValue);
                    }
                }
            }
            return isChanged;
        }
    }

    @Override
    public void destroy() throws Exception {
        if (service != null) {
            // shutdownNow also interrupts a Task that is running at that moment.
            service.shutdownNow();
        }
    }
}
