// Stand-in for Fabric Loader's EnvType: the side a class belongs to.
package net.fabricmc.api;

/**
 * Only CLIENT here; Fabric Loader's EnvType also has SERVER.
 */
public enum EnvType { CLIENT }
