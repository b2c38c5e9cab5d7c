// Stand-in for the game's TextFieldWidget: one line of text with a cursor and a maximum length,
// edited by typed characters and editing keys while focused; each change calls the listener.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Unlike the game's text field, there is no selection, no Ctrl shortcuts for select-all, copy, cut
 * or paste, no word jumps and no horizontal scrolling, so the text is drawn whole and can run past
 * the box.
 */
public class class_342 implements class_364 {
    private final class_327 textRenderer;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private boolean drawsBackground = true;
    private boolean focused;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** setMaxLength: cuts the text down when it is longer */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            onChanged();
        }
    }

    /** setText: cut to the maximum length, cursor at the end */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        this.cursor = this.text.length();
        onChanged();
    }

    /** setDrawsBackground */
    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    private void onChanged() {
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A hit here only reports the click, while the game's field also moves the cursor to the
        // clicked character.
        return button == 0 && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** write: inserts at the cursor as far as the maximum length allows */
    private void write(String s) {
        int room = maxLength - text.length();
        if (room <= 0) return;
        if (s.length() > room) s = s.substring(0, room);
        text = text.substring(0, cursor) + s + text.substring(cursor);
        cursor += s.length();
        onChanged();
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!focused || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        write(String.valueOf(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!focused) return false;
        switch (keyCode) {
            case 259 -> { // backspace
                if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                    onChanged();
                }
            }
            case 261 -> { // delete
                if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                    onChanged();
                }
            }
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 262 -> cursor = Math.min(text.length(), cursor + 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = text.length();
            default -> { return false; }
        }
        return true;
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (drawsBackground) {
            context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            context.method_25294(x, y, x + width, y + height, 0xFF000000);
        }
        int textX = drawsBackground ? x + 4 : x;
        int textY = drawsBackground ? y + (height - 8) / 2 : y;
        context.method_51433(textRenderer, text, textX, textY, 0xE0E0E0, true);
        // The cursor shows on every frame while the field is focused, while the game's cursor
        // blinks.
        if (focused) {
            int cx = textX + textRenderer.method_1727(text.substring(0, cursor));
            context.method_25294(cx, textY - 1, cx + 1, textY + 10, 0xFFD0D0D0);
        }
    }
}
