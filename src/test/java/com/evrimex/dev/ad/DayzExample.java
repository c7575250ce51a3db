/*
 * Runs a simulated game under Robolectric. GameApp sets the timestamped log stream and calls
 * Dayz.appInit from Application.onCreate. GameActivity forwards its lifecycle to Dayz and records
 * every ad callback in heard. play creates the activity, lets ten simulated seconds pass, requests
 * a game video, a track picture and a track video, then idles 110 s so the posted work runs.
 * DayzTest reuses GameActivity and heard for its checks.
 */
package com.evrimex.dev.ad;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.evrimex.dev.ad.listener.IGameRewardProxyListener;
import com.evrimex.dev.ad.listener.IGameVideoProxyListener;
import com.evrimex.dev.ad.listener.ITrackPictureProxyListener;
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.ad.listener.nor.IInitSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A game playing two minutes; prints Dayz's log and what the game hears. The tests use it too.
 * Run it with: mvn -q test -Dtest=DayzExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DayzExample.GameApp.class)
public class DayzExample {

    /**
     * Each println(String) is prefixed with whole seconds of Robolectric's simulated uptime, so
     * 12345 ms prints "12 s  ...". Other print methods pass through unstamped.
     */
    static final PrintStream OUT = new PrintStream(System.out) {
        @Override
        public void println(String line) {
            super.println(SystemClock.uptimeMillis() / 1000 + " s  " + line);
        }
    };

    public static class GameApp extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // This is set before appInit so that messages logged during init reach OUT.
            ShadowLog.stream = OUT;
            // This passes a plain new GameActivity rather than the one play builds later, so
            // callbacks appInit sends to it land in a separate heard list.
            Dayz.getInstance().appInit(this, new GameActivity());
        }
    }

    public static class GameActivity extends Activity implements IInitSdk, IGameRewardProxyListener,
            IGameVideoProxyListener, ITrackVideoProxyListener, ITrackPictureProxyListener {

        /**
         * Callbacks are kept in arrival order; DayzTest compares the toString, such as
         * "[onInitSuccess, onReward_Close]".
         */
        final List<String> heard = new ArrayList<>();

        void hear(String what) {
            heard.add(what);
            OUT.println("game hears " + what);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Activity-level init runs on every onCreate of this activity.
            Dayz.getInstance().activityInit(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            Dayz.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            Dayz.getInstance().onPause(this);
        }

        @Override
        public void onInitSuccess() {
            hear("onInitSuccess");
        }

        @Override
        public void onInitFailed(int code, String msg) {
            // Only the code is recorded; tests match on it, for example 234 or -1.
            hear("onInitFailed " + code);
        }

        @Override
        public void onReward_Close() {
            hear("onReward_Close");
        }

        @Override
        public void onVideo_Close() {
            hear("onVideo_Close");
        }

        @Override
        public void onTrackVideoShow() {
            hear("onTrackVideoShow");
        }

        @Override
        public void onTrackVideoClose() {
            hear("onTrackVideoClose");
        }

        @Override
        public void onTrackVideoShowFail(int errCode, String msg) {
            hear("onTrackVideoShowFail " + errCode);
        }

        @Override
        public void onTrackPictureShow() {
            hear("onTrackPictureShow");
        }

        @Override
        public void onTrackPictureClose() {
            hear("onTrackPictureClose");
        }

        @Override
        public void onTrackPictureShowFail(int errCode, String msg) {
            hear("onTrackPictureShowFail " + errCode);
        }
    }

    @Test
    public void play() {
        // setup() drives the activity through create, start and resume, so the lifecycle calls to
        // Dayz run before play continues.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // This advances the main looper by 10 simulated seconds and runs the delayed tasks that
        // fall due in that window.
        shadowOf(getMainLooper()).idleFor(10, SECONDS);
        Dayz.getInstance().showAdVideo(game);
        Dayz.getInstance().showTrackAdPicture(game);
        Dayz.getInstance().showTrackAdVideo(game);
        // That makes 120 s in total, so the 5 s closes of these shows and any later scheduled
        // rounds run.
        shadowOf(getMainLooper()).idleFor(110, SECONDS);
    }
}
