/*
 * Drives the region selection and privacy consent screens under Robolectric. It covers how region
 * rows are sorted and indexed, how the letter index scrolls the list, which consent path the Next
 * button picks for a region, the two overseas consent pages, the notice's agree and cancel
 * buttons, and the linked privacy document. Each test builds its activities itself and reads the
 * next started activity through next, which also asserts the target class. Acceptance is checked
 * in the shared preferences file that prefs opens.
 */
package com.hihonor.remotedesktop.region;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.desktop.share.ContextHolder;
import app.region.LinkSpan;
import app.remote.desktop.ui.activity.PrivacyWebViewClient;
import app.widget.index.IndexView;
import app.widget.index.SortedListAdapter;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.ui.activities.ConnectActivity;
import com.hihonor.remotedesktop.ui.activities.OverseasPrivacyFirstActivity;
import com.hihonor.remotedesktop.ui.activities.OverseasPrivacySecondActivity;
import com.hihonor.remotedesktop.ui.activities.PrivacyNoticeActivity;
import com.hihonor.remotedesktop.ui.activities.PrivacyWebActivity;
import com.hihonor.remotedesktop.ui.activities.RegionSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.lang.ref.WeakReference;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegionPrivacyTest {
    /**
     * The one Application that Robolectric creates for this test; the preferences, the queue of
     * started activities and the context holder all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void holdThisTestsApplication() {
        // Runs before every test so that code reading the context from ContextHolder sees this
        // test's application, and not the application of an earlier test.
        ContextHolder.INSTANCE.contextRef = new WeakReference<>(app);
    }

    private SharedPreferences prefs() {
        // The same preferences file the screens write the acceptance flag and date into; tests
        // read it back, and one test seeds the region index there before the notice starts.
        return app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    /**
     * Takes the oldest activity start the app has asked for and fails unless it targets expected;
     * with nothing started the intent is null and getComponent throws a NullPointerException.
     */
    private Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Setting up the region screen immediately starts the privacy notice, so that start is
     * consumed here; otherwise the first call to next in a test would find it and fail.
     */
    private RegionSelectActivity regionScreen() {
        RegionSelectActivity region = Robolectric.buildActivity(RegionSelectActivity.class).setup().get();
        next(PrivacyNoticeActivity.class);
        return region;
    }

    @Test
    public void rowsSortIntoSectionsThatTheIndexerFinds() {
        // Rows are given out of order, with one name in a non-Latin script, to show that the
        // adapter sorts the caller's own list.
        List<HashMap<String, String>> rows = new ArrayList<>();
        for (String name : new String[] {"Germany", "中国", "Belgium", "Austria", "Bulgaria"}) {
            HashMap<String, String> row = new HashMap<>();
            row.put("country_key", name);
            rows.add(row);
        }
        SortedListAdapter adapter = new SortedListAdapter(app, R.layout.listview_region_select_item,
            R.id.list_view_item_text, rows, "country_key");

        // The list passed in is reordered in place, and the non-Latin name ends up last.
        assertEquals("[{country_key=Austria}, {country_key=Belgium}, {country_key=Bulgaria}, "
            + "{country_key=Germany}, {country_key=中国}]", rows.toString());
        // Sections are the distinct first letters in order; the non-Latin row is filed under Z, so
        // five rows give four sections.
        assertArrayEquals(new Object[] {"A", "B", "G", "Z"}, adapter.getSections());
        // Section 2 is G, and Germany sits at position 3, after Austria, Belgium and Bulgaria.
        assertEquals(3, adapter.indexer.getPositionForSection(2));
        // Position 2 is Bulgaria, which belongs to section 1 (B).
        assertEquals(1, adapter.getSection(2));
        // Section index 4 is past the last section (index 3), and the indexer answers with -1.
        assertEquals(-1, adapter.indexer.getPositionForSection(4));
    }

    /**
     * Gives the list a fixed size of 600 by 60 pixels so it lays out its children; the small
     * height keeps only the first visible rows attached, so child 0 shows which row the list has
     * scrolled to.
     */
    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 60);
    }

    @Test
    public void touchingALetterScrollsTheRegionListToItsSection() {
        RegionSelectActivity region = regionScreen();
        ListView list = region.findViewById(R.id.list);
        IndexView alpha = region.findViewById(R.id.alpha);
        layout(list);
        // Gives every letter of the index a 100 pixel band, so the touch below at y 1850 falls in
        // the middle of band 18.
        alpha.layout(0, 0, 40, IndexView.LETTERS.length * 100);

        // "S" is letter 18; the sorted list is China, France, Germany, Italy, Netherlands, Russia,
        // Spain, United Kingdom.
        alpha.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
            20, 18 * 100 + 50, 0));
        // The scroll that the touch requested only reaches the children after another layout pass.
        layout(list);

        // After the scroll, the first attached row is Spain, the first entry of the S section.
        assertEquals("Spain", ((TextView) list.getChildAt(0).findViewById(R.id.list_view_item_text)).getText());
    }

    @Test
    public void nextSendsChinaToTheNoticeAndOtherCountriesOverseasWithTheirDataController() {
        RegionSelectActivity region = regionScreen();

        // selectedRegion is set directly instead of tapping a row, so only the routing of the Next
        // button is tested.
        region.selectedRegion = "CN";
        region.nextButton.performClick();
        // For CN the notice receives an empty data controller extra, not a missing one.
        assertEquals("", next(PrivacyNoticeActivity.class).getStringExtra("data_controller"));

        // Any other region goes to the first overseas page, carrying that region's controller
        // name.
        region.selectedRegion = "DE";
        region.nextButton.performClick();
        assertEquals("Remote Desktop Service (EU)",
            next(OverseasPrivacyFirstActivity.class).getStringExtra("data_controller"));
    }

    @Test
    public void overseasScreensPassTheDataControllerAndAgreeingOpensConnect() {
        // The first overseas page is opened directly with the controller name it has to show.
        Intent open = new Intent(app, OverseasPrivacyFirstActivity.class)
            .putExtra("data_controller", "Remote Desktop Service (EU)");
        OverseasPrivacyFirstActivity first = Robolectric.buildActivity(OverseasPrivacyFirstActivity.class, open)
            .setup().get();
        TextView controller = first.findViewById(R.id.data_controller);
        assertTrue(controller.getText().toString().contains("Remote Desktop Service (EU)"));

        first.findViewById(R.id.next).performClick();
        Intent second = next(OverseasPrivacySecondActivity.class);
        OverseasPrivacySecondActivity secondPage = Robolectric.buildActivity(OverseasPrivacySecondActivity.class,
            second).setup().get();
        // Cancel on the second page returns to the first page and passes the controller name along
        // again.
        secondPage.findViewById(R.id.cancel).performClick();
        assertEquals("Remote Desktop Service (EU)",
            next(OverseasPrivacyFirstActivity.class).getStringExtra("data_controller"));

        // A new second page is built from the same intent so that its other button is tested on
        // its own.
        secondPage = Robolectric.buildActivity(OverseasPrivacySecondActivity.class, second).setup().get();
        secondPage.findViewById(R.id.next).performClick();
        next(ConnectActivity.class);
        // Agreeing on the overseas path sets the same acceptance flag that the notice sets.
        assertTrue(prefs().getBoolean("is_privacy_notice_accepted", false));
    }

    @Test
    public void noticeAgreeStoresAcceptanceAndDateAndCancelCloses() {
        PrivacyNoticeActivity notice = Robolectric.buildActivity(PrivacyNoticeActivity.class).setup().get();
        notice.findViewById(R.id.next).performClick();
        next(ConnectActivity.class);
        // Agree both opens the connect screen and finishes the notice.
        assertTrue(notice.isFinishing());
        assertTrue(prefs().getBoolean("is_privacy_notice_accepted", false));
        // Only the presence of the date is checked, not its format.
        assertFalse(prefs().getString("privacy_notice_accepted_date", "").isEmpty());

        PrivacyNoticeActivity again = Robolectric.buildActivity(PrivacyNoticeActivity.class).setup().get();
        again.findViewById(R.id.cancel).performClick();
        assertTrue(again.isFinishing());
        // Cancel closes the notice without starting any activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noticeLinkOpensTheRegionsDocumentAndAMailLinkOpensAChooser() {
        // Seeds a stored region index before the notice is built; commit writes synchronously, so
        // the value is stored before the activity starts.
        prefs().edit().putInt("app_region_index", 5).commit();
        PrivacyNoticeActivity notice = Robolectric.buildActivity(PrivacyNoticeActivity.class).setup().get();
        TextView notes = notice.findViewById(R.id.privacy_agreement_notes);
        Spanned text = (Spanned) notes.getText();
        // Clicks the span whose callback path names the privacy statement, as a tap on that link
        // would.
        for (LinkSpan link : text.getSpans(0, text.length(), LinkSpan.class)) {
            if (link.callbackPath.equals("about_privacy_statement")) {
                link.onClick(notes);
            }
        }
        Intent document = next(PrivacyWebActivity.class);
        PrivacyWebActivity web = Robolectric.buildActivity(PrivacyWebActivity.class, document).setup().get();
        // Only a two-letter language folder under the bundled terms assets is required, so the
        // test does not depend on which language region 5 maps to.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl()
            .matches("file:///android_asset/terms/[a-z]{2}/remote_privacy\\.html"));

        WebView page = web.webView;
        // With history available, back navigates the page instead of closing the activity.
        shadowOf(page).setCanGoBack(true);
        web.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // A mailto link is consumed by the client, which starts a chooser that wraps the mail
        // intent instead of loading the address in the page.
        assertTrue(new PrivacyWebViewClient(web).shouldOverrideUrlLoading(page, "mailto:privacy@example.com"));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:privacy@example.com", mail.getDataString());
    }
}
