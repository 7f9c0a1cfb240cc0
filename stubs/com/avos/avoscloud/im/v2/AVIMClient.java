// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2.AVIMClient), which no registry here serves. One client
// per client id, all in this process: the conversations, their history and the delivery of messages live in memory
// (AVIMLocalServer), so any code of the process can act as another user, e.g. the lawyer:
//   AVIMClient.getInstance("7").open(cb) -> createConversation(Arrays.asList("3"), ..., true, cb2) -> sendMessage(..)
// reaches the handlers registered with AVIMMessageManager for the opened client "3". A message reaches only members
// whose client is open at send time; it stays in the history either way. Every callback runs on the main thread
// (posted to the main Looper; under Robolectric idle the main looper to run them).
// As in the SDK, the AVIMMessageManager handlers get the messages of every client opened in the process: while a
// test keeps the lawyer's client open, the user's own messages also reach the app's handlers as the lawyer's client
// receives them. To play the other side without that, use sendFromOtherDevice.
// TEST-ONLY switches and hooks:
//   AVIMClient.setNextSendFails(true) - the next sendMessage (by any client) fails with an AVIMException: nothing is
//                                       stored or delivered.
//   AVIMClient.sendFromOtherDevice(fromId, members, message)
//                                     - sends message from client fromId, as from another device (no client is
//                                       opened here), in the unique conversation of fromId and members.
//   AVIMClient.resetStandIn()         - forgets all clients, conversations, history, handlers and the switch.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<>();
    private static boolean nextSendFails;

    private final String clientId;
    private volatile boolean opened;
    /** This client's view of each conversation it has met, by id. */
    private final Map<String, AVIMConversation> conversations = new HashMap<>();

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    /** Logs in as this client id; opening an opened client just answers again. */
    public void open(final AVIMClientCallback callback) {
        // Open always succeeds with done(this, null) in this stub, unlike the SDK, whose open
        // connects to the cloud and can answer with an error.
        opened = true;
        AVIMLocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(AVIMClient.this, null);
                }
            }
        });
    }

    /**
     * Creates a conversation of this client and the given members. With isUnique the conversation that already has
     * exactly these members is answered instead, whoever created it.
     */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   boolean isTransient, boolean isUnique, final AVIMConversationCreatedCallback callback) {
        final AVIMConversation conversation;
        final AVIMException error;
        if (opened) {
            AVIMLocalServer.Conversation record = AVIMLocalServer.findOrCreate(clientId, members, isUnique);
            synchronized (AVIMClient.class) {
                conversation = conversationFor(record);
            }
            error = null;
        } else {
            conversation = null;
            error = new AVIMException("client " + clientId + " is not opened");
        }
        AVIMLocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(conversation, error);
                }
            }
        });
    }

    /** TEST-ONLY: the next sendMessage fails (once). */
    public static synchronized void setNextSendFails(boolean fails) {
        nextSendFails = fails;
    }

    /**
     * TEST-ONLY: client fromClientId, on another device, sends the message in the unique conversation of fromClientId
     * and the members (created if none). The message is stamped, stored and delivered to the members' open clients
     * as sendMessage does; setNextSendFails applies.
     */
    public static void sendFromOtherDevice(String fromClientId, List<String> members, AVIMMessage message) {
        AVIMLocalServer.Conversation record = AVIMLocalServer.findOrCreate(fromClientId, members, true);
        AVIMLocalServer.send(new AVIMClient(fromClientId), record, message, null);
    }

    /** TEST-ONLY: forgets every client, conversation, message and handler, and clears setNextSendFails. */
    public static void resetStandIn() {
        synchronized (AVIMClient.class) {
            clients.clear();
            nextSendFails = false;
        }
        AVIMLocalServer.reset();
        AVIMMessageManager.reset();
    }

    static synchronized boolean takeNextSendFails() {
        boolean fails = nextSendFails;
        nextSendFails = false;
        return fails;
    }

    static synchronized AVIMClient openedClient(String clientId) {
        AVIMClient client = clients.get(clientId);
        return client != null && client.opened ? client : null;
    }

    /** Called with the AVIMClient.class lock held. */
    AVIMConversation conversationFor(AVIMLocalServer.Conversation record) {
        AVIMConversation conversation = conversations.get(record.id);
        if (conversation == null) {
            conversation = new AVIMConversation(this, record);
            conversations.put(record.id, conversation);
        }
        return conversation;
    }
}
