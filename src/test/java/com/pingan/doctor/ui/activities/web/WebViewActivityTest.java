package com.pingan.doctor.ui.activities.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.pingan.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The H5 container loads the page it is opened with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BSBaseApplication.class)
public class WebViewActivityTest {

    private static String pageLoadedFor(String webUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_url", webUrl);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // idleFor moves the main looper's clock forward 500 ms and runs every task due by then, so
        // a load that is posted with a delay up to that long is still recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // getLastLoadedUrl returns what loadUrl was given; Robolectric fetches no page.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void opensTheGivenPage() {
        assertEquals("https://h5.health.example/consult?id=7", pageLoadedFor("https://h5.health.example/consult?id=7"));
    }

    @Test
    public void addressWithoutSchemeIsLoadedOverHttp() {
        assertEquals("http://h5.health.example/help", pageLoadedFor("h5.health.example/help"));
    }
}
