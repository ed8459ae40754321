// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics, not served by the registry): the kit
// the app hands to Fabric.with. It reports nothing anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
}
