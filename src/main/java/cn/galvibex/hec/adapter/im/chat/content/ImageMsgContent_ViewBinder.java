/*
 * Creates the binding that fills ImageMsgContent's image view field from a view source, and
 * returns it so the field can be cleared later.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageMsgContent_ViewBinder implements ViewBinder<ImageMsgContent> {
  @Override
  public Unbinder bind(Finder finder, ImageMsgContent target, Object source) {
    return new ImageMsgContent_ViewBinding<>(target, finder, source);
  }
}
