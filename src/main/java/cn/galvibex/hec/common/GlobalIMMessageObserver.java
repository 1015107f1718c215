/*
 * Handles batches of incoming instant-messaging messages from the SDK: each batch is copied, moved
 * to an IO thread, sorted oldest first and filtered to incoming one-to-one messages for the cached
 * user's IM account. Text messages are scanned for phone numbers, and the last one found is sent
 * to the server with the house id stored for that conversation. A success event then goes out on
 * RxBus. Custom messages carrying a consult-house payload upsert one local database row per
 * current account and consultant session. An RxBus event with that row follows, so text handling
 * later reads the house written by custom handling.
 */
package cn.galvibex.hec.common;

import android.text.TextUtils;

import cn.infrastructure.rxbus.RxBus;
import cn.infrastructure.utils.log.QLog;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.db.ChatConsultHouse;
import cn.galvibex.hec.data.db.ChatConsultHouseDao;
import cn.galvibex.hec.data.db.DaoFacade;
import cn.galvibex.hec.data.request.ChatMobileRequest;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.model.entity.UserInfo;
import cn.galvibex.hec.model.im.ConsultHouse;
import cn.galvibex.hec.model.im.CustomMsgData;
import cn.galvibex.hec.util.ChatHelper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * FileDescription  处理接收的IM消息
 */
final class GlobalIMMessageObserver implements Observer<List<IMMessage>> {

    @Override
    public void onEvent(List<IMMessage> list) {
        // An empty or null batch stops here, before any thread switch or allocation.
        if (list == null || list.isEmpty()){
            return;
        }
        // Works on a copy, so the in-place sort and the later background processing never touch
        // the list the SDK passed in.
        List<IMMessage> data = new ArrayList<>();
        data.addAll(list);

        // Emits the copy once on the IO scheduler so database and network work stays off the
        // caller's thread; an exception thrown from onNext is routed to onError and only logged.
        Observable.just(data).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<IMMessage>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                QLog.d(e);
            }

