package application;

import android.app.Application;

/**
 * The app's Application base class; LanvalioApp builds the process's shared state on it.
 */
public class BaseApplication extends Application {
}
