/*
 * Robolectric tests for the doctor filter screen. setUp points Utils.baseUrl at a fresh
 * MockWebServer and seeds the saved-login preferences and Model's inputs. open() then queues the
 * speciality answer, launches the activity and waits for its progress dialog to close. The tests
 * drive the speciality and language multi-select dialogs, the country spinner, the name field and
 * the submit, reset and up actions. They check the labels, the activity's countryName and
 * countryCode fields, and the filter fields the screen writes back into Model.
 */
package com.telvotia.icliniqconnect;

import static com.telvotia.icliniqconnect.Doctor_Filter_Activity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telvotia.icliniqconnect.Model.Model;
import com.telvotia.icliniqconnect.Model.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class Doctor_Filter_ActivityTest {
    /**
     * Speciality codes 1 to 3. Tests that pick Dermatology and Neurology therefore expect the
     * codes "2,3".
     */
    private static final String SPECIALITIES = "{\"1\":\"Cardiology\",\"2\":\"Dermatology\",\"3\":\"Neurology\"}";
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<Doctor_Filter_Activity> controller;
    private Doctor_Filter_Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url("/") ends in a slash, which Retrofit's baseUrl requires. This has to be set
        // before open(), because the screen builds its Retrofit client from this static field.
        Utils.baseUrl = server.url("/").toString();
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
        // Each value is its key prefixed with "v-", so the first test can trace every Model login
        // field back to the preference it came from.
        String[] keys = {Name, id, email, browser_country, fee_q, fee_consult, currency_label, currency_symbol,
                have_free_credit, photo_url, sp_km_id, sp_has_free_follow};
        for (String key : keys) {
            prefs.putString(key, "v-" + key);
        }
        // commit() writes synchronously, so the values are stored before the activity reads them.
        prefs.commit();
        Model.token = "tk";
        Model.arrLang = "{\"en\":\"English\",\"hi\":\"Hindi\"}";
        Model.arrCountry = "{\"IN\":\"India\",\"GB\":\"United Kingdom\"}";
        // Model's fields are static, so the filter outputs are nulled here to start every test
        // from null rather than from an earlier test's choices.
        Model.query_launch = Model.select_spec_val = Model.selected_doc_name = Model.spec_name = null;
        Model.select_lang_val = Model.select_country_val = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void open(MockResponse answer) throws Exception {
        // A null answer queues nothing. The failure test uses this after shutting the server, so
        // the request cannot connect at all.
        if (answer != null) {
            server.enqueue(answer);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Doctor_Filter_Activity.class)
                .putExtra("doctor_id", "d1").putExtra("plan_id", "p1");
        controller = Robolectric.buildActivity(Doctor_Filter_Activity.class, intent).setup();
        activity = controller.get();
        // Polls for up to 100 × 50 ms = 5 s. The sleep gives Retrofit's background thread time to
        // answer, and idling the main looper runs the callback that closes the dialog. Both steps
        // are needed, because the callback is posted to the main thread. This relies on the
        // progress dialog being the latest dialog shown.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("progress dialog still showing", ShadowDialog.getLatestDialog().isShowing());
    }

    private void open() throws Exception {
        open(new MockResponse().setBody(SPECIALITIES));
    }

    private TextView text(int viewId) {
        return activity.findViewById(viewId);
    }

    /** Taps the label, checks the named items in the dialog that opens and taps Done; answers the items listed. */
    private ListView choose(int labelId, String... names) {
        text(labelId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen shows its multi-select dialog under the tag "multiSelectDialog".
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("multiSelectDialog");
        AlertDialog dialog = (AlertDialog) fragment.requireDialog();
        ListView list = dialog.getListView();
        // performItemClick toggles an item, so a listed name that is already checked when the
        // dialog opens ends up unchecked. Unlisted items keep their state.
        for (int i = 0; i < list.getCount(); i++) {
            if (Arrays.asList(names).contains(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
            }
        }
        // Tapping Done goes through the listener the dialog fragment attaches in onStart. Idling
        // afterwards lets the dismissal and the screen's callback run before the caller asserts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void openingReadsSavedLoginAndLoadsSpecialities() throws Exception {
        open();
        // The expected values show the key strings, for example Name_key and sp_km_id_key, with
        // Model.kmid and Model.has_free_follow filled from the sp_-prefixed keys.
        assertEquals("v-Name_key|v-id|v-email|v-browser_country|v-fee_q|v-fee_consult|v-currency_label|v-currency_symbol"
                        + "|v-have_free_credit|v-photo_url|v-sp_km_id_key|v-sp_has_free_follow_key",
                String.join("|", Model.name, Model.id, Model.email, Model.browser_country, Model.fee_q, Model.fee_consult,
                        Model.currency_label, Model.currency_symbol, Model.have_free_credit, Model.photo_url, Model.kmid,
                        Model.has_free_follow));
        // The request is form-encoded: id comes from the saved "v-id" preference and token from
        // Model.token.
        assertEquals("id=v-id&token=tk", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void choosingSpecialitiesShowsThemOnePerLine() throws Exception {
        open();
        ListView list = choose(R.id.tv_speciality_spinner, "Cardiology", "Neurology");
        // All three specialities are offered. The label puts one per line, and replace() tolerates
        // a space after each line break. Model.spec_name keeps the comma-and-space join.
        assertEquals(3, list.getCount());
        assertEquals("Cardiology\nNeurology", text(R.id.tv_speciality_spinner).getText().toString().replace("\n ", "\n"));
        assertEquals("Cardiology, Neurology", Model.spec_name);
    }

    @Test
    public void choosingLanguagesShowsThemOnTheLabel() throws Exception {
        open();
        choose(R.id.tv_spinner_lang, "Hindi", "English");
        // Only membership is checked, not order, so the test does not depend on the order the
        // language map is read in.
        List<String> label = Arrays.asList(text(R.id.tv_spinner_lang).getText().toString().split(", "));
        assertEquals(2, label.size());
        assertTrue(label.containsAll(Arrays.asList("English", "Hindi")));
    }

    @Test
    public void choosingCountrySetsItsCode() throws Exception {
        open();
        Spinner spinner = activity.findViewById(R.id.tv_spinner_country);
        // Two countries from Model.arrCountry plus the "select country" placeholder at position 0.
        assertEquals(3, spinner.getCount());
        assertEquals("select country", spinner.getItemAtPosition(0));
        for (int i = 1; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals("United Kingdom")) {
                spinner.setSelection(i);
            }
        }
        // The spinner delivers its selection through a posted callback, which only runs once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("United Kingdom", activity.countryName);
        assertEquals("GB", activity.countryCode);
    }

    @Test
    public void submitHandsChoicesBackThroughModel() throws Exception {
        open();
        choose(R.id.tv_speciality_spinner, "Dermatology", "Neurology");
        choose(R.id.tv_spinner_lang, "Hindi");
        ((Spinner) activity.findViewById(R.id.tv_spinner_country)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        text(R.id.tv_doctor_name).setText("Dr Ärzte");
        activity.findViewById(R.id.submit_filter).performClick();
        assertEquals("Doctor_Filter_Activity", Model.query_launch);
        // Codes are joined with a bare comma here, unlike the comma-and-space names in spec_name.
        assertEquals("2,3", Model.select_spec_val);
        // The name is form-URL-encoded in UTF-8: the space becomes "+" and Ä becomes its two
        // bytes, %C3%84.
        assertEquals("Dr+%C3%84rzte", Model.selected_doc_name);
        assertEquals("hi", Model.select_lang_val);
        assertEquals(activity.countryCode, Model.select_country_val);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetClearsLabelsNameAndModel() throws Exception {
        open();
        choose(R.id.tv_speciality_spinner, "Cardiology");
        choose(R.id.tv_spinner_lang, "English");
        text(R.id.tv_doctor_name).setText("Dr A");
        // Set to non-empty values beforehand, so the checks below prove that reset clears them
        // rather than merely never setting them.
        Model.selected_doc_name = Model.select_spec_val = "x";
        text(R.id.resetFilter).performClick();
        assertEquals("Select Speciality", text(R.id.tv_speciality_spinner).getText().toString());
        assertEquals("Select Language", text(R.id.tv_spinner_lang).getText().toString());
        assertEquals("", text(R.id.tv_doctor_name).getText().toString());
        // "||" needs all three to be empty strings; a null would join as "null".
        assertEquals("||", String.join("|", Model.spec_name, Model.select_spec_val, Model.selected_doc_name));

        activity.findViewById(R.id.submit_filter).performClick();
        // Submitting after reset gives empty speciality and language codes, not null.
        assertEquals("|", Model.select_spec_val + "|" + Model.select_lang_val);
    }

    @Test
    public void comingBackRestoresLabelsFromModel() throws Exception {
        open();
        // Stopping and then restarting the same activity sends it back through onRestart, onStart
        // and onResume, where the labels are rebuilt from Model.
        controller.pause().stop();
        Model.spec_name = "Cardiology,Neurology";
        Model.selected_doc_name = "Dr+%C3%84rzte";
        controller.restart().start().resume();
        // The comma-separated spec_name, with no spaces, is split one per line. The encoded name
        // is decoded back to its original text.
        assertEquals("Cardiology\nNeurology", text(R.id.tv_speciality_spinner).getText().toString());
        assertEquals("Dr Ärzte", text(R.id.tv_doctor_name).getText().toString());
    }

    @Test
    public void upClosesWithoutTouchingModel() throws Exception {
        open();
        Model.select_spec_val = "1";
        Model.selected_doc_name = "Dr";
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Up finishes the screen without writing anything. The preset values survive, and
        // query_launch stays null, printed as "null".
        assertEquals("1|Dr|null", Model.select_spec_val + "|" + Model.selected_doc_name + "|" + Model.query_launch);
    }

    @Test
    public void failedLoadLeavesScreenOpenWithNoSpecialities() throws Exception {
        // A 500 answer must still close the progress dialog and keep the screen open, leaving an
        // empty speciality list. Tapping Done with nothing chosen is all choose() does here.
        open(new MockResponse().setResponseCode(500));
        assertFalse(activity.isFinishing());
        assertEquals(0, choose(R.id.tv_speciality_spinner).getCount());

        // With the server shut down, the second launch fails to connect instead of getting an HTTP
        // error. The same outcome is expected.
        server.shutdown();
        open(null);
        assertFalse(activity.isFinishing());
        assertEquals(0, choose(R.id.tv_speciality_spinner).getCount());
    }

    @Test
    public void emptyChoicesResetLabelAndPlaceholderClearsCountry() throws Exception {
        open();
        choose(R.id.tv_spinner_lang, "English");
        // Done with nothing checked must put the placeholder back. This only passes if the dialog
        // accepts an empty choice.
        choose(R.id.tv_spinner_lang);
        assertEquals("Select Language", text(R.id.tv_spinner_lang).getText().toString());

        Spinner spinner = activity.findViewById(R.id.tv_spinner_country);
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the placeholder at position 0 must set both fields to empty strings; nulls
        // would print "nullnull".
        assertEquals("", activity.countryName + activity.countryCode);
    }
}
