/*
 * Gives chat view holders what they need from their adapter: image preview, a layout inflater and
 * a shared string builder.
 */
package cn.galvibex.hec.adapter.im.chat;

import android.view.LayoutInflater;

public interface IChatFunction {
    void showImagePreview(int currentPos);

    LayoutInflater getChatLayoutInflater();

    StringBuilder getChatStringBuilder();
}
