// Stand-in for the game's EntityHitResult: the hit result an attack callback is given (nothing reads
// the entity in it, so none is kept).
package net.minecraft;

public class class_3966 {
}
