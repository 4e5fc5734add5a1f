/*
 * Returns EventBus SubscriberInfo metadata for a given subscriber class.
 */
package cm.fkgpjy.event;

import org.greenrobot.eventbus.meta.SubscriberInfo;

public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
