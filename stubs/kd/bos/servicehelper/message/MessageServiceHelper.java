// Stand-in for the host's message channel: sends a text to a phone or an email address, keeps and prints what it sent.
package kd.bos.servicehelper.message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageServiceHelper {
    private static final List<String> SENT_MESSAGES = new CopyOnWriteArrayList<>();

    public static boolean send(String channel, String receiver, String text) {
        if (receiver == null || receiver.trim().isEmpty()) {
            return false;
        }
        String message = channel + " " + receiver + ": " + text;
        SENT_MESSAGES.add(message);
        System.out.println("SENT " + message);
        return true;
    }

    public static List<String> getSentMessages() {
        return SENT_MESSAGES;
    }
}
