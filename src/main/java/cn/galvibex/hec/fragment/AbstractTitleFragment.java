package cn.galvibex.hec.fragment;

import android.support.v4.app.Fragment;

/**
 * 要实现 Title 的 Fragment 继承该抽象类，即可自动实现 Title
 */

public abstract class AbstractTitleFragment extends Fragment implements ITitle {

}
