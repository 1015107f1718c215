package cn.galvibex.hec.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineConsultFragment$ViewHolder_ViewBinder implements ViewBinder<OnlineConsultFragment.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OnlineConsultFragment.ViewHolder target, Object source) {
    return new OnlineConsultFragment$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
