/*
 * Drives the app through its views under Robolectric: spinners, switches, the search box and the
 * row buttons. Each test starts from the launcher activity and checks the row names shown, the
 * latest toast, or the favourites table. Data listeners and spinner selections are delivered
 * through the main looper, so every helper that acts idles the looper before the test looks.
 */
package com.almetro.radiotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs as a user runs them: the app started from its launcher, on stubs/database.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // tall enough for every row of the sample data
public class AppTest {
    /**
     * Built again by launch() before every test.
     */
    private Activity main;

    @Before
    public void launch() throws Exception {
        // Takes the launcher intent from the package manager, as a home screen would, so the test
        // starts whatever activity the manifest marks as the launcher.
        main = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.almetro.radiotv"));
    }

    /** Starts the activity that the intent names, and lets the main thread run. */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, post-create, resume and visible, so the
        // layout and its views exist before the looper runs.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work posted during startup, so results delivered on the main thread are in
        // place when this returns.
        idle();
        return activity;
    }

    private static void idle() {
        // Tasks posted to the main looper wait until it is idled; this runs all of them now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // ListView only has child views for rows laid out on screen, so a position past those rows
        // gives null.
        return ((ListView) main.findViewById(R.id.lista)).getChildAt(position);
    }

    private List<String> shownNames() {
        ListView list = main.findViewById(R.id.lista);
        List<String> names = new ArrayList<>();
        // Counts laid-out child views rather than the adapter's items, so it returns what the user
        // would see.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private void choose(int spinner, int position) {
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        // The selection's listener is not called until the looper runs, so the list is read only
        // after idling.
        idle();
    }

    /** The README's start command runs it to print the first screen's rows. */
    @Test
    public void startListsChannelRows() throws Exception {
        List<String> names = shownNames();
        for (int i = 0; i < names.size(); i++) {
            ImageView logo = row(i).findViewById(R.id.img);
            ImageView countryLogo = row(i).findViewById(R.id.imageView2);
            // Polls up to 200 times at 10 ms, about two seconds, until both images are set; if
            // either never loads, the asserts below fail.
            for (int wait = 0; wait < 200 && (logo.getDrawable() == null || countryLogo.getDrawable() == null); wait++) {
                Thread.sleep(10); // Glide decodes on its own thread
                idle();
            }
            System.out.println("channel: " + names.get(i) + " | " + ((TextView) row(i).findViewById(R.id.btn)).getText()
                    + " | " + ((TextView) row(i).findViewById(R.id.btn2)).getText());
            assertNotNull(logo.getDrawable());
            assertNotNull(countryLogo.getDrawable());
        }
        // myspinner selects its first country as it is laid out, so the first screen lists Egypt.
        assertEquals(Arrays.asList("Nile News", "Nile Kids", ""), names);
    }

    @Test
    public void countryFilterListsThatCountry() {
        // Position 1 of the country spinner is France, as the toast check confirms.
        choose(R.id.myspinner, 1);
        assertEquals(Arrays.asList("Paris Sport", "Paris Infos"), shownNames());
        assertEquals("France", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesListKidsOrNewsAndLockCategories() {
        // Turns on switch2 alone; choosing France then lists the news channels of both countries,
        // and the category spinner becomes disabled.
        main.findViewById(R.id.switch2).performClick();
        choose(R.id.myspinner, 1);
        assertEquals(Arrays.asList("Nile News", "Paris Infos"), shownNames());
        assertFalse(main.findViewById(R.id.myspinner2).isEnabled());

        // Both switches are now on, and only the kids channel is expected.
        main.findViewById(R.id.switch1).performClick();
        choose(R.id.myspinner, 0);
        assertEquals(Arrays.asList("Nile Kids"), shownNames());
    }

    @Test
    public void categoryFilterListsThatGroup() {
        // With neither switch on, the category spinner is enabled.
        assertTrue(main.findViewById(R.id.myspinner2).isEnabled());
        // Position 8 of the category spinner is Sport, as the toast confirms.
        choose(R.id.myspinner2, 8);
        assertEquals(Arrays.asList("Paris Sport"), shownNames());
        assertEquals("Sport", ShadowToast.getTextOfLatestToast());
        // A row added from a category-filtered list is saved with its own group.
        row(0).findViewById(R.id.btn2).performClick();
        assertEquals("Sport", new DatabaseHelper(main).select().get(0).getGroup());

        choose(R.id.myspinner2, 1); // Quran: no channel
        assertEquals(Arrays.asList(), shownNames());
    }

    @Test
    public void searchListsNamesWithThePrefix() {
        SearchView search = main.findViewById(R.id.searchView);
        // Submitting the query with true fires the search listener; the next check shows the match
        // is case-sensitive, since lowercase "paris" finds nothing.
        search.setQuery("Paris", true);
        idle();
        assertEquals(Arrays.asList("Paris Infos", "Paris Sport"), shownNames());

        search.setQuery("paris", true);
        idle();
        assertEquals(Arrays.asList(), shownNames());
    }

    @Test
    public void playOpensTheRowsLink() throws Exception {
        // Row 1 of the first screen is Nile Kids, so its play button should pass that channel's
        // link.
        row(1).findViewById(R.id.btn).performClick();
        // Robolectric only records the intent passed to startActivity, so start builds the player
        // activity from it.
        Activity player = start(shadowOf(main).getNextStartedActivity());
        // The VideoView is the first child of the content frame because the player sets it as its
        // whole content view.
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("http://localhost/live/nile-kids.m3u8", video.getVideoURIString());
        // START is the state the shadow records once start() has been called.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void addSavesTheChannelUnlessItHasNoName() {
        row(0).findViewById(R.id.btn2).performClick();
        assertEquals("Channel added", ShadowToast.getTextOfLatestToast());
        // Row 2 has an empty name, so this add is refused and the table keeps just one row.
        row(2).findViewById(R.id.btn2).performClick();
        assertEquals("Channel not added", ShadowToast.getTextOfLatestToast());

        List<name_link_logo> saved = new DatabaseHelper(main).select();
        assertEquals(1, saved.size());
        name_link_logo channel = saved.get(0);
        // Compares every column in constructor order, so a column mixed up on save or load shows
        // up here.
        assertEquals(Arrays.asList("Nile News", "stubs/logo.png", "http://localhost/live/nile-news.m3u8", "Egypt", "News", "stubs/flag.png"),
                Arrays.asList(channel.getName(), channel.getLogo(), channel.getLink(), channel.getCountry(), channel.getGroup(), channel.getCountrylogo()));
    }

    @Test
    public void privacyPolicyShowsThePolicy() throws Exception {
        main.findViewById(R.id.privacy).performClick();
        Activity policy = start(shadowOf(main).getNextStartedActivity());
        // The policy screen's text is the first child of its content frame.
        TextView text = (TextView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(main.getString(R.string.privacy_policy_text), text.getText().toString());
    }
}
