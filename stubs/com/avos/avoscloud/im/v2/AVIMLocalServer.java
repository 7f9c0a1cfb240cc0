// Part of the LeanCloud IM SDK stand-in (no registry here serves the SDK); not an SDK class. Plays the IM cloud inside
// this process: conversations with their members and message history, message stamping, delivery to the open
// clients of the other members, and posting of every callback to the main Looper.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Plays the IM cloud in the static memory of this process: conversations, their members and their
 * history live in maps here, and a send reaches the other members' open clients through posts to
 * the main Looper instead of going over the network as LeanCloud's SDK does. A send reports an
 * error to its callback only when AVIMClient's test-only failure flag is set.
 */
final class AVIMLocalServer {

    static final class Conversation {
        final String id;
        final TreeSet<String> members;
        final List<AVIMMessage> history = new ArrayList<>();

        Conversation(String id, TreeSet<String> members) {
            this.id = id;
            this.members = members;
        }
    }

    private static final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private static long lastTimestamp;

    private AVIMLocalServer() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized Conversation findOrCreate(String creator, List<String> others, boolean isUnique) {
        TreeSet<String> members = new TreeSet<>(others);
        members.add(creator);
        if (isUnique) {
            for (Conversation conversation : conversations.values()) {
                if (conversation.members.equals(members)) {
                    return conversation;
                }
            }
        }
        Conversation conversation = new Conversation(newId(24), members);
        conversations.put(conversation.id, conversation);
        return conversation;
    }

    static void send(AVIMClient sender, Conversation record, AVIMMessage message, final AVIMConversationCallback callback) {
        final AVIMException error;
        final List<Runnable> deliveries = new ArrayList<>();
        if (AVIMClient.takeNextSendFails()) {
            error = new AVIMException("message not sent (AVIMClient.setNextSendFails)");
        } else {
            error = null;
            synchronized (AVIMLocalServer.class) {
                lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
                message.stamp(sender.getClientId(), record.id, newId(22), lastTimestamp);
                message.beforeSend();
                record.history.add(copy(message));
                for (String member : record.members) {
                    final AVIMClient receiver = AVIMClient.openedClient(member);
                    if (member.equals(sender.getClientId()) || receiver == null) {
                        continue;
                    }
                    final AVIMConversation conversation;
                    synchronized (AVIMClient.class) {
                        conversation = receiver.conversationFor(record);
                    }
                    final AVIMMessage received = copy(message);
                    deliveries.add(new Runnable() {
                        @Override
                        public void run() {
                            AVIMMessageManager.dispatch(received, conversation, receiver);
                        }
                    });
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(error);
                }
            }
        });
        for (Runnable delivery : deliveries) {
            post(delivery);
        }
    }

    static void query(Conversation record, String beforeId, long beforeTimestamp, int limit,
                      final AVIMMessagesQueryCallback callback) {
        final List<AVIMMessage> result = new ArrayList<>();
        synchronized (AVIMLocalServer.class) {
            int end = 0;
            while (end < record.history.size()) {
                AVIMMessage message = record.history.get(end);
                if (message.getMessageId().equals(beforeId) || message.getTimestamp() >= beforeTimestamp) {
                    break;
                }
                end++;
            }
            for (int i = Math.max(0, end - limit); i < end; i++) {
                result.add(copy(record.history.get(i)));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The query always answers with no error, unlike the SDK, where a failed request
                // reaches the callback as an exception.
                callback.done(result, null);
            }
        });
    }

    static synchronized void reset() {
        conversations.clear();
    }

    /** The message as another client gets it: rebuilt from its content, with the same stamps. */
    private static AVIMMessage copy(AVIMMessage message) {
        try {
            AVIMMessage copy = message.getClass().getDeclaredConstructor().newInstance();
            copy.setContent(message.getContent());
            copy.stamp(message.getFrom(), message.getConversationId(), message.getMessageId(), message.getTimestamp());
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("a message class needs a public no-arg constructor", e);
        }
    }

    private static String newId(int length) {
        return (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, length);
    }
}
