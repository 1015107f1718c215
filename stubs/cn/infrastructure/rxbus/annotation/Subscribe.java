/*
 * Stand-in for cn.infrastructure's RxBus @Subscribe (an in-house library that can't be had here).
 * Marks a public one-parameter method of a registered object as a receiver of the posts whose
 * tag is among tags(); RxBus calls it on the given thread.
 */
package cn.infrastructure.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import cn.infrastructure.rxbus.thread.EventThread;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    Tag[] tags() default {};

    EventThread thread() default EventThread.MAIN_THREAD;
}
