// Stand-in for the game's ChatScreen: keeps the text it was opened with.
package net.minecraft;

public class class_408 extends class_437 {
    public final String originalChatText;

    public class_408(String originalChatText) {
        super(class_2561.method_43469("chat_screen.title"));
        this.originalChatText = originalChatText;
    }
}
