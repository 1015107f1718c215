/*
 * Base class for chat message content views. The constructor checks the chat function and its
 * layout inflater, asks the subclass for a layout resource id, inflates that layout and binds the
 * annotated fields to it. Callers then take the root from getMsgContentView and call bind for each
 * message. bind stores the message and its position before calling onBind, so subclasses can read
 * them back later, for example from click handlers.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.model.im.IMMessageWrapper;

abstract class AbstractLayoutInflateMsgContent implements IMsgContent {
    protected final IChatFunction mChatFunction;

    protected final View            mViewRoot;
    private       IMMessageWrapper mIMMessageWrapper;
    private       int              mPosition;

    public AbstractLayoutInflateMsgContent(IChatFunction chatFunction, ViewGroup container, boolean isSentMsg) {

        if (chatFunction == null) {
            throw new NullPointerException("chat function can not be null");
        }

        LayoutInflater layoutInflater = chatFunction.getChatLayoutInflater();
        if (layoutInflater == null) {
            throw new NullPointerException("layout inflater can not be null");
        }

        mChatFunction = chatFunction;

        // This runs inside the base constructor, before subclass instance fields are initialised,
        // which is why subclasses return static constants; an id of zero or less is rejected.
        final int res = getMsgContentResId(isSentMsg);
        if (res <= 0) {
            throw new RuntimeException("illegal resource id " + res);
        }

        // Passing false for attachToRoot means the container only supplies layout params; the view
        // is not added to it here.
        mViewRoot = layoutInflater.inflate(res, container, false);

        // Annotated subclass fields are filled only by this call, so subclass constructors may use
        // them only after super returns.
        ButterKnife.bind(this, mViewRoot);
    }

    /**
     * 获得要处理的控件的资源id
     */
    protected abstract int getMsgContentResId(boolean isSentMsg);

    @Override
    public final View getMsgContentView() {
        return mViewRoot;
    }

    @Override
    public final void bind(IMMessageWrapper msg, int position) {
        mIMMessageWrapper = msg;
        // The position is kept so getPosition can return it later, for example when the image
        // overlay opens the preview.
        mPosition = position;

        onBind(msg);
    }

    protected abstract void onBind(IMMessageWrapper msg);

    /**
     * 获取绑定的原始消息数据
     */
    protected final IMMessageWrapper getIMMessageWrapper() {
        return mIMMessageWrapper;
    }

    /**
     * 获取消息在会话中的位置
     */
    protected final int getPosition() {
        return mPosition;
    }
}
