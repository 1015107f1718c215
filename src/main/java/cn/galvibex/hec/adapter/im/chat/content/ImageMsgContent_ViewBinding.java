/*
 * Looks up the big image view by id in the given source, stores it on the target, and clears that
 * field again when unbind is called.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

import com.github.piasy.biv.view.BigImageView;

public class ImageMsgContent_ViewBinding<T extends ImageMsgContent> implements Unbinder {
  protected T target;

  public ImageMsgContent_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails if the id is missing from the layout or the view found is not a BigImageView.
    target.mBivImage = finder.findRequiredViewAsType(source, R.id.biv_chat_msg_image, "field 'mBivImage'", BigImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBivImage = null;

    this.target = null;
  }
}
