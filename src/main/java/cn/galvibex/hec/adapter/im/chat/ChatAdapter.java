/*
 * Shows an IM chat as a RecyclerView of IMMessageWrapper items. Each message is mapped to an
 * integer view type from its local kind, its SDK message type, its custom payload type and its
 * direction. onCreateViewHolder turns that view type back into a frame type and a content type,
 * and ChatViewHolderFactory builds the holder from them. The adapter passes itself to the factory
 * as IChatFunction, so holders can open a full-screen preview of every image in the chat and share
 * one layout inflater and one string builder.
 */
package cn.galvibex.hec.adapter.im.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.galvibex.hec.adapter.im.chat.content.MsgContentFactory;
import cn.galvibex.hec.adapter.im.chat.vh.AbstractChatViewHolder;
import cn.galvibex.hec.adapter.im.chat.vh.ChatViewHolderFactory;
import cn.galvibex.hec.model.im.CustomMsgData;
import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.model.im.LocalExMsg;
import cn.galvibex.hec.util.ChatHelper;
import cn.galvibex.hec.window.ImagePreviewWindow;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.shinezhang.android.adapter.AbstractRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View types come in sent/received pairs, and getItemViewType and onCreateViewHolder must agree on
 * every value. A type added to one switch but not the other ends in a RuntimeException when the
 * holder is created.
 */
public final class ChatAdapter extends AbstractRecyclerViewAdapter<IMMessageWrapper, AbstractChatViewHolder> implements IChatFunction {
    public static final int VIEW_TYPE_TIME_LABEL = 3;
    public static final int VIEW_TYPE_RECEIVED_TEXT_MSG = 7;
    public static final int VIEW_TYPE_SENT_TEXT_MSG = 6;
    public static final int VIEW_TYPE_RECEIVED_IMG_MSG = 9;
    public static final int VIEW_TYPE_SENT_IMG_MSG = 8;
    public static final int VIEW_TYPE_RECEIVED_CONSULT_HOUSE = 5;
    public static final int VIEW_TYPE_SENT_CONSULT_HOUSE = 4;
    public static final int VIEW_TYPE_RECEIVED_CONSULTANT_CARD = 11;
    public static final int VIEW_TYPE_SENT_CONSULTANT_CARD = 10;
    public static final int VIEW_TYPE_RECEIVED_CALL_TIP = 13;
    public static final int VIEW_TYPE_SENT_CALL_TIP = 12;
    public static final int VIEW_TYPE_RECEIVED_BUSY_TIP = 15;
    public static final int VIEW_TYPE_SENT_BUSY_TIP = 14;
    public static final int VIEW_TYPE_RECEIVED_NOT_SUPPORT_MSG = 2;
    public static final int VIEW_TYPE_SENT_NOT_SUPPORT_MSG = 1;
    /**
     * One builder is handed to every view holder through getChatStringBuilder, so holders share
     * the same instance.
     */
    private final StringBuilder mStringBuilder = new StringBuilder();
    /**
     * Created on the first preview request and reused afterwards.
     */
    private ImagePreviewWindow mImagePreviewWindow;

    public ChatAdapter(Context context) {
        super(context);
        // Stable ids let RecyclerView match items across data changes. The ids come from getItemId
        // below.
        super.setHasStableIds(true);
    }


