package com.qualatra.aero.driver.eventmsg;

/**
 * 推送消息事件: "visible" 有新消息(首页消息标签显示标记), "invisible" 没有未读消息,
 * "queryComplete" 消息查询完成.
 */
public class PushMsgEvent {

    private String message;

    public PushMsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
