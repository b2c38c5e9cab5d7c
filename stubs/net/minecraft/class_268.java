// Stand-in for the game's Team: a prefix, a suffix and a colour that decorate a member's name.
package net.minecraft;

public class class_268 {
    private final class_2561 prefix;
    private final class_2561 suffix;
    private final Integer color;

    public class_268(class_2561 prefix, class_2561 suffix, Integer color) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.color = color;
    }

    /** decorateName(team, name): prefix + name + suffix in the team colour; no team gives a copy */
    public static class_5250 method_1142(class_268 team, class_2561 name) {
        if (team == null) return name.method_27661();
        class_5250 out = class_2561.method_43470("").method_10852(team.prefix).method_10852(name).method_10852(team.suffix);
        return team.color == null ? out : out.method_10862(new class_2583(team.color, false, null));
    }
}
