/*
 * Starts the CRM application, scanning com.zenronix.traffic for Spring components, and builds the
 * MyBatis session factory on the context's DataSource. Only interfaces in the dao package that
 * carry DataSourceName are registered as mappers, and they run through that factory.
 */
package com.zenronix.traffic.crm;

import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * CRM启动类
 */
@SpringBootApplication(scanBasePackages = "com.zenronix.traffic")
@MapperScan(basePackages = "com.zenronix.traffic.crm.dao", annotationClass = DataSourceName.class, sqlSessionFactoryRef = "crmSqlSessionFactory")
public class CrmApplication {

    public static void main(String[] args) {
        SpringApplication.run(CrmApplication.class, args);
    }

    /**
     * crm数据源的SqlSessionFactory:xml映射在mapper/下,下划线转驼峰(PageHelper分页插件由其自动配置加上)
     */
    @Bean(name = "crmSqlSessionFactory")
    public SqlSessionFactory crmSqlSessionFactory(DataSource dataSource) throws Exception {
        SqlSessionFactoryBean factoryBean = new SqlSessionFactoryBean();
        factoryBean.setDataSource(dataSource);
        factoryBean.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath:mapper/*.xml"));
        org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
        // With this on, a column such as unit_type fills a camel-case property such as unitType.
        configuration.setMapUnderscoreToCamelCase(true);
        factoryBean.setConfiguration(configuration);
        // getObject builds the factory from the settings above, so every setter must run before
        // this call.
        return factoryBean.getObject();
    }
}
