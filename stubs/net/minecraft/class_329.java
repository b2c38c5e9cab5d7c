// Stand-in for the game's InGameHud: over the world it draws the status-effect icons, the boss bars,
// the scoreboard sidebar and the title, in that order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_329 {
    private final class_310 client;
    private final class_337 bossBarHud;
    private class_2561 title;

    public class_329(class_310 client) {
        this.client = client;
        this.bossBarHud = new class_337(client);
    }

    /** render: nothing until there is a player */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (client.field_1724 == null) return;
        method_1765(context, tickCounter);
        bossBarHud.method_1796(context);
        method_55803(context, tickCounter);
        method_55801(context, tickCounter);
    }

    /** Shows a title (null clears it), as the server's title packet does. */
    public void setTitle(class_2561 title) {
        this.title = title;
    }

    /** renderStatusEffectOverlay: a 24 px icon in the effect's colour per effect, right to left along the top */
    public void method_1765(class_332 context, class_9779 tickCounter) {
        int x = context.method_51421();
        // All effects share one row here, with no check for hidden icons; the game puts harmful
        // effects in a second row.
        for (class_1293 effect : client.field_1724.method_6026()) {
            x -= 25;
            context.method_25294(x, 1, x + 24, 25, 0xFF000000 | effect.method_5579().comp_349().method_5556());
        }
    }

    /** renderTitleAndSubtitle: the title four times as large, centred on the screen */
    public void method_55801(class_332 context, class_9779 tickCounter) {
        // No fade timing and no subtitle: a title stays until it is cleared.
        if (title == null) return;
        class_327 font = client.field_1772;
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(context.method_51421() / 2.0F, context.method_51443() / 2.0F, 0.0F);
        matrices.method_22903();
        matrices.method_22905(4.0F, 4.0F, 4.0F);
        context.method_51439(font, title, -font.method_27525(title) / 2, -10, 0xFFFFFFFF, true);
        matrices.method_22909();
        matrices.method_22909();
    }

    /** The scoreboard layer: the sidebar when the world's scoreboard shows an objective there. */
    public void method_55803(class_332 context, class_9779 tickCounter) {
        class_266 objective = client.field_1687 == null ? null : client.field_1687.sidebarObjective;
        if (objective != null) method_1757(context, objective);
    }

    /** renderScoreboardSidebar: the objective's name over its 15 highest scores, at the right edge */
    public void method_1757(class_332 context, class_266 objective) {
        class_327 font = client.field_1772;
        List<Map.Entry<String, Integer>> scores = new ArrayList<>(objective.scores.entrySet());
        // Ties keep the map's order here; the game breaks them by holder name, ignoring case.
        scores.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        if (scores.size() > 15) scores = scores.subList(0, 15);
        int width = font.method_27525(objective.method_1114());
        for (Map.Entry<String, Integer> score : scores) width = Math.max(width, font.method_1727(score.getKey() + ": " + score.getValue()));
        int lineHeight = font.field_2000;
        int bottom = context.method_51443() / 2 + scores.size() * lineHeight / 3;
        int top = bottom - (scores.size() + 1) * lineHeight;
        int right = context.method_51421() - 1;
        int left = right - width - 4;
        context.method_25294(left, top, right, bottom, client.field_1690.method_19345(0.3F));
        context.method_27534(font, objective.method_1114(), (left + right) / 2, top, 0xFFFFFFFF);
        int y = top + lineHeight;
        for (Map.Entry<String, Integer> score : scores) {
            context.method_51433(font, score.getKey(), left + 2, y, 0xFFFFFFFF, false);
            String value = String.valueOf(score.getValue());
            context.method_51433(font, value, right - font.method_1727(value), y, 0xFFFF5555, false);
            y += lineHeight;
        }
    }
}
