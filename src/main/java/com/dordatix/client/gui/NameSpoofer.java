/*
 * Rebuilds a text component tree with each occurrence of realName swapped for fakeName, building
 * new components rather than editing the input. Literal content is rewritten directly,
 * translatable content gets its String and component arguments rewritten, and any other content is
 * copied as it is. Every node keeps its style and has its siblings rebuilt recursively. A null
 * component gives null, and a null name or a blank fakeName returns the original component.
 */
package com.dordatix.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_7417;
import net.minecraft.class_8828;

/** Recursively replaces a real name with a fake name inside Text components. */
@Environment(EnvType.CLIENT)
public class NameSpoofer {

    public static class_2561 spoof(class_2561 component, String realName, String fakeName) {
        if (component == null) return null;
        if (realName == null || fakeName == null || fakeName.trim().isEmpty()) return component;

        class_5250 result;
        class_7417 content = component.method_10851();

        if (content instanceof class_8828 plain) {
            String text = plain.comp_737();
            if (text.contains(realName)) {
                result = class_2561.method_43470(text.replace(realName, fakeName));
            } else {
                result = class_2561.method_43470(text);
            }
        } else if (content instanceof class_2588 trans) {
            // Arguments that are neither components nor strings are carried over unchanged at the
            // same index, so the translation's placeholders still line up.
            Object[] args = trans.method_11023();
            Object[] newArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof class_2561 arg) {
                    newArgs[i] = spoof(arg, realName, fakeName);
                } else if (args[i] instanceof String s) {
                    newArgs[i] = s.contains(realName) ? s.replace(realName, fakeName) : args[i];
                } else {
                    newArgs[i] = args[i];
                }
            }
            result = class_2561.method_43469(trans.method_11022(), newArgs);
        } else {
            result = class_5250.method_43477(content);
        }

        // Style is copied before siblings are appended, and each sibling is spoofed with the same
        // pair of names.
        result.method_10862(component.method_10866());
        for (class_2561 sibling : component.method_10855()) {
            result.method_10852(spoof(sibling, realName, fakeName));
        }

        return result;
    }
}
