/*
 * Pixel-level drawing helpers: rounded rectangles and ring outlines built from one-pixel fill
 * strips, colour blending and easing for animation, colour-picker gradients filled pixel by pixel,
 * and a 3D box outline sent as one batch of line vertices. cornerInset and clampRadius are shared
 * by both rounded shapes, so an outline's outer edge lines up with a filled rectangle of the same
 * size and radius.
 */
package com.dordatix.client.gui;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import com.dordatix.client.config.ViewModelConfig;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.class_10142;
import net.minecraft.class_238;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import org.joml.Matrix4f;

/**
 * Shape helpers for the mod's screens. Everything is drawn with the context's fills, so its
 * matrix and scissor apply.
 */
@Environment(EnvType.CLIENT)
public class RenderUtils {

    /**
     * How far a row of a rounded rectangle is inset from each side: 0 outside the corner bands,
     * up to the radius at the very top and bottom rows.
     */
    private static int cornerInset(int row, int h, int radius) {
        // dy is the distance from the corner circle's centre to the row's pixel centre, hence the
        // 0.5; the inset is where the circle crosses that row. With radius 4, rows 0 to 3 have dy
        // 3.5, 2.5, 1.5 and 0.5, which give insets 2, 1, 0 and 0, and the bottom rows mirror them.
        double dy;
        if (row < radius) dy = radius - row - 0.5;
        else if (row >= h - radius) dy = row - (h - radius) + 0.5;
        else return 0;
        return (int) Math.round(radius - Math.sqrt(Math.max(0, radius * radius - dy * dy)));
    }

    private static int clampRadius(int w, int h, int radius) {
        // Keeps opposite corners from overlapping and keeps a negative radius out of the math: w
        // 10, h 6 and radius 8 give 3.
        return Math.max(0, Math.min(radius, Math.min(w, h) / 2));
    }

    public static void drawRoundedRect(class_332 ctx, int x, int y, int w, int h, int radius, int color) {
        if (w <= 0 || h <= 0) return;
        int r = clampRadius(w, h, radius);
        if (r == 0) {
            ctx.method_25294(x, y, x + w, y + h, color);
            return;
        }
        for (int row = 0; row < r; row++) {
            int inset = cornerInset(row, h, r);
            ctx.method_25294(x + inset, y + row, x + w - inset, y + row + 1, color);
            // The bottom strip reuses the top row's inset; this works because row h-1-k gets the
            // same dy as row k.
            ctx.method_25294(x + inset, y + h - 1 - row, x + w - inset, y + h - row, color);
        }
        // This is the middle band between the corner strips. It is empty when h is exactly 2r, and
        // since r is at most h/2 the strips never overlap it.
        ctx.method_25294(x, y + r, x + w, y + h - r, color);
    }

    /** A ring of the given thickness along the inside of the rounded rectangle's edge. */
    public static void drawOutlineRoundedRect(class_332 ctx, int x, int y, int w, int h, int radius, int thickness, int color) {
        if (w <= 0 || h <= 0 || thickness <= 0) return;
        int r = clampRadius(w, h, radius);
        int innerW = w - 2 * thickness, innerH = h - 2 * thickness;
        int innerR = Math.max(0, r - thickness);
        for (int row = 0; row < h; row++) {
            int outer = cornerInset(row, h, r);
            int innerRow = row - thickness;
            if (innerW <= 0 || innerRow < 0 || innerRow >= innerH) {
                ctx.method_25294(x + outer, y + row, x + w - outer, y + row + 1, color);
                continue;
            }
            // Each side's ring segment runs from the outer curve to the inner curve. For w 20, h
            // 10, r 4, thickness 1, row 1: the outer inset is 1, inner row 0 with radius 3 gives
            // 1, so inner is 2 and the left segment covers x+1 to x+2.
            int inner = thickness + cornerInset(innerRow, innerH, clampRadius(innerW, innerH, innerR));
            ctx.method_25294(x + outer, y + row, x + inner, y + row + 1, color);
            ctx.method_25294(x + w - inner, y + row, x + w - outer, y + row + 1, color);
        }
    }

