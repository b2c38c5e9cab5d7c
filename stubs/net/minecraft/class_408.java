// Stand-in for the game's ChatScreen, opened with the text the chat field starts with (not kept:
// nothing reads it).
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText) {
        super(class_2561.method_43469("chat_screen.title"));
    }
}
