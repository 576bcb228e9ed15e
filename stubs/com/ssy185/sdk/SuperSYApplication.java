package com.ssy185.sdk;

import android.app.Application;

/** Stand-in: the channel SDK's Application, which adds nothing here. */
public class SuperSYApplication extends Application {
}