    /** Mixes each ARGB channel from one colour toward the other; t is clamped to 0..1. */
    public static int blendColors(int from, int to, float t) {
        t = Math.max(0.0F, Math.min(1.0F, t));
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF, b = (to >>> shift) & 0xFF;
            // >>> stops the alpha byte from sign-extending. Every channel is blended, alpha
            // included: 0xFF000000 to 0xFFFFFFFF at t 0.5 gives 0xFF808080, because 127.5 rounds
            // to 128.
            result |= (Math.round(a + (b - a) * t) & 0xFF) << shift;
        }
        return result;
    }

    /** Fast start, slow finish: 0 at 0 and exactly 1 at 1. */
    public static float easeOutExpo(float t) {
        if (t <= 0.0F) return 0.0F;
        // The formula alone stops short at t 1, where 1 - 2^-10 is about 0.999, so the end is
        // pinned here; at t 0.5 it gives 0.96875.
        if (t >= 1.0F) return 1.0F;
        return 1.0F - (float) Math.pow(2.0, -10.0 * t);
    }

    /** Saturation grows left to right and brightness falls top to bottom, for one hue. */
    public static void drawSVBox(class_332 ctx, int x, int y, int w, int h, float hue) {
        for (int col = 0; col < w; col++) {
            // Dividing by w - 1 puts full saturation in the last column: w 3 gives 0, 0.5 and 1.
            // One fill per pixel makes the cost w times h fills.
            float saturation = w > 1 ? (float) col / (w - 1) : 0.0F;
            for (int row = 0; row < h; row++) {
                float brightness = h > 1 ? 1.0F - (float) row / (h - 1) : 1.0F;
                ctx.method_25294(x + col, y + row, x + col + 1, y + row + 1, Color.HSBtoRGB(hue, saturation, brightness));
            }
        }
    }

    /**
     * The box's 12 edges in the given colour, drawn at once with config.hitboxLineWidth as the
     * line width (the game's lines layer would set a width of its own).
     */
    public static void drawClearHitbox(class_4587 matrices, class_238 box, float r, float g, float b, float a) {
        Matrix4f m = matrices.method_23760().method_23761();
        class_287 lines = class_289.method_1348().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
        float[] xs = {(float) box.field_1323, (float) box.field_1320};
        float[] ys = {(float) box.field_1322, (float) box.field_1325};
        float[] zs = {(float) box.field_1321, (float) box.field_1324};
        // Each (i, j) pair adds one edge along each axis, placed at that corner of the other two
        // coordinates. Four pairs times three axes give the 12 edges, two vertices each, all
        // transformed by the pose matrix.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                lines.method_22918(m, xs[0], ys[i], zs[j]).method_22915(r, g, b, a);
                lines.method_22918(m, xs[1], ys[i], zs[j]).method_22915(r, g, b, a);
                lines.method_22918(m, xs[i], ys[0], zs[j]).method_22915(r, g, b, a);
                lines.method_22918(m, xs[i], ys[1], zs[j]).method_22915(r, g, b, a);
                lines.method_22918(m, xs[i], ys[j], zs[0]).method_22915(r, g, b, a);
                lines.method_22918(m, xs[i], ys[j], zs[1]).method_22915(r, g, b, a);
            }
        }
        RenderSystem.setShader(class_10142.field_53876);
        RenderSystem.lineWidth(ViewModelConfig.getInstance().hitboxLineWidth);
        class_286.method_43433(lines.method_60800());
        // Puts the width back to 1 so later line drawing does not inherit the hitbox width.
        RenderSystem.lineWidth(1.0F);
    }

    /** Hue from 0 to 1, left to right. */
    public static void drawHueSlider(class_332 ctx, int x, int y, int w, int h) {
        for (int col = 0; col < w; col++) {
            // Dividing by w keeps the last column just under 1: w 4 gives hues 0, 0.25, 0.5 and
            // 0.75.
            ctx.method_25294(x + col, y, x + col + 1, y + h, Color.HSBtoRGB((float) col / w, 1.0F, 1.0F));
        }
    }
}
