// The host's part of starting the app under Robolectric, which lacks native libraries: SoLoader goes into
// its test mode before the app's own Application initializes Fresco.
package stub;

import com.facebook.soloader.SoLoader;
import com.zenvitix.purvanchal.CityGuideApp;

public class HostApp extends CityGuideApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
