/*
 * Robolectric tests of Dayz's timing and gating, driven through DayzExample.GameActivity. setUp
 * clears the singletons and the isPlayingAd flag so each test starts fresh. setting rewrites
 * manifest meta-data before start, and start calls appInit and then creates the activity. Results
 * come from heard and from counting Dayz-tagged log lines by suffix, while idle advances simulated
 * time on the main looper.
 */
package com.evrimex.dev.ad;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evrimex.dev.function.config.WebData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DayzTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<DayzExample.GameActivity> game;
    private DayzExample.GameActivity activity;
    private Dayz dayz;

    @Before
    public void setUp() throws Exception {
        // This nulls each private static field named instance by reflection, so state never
        // carries into the next test; renaming that field breaks this loop.
        for (Class<?> c : new Class<?>[]{Dayz.class, AdController.class, WebData.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The static flag is not cleared by resetting the instances, so it needs its own reset.
        Dayz.isPlayingAd = false;
        game = Robolectric.buildActivity(DayzExample.GameActivity.class);
        activity = game.get();
        dayz = Dayz.getInstance();
    }

    @Test
    public void initThenBannerAndForcedVideosFrom3sEvery45s() throws Exception {
        setting("VFTime", 30);
        start();
        assertEquals("[onInitSuccess]", activity.heard.toString());
        // Nothing is shown by 2 s; one more second, reaching 3 s, must show both the banner and
        // the first forced video.
        idle(2);
        assertEquals(0, count("shows banner") + count("shows video"));
        idle(1);
        assertEquals(2, count("shows banner") + count("shows video"));
        assertTrue(Dayz.isPlayingAd);
        // At 3 + 5 = 8 s the video shown at 3 s has closed, and the flag must be clear.
        idle(5);
        assertFalse(Dayz.isPlayingAd);
        // At 8 + 39 = 47 s there is still one video; at 48 s, 45 s after the first, the second is
        // expected.
        idle(39);
        assertEquals(1, count("shows video"));
        idle(1);
        assertEquals(2, count("shows video"));
        dayz.hideBanner();
        // idle(0) runs whatever is already queued on the main looper before the count.
        idle(0);
        assertEquals(1, count("hides banner"));
    }

    @Test
    public void beforeInitNothingShowsAndListenersHearFailure() {
        // The activity is created without appInit, so the SDK is never initialized.
        game.setup();
        dayz.loadAdReward();
        dayz.startFirstFVideo(activity);
        dayz.showAdVideo(activity);
        dayz.showTrackAdPicture(activity);
        idle(0);
        assertFalse(dayz.bAdSdkInitOk || dayz.isReadyAdReward());
        assertEquals(1, count("LV activity cant find mProxys."));
        // Exactly one logged failure with code 233 is expected, while the game hears onVideo_Close
        // for the video and -1, AdController.show's code for a missing slot, for the picture.
        assertEquals(1, count("onTrackVideoShowFail 233 Ad SDK not init ok."));
        assertEquals("[onVideo_Close, onTrackPictureShowFail -1]", activity.heard.toString());
    }

    @Test
    public void missingVFTimeStopsAfterFirstAndVTurn2RAndAdSwitch1UseTheRewardSlot() throws Exception {
        setting("VTime", 1);
        setting("VFTime", null);
        setting("VTurn2R", true);
        setting("AdSwitch", 1);
        start();
        // The test uses a real sleep rather than idle, relying on 1.1 s of wall-clock time passing
        // to clear the 1 s VTime window.
        Thread.sleep(1100);
        dayz.showTrackAdVideo(activity);
        idle(200);
        // Over 200 s only two reward shows are expected and no video-slot shows: with VFTime
        // absent the forced rounds stop after the first, and the track request also goes to the
        // reward slot.
        assertEquals(0, count("shows video") + count("shows track video"));
        assertEquals(2, count("shows reward"));
    }

    @Test
    public void forcedRoundIsSkippedInTheBackground() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The only process listed has this package's name but is built with the three-argument
        // constructor, and the test expects it to count as background, so no video may show by 3
        // s.
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null)));
        start();
        idle(3);
        assertEquals(0, count("shows video"));
    }

    @Test
    public void rewardClosesAtOnceGameVideoAndTrackPictureShowAndClose() {
        start();
        assertTrue(dayz.isReadyAdReward() && dayz.isReadyAdVideo());
        dayz.showAdReward(activity);
        // onReward_Close arrives synchronously, with no 5 s wait.
        assertEquals("[onInitSuccess, onReward_Close]", activity.heard.toString());
        dayz.showAdVideo(activity);
        // Showing the picture slot directly with null arguments uses up its preloaded ad, so the
        // next line reloads it before showTrackAdPicture.
        dayz.getProxys().getPictureProxy().show(null, null);
        dayz.loadTrackAdPicture();
        dayz.showTrackAdPicture(activity);
        idle(0);
        assertEquals(1, count("shows video"));
        idle(5);
        // onTrackPictureShow comes first because the picture wrapper reports its show at once,
        // while the game-video wrapper drops onTrackVideoShow; the closes follow 5 s later.
        assertEquals("[onInitSuccess, onReward_Close, onTrackPictureShow, onVideo_Close, onTrackPictureClose]",
                activity.heard.toString());
    }

    @Test
    public void trackVideoIsHeldBackInsideVTimeAndAfterAForcedVideo() throws Exception {
        setting("VTime", 1);
        start();
        // This call comes right after start, inside VTime 1, so it is expected to fail with 234.
        dayz.showTrackAdVideo(activity);
        Thread.sleep(1100);
        // After 1.1 s the window has passed, so the track video shows and closes 5 s later during
        // the idle.
        dayz.showTrackAdVideo(activity);
        idle(8);
        // By 8 s the forced round at 3 s has played, so this third request is expected to fail
        // with 234 again.
        dayz.showTrackAdVideo(activity);
        assertEquals(1, count("shows track video"));
        assertEquals("[onInitSuccess, onTrackVideoShowFail 234, onTrackVideoShow, onTrackVideoClose, "
                + "onTrackVideoShowFail 234]", activity.heard.toString());
    }

    /**
     * This reinstalls the package with edited meta-data through the shadow PackageManager; every
     * test calls it before start so the values are in place at init.
     */
    private void setting(String key, Object value) throws Exception {
        PackageManager pm = app.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = pi.applicationInfo.metaData;
        // The key is removed first, so a null value leaves it absent.
        metaData.remove(key);
        if (value instanceof Boolean) {
            metaData.putBoolean(key, (Boolean) value);
        } else if (value != null) {
            // Any other non-null value is cast to Integer; a different type throws
            // ClassCastException.
            metaData.putInt(key, (Integer) value);
        }
        shadowOf(pm).installPackage(pi);
    }

    private void start() {
        // appInit gets the activity before setup creates it, so init callbacks reach this
        // activity's heard list from the start.
        dayz.appInit(app, activity);
        game.setup();
        // idle(0) runs what init posted at time zero.
        idle(0);
    }

    private void idle(long seconds) {
        shadowOf(getMainLooper()).idleFor(seconds, SECONDS);
    }

    private int count(String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Dayz")) {
            // endsWith matches the tail of a message, so a line ending in "shows track video" does
            // not count for "shows video".
            if (item.msg.endsWith(msg)) {
                count++;
            }
        }
        return count;
    }
}
