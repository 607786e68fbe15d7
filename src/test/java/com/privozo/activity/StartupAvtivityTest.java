/*
 * Runs StartupAvtivity under Robolectric through its consent flow. Each test builds the activity
 * with launch(), finds its views by fixed numeric ids, and checks three things: the screen shown,
 * the "isfer" flag in the "is" preferences, and whether the activity hands off to DGameActivity.
 */
package com.privozo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartupAvtivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private StartupAvtivity launch() {
        // setup() runs the activity through create, start and resume, so a redirect made at
        // start-up is already recorded when this returns.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.privozo.jjtf");
        return Robolectric.buildActivity(StartupAvtivity.class, intent).setup().get();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("is", Context.MODE_PRIVATE);
    }

    private static void assertHandedOffToGame(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity would get null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DGameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsConsentScreenWhoseLinksOpenThePolicy() {
        StartupAvtivity activity = launch();
        // Ids 1 and 2 are the title and body; 2001 declines and 2002 agrees.
        assertEquals("隐私政策提示", ((TextView) activity.findViewById(1)).getText().toString());
        assertEquals("不同意", ((TextView) activity.findViewById(2001)).getText().toString());
        assertEquals("同意并继续", ((TextView) activity.findViewById(2002)).getText().toString());
        TextView body = activity.findViewById(2);
        Spanned text = (Spanned) body.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        // Both spans must wrap the same link text and open activity.url with ACTION_VIEW; each
        // click's intent is taken off before the next click.
        for (URLSpan link : links) {
            assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            link.onClick(body);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.url, view.getDataString());
        }
        // Opening the policy must leave the consent screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeingStoresConsentAndLaterLaunchesGoStraightToGame() {
        StartupAvtivity activity = launch();
        activity.findViewById(2002).performClick();
        // The default is true, so a missing key fails; a stored false means consent was given.
        assertFalse(prefs().getBoolean("isfer", true));
        assertHandedOffToGame(activity);

        // The second launch reads the stored flag, so no agree button is built.
        StartupAvtivity later = launch();
        assertNull(later.findViewById(2002));
        assertHandedOffToGame(later);
    }

    @Test
    public void decliningKillsTheProcessAndAsksAgainNextLaunch() {
        StartupAvtivity activity = launch();
        activity.findViewById(2001).performClick();
        // Declining kills the process and stores nothing, so the next launch asks again.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs().contains("isfer"));
        assertNotNull(launch().findViewById(2002));
    }
}
