/*
 * Checks that SecondSplashActivity's OK button opens MainActivity only after the ad loads have
 * ended. The main looper is paused before create, so whatever the activity posts waits. A tap then
 * starts nothing, and after idle runs that posted work, a second tap starts MainActivity.
 */
package hot2017.fbfbfbfb.newest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hot2017.fbfbfbfb.newest.R;

@RunWith(RobolectricTestRunner.class)
public class SecondSplashActivityTest {
    @Test
    public void okOpensMainActivityOnlyOnceBothAdLoadsEnded() {
        shadowOf(Looper.getMainLooper()).pause();
        SecondSplashActivity splash = Robolectric.buildActivity(SecondSplashActivity.class).create().get();

        splash.findViewById(R.id.btn_ok).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.btn_ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
