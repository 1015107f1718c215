/*
 * Stand-in for cn.infrastructure's RxBus @Tag (an in-house library that can't be had here).
 * Names the tag a @Subscribe method listens to.
 */
package cn.infrastructure.rxbus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Tag {
    String value();
}
