/*
 * Gives ButterKnife an EditActivity_ViewBinding for an EditActivity; the caller keeps it as the
 * Unbinder that later releases the views.
 */
package cn.galvibex.hec.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditActivity_ViewBinder implements ViewBinder<EditActivity> {
  @Override
  public Unbinder bind(Finder finder, EditActivity target, Object source) {
    return new EditActivity_ViewBinding<>(target, finder, source);
  }
}
