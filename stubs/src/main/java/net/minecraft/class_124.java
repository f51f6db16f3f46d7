// Stand-in for Minecraft 1.20.1's Formatting: the colours the mod names.
package net.minecraft;

public enum class_124 {
    field_1065,
    field_1067,
    field_1064,
    field_1077
}
