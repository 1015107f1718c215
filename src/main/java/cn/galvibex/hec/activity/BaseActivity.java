package cn.galvibex.hec.activity;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends AbstractActivity
{

}