            @Override
            public void onNext(List<IMMessage> data) {
                onReceivedMsgInternal(data);
            }
        });
    }

    /**
     * Entry point for the processing done on the IO thread; it can also be called directly with a
     * list that it may reorder.
     */
    void onReceivedMsgInternal(List<IMMessage> msgList) {

        if (msgList == null || msgList.isEmpty()){
            return;
        }
        //按时间先后排序
        Collections.sort(msgList, mComparatorMsg);
        // Without a cached user or IM account id, the whole batch is dropped, because every stored
        // row and lookup is keyed by this account.
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        String curAccount = userInfo.nimAccid;
        if (TextUtils.isEmpty(curAccount)) {
            return;
        }

        for (IMMessage msg : msgList) {
            if (msg == null) {
                continue;
            }

            // Team-session messages and messages this account sent itself are skipped.
            if (msg.getSessionType() != SessionTypeEnum.P2P
                    || msg.getDirect() != MsgDirectionEnum.In) {
                continue;
            }

            switch (msg.getMsgType()) {
                case text:
                    dealTextMsg(curAccount, msg);
                    break;
                case custom:
                    dealCustomMsg(curAccount, msg);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Orders by message time ascending, with a null left operand placed first; e.g. times 200 and
     * 100 compare as 1, so the message at 100 goes first.
     */
    private Comparator<IMMessage> mComparatorMsg = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage lhs, IMMessage rhs) {

            if (lhs == null) {
                return -1;
            }

            if (rhs == null) {
                return 1;
            }

            if (lhs.getTime() == rhs.getTime()) {
                return 0;
            } else if (lhs.getTime() < rhs.getTime()) {
                return -1;
            } else {
                return 1;
            }
        }
    };

    /**
     * 处理接收到的自定义消息
     */
    private void dealCustomMsg(String curAccount, IMMessage customMsg) {
        // Proceeds only when the attachment parses, its type is the consult-house type and its
        // payload really is a ConsultHouse; anything else returns silently.
        CustomMsgData data = ChatHelper.getCustomMsgDataFromAttachment(customMsg.getAttachment());
        if (data == null) {
            return;
        }
        if (data.getType()!=CustomMsgData.TYPE_CONSULT_HOUSE){
            return;
        }
        Object o=data.getData();
        if (!(o instanceof ConsultHouse)){
            return;
        }
        ConsultHouse consultHouse=(ConsultHouse)o;
        ChatConsultHouseDao chatConsultHouseDao = DaoFacade.getInstance().getHecDaoSession().getChatConsultHouseDao();
        // At most one row is expected per pair of current account and consultant session id, so
        // only the first match is read.
        List<ChatConsultHouse> list = chatConsultHouseDao.queryBuilder().where(ChatConsultHouseDao.Properties.CurAccount.eq(curAccount), ChatConsultHouseDao.Properties.ConsultantAccount.eq(customMsg.getSessionId())).limit(1).build().list();
        ChatConsultHouse data1=null;
        if (list!=null&&!list.isEmpty()){
             data1=list.get(0);
            // Same house: names are compared with null or empty treated as an empty string. A
            // stored null against an incoming empty name counts as equal, so nothing is saved and
            // no event is posted.
            if (data1.getHouseId()==consultHouse.getHouseId()){
                String tHouseName=data1.getHouseName();
                if (TextUtils.isEmpty(tHouseName)){
                    tHouseName="";
                }
                String ttHouseName=consultHouse.getName();
                if (TextUtils.isEmpty(ttHouseName)){
                    ttHouseName="";
                }
                if (tHouseName.equals(ttHouseName)){
                    return;
                }
                data1.setHouseName(ttHouseName);
            }else{
                data1.setHouseId(consultHouse.getHouseId());
                String ttHouseName=consultHouse.getName();
                if (TextUtils.isEmpty(ttHouseName)){
                    ttHouseName="";
                }
                data1.setHouseName(ttHouseName);
            }
        }else{
            // No row yet: a new one is built from the account, the session id and the house id and
            // name as received, without the empty-name normalization used above.
            data1=new ChatConsultHouse(null,curAccount,customMsg.getSessionId(),consultHouse.getHouseId(),consultHouse.getName());
        }
        // greenDAO's saveInTx inserts or updates the row in a transaction, and only after that is
        // the row posted to listeners.
        chatConsultHouseDao.saveInTx(data1);
        RxBus.get().post(Constant.RX_BUS_TAG_RECEIVED_CONSULT_HOUSE_MSG,data1);
    }

    /**
     * 处理接收到的文本消息
     */
    private void dealTextMsg(String curAccount, IMMessage txtMsg) {
        // fromClientType defaults to an empty string and takes String.valueOf of the
        // remote-extension value when present, whatever its type.
        String msgText = txtMsg.getContent();
        String fromClientType="";
        Map<String,Object> map=txtMsg.getRemoteExtension();
        if (map!=null){
            if (map.get("fromClientType")!=null) {
                fromClientType = String.valueOf(map.get("fromClientType"));
            }
        }

        if (TextUtils.isEmpty(msgText)){
            return;
        }
        //取 最后一个
        List<String> list=null;
        Matcher matcher = ChatHelper.PATTERN_CELLPHONE_NUMBER.matcher(msgText);
        while (matcher.find()){
            if (list==null){
                list=new ArrayList<>();
            }
            list.add(matcher.group());
        }
        if (list==null){
            return;
        }
        // 0 means no stored house for this conversation, and in that case the request's houseId is
        // left at its default.
        long houseId=0;
        List<ChatConsultHouse> list1 = DaoFacade.getInstance().getHecDaoSession().getChatConsultHouseDao().queryBuilder().where(ChatConsultHouseDao.Properties.CurAccount.eq(curAccount), ChatConsultHouseDao.Properties.ConsultantAccount.eq(txtMsg.getSessionId())).limit(1).build().list();
        if (list1!=null&&!list1.isEmpty()){
            houseId=list1.get(0).getHouseId();
        }
        ChatMobileRequest request=new ChatMobileRequest();
        if (houseId!=0){
            request.houseId=houseId;
        }
        request.fromClientType=fromClientType;
        // The last match is submitted: a text holding two numbers sends the second one.
        request.mobile = list.get(list.size() - 1);

        // On a successful response, an event with an empty payload is posted; failures are only
        // logged.
        ApiWrapper.getInstance().commitChatMobile(request).subscribe(new Subscriber<BaseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                QLog.d(e);
            }

            @Override
            public void onNext(BaseModel baseModel) {
                QLog.d(baseModel.toString());
                RxBus.get().post(Constant.RXBUS_TAG_GET_CUSTOMER_SUCCESSFUL,"");
            }
        });
    }
}