    @Override
    public long getItemId(int position) {
        // The id is the message time, so each item is identified by its timestamp.
        IMMessage msg = super.getItem(position).iMMessage;
        return msg.getTime();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage imMessage = super.getItem(position).iMMessage;
        int viewType;

        // Local messages are app-side entries inserted among SDK messages. Only the time-label
        // kind is handled, and any other local kind throws.
        if (imMessage instanceof LocalExMsg) {

            int localMsgType = ((LocalExMsg)imMessage).getLocalMsgType();

            switch (localMsgType) {
                // 时间标签
                case LocalExMsg.LOCAL_MSG_TYPE_TIME_LABEL:
                    viewType = VIEW_TYPE_TIME_LABEL;
                    break;
                default:
                    throw new RuntimeException("unknown local msg type " + localMsgType);
            }
        } else {
            MsgTypeEnum msgType = imMessage.getMsgType();
            MsgDirectionEnum direct = imMessage.getDirect();
            switch (msgType) {
                case text:
                    if (direct == MsgDirectionEnum.Out) {
                        viewType = VIEW_TYPE_SENT_TEXT_MSG;
                    } else {
                        // In
                        viewType = VIEW_TYPE_RECEIVED_TEXT_MSG;
                    }
                    break;
                case image:
                    if (direct == MsgDirectionEnum.Out) {
                        viewType = VIEW_TYPE_SENT_IMG_MSG;
                    } else {
                        // In
                        viewType = VIEW_TYPE_RECEIVED_IMG_MSG;
                    }
                    break;

                case custom:
                    // Custom messages are split further by the payload type that ChatHelper reads
                    // from the attachment. Unrecognised payloads fall back to the not-supported
                    // views.
                    switch (ChatHelper.getCustomMsgDataType(imMessage.getAttachment())) {
                        case CustomMsgData.TYPE_CONSULT_HOUSE:
                            if (direct == MsgDirectionEnum.Out) {
                                viewType = VIEW_TYPE_SENT_CONSULT_HOUSE;
                            } else {
                                // In
                                viewType = VIEW_TYPE_RECEIVED_CONSULT_HOUSE;
                            }
                            break;

                        case CustomMsgData.TYPE_CONSULTANT_CARD:
                            if (direct == MsgDirectionEnum.Out) {
                                viewType = VIEW_TYPE_SENT_CONSULTANT_CARD;
                            } else {
                                viewType = VIEW_TYPE_RECEIVED_CONSULTANT_CARD;
                            }
                            break;

                        case CustomMsgData.TYPE_CONSULTANT_CALL_TIP:
                            viewType = direct == MsgDirectionEnum.Out ? VIEW_TYPE_SENT_CALL_TIP : VIEW_TYPE_RECEIVED_CALL_TIP;
                            break;

                        case CustomMsgData.TYPE_CONSULTANT_BUSY_TIP:
                            viewType = direct == MsgDirectionEnum.Out ? VIEW_TYPE_SENT_BUSY_TIP : VIEW_TYPE_RECEIVED_BUSY_TIP;
                            break;

                        default:
                            if (direct == MsgDirectionEnum.Out) {
                                // 不能显示
                                viewType = VIEW_TYPE_SENT_NOT_SUPPORT_MSG;
                            } else {
                                // In
                                viewType = VIEW_TYPE_RECEIVED_NOT_SUPPORT_MSG;
                            }
                            break;
                    }
                    break;
                default:
                    if (direct == MsgDirectionEnum.Out) {
                        // 不能显示
                        viewType = VIEW_TYPE_SENT_NOT_SUPPORT_MSG;
                    } else {
                        // In
                        viewType = VIEW_TYPE_RECEIVED_NOT_SUPPORT_MSG;
                    }
                    break;
            }
        }

        return viewType;
    }

    @Override
    public AbstractChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The frame type picks the sent or received bubble (or the time-label row), and the
        // content type picks what goes inside it.
        ChatViewHolderFactory.FrameType frameType;
        MsgContentFactory.MsgContentType contentType;

        switch (viewType) {
            case VIEW_TYPE_SENT_TEXT_MSG:
                frameType = ChatViewHolderFactory.FrameType.SENT;
                contentType = MsgContentFactory.MsgContentType.SENT_TEXT;
                break;

            case VIEW_TYPE_RECEIVED_TEXT_MSG:
                frameType = ChatViewHolderFactory.FrameType.RECEIVED;
                contentType = MsgContentFactory.MsgContentType.RECEIVED_TEXT;
                break;

            case VIEW_TYPE_SENT_IMG_MSG:
                frameType = ChatViewHolderFactory.FrameType.SENT;
                contentType = MsgContentFactory.MsgContentType.IMAGE;
                break;

            case VIEW_TYPE_RECEIVED_IMG_MSG:
                frameType = ChatViewHolderFactory.FrameType.RECEIVED;
                contentType = MsgContentFactory.MsgContentType.IMAGE;
                break;

            case VIEW_TYPE_SENT_CONSULT_HOUSE:
                frameType = ChatViewHolderFactory.FrameType.SENT;
                // Several view types reuse a not-supported content, so the sent consult-house
                // message and the received consultant card, call tip and busy tip are all shown as
                // not supported.
                contentType = MsgContentFactory.MsgContentType.SENT_NOT_SUPPORT;
                break;

            case VIEW_TYPE_RECEIVED_CONSULT_HOUSE:
                frameType = ChatViewHolderFactory.FrameType.RECEIVED;
                contentType = MsgContentFactory.MsgContentType.RECEIVED_CONSULT_HOUSE;
                break;

            case VIEW_TYPE_SENT_CONSULTANT_CARD:
                frameType = ChatViewHolderFactory.FrameType.SENT;
                contentType = MsgContentFactory.MsgContentType.SENT_CONSULTANT_CARD;
                break;

            case VIEW_TYPE_RECEIVED_CONSULTANT_CARD:
                frameType = ChatViewHolderFactory.FrameType.RECEIVED;
                contentType = MsgContentFactory.MsgContentType.RECEIVED_NOT_SUPPORT;
                break;

            case VIEW_TYPE_SENT_CALL_TIP:
                frameType = ChatViewHolderFactory.FrameType.SENT;
                contentType = MsgContentFactory.MsgContentType.SENT_CONSULTANT_CALL_TIP;
                break;

            case VIEW_TYPE_RECEIVED_CALL_TIP:
                frameType = ChatViewHolderFactory.FrameType.RECEIVED;
                contentType = MsgContentFactory.MsgContentType.RECEIVED_NOT_SUPPORT;
                break;

            case VIEW_TYPE_SENT_BUSY_TIP:
                frameType = ChatViewHolderFactory.FrameType.SENT;
                contentType = MsgContentFactory.MsgContentType.SENT_CONSULTANT_BUSY_TIP;
                break;

            case VIEW_TYPE_RECEIVED_BUSY_TIP:
                frameType = ChatViewHolderFactory.FrameType.RECEIVED;
                contentType = MsgContentFactory.MsgContentType.RECEIVED_NOT_SUPPORT;
                break;

            case VIEW_TYPE_SENT_NOT_SUPPORT_MSG:
                // 不能显示
                frameType = ChatViewHolderFactory.FrameType.SENT;
                contentType = MsgContentFactory.MsgContentType.SENT_NOT_SUPPORT;
                break;

            case VIEW_TYPE_RECEIVED_NOT_SUPPORT_MSG:
                frameType = ChatViewHolderFactory.FrameType.RECEIVED;
                contentType = MsgContentFactory.MsgContentType.RECEIVED_NOT_SUPPORT;
                break;

            case VIEW_TYPE_TIME_LABEL:
                frameType = ChatViewHolderFactory.FrameType.TIME_LABEL;
                // A time label has no bubble content, so the factory receives null here.
                contentType = null;
                break;

            default:
                throw new RuntimeException("unknown view type " + viewType);
        }

