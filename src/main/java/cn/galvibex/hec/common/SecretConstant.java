/*
 * Holds one constant: an API base address string ending in a slash.
 */
package cn.galvibex.hec.common;

public class SecretConstant {

    public final static String API_HOST = "http://172.16.2.105:8280/api/";

}
