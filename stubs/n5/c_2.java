/*
 * Stand-in for the renamed event bus that FlashcardFragment calls, handed on to greenrobot's
 * EventBus: the first c() installs EventBus's default bus with an index of the public
 * one-argument methods annotated @m_2, so EventBus.getDefault().post(event) reaches them.
 */
package n5;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public final class c_2 {
    private static c_2 defaultBus;

    private final EventBus eventBus;

    private c_2(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static synchronized c_2 c() {
        if (defaultBus == null) {
            defaultBus = new c_2(EventBus.builder().addIndex(c_2::subscriberInfo).installDefaultEventBus());
        }
        return defaultBus;
    }

    private static SubscriberInfo subscriberInfo(Class<?> subscriberClass) {
        List<SubscriberMethodInfo> methods = new ArrayList<>();
        for (Method method : subscriberClass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(m_2.class) && Modifier.isPublic(method.getModifiers())
                    && method.getParameterTypes().length == 1) {
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0]));
            }
        }
        return methods.isEmpty() ? null : new SimpleSubscriberInfo(subscriberClass, true,
                methods.toArray(new SubscriberMethodInfo[0]));
    }

    public void o(Object subscriber) {
        eventBus.register(subscriber);
    }

    public void q(Object subscriber) {
        eventBus.unregister(subscriber);
    }
}
