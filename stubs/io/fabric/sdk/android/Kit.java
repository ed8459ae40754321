// Stand-in for io.fabric.sdk.android.Kit (Fabric, not served by the registry): the base type of the
// kits handed to Fabric.with.
package io.fabric.sdk.android;

/**
 * Empty here; the real Kit declares abstract methods every kit implements.
 */
public abstract class Kit<Result> {
}
