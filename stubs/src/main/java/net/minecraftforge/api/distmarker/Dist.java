// Stand-in for Forge's Dist: the sides a class runs on.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
