/*
 * Worker-thread task that loads the session's configuration. It first reports through the Android
 * log when the bundled default config resource is absent. It then stores whatever
 * ConfigLoader.fetchConfig returns in the shared session.config field, which LogEventTask later
 * reads.
 */
package app.tracking;

import android.util.Log;

class ConfigInitTask extends TrackingTask {
    final IolSession session;

    ConfigInitTask(IolSession session) {
        super();
        this.session = session;
    }

    @Override
    public void execute() {
        // This message goes straight to Log.e, so it shows even while the session is disabled,
        // unlike everything routed through Logger.
        if(!AppConfig.defaultConfigExists(this.session.context))
            Log.e("INFOnline", "The INFOnline default config file cannot be found! Nothing will be logged if fetching of a current version fails!\nPlease make sure you included the INFOnline Library correctly as Android Library Project (see Integration Guide) and that the INFOnline library project contains the default config ('INFOnlineLib/res/raw/infonline_lib_config')!\nOr, if you added the infonlinelib_priv.jar to your build path, make sure that the default config file can be found at 'res/raw/infonline_lib_config' in your project.\n");
        this.session.config = ConfigLoader.fetchConfig(this.session.context);
        Logger.verbose("Using config: " + this.session.config.toString());
    }
}
