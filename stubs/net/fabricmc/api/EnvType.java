// Stand-in for Fabric Loader's EnvType, so the mod runs without the loader.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