        // Passing this adapter gives the holder access to the IChatFunction callbacks implemented
        // below.
        return ChatViewHolderFactory.createChatViewHolder(this, parent, frameType, contentType);
    }

    @Override
    public void showImagePreview(int currentPos) {
        // Collects the paths of all image messages in the chat and opens the preview at the tapped
        // one. An empty or null list shows nothing.
        final List<? extends IMMessageWrapper> list = super.getDataList();
        int size;
        if (list == null || list.isEmpty() || (size = list.size()) == 0) {
            // 数据为空
            return;
        }

        int initialChoice;

        // An out-of-range position falls back to 0 before the loop remaps it.
        if (currentPos >= 0 && currentPos < size) {
            initialChoice = currentPos;
        } else {
            initialChoice = 0;
        }

        final List<String> strList = new ArrayList<>();

        // currentPos is an adapter index, but the preview list holds only images, so the loop
        // converts it. For items [text, image, text, image] and currentPos 3, strList ends with
        // two paths and initialChoice becomes 1.
        for (int i = 0; i < size; i++) {
            IMMessageWrapper wrapper = list.get(i);
            if (wrapper != null && wrapper.iMMessage != null) {
                final IMMessage imMessage = list.get(i).iMMessage;
                if (imMessage.getMsgType() != MsgTypeEnum.image) {
                    continue;
                }
                MsgAttachment attachment = imMessage.getAttachment();
                // An image message whose attachment is not an ImageAttachment ends the whole
                // method, so no preview is shown for any image.
                if (attachment == null || !(attachment instanceof ImageAttachment)) {
                    return;
                }

                final ImageAttachment imageAttachment = (ImageAttachment) attachment;
                String path = imageAttachment.getPath();
                if (TextUtils.isEmpty(path)) {
                    path = imageAttachment.getThumbUrl();
                } else {
                    if (path.startsWith(File.separator)) {
                        if (new File(path).isFile()) {
                            path = "file://" + path;
                        } else {
                            path = imageAttachment.getThumbUrl();
                        }
                    }
                }
                strList.add(path);

                // The comparison uses the raw adapter index, so it matches only when the tapped
                // item is itself an image message.
                if (i == currentPos) {
                    initialChoice = strList.size() - 1;
                }
            }
        }

        // The window is built lazily with the adapter's context, and its background colour is set
        // only at creation.
        if (mImagePreviewWindow == null) {
            mImagePreviewWindow = new ImagePreviewWindow(super.getContext());
            mImagePreviewWindow.setWindowBackground(0x60000000);
        }

        // The window receives the full image list each time, so images added since the last
        // preview are included.
        mImagePreviewWindow.setImagePath(strList, initialChoice);
        mImagePreviewWindow.show();

    }

    @Override
    public LayoutInflater getChatLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public StringBuilder getChatStringBuilder() {
        // Holders that use this builder share it, so each must finish with its content before
        // another holder uses it.
        return mStringBuilder;
    }

}
