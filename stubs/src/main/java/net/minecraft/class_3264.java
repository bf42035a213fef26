// Stand-in for Minecraft's ResourceType (class_3264): client assets versus server data.
package net.minecraft;

public enum class_3264 {
    /**
     * No server-data constant here.
     */
    field_14188 // CLIENT_RESOURCES
}
