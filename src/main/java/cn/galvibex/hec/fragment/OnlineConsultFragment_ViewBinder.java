/*
 * Butter Knife entry point for OnlineConsultFragment: bind creates the binding that looks up the
 * fragment's views in source and returns it as the Unbinder.
 */
package cn.galvibex.hec.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineConsultFragment_ViewBinder implements ViewBinder<OnlineConsultFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineConsultFragment target, Object source) {
    return new OnlineConsultFragment_ViewBinding<>(target, finder, source);
  }
}
