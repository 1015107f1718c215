/*
 * Gives ButterKnife the binding for CustomerSearchActivity: bind builds a
 * CustomerSearchActivity_ViewBinding, which wires the views and serves as the Unbinder.
 */
package cn.galvibex.hec.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerSearchActivity_ViewBinder implements ViewBinder<CustomerSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerSearchActivity target, Object source) {
    return new CustomerSearchActivity_ViewBinding<>(target, finder, source);
  }
}
