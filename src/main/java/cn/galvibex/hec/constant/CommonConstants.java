/*
 * Shared string constants: list page size, the success return code, sex values and the two
 * phone-call modes.
 */
package cn.galvibex.hec.constant;

public class CommonConstants {

    /**
     * Page size kept as a string, ten items per page.
     */
    public final static String COMMON_PAGE_NUMBER = "10";

    /**
     * Success return code, held as a string for string comparison.
     */
    public final static String RET_CODE_SUCCESSFULL = "1";


    public final static String SEX_MALE = "";


    public final static String SEX_FEMALE = "";

    /**
     * 手机类型包括 doubleCall phoneCall两种 ，doubleCall表示代打，phoneCall表示手机直拨。
     */
    public final static String APP_DEVICE_DOUBLECALL = "doubleCall";
    public final static String APP_DEVICE_PHONECALL = "phoneCall";
}
