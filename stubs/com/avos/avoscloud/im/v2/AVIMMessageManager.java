// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.AVIMMessageManager), which no registry here serves.
// Holds the message handlers. A received message goes to every handler registered for a class the message is an
// instance of; only when there is none does it go to the default handler.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVIMMessageManager {
    private static final Map<Class<? extends AVIMMessage>, Set<MessageHandler<?>>> handlers = new LinkedHashMap<>();
    private static MessageHandler<AVIMMessage> defaultHandler;

    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
        Set<MessageHandler<?>> set = handlers.get(clazz);
        if (set == null) {
            set = new LinkedHashSet<>();
            handlers.put(clazz, set);
        }
        set.add(handler);
    }

    public static synchronized void unregisterMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
        Set<MessageHandler<?>> set = handlers.get(clazz);
        if (set != null) {
            set.remove(handler);
        }
    }

    public static synchronized void registerDefaultMessageHandler(MessageHandler<AVIMMessage> handler) {
        defaultHandler = handler;
    }

    /** Hands a received message to its handlers; called on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void dispatch(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        List<MessageHandler> targets = new ArrayList<>();
        synchronized (AVIMMessageManager.class) {
            for (Map.Entry<Class<? extends AVIMMessage>, Set<MessageHandler<?>>> entry : handlers.entrySet()) {
                if (entry.getKey().isInstance(message)) {
                    targets.addAll(entry.getValue());
                }
            }
            if (targets.isEmpty() && defaultHandler != null) {
                targets.add(defaultHandler);
            }
        }
        for (MessageHandler handler : targets) {
            handler.onMessage(message, conversation, client);
        }
    }

    static synchronized void reset() {
        handlers.clear();
        defaultHandler = null;
    }
}
