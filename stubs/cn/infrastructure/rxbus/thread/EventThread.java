/*
 * Stand-in for cn.infrastructure's RxBus EventThread (an in-house library that can't be had
 * here). The thread a subscriber is called on; the app only uses the main thread.
 */
package cn.infrastructure.rxbus.thread;

public enum EventThread {
    MAIN_THREAD
}
