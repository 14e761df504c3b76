package com.ralredex.lib_base.constant;

/**
 * Description api 域名 环境配置
 */
public class DomainEvnConstants {
    /**
     * Only two environments are defined, production and development.
     */
    public static final String PROD_ENV = "prod";
    public static final String DEV_ENV = "dev";
}
