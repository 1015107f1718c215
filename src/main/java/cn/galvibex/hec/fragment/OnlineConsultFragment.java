package cn.galvibex.hec.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.infrastructure.rxbus.RxBus;
import cn.infrastructure.rxbus.annotation.Subscribe;
import cn.infrastructure.rxbus.annotation.Tag;
import cn.infrastructure.rxbus.thread.EventThread;
import cn.infrastructure.utils.ToastUtil;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.ChatActivity;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.db.ChatConsultHouse;
import cn.galvibex.hec.data.db.ChatConsultHouseDao;
import cn.galvibex.hec.data.db.DaoFacade;
import cn.galvibex.hec.model.entity.UserInfo;
import cn.galvibex.hec.model.im.ConsultantCallTip;
import cn.galvibex.hec.model.im.CustomMsgData;
import cn.galvibex.hec.model.im.RecentContactWrapper;
import cn.galvibex.hec.util.ChatHelper;
import cn.galvibex.hec.util.UIUtils;
import cn.galvibex.hec.widget.recyclerviewex.ISwipeMenuItemViewCreator;
import cn.galvibex.hec.widget.recyclerviewex.OnSwipeMenuClickListener;
import cn.galvibex.hec.widget.recyclerviewex.RecyclerViewEx;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shinezhang.android.adapter.AbstractRecyclerViewAdapter;
import com.shinezhang.android.adapter.AbstractRecyclerViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OnlineConsultFragment extends AbstractTitleFragment {

    Adapter mAdapter;

    List<RecentContactWrapper> mListData;

    @BindView(R.id.refreshLayout_conversation_list)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_conversation_list)
    RecyclerViewEx     mRvConversation;
    @BindView(R.id.fl_empty_conversation_list)
    View               mViewEmptyConversationList;

    final Runnable mRunnableShowContentView = new Runnable() {
        @Override
        public void run() {
            if (mViewEmptyConversationList != null) {
                mViewEmptyConversationList.setVisibility(View.GONE);
            }
        }
    };

    final Runnable mRunnableShowEmptyView = new Runnable() {
        @Override
        public void run() {
            if (mViewEmptyConversationList != null) {
                mViewEmptyConversationList.setVisibility(View.VISIBLE);
            }
        }
    };

    private final Observer<List<RecentContact>> mObserverConversation = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            convertNewComingRecentContact(recentContacts);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_consult, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus.get().register(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mObserverConversation, true);

        final Context context = view.getContext();

        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRecentConversationList();
            }
        });


        mListData = new ArrayList<>();

        mAdapter = new Adapter(view.getContext());
        mAdapter.setDataList(mListData);
        mAdapter.setHasStableIds(true);

        mRvConversation.setLayoutManager(new LinearLayoutManager(context));
        mRvConversation.setMenuViewCreator(new ISwipeMenuItemViewCreator() {
            @Override
            public void onCreateSwipeMenuItemView(LinearLayout swipeMenuContainer, int swipeDirection) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xffEE1010));
                stateListDrawable.addState(new int[]{}, new ColorDrawable(0xffFF2525));

                Button delete = new Button(swipeMenuContainer.getContext());
                ViewCompat.setBackground(delete, stateListDrawable);
                delete.setText("删除");
                delete.setTextColor(Color.WHITE);
                delete.setTextSize(14);
                int paddingLR = UIUtils.dp2px(swipeMenuContainer.getContext(), 25);
                delete.setPadding(paddingLR, 0, paddingLR, 0);
                delete.setLayoutParams(new LinearLayout.LayoutParams(
                       ViewGroup.LayoutParams.WRAP_CONTENT,
                       ViewGroup.LayoutParams.MATCH_PARENT));
                swipeMenuContainer.addView(delete);
            }
        });

        mRvConversation.setOnMenuClickListener(new OnSwipeMenuClickListener() {
            @Override
           public void onMenuItemClick(int position, int direction) {
                int size = mListData.size();
                if (position < 0 || position >= size) {
                    return;
                }

                RecentContactWrapper wrapper = mListData.remove(position);
                mAdapter.notifyItemRemoved(position);
                NIMClient.getService(MsgService.class).deleteRecentContact(wrapper.recentContact);

                if (mListData.isEmpty()) {
                    mViewEmptyConversationList.post(mRunnableShowEmptyView);
                } else {
                    if (position < --size) {
                        int count = mListData.size() - position;
                        mAdapter.notifyItemRangeChanged(position, count);
                    }
                }

                RxBus.get().post(Constant.RX_BUS_TAG_REFRESH_TOTAL_UNREAD_MSG_COUNT, "");
            }
       });

        mRvConversation.setAdapter(mAdapter);

        loadRecentConversationList();
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_ALL, SessionTypeEnum.None);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mObserverConversation, false);
        try {
            RxBus.get().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadRecentConversationList() {
       NIMClient.getService(MsgService.class)
                .queryRecentContacts()
                .setCallback(new RequestCallback<List<RecentContact>>() {
                    @Override
                    public void onSuccess(List<RecentContact> recents) {
                        RxBus.get().post(Constant.RX_BUS_TAG_REFRESH_TOTAL_UNREAD_MSG_COUNT, "");
                        if (recents == null || recents.isEmpty()) {
                            mViewEmptyConversationList.post(mRunnableShowEmptyView);
                            if (mSmartRefreshLayout.isRefreshing()) {
                                mSmartRefreshLayout.finishRefresh();
                            }
                            return;
                        }

                        convertLoadedRecentContact(recents);
                    }

                    @Override
                  public void onFailed(int code) {
                        RxBus.get().post(Constant.RX_BUS_TAG_REFRESH_TOTAL_UNREAD_MSG_COUNT, "");
                        mViewEmptyConversationList.post(mRunnableShowEmptyView);
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                public void onException(Throwable exception) {
                        RxBus.get().post(Constant.RX_BUS_TAG_REFRESH_TOTAL_UNREAD_MSG_COUNT, "");
                        mViewEmptyConversationList.post(mRunnableShowEmptyView);
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                });
   }

    @Subscribe(tags = {@Tag(Constant.RX_BUS_TAG_RECEIVED_CONSULT_HOUSE_MSG)}, thread = EventThread.MAIN_THREAD)
    public void onReceiveConsultHouseMsg(ChatConsultHouse chatConsultHouse) {
        if (mListData == null) {
            return;
        }

        final int size = mListData.size();
        if (size == 0) {
            return;
        }

        for (int i=0; i<size; ++i) {
            RecentContactWrapper wrapper = mListData.get(i);
            if (wrapper.recentContact.getContactId().equals(chatConsultHouse.getConsultantAccount())) {
                wrapper.houseName = chatConsultHouse.getHouseName();
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    void convertNewComingRecentContact(List<RecentContact> recentContacts) {
        Observable.just(recentContacts)
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<RecentContact>, List<RecentContactWrapper>>() {
                    @Override
                    public List<RecentContactWrapper> call(List<RecentContact> recentContacts) {
                        if (recentContacts == null || recentContacts.isEmpty()) {
                            return null;
                        }

                        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
                        if (userInfo == null) {
                            return null;
                        }

                        String curAccount = userInfo.nimAccid;
                        if (TextUtils.isEmpty(curAccount)) {
                            return null;
                        }

                        List<RecentContactWrapper> listResult = new ArrayList<>();
                        StringBuilder stringBuilderTemp = new StringBuilder();

                        for (RecentContact recentContact : recentContacts) {
                            if (recentContact == null || recentContact.getSessionType() != SessionTypeEnum.P2P) {
                                continue;
                            }

                            RecentContactWrapper decoratedWrapper = decorateAsWrapper(curAccount, recentContact, stringBuilderTemp);
                            if (decoratedWrapper != null) {
                                listResult.add(decoratedWrapper);
                            }
                        }
                        return listResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RecentContactWrapper>>() {
                    @Override
                    public void onNext(List<RecentContactWrapper> listData) {
                        if (listData == null || listData.isEmpty()) {
                            return;
                        }

                        int index;
                        for (RecentContactWrapper data : listData) {
                            if (data == null) {
                                continue;
                            }

                            index = -1;
                            final int listSize = mListData.size();
                            for (int i=0; i<listSize; ++i) {
                                if (mListData.get(i).recentContact.getContactId().equals(data.recentContact.getContactId())) {
                                    index = i;
                                    break;
                                }
                            }

                            if (index >= 0) {
                                mListData.remove(index);
                                mAdapter.notifyItemRemoved(index);
                            }

                            mListData.add(0, data);
                            mAdapter.notifyItemInserted(0);
                        }
                        mAdapter.notifyItemRangeChanged(0, mListData.size());
                        RxBus.get().post(Constant.RX_BUS_TAG_REFRESH_TOTAL_UNREAD_MSG_COUNT, "");

                        mRvConversation.scrollToPosition(0);

                        if (mListData.size() > 0 && mViewEmptyConversationList.getVisibility() == View.VISIBLE) {
                            mViewEmptyConversationList.post(mRunnableShowContentView);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    void convertLoadedRecentContact(List<RecentContact> recentContacts) {
        Observable.just(recentContacts)
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<RecentContact>, List<RecentContactWrapper>>() {
                    @Override
                    public List<RecentContactWrapper> call(List<RecentContact> recentContacts) {
                        if (recentContacts == null || recentContacts.isEmpty()) {
                            return null;
                        }

                        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
                        if (userInfo == null) {
                            return null;
                        }

                        String curAccount = userInfo.nimAccid;
                        if (TextUtils.isEmpty(curAccount)) {
                            return null;
                        }

                        List<RecentContactWrapper> listResult = new ArrayList<>();
                        StringBuilder stringBuilderTemp = new StringBuilder();

                        for (RecentContact recentContact : recentContacts) {
                            if (recentContact == null || recentContact.getSessionType() != SessionTypeEnum.P2P) {
                                continue;
                            }

                            RecentContactWrapper decoratedWrapper = decorateAsWrapper(curAccount, recentContact, stringBuilderTemp);
                            if (decoratedWrapper != null) {
                                listResult.add(decoratedWrapper);
                            }
                        }
                        return listResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RecentContactWrapper>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.show(e.getMessage());

                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }

                        if (mListData.isEmpty()) {
                            mViewEmptyConversationList.post(mRunnableShowEmptyView);
                        } else {
                            mViewEmptyConversationList.post(mRunnableShowContentView);
                        }
                    }

                    @Override
                    public void onNext(List<RecentContactWrapper> listData) {
                        mListData.clear();

                        if (listData != null && !listData.isEmpty()) {
                            mListData.addAll(listData);
                        }

                        mAdapter.notifyDataSetChanged();

                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }

                        if (mListData.isEmpty()) {
                            mViewEmptyConversationList.post(mRunnableShowEmptyView);
                        } else {
                            mViewEmptyConversationList.post(mRunnableShowContentView);
                        }
                    }
                });
    }

    RecentContactWrapper decorateAsWrapper(String curAccount, RecentContact recentContact, StringBuilder stringBuilderTemp) {
        if (recentContact == null || TextUtils.isEmpty(curAccount) || stringBuilderTemp == null) {
            return null;
        }

        stringBuilderTemp.setLength(0);
        stringBuilderTemp.append("客户");
        RecentContactWrapper wrapper = new RecentContactWrapper(recentContact);

        String contactID = recentContact.getContactId();
        if (TextUtils.isEmpty(contactID)) {
            stringBuilderTemp.append("****");
        } else {
            final int lengthContactID = contactID.length();
            if (lengthContactID >= 4) {
                stringBuilderTemp.append(contactID.substring(lengthContactID - 4));
            } else {
                for (int i = lengthContactID; i < 4; ++i) {
                    stringBuilderTemp.append("*");
                }

                stringBuilderTemp.append(contactID);
            }
        }

        wrapper.nickname = stringBuilderTemp.toString();

        // 查询当前账号与该置业顾问关联的楼盘
        List<ChatConsultHouse> listConsultHouse = DaoFacade.getInstance()
                .getHecDaoSession()
                .getChatConsultHouseDao()
                .queryBuilder()
                .where(ChatConsultHouseDao.Properties.CurAccount.eq(curAccount),
                        ChatConsultHouseDao.Properties.ConsultantAccount.eq(recentContact.getContactId()))
                .limit(1)
                .build()
                .list();

        if (listConsultHouse != null && !listConsultHouse.isEmpty()) {
            ChatConsultHouse consultHouse = listConsultHouse.get(0);
            if (consultHouse != null && !TextUtils.isEmpty(consultHouse.getHouseName())) {
                wrapper.houseName = consultHouse.getHouseName();
            }
        }

        return wrapper;
    }

    @Override
    public String getTitle() {
        return "在线咨询";
    }

    private static class Adapter extends AbstractRecyclerViewAdapter<RecentContactWrapper, ViewHolder> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(super.getLayoutInflater(), parent);
        }

        @Override
        public RecentContactWrapper getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).recentContact.getContactId().hashCode();
        }
    }

    static class ViewHolder extends AbstractRecyclerViewHolder<RecentContactWrapper> {
        private static final int RES_ID = R.layout.item_chat_conversation;

        private static final long DAY_OF_MILLISECOND = 1000L * 60 * 60 * 24;
        private static final DateFormat DATE_FORMAT_YEAR_MONTH = new SimpleDateFormat("yyyy-MM-dd");

        private static final Calendar CALENDAR_MSG = Calendar.getInstance();
        private static final Calendar CALENDAR_TODAY_ZERO = Calendar.getInstance();
        private static final Calendar CALENDAR_YESTERDAY_ZERO = Calendar.getInstance();
        private static final StringBuilder STRING_BUILDER= new StringBuilder();

        @BindView(R.id.tv_unread_msg_count)
        TextView mTvUnreadMsgCount;

        @BindView(R.id.tv_user_nickname)
        TextView mTvUserNickname;

        @BindView(R.id.tv_consult_project)
        TextView mTvConsultHouse;

        @BindView(R.id.tv_last_chat_msg)
        TextView mTvLastChatMsg;

        @BindView(R.id.tv_last_chat_msg_time)
        TextView mTvLastChatMsgTime;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(RES_ID, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind(RecentContactWrapper bindData) {
            mTvUserNickname.setText(bindData.nickname);

            mTvConsultHouse.setText(bindData.houseName);
            mTvLastChatMsg.setText(getLastChatMsg(bindData.recentContact));

            // 未读消息数
            int countUnread = bindData.recentContact.getUnreadCount();
            if (countUnread <= 0) {
                mTvUnreadMsgCount.setVisibility(View.GONE);
            } else {
                mTvUnreadMsgCount.setVisibility(View.VISIBLE);
                if (countUnread <= 99) {
                    mTvUnreadMsgCount.setText(String.valueOf(countUnread));
                } else {
                    mTvUnreadMsgCount.setText("99+");
                }
            }

            long timeMsg = bindData.recentContact.getTime();
            CALENDAR_MSG.setTimeInMillis(timeMsg);

            CALENDAR_TODAY_ZERO.setTimeInMillis(System.currentTimeMillis());
            CALENDAR_TODAY_ZERO.set(Calendar.HOUR_OF_DAY, 0);
            CALENDAR_TODAY_ZERO.set(Calendar.MINUTE, 0);
            CALENDAR_TODAY_ZERO.set(Calendar.SECOND, 0);
            CALENDAR_TODAY_ZERO.set(Calendar.MILLISECOND, 0);

            // 今天的消息显示 HH:mm
            if (CALENDAR_MSG.after(CALENDAR_TODAY_ZERO) || (CALENDAR_TODAY_ZERO.getTimeInMillis() == timeMsg)) {
                STRING_BUILDER.setLength(0);

                int hour = CALENDAR_MSG.get(Calendar.HOUR_OF_DAY);
                if (hour < 10) {
                    STRING_BUILDER.append(0);
                }
                STRING_BUILDER.append(hour).append(":");

                int minute = CALENDAR_MSG.get(Calendar.MINUTE);
                if (minute < 10) {
                    STRING_BUILDER.append(0);
                }

                STRING_BUILDER.append(minute);

                mTvLastChatMsgTime.setText(STRING_BUILDER.toString());
            } else {
                CALENDAR_YESTERDAY_ZERO.setTimeInMillis(CALENDAR_TODAY_ZERO.getTimeInMillis() - DAY_OF_MILLISECOND);

                if (CALENDAR_MSG.after(CALENDAR_YESTERDAY_ZERO) || (CALENDAR_YESTERDAY_ZERO.getTimeInMillis() == timeMsg)) {
                    mTvLastChatMsgTime.setText("昨天");
                } else {
                    String timeStr = DATE_FORMAT_YEAR_MONTH.format(new Date(timeMsg));
                    mTvLastChatMsgTime.setText(timeStr);
                }
            }
        }

        private String getLastChatMsg(RecentContact recentContact) {
            if (recentContact == null) {
                return "";
            }

            if (recentContact.getMsgType() == null) {
                return "";
            }

            switch (recentContact.getMsgType()) {
                case text :
                    return recentContact.getContent();

                case image:
                    return "[图片]";

                case custom:
                    CustomMsgData customMsgData = ChatHelper.getCustomMsgDataFromAttachment(recentContact.getAttachment());
                    if (customMsgData == null) {
                        return "";
                    }

                    switch (customMsgData.getType()) {
                        case CustomMsgData.TYPE_CONSULT_HOUSE:
                            return "[购房咨询]";

                        case CustomMsgData.TYPE_CONSULTANT_CARD:
                            return "[置业咨询师个人卡片]";

                        case CustomMsgData.TYPE_CONSULTANT_CALL_TIP:
                            return ((ConsultantCallTip) ChatHelper.getCustomMsgDataFromAttachment(recentContact.getAttachment()).getData()).content;

                        case CustomMsgData.TYPE_CONSULTANT_BUSY_TIP:
                            return ((ConsultantCallTip) ChatHelper.getCustomMsgDataFromAttachment(recentContact.getAttachment()).getData()).content;

                        default:
                            return "[无法查看该消息，请升级App]";
                    }

                default:
                    return "[无法查看该消息，请升级App]";
            }
        }

        @OnClick(R.id.ll_chat_conversation_parent)
        void onClick(View view) {
            if (view.getId() == R.id.ll_chat_conversation_parent) {
                RecentContact recentContact = super.getBindData().recentContact;
                if (recentContact.getUnreadCount() > 0) {
                    NIMClient.getService(MsgService.class).clearUnreadCount(
                            recentContact.getContactId(), recentContact.getSessionType());
                }

                ChatActivity.startActivity(view.getContext(), recentContact, super.getBindData().nickname);
            }
        }
    }
}
