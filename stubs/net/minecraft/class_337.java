// Stand-in for the game's BossBarHud: each boss bar's name over its bar, down from the top centre.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_337 {
    private final class_310 client;
    private final List<class_2561> bossBars = new ArrayList<>();

    public class_337(class_310 client) {
        this.client = client;
    }

    /** Shows a boss bar, as the server's boss-bar packet does. */
    public void addBossBar(class_2561 name) {
        bossBars.add(name);
    }

    /** render */
    public void method_1796(class_332 context) {
        int centerX = context.method_51421() / 2;
        int y = 12;
        // Bars are drawn with no limit; the game stops at a third of the screen height.
        for (class_2561 name : bossBars) {
            context.method_25294(centerX - 91, y, centerX + 91, y + 5, 0xFFEC00B8);
            context.method_27534(client.field_1772, name, centerX, y - client.field_1772.field_2000, 0xFFFFFFFF);
            y += 10 + client.field_1772.field_2000;
        }
    }
}
