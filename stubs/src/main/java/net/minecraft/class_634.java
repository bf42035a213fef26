// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's end of its connection.
package net.minecraft;

public class class_634 {
}
