// Stand-in for the game's TranslatableTextContent: the key with its arguments. No language files
// are loaded, so the key stands for its translation and the arguments follow it.
package net.minecraft;

public class class_2588 implements class_7417 {
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** getKey */
    public String method_11022() {
        return key;
    }

    /** getArgs */
    public Object[] method_11023() {
        return args;
    }

    @Override
    public String asString() {
        StringBuilder out = new StringBuilder(key);
        for (Object arg : args) out.append(' ').append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
        return out.toString();
    }
}
