/*
 * Test application that registers media info for the two raw sounds before each test, so
 * MediaPlayer.create returns a player.
 */
package myapps.cultureg;

import android.app.Application;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Host setting: a device plays the raw sounds; Robolectric's MediaPlayer.create returns null
 * until each raw resource is given its media info, registered here before every test.
 */
public class HoteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        for (int son : new int[] {R.raw.coin, R.raw.powerup}) {
            // A 300 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://myapps.cultureg/" + son),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }
}
