/*
 * Gives ButterKnife the binding for CustomerInfoEditActivity: bind builds a
 * CustomerInfoEditActivity_ViewBinding, which wires the views and serves as the Unbinder.
 */
package cn.galvibex.hec.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerInfoEditActivity_ViewBinder implements ViewBinder<CustomerInfoEditActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerInfoEditActivity target, Object source) {
    return new CustomerInfoEditActivity_ViewBinding<>(target, finder, source);
  }
}
