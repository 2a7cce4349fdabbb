/*
 * Stand-in for Firebase's RemoteMessage, under the (obfuscated) member names that
 * FirebaseNotificationCenter calls: a() the sender, b() the data, c() the notification part or null.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    public String a() {
        return from;
    }

    public Map<String, String> b() {
        return data;
    }

    public Notification c() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** Title. */
        public String a() {
            return title;
        }

        /** Body. */
        public String b() {
            return body;
        }
    }
}
