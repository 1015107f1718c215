package cn.galvibex.hec.fragment;

/**
 * 标题栏 接口类
 */

public interface ITitle {
    /**
     * Text for the title bar. GetCustomerFragment returns the app name.
     */
    String getTitle();
}
