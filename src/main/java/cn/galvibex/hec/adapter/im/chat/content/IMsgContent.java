/*
 * Contract the chat list uses for a message body: get its view, and call bind with each message
 * and its position to display it.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.view.View;

import cn.galvibex.hec.model.im.IMMessageWrapper;

public interface IMsgContent {
    /**
     * 绑定
     *
     * @param position 消息在会话中的位置
     */
    void bind(IMMessageWrapper msg, int position);

    /**
     * 获取消息内容视图
     */
    View getMsgContentView();
}
