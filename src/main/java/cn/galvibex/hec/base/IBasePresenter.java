/*
 * Empty marker interface for presenter types; it declares no methods.
 */
package cn.galvibex.hec.base;

public interface IBasePresenter {

}
