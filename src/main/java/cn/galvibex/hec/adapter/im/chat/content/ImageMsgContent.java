/*
 * Shows an image message in a chat bubble, sized from the attachment's dimensions and capped at
 * 120dp wide. The constructor sets up a BigImageView with a pie progress indicator and lays a
 * transparent overlay over it that opens the image preview for the bound position. onBind resizes
 * the image view and any progress pie child, then loads the local file if it exists, or the
 * thumbnail URL otherwise.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.util.UIUtils;
import cn.galvibex.hec.widget.ProgressPieIndicator;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.github.piasy.biv.view.BigImageView;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.File;

class ImageMsgContent extends AbstractLayoutInflateMsgContent {
    @BindView(R.id.biv_chat_msg_image) BigImageView mBivImage;

    private static final int RES_ID_IMAGE = R.layout.layout_chat_msg_content_image;

    /**
     * Computed once, when the class loads, using the application context.
     */
    private static final int MAX_ALLOW_IMAGE_WIDTH   = UIUtils.dp2px(GlobalApp.getInstance(), 120);
    /**
     * The progress pie never exceeds half of the maximum image width.
     */
    private static final int MAX_PROGRESS_VIEW_WIDTH = MAX_ALLOW_IMAGE_WIDTH / 2;

    View mViewClickTrigger;

    public ImageMsgContent(IChatFunction chatFunction, ViewGroup container) {
        // isSentMsg is always true here; the layout id does not depend on it anyway.
        super(chatFunction, container, true);

        // init BigImageView
        mBivImage.setProgressIndicator(new ProgressPieIndicator());
        mBivImage.setImageViewFactory(MyImageViewFactory.getInstance().getZoomDisableImageViewFactory());

        // 覆盖在图片上的透明视图，用于接收点击事件
        mViewClickTrigger = new View(container.getContext());
        mViewClickTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPosition returns the position from the latest bind, so the preview opens the
                // message that is shown at that moment.
                mChatFunction.showImagePreview(getPosition());
            }
        });
        mBivImage.addView(mViewClickTrigger, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBivImage.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child != mViewClickTrigger) {
                    // This keeps the overlay above children that BigImageView adds while loading,
                    // so taps still reach it.
                    mViewClickTrigger.bringToFront();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @Override
    protected int getMsgContentResId(boolean isSentMsg) {
        return RES_ID_IMAGE;
    }

    @Override
    protected void onBind(IMMessageWrapper msg) {
        // A null message, or a missing bound view, leaves the view unchanged.
        if (mBivImage == null || msg == null) return;

        MsgAttachment attachment = msg.iMMessage.getAttachment();
        // Attachments that are not images are ignored, and the previous content stays in place.
        if (attachment == null || !(attachment instanceof ImageAttachment)) {
            return;
        }

        ImageAttachment imageAttachment = (ImageAttachment) attachment;

        /*
         * 计算图片大小
         */
        int width  = imageAttachment.getWidth();
        int height = imageAttachment.getHeight();
        if (width > MAX_ALLOW_IMAGE_WIDTH) {
            // Multiplying before dividing keeps precision. With a 360px cap, a 1080×720 image
            // becomes 360 × 720 / 1080 = 240 high and 360 wide. Images at or under the cap keep
            // their own size, and width is never zero on this branch.
            height = MAX_ALLOW_IMAGE_WIDTH * height / width;
            width = MAX_ALLOW_IMAGE_WIDTH;
        }

        ViewGroup.LayoutParams layoutParams = mBivImage.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            // The params are changed in place, so a relayout must be requested for the new size to
            // apply.
            mBivImage.requestLayout();
        }

        /*
         * 根据图片大小计算进度视图大小
         */
        final int count = mBivImage.getChildCount();
        // Only a progress pie child, if there is one, is resized.
        for (int i = 0; i < count; i++) {
            View child = mBivImage.getChildAt(i);
            if (child instanceof ProgressPieView) {
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params != null) {
                    final int imageSide             = Math.min(width, height);
                    // For a 360×240 image with a 360px cap, the smaller side 240 is under the cap,
                    // so the pie is 120px. A smaller side at the cap gives half the cap.
                    final int proportionalImageSide = (imageSide >= MAX_ALLOW_IMAGE_WIDTH) ?
                            MAX_PROGRESS_VIEW_WIDTH :
                            (imageSide / 2);

                    params.width = proportionalImageSide;
                    params.height = proportionalImageSide;
                }
            }
        }

        /*
         * 加载图片
         */
        String path = imageAttachment.getPath();
        // An empty local path falls back to the thumbnail URL.
        if (TextUtils.isEmpty(path)) {
            path = imageAttachment.getThumbUrl();
        } else {
            // An absolute path is used as a file URI only if the file exists; otherwise the
            // thumbnail URL is used. Paths that do not start with the separator are passed through
            // unchanged.
            if (path.startsWith(File.separator)) {
                if (new File(path).isFile()) {
                    path = "file://" + path;
                } else {
                    path = imageAttachment.getThumbUrl();
                }
            }
        }

        mBivImage.showImage(Uri.parse(path));
    }
}
