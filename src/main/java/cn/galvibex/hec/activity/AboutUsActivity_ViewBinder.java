/*
 * Links AboutUsActivity to its binding; each bind call builds a fresh AboutUsActivity_ViewBinding
 * for the caller to unbind later.
 */
package cn.galvibex.hec.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder<AboutUsActivity> {
  @Override public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
    return new AboutUsActivity_ViewBinding<>(target, finder, source);
  }
}
