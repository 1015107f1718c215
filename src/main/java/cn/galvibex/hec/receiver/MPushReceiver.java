/*
 * Reacts to JPush broadcasts in one of three ways, chosen by the intent action. A new registration
 * id is sent to the backend on an IO thread, but only while a user is logged in. An opened
 * notification launches MainActivity, marked as coming from a notification. A custom message has
 * its JSON extra read for a msgType, and a "rob" type posts a refresh event on RxBus. Any other
 * action is only logged.
 */
package cn.galvibex.hec.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.infrastructure.rxbus.RxBus;
import cn.jpush.android.api.JPushInterface;
import cn.galvibex.hec.activity.MainActivity;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.request.PostJPushRegIdRequest;
import cn.galvibex.hec.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MPushReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        Log.i("cth", "onReceive : action = " + intent.getAction());
        Bundle bundle = intent.getExtras();
        // When no user is logged in, a registration broadcast falls through to the other branches,
        // matches neither, and is dropped.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())&&UserDataCacheManager.getInstance().isLogin()) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            PostJPushRegIdRequest request = new PostJPushRegIdRequest();
            request.registrationId = regId;
            // The request runs on the IO scheduler and nobody waits for it, so onReceive returns
            // at once. A failure is only printed and is never retried.
            new ApiWrapper().postJPushRegIdRequest(request)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<BaseModel>() {
                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override public void onNext(BaseModel result) {
                             Log.i("jpush","向后台绑定极光推送成功");
                        }
                    });
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            jumpToMainActivity(context);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // If the extra is not valid JSON, the exception is printed and obj stays null.
            JSONObject obj = null;
            try {
                obj = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // msgType starts as an empty string, not null, because a switch on a null String
            // throws a NullPointerException.
            String msgType = "";
            if (obj != null) {
                msgType = obj.optString("msgType");
            }
            switch (msgType) {
                case "rob":
                     RxBus.get().post(Constant.TAG_REFRESH_GETCUSTOMER,"refresh");
                    break;
            }

        }
    }


    private void jumpToMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // A receiver's context is not an Activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constant.TAG_KEY_FROM_TYPE, Constant.TAG_KEY_FROM_TYPE_NOTIFICATION);
        context.startActivity(intent);
    }
}
