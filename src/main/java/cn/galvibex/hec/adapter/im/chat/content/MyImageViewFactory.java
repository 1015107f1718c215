/*
 * Holds one eagerly created instance that hands out a shared ImageViewFactory, whose still-image
 * views have zooming turned off.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.content.Context;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.view.ImageViewFactory;

final class MyImageViewFactory {
  private static final MyImageViewFactory INSTANCE = new MyImageViewFactory();

  public static MyImageViewFactory getInstance() {
    return INSTANCE;
  }

  private MyImageViewFactory() {
  }

  /**
   * Built once together with the singleton, so every call to the getter returns this same factory
   * object.
   */
  private ImageViewFactory mZoomDisableImageViewFactory = new ImageViewFactory() {
    @Override protected SubsamplingScaleImageView createStillImageView(Context context) {
      //ImageViewFactory实际上返回的就是SubsamplingScaleImageView，可以用上zoom功能
      SubsamplingScaleImageView imageView = super.createStillImageView(context);
      // Only zoom is changed; the view is otherwise left as the parent factory builds it.
      imageView.setZoomEnabled(false);//禁止缩放
      return imageView;
    }
  };

  public ImageViewFactory getZoomDisableImageViewFactory() {
    return mZoomDisableImageViewFactory;
  }
}
