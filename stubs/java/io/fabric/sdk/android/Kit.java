// The project's stand-in for Fabric's Kit (a crash-reporting service, not rebuilt): what Fabric.with accepts.
package io.fabric.sdk.android;

public abstract class Kit {
}
