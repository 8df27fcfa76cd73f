/*
 * Holds a database name and version as private constants, with no methods.
 */
package com.evsaza.util;

/**
 * 数据库配置
 */
public class MyDbUtil {
	private static final String DB_NAME = "xUtils.db";
	private static final int DB_VERSION = 2;
}
