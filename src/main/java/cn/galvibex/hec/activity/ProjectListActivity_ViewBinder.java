/*
 * Creates the binding for a ProjectListActivity and returns it as the Unbinder the caller uses to
 * release the views later.
 */
package cn.galvibex.hec.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProjectListActivity_ViewBinder implements ViewBinder<ProjectListActivity> {
  @Override
  public Unbinder bind(Finder finder, ProjectListActivity target, Object source) {
    return new ProjectListActivity_ViewBinding<>(target, finder, source);
  }
}
