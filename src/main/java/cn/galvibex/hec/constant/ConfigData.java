/*
 * Holds one constant: a service base URL ending in a slash.
 */
package cn.galvibex.hec.constant;

/**
 * @describe:  baseUrl仓库
 *
 */
public class ConfigData {
    public static final String API_SERVICE = "http://app-service.example/";
}
