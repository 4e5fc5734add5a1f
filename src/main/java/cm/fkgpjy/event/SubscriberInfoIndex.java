package cm.fkgpjy.event;

public interface SubscriberInfoIndex {
    /**
     * Returns the SubscriberInfo for the given subscriber class.
     */
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
