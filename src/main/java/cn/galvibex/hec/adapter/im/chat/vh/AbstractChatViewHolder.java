/*
 * Base RecyclerView holder for chat rows bound to an IMMessageWrapper. It keeps the chat function
 * object that every subclass receives.
 */
package cn.galvibex.hec.adapter.im.chat.vh;

import android.view.View;

import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.model.im.IMMessageWrapper;

import com.shinezhang.android.adapter.AbstractRecyclerViewHolder;

abstract public class AbstractChatViewHolder extends AbstractRecyclerViewHolder<IMMessageWrapper> {
    protected final IChatFunction mChatFunction;

    public AbstractChatViewHolder(IChatFunction chatFunction, View itemView) {
        super(itemView);
        // A null chat function fails here, before any subclass can use it.
        if (chatFunction == null) {
            throw new NullPointerException("chat adapter can not be null");
        }
        mChatFunction = chatFunction;
    }
}
