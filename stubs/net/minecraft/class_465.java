// Stand-in for the game's HandledScreen: a screen that shows a container's slots.
package net.minecraft;

public abstract class class_465 extends class_437 {
    /**
     * Only a title is taken here, while the game's also takes the handler and player inventory.
     */
    protected class_465(class_2561 title) {
        super(title);
    }
}
