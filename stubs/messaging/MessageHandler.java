// Stand-in for an unidentified library lambda class, used only by the merged dispatchers (messaging.MessageHandler).
// Only the members those calls name; the library itself is not on the class path here.
package messaging;

public class MessageHandler {
    public static void handleMessage(MessageHandler x, String message) { }
}
