/*
 * Shows one IM conversation. It loads older messages in pages of ten and appends incoming and sent
 * messages to one list that ChatAdapter displays. It also offers an extra-function panel for
 * sending gallery images or camera photos. onCreate reads the contact from the launch intent,
 * binds views, and registers the SDK's incoming-message and receipt observers, which onDestroy
 * removes again; it then loads the first page. The adapter, the observers, the text send path and
 * ExtraFuncHelper all append to mListData and then notify the adapter. The panel shares its height
 * with the soft keyboard so the two can swap places.
 */
package cn.galvibex.hec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.infrastructure.utils.ToastUtil;
import cn.infrastructure.utils.log.QLog;
import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.ChatAdapter;
import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.model.im.LocalExMsg;
import cn.galvibex.hec.util.ChatHelper;
import cn.galvibex.hec.util.ImageUtils;
import cn.galvibex.hec.util.UIUtils;
import cn.galvibex.hec.widget.KeyboardAwareLayout;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shinezhang.android.adapter.AbstractRecyclerViewAdapter;
import com.shinezhang.android.adapter.AbstractRecyclerViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatActivity extends AbstractActivity {

    private static final String STRING_KEY_NICKNAME = "string_key_nickname";
    private static final String SERIALIZABLE_KEY_RECENT_CONTACT = "serializable_key_recent_contact";

    /**
     * onCreate finishes at once unless the RecentContact extra is present with a non-empty contact
     * id and a non-null session type.
     */
    public static void startActivity(@NonNull Context context, @NonNull RecentContact recentContact, @NonNull String nickname) {
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra(STRING_KEY_NICKNAME, nickname);
        intent.putExtra(SERIALIZABLE_KEY_RECENT_CONTACT, recentContact);
        context.startActivity(intent);
    }

    /**
     * Messages requested per history query; a page that comes back with exactly this many is taken
     * to mean older messages may remain.
     */
    static final int MSG_PAGE_SIZE = 10;
    /**
     * takePhoto writes into this folder under getCacheDir() (getExternalCacheDir() on API 20 and
     * below), and clearTakePhotoCache prunes the same folder.
     */
    static final String TAKE_PHOTO_FOLDER_NAME = "images";
    /**
     * Set by the KeyboardAwareLayout callbacks; the extra-function button reads it to choose
     * between hiding the keyboard and hiding the panel.
     */
    boolean mIsSoftKeyboardShown = false;
    /**
     * Cleared once a history query returns fewer than MSG_PAGE_SIZE messages or none; after that
     * loadHistoryChatMsg returns at once and pull-to-refresh stays disabled.
     */
    boolean mHasMoreHistoryMsg = true;

    @BindView(R.id.common_tv_titlebar_title) TextView mTvHeaderTitle;
    @BindView(R.id.rv_chat_msg) RecyclerView mRecyclerViewChatMsg;
    @BindView(R.id.iv_chat_extra_func) ImageView mIvExtraFunc;
    @BindView(R.id.et_chat_msg_input) EditText mEtChatMsgInput;
    @BindView(R.id.btn_send_chat_msg) Button mBtnChatMsgSend;
    @BindView(R.id.fl_extra_func_container) FrameLayout mFlExtraFuncContainer;
    @BindView(R.id.rv_extra_func) RecyclerView mRecyclerViewExtraFunc;
    @BindView(R.id.refreshLayout_chat_msg) SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_chat_container) KeyboardAwareLayout mLlChatContainer;
    ChatAdapter mChatAdapter;
    /**
     * Shared, ordered message list backing mChatAdapter; every change to it is followed by an
     * adapter notify for the affected rows.
     */
    List<IMMessageWrapper> mListData;
    LinearLayoutManager mLinearLayoutManager;
    private ExtraFuncHelper mExtraFuncHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setStatusBarColor(R.color.color_app_orange);
        super.setContentView(R.layout.activity_chat);
        // Views must be bound before anything below touches them, including the title set before
        // the session checks.
        ButterKnife.bind(this);

        final Intent intent = super.getIntent();

        // Each required launch value is checked in turn. A missing intent, contact, session id or
        // session type ends the activity before any observer is registered or the helper is
        // created.
        if (intent == null) {
            super.finish();
            return;
        }

        final RecentContact recentContact = (RecentContact) intent.getSerializableExtra(SERIALIZABLE_KEY_RECENT_CONTACT);
        if (recentContact == null) {
            super.finish();
            return;
        }

        final String nickname = intent.getStringExtra(STRING_KEY_NICKNAME);
        if (TextUtils.isEmpty(nickname)) {
            mTvHeaderTitle.setText("客户****");
        } else {
            mTvHeaderTitle.setText(nickname);
        }

        mSessionId = recentContact.getContactId();

        if (TextUtils.isEmpty(mSessionId)) {
            ToastUtil.show("session id is empty");
            super.finish();
            return;
        }

        mSessionType = recentContact.getSessionType();

        if (mSessionType == null) {
            ToastUtil.show("session type is null");
            super.finish();
            return;
        }


        final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };

        mRecyclerViewChatMsg.addOnScrollListener(onScrollListener);
        // Created only after binding, because its constructor installs the grid adapter on
        // mRecyclerViewExtraFunc.
        mExtraFuncHelper = new ExtraFuncHelper(this);

        // The panel borrows the keyboard's height. When the keyboard opens, the panel is made
        // visible at that height and the icon is deselected. If the user then taps the icon, the
        // keyboard closes and the panel keeps the same space because the icon is now selected.
        mLlChatContainer.setOnKeyboardStateChangeListener(new KeyboardAwareLayout.OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                mIsSoftKeyboardShown = true;
                mIvExtraFunc.setSelected(false);
                mFlExtraFuncContainer.setVisibility(View.VISIBLE);
                setExtraFuncContainerHeight(keyboardHeight);
                // mRunnableScrollToMsgBottom runs 200 ms later and brings the last message into
                // view.
                mRecyclerViewChatMsg.postDelayed(mRunnableScrollToMsgBottom, 200);
            }

            @Override
            public void onKeyboardHidden() {
                mIsSoftKeyboardShown = false;
                // A selected icon means the user asked for the panel, so it stays shown in the
                // keyboard's place.
                if (mIvExtraFunc.isSelected()) return;
                mFlExtraFuncContainer.setVisibility(View.GONE);
            }
        });

        // The adapter holds this same list instance, so rows are added by appending to mListData
        // and then notifying.
        mChatAdapter = new ChatAdapter(this);
        mListData = new LinkedList<>();
        mChatAdapter.setDataList(mListData);

        mRecyclerViewChatMsg.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewChatMsg.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewChatMsg.setAdapter(mChatAdapter);

        // Refresh starts disabled; finishRefreshState turns it on only after a load reports more
        // history, and a pull then loads the next older page.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadHistoryChatMsg();
            }
        });

        // Until the keyboard first appears, the panel uses the default keyboard height from
        // UIUtils.
        setExtraFuncContainerHeight(UIUtils.getDefaultKeyboardHeight(this));

        // Registered with true here and unregistered with false in onDestroy; both observers read
        // mSessionId and mSessionType, which are set above.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMsgObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(mSentMsgReceiptObserver, true);

        loadHistoryChatMsg();

        clearTakePhotoCache();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the panel and keyboard if the panel is showing; only a back press with
        // the panel hidden leaves the screen.
        if (mFlExtraFuncContainer.getVisibility() == View.VISIBLE) {
            mIvExtraFunc.setSelected(false);
            mFlExtraFuncContainer.setVisibility(View.GONE);
            UIUtils.hideKeyboard(mEtChatMsgInput);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the SDK this conversation is open while the activity is in the foreground; onPause
        // resets it to none.
        NIMClient.getService(MsgService.class).setChattingAccount(mSessionId, mSessionType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMsgObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(mSentMsgReceiptObserver, false);

        // The null check covers the early finish paths in onCreate, which return before the helper
        // is created.
        if (mExtraFuncHelper != null) {
            mExtraFuncHelper.onDestroy();
            mExtraFuncHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Image-pick and camera results go to the helper; its boolean only reports whether the
        // request code was one of its own.
        if (mExtraFuncHelper.onActivityResult(requestCode, resultCode, data)) return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mExtraFuncHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) return;
    }

    /**
     * Deletes photo files older than seven days, on an IO thread. The limit is 1000*60*60*24*7 =
     * 604,800,000 ms, which still fits in an int before it is compared with the long file age.
     * Subdirectories are left alone, and a missing folder ends the work at once.
     */
    private void clearTakePhotoCache() {
        Observable.just("")
                .subscribeOn(Schedulers.io())//执行代码指定线程为IO线程（子线程）
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Must choose the same base directory as takePhoto so that the folder
                        // pruned is the one photos are written to.
                        File photoCacheDir = new File(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH ? getExternalCacheDir() : getCacheDir(), TAKE_PHOTO_FOLDER_NAME);
                        if (!photoCacheDir.exists()) return;
                        final File[] files = photoCacheDir.listFiles();
                        long current = System.currentTimeMillis();
                        for (File photoFile : files) {
                            if (photoFile.isFile() && (current - photoFile.lastModified() > 1000 * 60 * 60 * 24 * 7)) {
                                photoFile.delete();
                            }
                        }
                    }
                });
    }

    /**
     * 加载聊天记录
     */
    void loadHistoryChatMsg() {
        // Stops for good once a short or empty page has shown that no older messages remain.
        if (!mHasMoreHistoryMsg) return;

        // The anchor is the time of the first real (non-LocalExMsg) entry of this session type in
        // the list, and the query asks for up to MSG_PAGE_SIZE messages older than it. With an
        // empty list, or only local entries, time stays -1 and becomes MAX_UNIX_TIME_STAMP, so the
        // query starts from the newest message.
        long time = -1;

        if (mListData != null) {
            final int size = mListData.size();

            if (size > 0) {

                for (int i = 0; i < size; i++) {
                    final IMMessage imMessage = mListData.get(i).iMMessage;

                    if (imMessage != null && !(imMessage instanceof LocalExMsg) && imMessage.getSessionType() == mSessionType) {
                        time = imMessage.getTime();
                        break;
                    }
                }
            }
        }

        if (time < 0) {
            time = ChatHelper.MAX_UNIX_TIME_STAMP;
        }

        // An empty message carrying only session and time serves as the query anchor.
        IMMessage anchor = MessageBuilder.createEmptyMessage(mSessionId, mSessionType, time);
        NIMClient.getService(MsgService.class).queryMessageListByTypes(null, anchor, 0, QueryDirectionEnum.QUERY_OLD, MSG_PAGE_SIZE, false).setCallback(
                new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {

                        if (param == null || param.isEmpty()) {
                            mHasMoreHistoryMsg = false;
                            finishRefreshState();
                            return;
                        }

                        // Captured before adding, so only the first page sends a receipt and jumps
                        // to the bottom.
                        boolean isFirstLoad = mListData.isEmpty();
                        int size = param.size();
                        mHasMoreHistoryMsg = size == MSG_PAGE_SIZE;//如果当前分页的数量和请求的数量相同说明还有历史记录需要加载，否则表示没有更多了
                        boolean hasExist = false;
                        if (size == 1 && !mListData.isEmpty()) {//可能只有1条消息而且消息可能已经存在
                            final IMMessage imMessage = param.get(0);
                            if (imMessage != null) {
                                for (IMMessageWrapper msgWrapper : mListData) {
                                    if (msgWrapper.iMMessage instanceof LocalExMsg) continue;
                                    if (imMessage.getTime() == msgWrapper.iMMessage.getTime()) {//根据发送时间判断消息是否重复
                                        hasExist = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // A single message whose time matches one already shown is dropped without
                        // touching the list. mHasMoreHistoryMsg is already false here because 1 !=
                        // MSG_PAGE_SIZE, so refresh is then disabled.
                        if (hasExist) {
                            finishRefreshState();
                            return;
                        }

                        // ChatHelper places the page into mListData; the whole adapter is then
                        // refreshed rather than a counted range.
                        ChatHelper.addHistoryMsgToList(mListData, param);
                        finishRefreshState();
                        mChatAdapter.notifyDataSetChanged();

                        if (isFirstLoad) {
                            // Sends a read receipt for param.get(0), the first element of the
                            // page, then jumps to the last row and repeats the scroll after 200
                            // ms.
                            NIMClient.getService(MsgService.class).sendMessageReceipt(mSessionId, param.get(0));
                            mRecyclerViewChatMsg.stopScroll();
                            mLinearLayoutManager.scrollToPositionWithOffset(mListData.size() - 1, 500);
                            mRecyclerViewChatMsg.postDelayed(mRunnableScrollToMsgBottom, 200);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failures leave mHasMoreHistoryMsg unchanged, so pull-to-refresh stays
                        // available for a retry if it was on.
                        QLog.w("onFail(%1$d)", code);
                        finishRefreshState();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        QLog.e("onException -- (%1$s)", exception.getMessage());
                        finishRefreshState();
                    }
                }); // 异步接口
    }

    /**
     * Every callback path of the history query ends here: it stops any running refresh and enables
     * pulling exactly while more history may remain.
     */
    void finishRefreshState() {
        if (mSmartRefreshLayout.isRefreshing()) mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableRefresh(mHasMoreHistoryMsg);
    }

    /**
     * 设置额外功能项布局高度——这个高度由键盘弹出时的键盘高度决定
     *
     * @param height 高度px
     */
    void setExtraFuncContainerHeight(int height) {
        // Edits the existing LayoutParams in place; the new height only takes effect when the
        // posted requestLayout runs. Equal heights return early, so repeated keyboard events cause
        // no layout pass, and null params leave the height unchanged.
        ViewGroup.LayoutParams layoutParams = mFlExtraFuncContainer.getLayoutParams();
        if (layoutParams == null) return;
        if (layoutParams.height == height) return;
        layoutParams.height = height;
        mFlExtraFuncContainer.post(mRunnableExtraFuncRequestLayout);
    }

    final Runnable mRunnableExtraFuncRequestLayout = new Runnable() {
        @Override
        public void run() {
            if (mFlExtraFuncContainer != null) {
                mFlExtraFuncContainer.requestLayout();
            }
        }
    };

    /**
     * Puts the last row 500 px below the list's top edge and does nothing for an empty list. It is
     * posted with a delay by every path that adds rows or opens the keyboard or panel.
     */
    final Runnable mRunnableScrollToMsgBottom = new Runnable() {
        @Override
        public void run() {
            if (mRecyclerViewChatMsg == null) return;
            final int size = mListData.size();
            if (size == 0) return;
            mRecyclerViewChatMsg.stopScroll();
            mLinearLayoutManager.scrollToPositionWithOffset(size - 1, 500);
        }
    };

    /**
     * Posted 200 ms after incoming messages are shown; resets the SDK's unread count for this
     * conversation.
     */
    final Runnable mRunnableClearUnreadCount = new Runnable() {
        @Override
        public void run() {
            NIMClient.getService(MsgService.class).clearUnreadCount(mSessionId, mSessionType);
        }
    };

    @OnClick({R.id.common_iv_titlebar_left, R.id.btn_send_chat_msg, R.id.iv_chat_extra_func})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_titlebar_left://返回
                super.finish();
                break;
            case R.id.btn_send_chat_msg://发送聊天消息
                // The input text is sent as is; the send button is only visible while the field is
                // non-empty (see afterTextChanged).
                String editMsgInput = mEtChatMsgInput.getEditableText().toString();
                IMMessage textMessage = MessageBuilder.createTextMessage(mSessionId, mSessionType, editMsgInput);
                NIMClient.getService(MsgService.class).sendMessage(textMessage, true);

                mEtChatMsgInput.setText("");
                // A true result is taken as two rows appended at the end, otherwise one. For
                // example, a list going from 5 to 7 rows announces positions 5 and 6.
                boolean addPendingMsg = ChatHelper.addNewMsgToList(mListData, textMessage);
                if (addPendingMsg) {
                    mChatAdapter.notifyItemRangeInserted(mListData.size() - 2, 2);
                } else {
                    mChatAdapter.notifyItemInserted(mListData.size() - 1);
                }
                mRecyclerViewChatMsg.postDelayed(mRunnableScrollToMsgBottom, 200);
                break;
            case R.id.iv_chat_extra_func://额外功能
            {
                // Three cases are handled below. If the panel is shown with the keyboard up, the
                // icon is selected and the keyboard hidden, leaving the panel in its place. If the
                // panel is shown alone, it is hidden. If the panel is hidden, it is shown, the
                // keyboard is hidden and the list scrolls to the bottom.
                int visibility = mFlExtraFuncContainer.getVisibility();
                if (visibility == View.VISIBLE) {//额外功能项可见
                    if (mIsSoftKeyboardShown) {
                        mIvExtraFunc.setSelected(true);
                        UIUtils.hideKeyboard(mEtChatMsgInput);
                    } else {
                        mIvExtraFunc.setSelected(false);
                        mFlExtraFuncContainer.setVisibility(View.GONE);
                    }
                } else {//额外功能项不可见
                    mIvExtraFunc.setSelected(true);
                    mFlExtraFuncContainer.setVisibility(View.VISIBLE);
                    UIUtils.hideKeyboard(mEtChatMsgInput);
                    mRecyclerViewChatMsg.postDelayed(mRunnableScrollToMsgBottom, 200);
                }
            }
            break;
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.et_chat_msg_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // Empty input swaps the send button out for the extra-function icon, so sending text needs
        // at least one character.
        if (TextUtils.isEmpty(s)) {
            mIvExtraFunc.setVisibility(View.VISIBLE);
            mBtnChatMsgSend.setVisibility(View.GONE);
        } else {
            mIvExtraFunc.setVisibility(View.GONE);
            mBtnChatMsgSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overwritten in onCreate from the RecentContact.
     */
    String mSessionId = "demo_account";
    private SessionTypeEnum mSessionType = SessionTypeEnum.P2P;

    /**
     * Keeps only messages for this session type and id, appends each one and sends a receipt for
     * it. The added rows are announced as one range starting at the old size, so counting stays
     * right even when one message adds two rows. For example, 8 rows plus 3 accepted messages that
     * add 4 rows gives notifyItemRangeInserted(8, 4).
     */
    private Observer<List<IMMessage>> mIncomingMsgObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages == null || imMessages.isEmpty()) return;
            final int oldSize = mListData.size();

            for (IMMessage imMessage : imMessages) {
                if (imMessage == null) continue;
                if (imMessage.getSessionType() != mSessionType) continue;
                if (!mSessionId.equals(imMessage.getSessionId())) continue;
                ChatHelper.addNewMsgToList(mListData, imMessage);
                //发送消息接收到的回执
                NIMClient.getService(MsgService.class).sendMessageReceipt(mSessionId, imMessage);
            }

            final int newSize = mListData.size();
            final int sizeChanged = newSize - oldSize;

            if (sizeChanged > 0) {
                mChatAdapter.notifyItemRangeInserted(oldSize, sizeChanged);
                mRecyclerViewChatMsg.postDelayed(mRunnableScrollToMsgBottom, 200);
                mLlChatContainer.postDelayed(mRunnableClearUnreadCount, 200);
            }
        }
    };

    /**
     * Any receipt for this session triggers one refresh of the visible outgoing rows; the loop
     * breaks after the first match, so a batch causes at most one refresh.
     */
    private Observer<List<MessageReceipt>> mSentMsgReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            if (messageReceipts == null || messageReceipts.isEmpty()) return;

            for (MessageReceipt messageReceipt : messageReceipts) {
                if (messageReceipt == null) continue;
                if (TextUtils.isEmpty(messageReceipt.getSessionId())) continue;
                if (!messageReceipt.getSessionId().equals(mSessionId)) continue;
                updateSentMsgStatus();
                break;
            }
        }
    };

    /**
     * Walks only the attached child views and re-binds those showing outgoing messages; off-screen
     * rows pick up new state when they are bound again. Positions outside the list are skipped,
     * including -1 for children without an adapter position.
     */
    void updateSentMsgStatus() {
        final int size = mListData.size();
        int childCount = mRecyclerViewChatMsg.getChildCount();


        for (int i = 0; i < childCount; i++) {
            final View childAt = mRecyclerViewChatMsg.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            final int position = layoutParams.getViewAdapterPosition();

            if (position >= 0 && position < size) {
                IMMessageWrapper msgWrapper = mListData.get(position);
                if (msgWrapper.iMMessage.getDirect() == MsgDirectionEnum.Out) {//发送消息处理
                    mChatAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Builds the image and photo panel and completes its requests. A FuncViewHolder click calls
     * FuncAdapter, which either requests permissions or starts the picker or camera. The activity
     * then forwards the outcome to this helper. The helper holds the activity until onDestroy
     * clears its references.
     */
    static class ExtraFuncHelper {
        /**
         * Each code serves as both the permission request code and the activity request code, so
         * one value routes both callbacks for the same action.
         */
        static final int REQUEST_CODE_CHOOSE_IMAGE = 1001;
        static final int REQUEST_CODE_TAKE_PHOTO = 1002;
        private ChatActivity mChatActivity;
        private List<ExtraFuncItem> mList;
        private FuncAdapter mFuncAdapter;

        public ExtraFuncHelper(ChatActivity activity) {
            if (activity == null) {
                throw new NullPointerException("chat activity can not be null");
            }

            this.mChatActivity = activity;

            mList = new ArrayList<>();

            // One grid cell per enum constant, in declaration order; six columns fit both items in
            // one row.
            ExtraFuncItem[] funcItems = ExtraFuncItem.values();
            for (ExtraFuncItem item : funcItems) {
                mList.add(item);
            }

            mFuncAdapter = new FuncAdapter(mChatActivity);
            mFuncAdapter.setDataList(mList);

            final GridLayoutManager layoutManager = new GridLayoutManager(mChatActivity, 6);
            mChatActivity.mRecyclerViewExtraFunc.setLayoutManager(layoutManager);
            mChatActivity.mRecyclerViewExtraFunc.setAdapter(mFuncAdapter);
        }

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Cancelled or failed results return false, even for this helper's own request codes.
            if (resultCode != Activity.RESULT_OK) return false;
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_IMAGE://选择图片
                    if (data != null) {
                        Uri uri = data.getData();
                        // The gallery result is a content Uri turned into a file path; an empty
                        // path sends nothing.
                        final String imageRealFilePath = ImageUtils.getImageRealFilePath(mChatActivity, uri);
                        if (!TextUtils.isEmpty(imageRealFilePath)) {
                            sendImageMsg(new File(imageRealFilePath));
                        }
                    }
                    return true;
                case REQUEST_CODE_TAKE_PHOTO:
                    // The camera writes into the file chosen by takePhoto, so that file's
                    // existence is the success check.
                    if (mFuncAdapter.mFileImage != null) {
                        if (mFuncAdapter.mFileImage.exists()) {
                            sendImageMsg(mFuncAdapter.mFileImage);
                        } else {
                            ToastUtil.show("拍照失败!");
                        }
                    }
                    return true;
                default:
                    break;
            }
            return false;
        }

        public boolean onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_IMAGE://选择图片
                    // A grant retries the same action, which checks both of its permissions again
                    // itself.
                    if (isAllPermissionGranted(grantResults)) {
                        mFuncAdapter.chooseImage();
                    } else {
                        ToastUtil.show("授权图片权限失败!");
                    }
                    return true;
                case REQUEST_CODE_TAKE_PHOTO://拍照
                    if (isAllPermissionGranted(grantResults)) {
                        mFuncAdapter.takePhoto();
                    } else {
                        ToastUtil.show("授权相机权限失败!");
                    }
                    return true;
                default:
                    break;
            }
            return false;
        }

        private boolean isAllPermissionGranted(int[] grantResults) {
            // Null or empty results, as when a request is interrupted, count as granted, so the
            // action is retried and its own check decides again.
            if (grantResults == null || grantResults.length == 0) return true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        }

        private void sendImageMsg(File imageFile) {
            // Same send-and-append flow as the text send in onClick, but with a 1000 ms scroll
            // delay instead of 200.
            if (imageFile == null || !imageFile.exists()) return;
            IMMessage createImageMsg = MessageBuilder.createImageMessage(mChatActivity.mSessionId, mChatActivity.mSessionType, imageFile);
            NIMClient.getService(MsgService.class).sendMessage(createImageMsg, true);

            boolean addPendingMsg = ChatHelper.addNewMsgToList(mChatActivity.mListData, createImageMsg);
            if (addPendingMsg) {
                mChatActivity.mChatAdapter.notifyItemRangeInserted(mChatActivity.mListData.size() - 2, 2);
            } else {
                mChatActivity.mChatAdapter.notifyItemInserted(mChatActivity.mListData.size() - 1);
            }

            mChatActivity.mRecyclerViewChatMsg.postDelayed(mChatActivity.mRunnableScrollToMsgBottom, 1000);
        }

        /**
         * Called from the activity's onDestroy to drop the references this helper holds.
         */
        public void onDestroy() {
            mChatActivity = null;
            mList = null;
            mFuncAdapter = null;
        }

        /**
         * Each constant supplies the icon and label shown by FuncViewHolder.onBind, and
         * onFuncItemClick switches on it.
         */
        public enum ExtraFuncItem {

            SELECT_IMAGE(R.drawable.ic_gallary, "图片"),
            TAKE_PHOTO(R.drawable.ic_camera, "拍照");
            public final int imgResId;
            public final String funcName;

            ExtraFuncItem(int imgResId, String funcName) {
                this.imgResId = imgResId;
                this.funcName = funcName;
            }

        }

        private static class FuncAdapter extends AbstractRecyclerViewAdapter<ExtraFuncItem, FuncViewHolder> {

            private ChatActivity mChatActivity;
            /**
             * The file the camera is told to write. takePhoto sets it before launching the camera,
             * replacing it on each call, and ExtraFuncHelper.onActivityResult reads it.
             */
            File mFileImage;

            public FuncAdapter(ChatActivity activity) {
                super(activity);

                if (activity == null) {
                    throw new NullPointerException("activity can not be null");
                }

                this.mChatActivity = activity;
            }

            @Override
            public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FuncViewHolder(this, super.getLayoutInflater(), parent);
            }

            void chooseImage() {
                final int permissionWritePermission = ContextCompat.checkSelfPermission(mChatActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                final int permissionReadPermission = ContextCompat.checkSelfPermission(mChatActivity, Manifest.permission.READ_EXTERNAL_STORAGE);

                // If either storage permission is missing, both are requested together. The result
                // returns through onRequestPermissionsResult with REQUEST_CODE_CHOOSE_IMAGE, which
                // calls this method again.
                if (permissionWritePermission != PackageManager.PERMISSION_GRANTED || permissionReadPermission != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(mChatActivity, permissions, REQUEST_CODE_CHOOSE_IMAGE);
                    return;
                }
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // If no app can handle ACTION_PICK, startActivityForResult throws; that case shows
                // a toast instead.
                try {
                    mChatActivity.startActivityForResult(albumIntent, REQUEST_CODE_CHOOSE_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("打开相册失败!");
                }
            }

            void takePhoto() {
                final int permissionWritePermission = ContextCompat.checkSelfPermission(mChatActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                final int permissionCamera = ContextCompat.checkSelfPermission(mChatActivity, Manifest.permission.CAMERA);

                // Same request-then-retry flow as chooseImage, with the camera permission in place
                // of read storage.
                if (permissionWritePermission != PackageManager.PERMISSION_GRANTED || permissionCamera != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    ActivityCompat.requestPermissions(mChatActivity, permissions, REQUEST_CODE_TAKE_PHOTO);
                    return;
                }

                // API 20 and below hand the camera a file Uri, which it can write only outside the
                // app's private storage, so the photo goes to the external cache there.
                File file = new File(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH ? mChatActivity.getExternalCacheDir() : mChatActivity.getCacheDir(), TAKE_PHOTO_FOLDER_NAME);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // A millisecond-timestamp name keeps each photo distinct within the folder.
                file = new File(file, System.currentTimeMillis() + ".jpg");
                Uri uri;

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    uri = Uri.fromFile(file);
                } else {
                    // The package name is used as the FileProvider authority, so a provider with
                    // that authority covering this folder must be declared, or getUriForFile
                    // throws IllegalArgumentException.
                    uri = FileProvider.getUriForFile(mChatActivity, mChatActivity.getPackageName(), file);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Recorded before launching so the result handler knows which file to check.
                mFileImage = file;

                try {
                    mChatActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("打开相机失败!");
                }
            }
        }


        static class FuncViewHolder extends AbstractRecyclerViewHolder<ExtraFuncItem> {

            private static final int LAYOUT_RES_ID = R.layout.item_chat_extra_func;
            private FuncAdapter mFuncAdapter;

            @BindView(R.id.iv_func_image) ImageView mIvFunc;
            @BindView(R.id.tv_func_name) TextView mTvFuncName;

            public FuncViewHolder(FuncAdapter adapter, LayoutInflater layoutInflater, ViewGroup parent) {
                // Inflated without attaching, since the RecyclerView adds the item view to its
                // parent itself.
                super(layoutInflater.inflate(LAYOUT_RES_ID, parent, false));
                // Binding looks up the icon, name and container views and routes container clicks
                // to onClick.
                ButterKnife.bind(this, itemView);
                this.mFuncAdapter = adapter;
            }

            @Override
            protected void onBind(ExtraFuncItem data) {
                mIvFunc.setImageResource(data.imgResId);
                mTvFuncName.setText(data.funcName);
            }

            @OnClick({R.id.ll_func_container})
            void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_func_container:
                        onFuncItemClick();
                        break;
                    default:
                        break;
                }
            }

            private void onFuncItemClick() {
                // Dispatches on the item this holder currently shows.
                ExtraFuncItem extraFuncItem = super.getBindData();
                switch (extraFuncItem) {
                    case SELECT_IMAGE:
                        mFuncAdapter.chooseImage();
                        break;
                    case TAKE_PHOTO:
                        mFuncAdapter.takePhoto();
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
