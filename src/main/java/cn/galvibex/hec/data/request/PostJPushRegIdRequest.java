package cn.galvibex.hec.data.request;

import java.io.Serializable;

/**
 * @desc 上传获得到极光推送的注册 ID 接口 请求参数
 */
public class PostJPushRegIdRequest implements Serializable {
    /**
     * The only field; this request carries no user id or user code.
     */
    public String registrationId;//极光推送的注册 ID
}
