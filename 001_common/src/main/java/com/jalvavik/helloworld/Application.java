/*
 * Starts the Spring Boot application. The JPA setting makes BaseDaoImp the base class of the
 * repositories it creates, so every Dao interface gains getEntityManager on top of the standard
 * repository methods.
 */
package com.jalvavik.helloworld;

import com.jalvavik.helloworld.common.dao.BaseDaoImp;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * 启动类: 加载 com.jalvavik.helloworld 下各模块的服务, Dao 与实体
 */
@SpringBootApplication
@EnableJpaRepositories(repositoryBaseClass = BaseDaoImp.class)
public class Application {
    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
