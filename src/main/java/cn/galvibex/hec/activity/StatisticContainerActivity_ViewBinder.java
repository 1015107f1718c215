/*
 * Creates the view binding for a StatisticContainerActivity from the given source. The returned
 * Unbinder later releases those views and listeners.
 */
package cn.galvibex.hec.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatisticContainerActivity_ViewBinder implements ViewBinder<StatisticContainerActivity> {
  @Override
  public Unbinder bind(Finder finder, StatisticContainerActivity target, Object source) {
    return new StatisticContainerActivity_ViewBinding<>(target, finder, source);
  }
}
