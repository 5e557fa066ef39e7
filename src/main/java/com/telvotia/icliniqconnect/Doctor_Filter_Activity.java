/*
 * Lets the user choose doctor-search filters (specialities, languages, one country and a doctor
 * name) and publishes them when the submit button is pressed. onCreate copies saved profile and
 * fee values from the MyPrefs preferences into Model, starts an asynchronous request for the
 * speciality list and fills the country spinner from Model.arrCountry, while the language list is
 * parsed from Model.arrLang each time its dialog opens. Every picker shows names, then turns the
 * chosen names back into codes through a name-to-code map and joins them with commas. Submit
 * writes those code strings and the encoded doctor name into Model before closing, and reset
 * empties them.
 */
package com.telvotia.icliniqconnect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.telvotia.icliniqconnect.Model.Model;
import com.telvotia.icliniqconnect.Model.Utils;
import com.telvotia.icliniqconnect.retrofitServices.RetrofitService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Filter screen for the doctor list. Choices go back through static Model fields (query_launch,
 * select_spec_val, select_lang_val, select_country_val, selected_doc_name), not through an activity
 * result, so the calling screen must read Model once this one finishes.
 */
public class Doctor_Filter_Activity extends AppCompatActivity {
    TextView tv_speciality_spinner;
    TextView tv_doctor_name;
    TextView tv_spinner_lang;
    Button submitFilter;
    TextView resetFilter;
    MultiSelectDialog multiSelectDialog;
    /**
     * Reverse lookup from speciality name to code, rebuilt from each speciality response; the
     * speciality dialog uses it to turn chosen names into codes.
     */
    private HashMap<String, String> specialitiesMapValueAndKEY = new HashMap<>();
    /**
     * Handed to the speciality dialog as its preselected ids; reset empties it.
     */
    private ArrayList<Integer> alreadySelectedSpecialities = new ArrayList<>();
    /**
     * Codes of the most recent speciality submit, cleared and refilled on every submit that
     * follows a non-empty one.
     */
    private ArrayList<String> alreadySelectedSpecialitiesCode = new ArrayList<>();
    private ArrayList<Integer> alreadySelectedLanguages = new ArrayList<>();
    private ArrayList<String> alreadySelectedLanguageCode = new ArrayList<>();
    /**
     * Country name to code, filled once by select_country; the spinner listener reads it to find
     * the code for the chosen name.
     */
    private HashMap<String, String> countryListMapValueAndKEY = new HashMap<>();
    Spinner tv_spinner_country;
    String doc_id;
    String plan_id;
    /**
     * Comma-joined dialog ids of the latest submit from either picker, so it only reflects
     * whichever dialog was submitted last.
     */
    String selectedIdsString;
    /**
     * Both stay empty while the spinner shows its placeholder, so submit then publishes an empty
     * country code.
     */
    String countryName = "";
    String countryCode = "";
    /**
     * Comma-joined codes that submit copies into Model; both start empty, so a submit with no
     * picks publishes empty filters.
     */
    String languageCodesString = "";
    String specialitiesCodeString = "";
    /**
     * Speciality code to name as parsed from the response; the whole map is replaced on each
     * successful parse and is the source of the speciality dialog's list.
     */
    private HashMap<String, String> specialitiesListMapKEYAndValue = new HashMap<>();
    /**
     * Keys into the MyPrefs preferences file; onCreate reads several of them to fill Model, and
     * the string value of each is the stored key.
     */
    public static final String Name = "Name_key";
    public static final String id = "id";
    public static final String email = "email";
    public static final String photo_url = "photo_url";
    public static final String Login_Status = "Login_Status_key";
    public static final String bcountry = "bcountry_key";
    public static final String sp_km_id = "sp_km_id_key";
    public static final String sp_has_free_follow = "sp_has_free_follow_key";
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String user_name = "user_name_key";
    public static final String password = "password_key";
    public static final String sp_mnum = "sp_mnum_key";
    public static final String sp_mcode = "sp_mcode_key";
    public static final String sp_qid = "sp_qid_key";
    public static final String first_query = "first_query_key";
    public static final String fee_consult = "fee_consult";
    public static final String fee_q = "fee_q";
    public static final String fee_consult_inr = "fee_consult_inr";
    public static final String fee_q_inr = "fee_q_inr";
    public static final String currency_label = "currency_label";
    public static final String currency_symbol = "currency_symbol";
    public static final String browser_country = "browser_country";
    public static final String isValid = "isValid";
    public static final String have_free_credit = "have_free_credit";
    String Log_Status;
    SharedPreferences sharedpreferences;
    private ProgressDialog progressDialog;
    /**
     * Held so onDestroy can cancel the request if the screen closes before it completes.
     */
    private Call<JsonElement> specialitiesCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_search_filter);

        // Every read below falls back to an empty string when the key was never saved, so Model
        // fields are never null after this block.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        Log_Status = sharedpreferences.getString(Login_Status, "");
        Model.name = sharedpreferences.getString(Name, "");
        Model.id = sharedpreferences.getString(id, "");
        Model.email = sharedpreferences.getString(email, "");
        Model.browser_country = sharedpreferences.getString(browser_country, "");
        Model.fee_q = sharedpreferences.getString(fee_q, "");
        Model.fee_consult = sharedpreferences.getString(fee_consult, "");
        Model.currency_label = sharedpreferences.getString(currency_label, "");
        Model.currency_symbol = sharedpreferences.getString(currency_symbol, "");
        Model.have_free_credit = sharedpreferences.getString(have_free_credit, "");
        Model.photo_url = sharedpreferences.getString(photo_url, "");
        Model.kmid = sharedpreferences.getString(sp_km_id, "");
        Model.has_free_follow = sharedpreferences.getString(sp_has_free_follow, "");

        FlurryAgent.onPageView();
        try {
            Intent intent = getIntent();
            doc_id = intent.getStringExtra("doctor_id");
            plan_id = intent.getStringExtra("plan_id");
            System.out.println("get Intent Doc_ID---------" + doc_id);
            System.out.println("get Intent plan_id---------" + plan_id);

            // Started before the views are looked up; the response fills only the maps, so it does
            // not depend on the views existing.
            getAllSpecialities();

        } catch (Exception e) {
            e.printStackTrace();
        }


        tv_speciality_spinner = findViewById(R.id.tv_speciality_spinner);
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        tv_spinner_lang = findViewById(R.id.tv_spinner_lang);
        tv_spinner_country = findViewById(R.id.tv_spinner_country);
        submitFilter = findViewById(R.id.submit_filter);
        resetFilter = findViewById(R.id.resetFilter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // setStatusBarColor only exists from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.app_color2));
        }


        tv_speciality_spinner.setOnClickListener(view -> selectSpecialities());

        tv_spinner_lang.setOnClickListener(view -> select_language());

        // Runs once, so the country list and its lookup map reflect Model.arrCountry as it was
        // when the screen opened; Model.arrCountry must hold a JSON object by then.
        select_country();

        tv_spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This literal must match the placeholder added first in select_country, or the
                // placeholder would be looked up as a country.
                countryName = tv_spinner_country.getSelectedItem().toString();

                if (countryName.equals("select country")) {
                    countryName = "";
                    countryCode = "";
                } else {
                    // Every item except the placeholder was put into the map alongside its name,
                    // so this finds a code; if two countries share a name, both map to the code
                    // stored last.
                    countryCode = countryListMapValueAndKEY.get(countryName);
                }

                System.out.println("countryCode-------------------->" + countryCode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        submitFilter.setOnClickListener(view -> {

            try {

                Model.query_launch = "Doctor_Filter_Activity";

                System.out.println("specialitiesCodeString---->" + specialitiesCodeString);
                Model.select_spec_val = specialitiesCodeString;
                Model.select_lang_val = languageCodesString;
                Model.select_country_val = countryCode;

                String docName = tv_doctor_name.getText().toString();
                // Spaces and reserved characters are escaped, so "Ann Lee" becomes "Ann+Lee";
                // onResume decodes it back for display.
                String encodedDocName = URLEncoder.encode(docName, "utf8");

                System.out.println("docName after encode---->" + encodedDocName);

                // If encoding throws, finish is skipped and the screen stays open with the code
                // fields already written to Model.
                Model.selected_doc_name = encodedDocName;

                // Closing only after every Model field is set means the caller always sees the
                // full set of filters together.
                finish();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        });

        // Reset clears the speciality and language selections and codes, the labels and the Model
        // filter fields. The country choice is left as it is.
        resetFilter.setOnClickListener(view -> {
            // The code lists are not cleared here; each dialog's next submit clears them before
            // rebuilding. Model.select_country_val and Model.query_launch keep their earlier
            // values.
            alreadySelectedSpecialities.clear();
            alreadySelectedLanguages.clear();
            specialitiesCodeString = "";
            languageCodesString = "";

            tv_speciality_spinner.setText("Select Speciality");
            tv_spinner_lang.setText("Select Language");
            tv_doctor_name.setText("");
            Model.spec_name = "";
            Model.selected_doc_name = "";
            Model.select_spec_val = "";
            Model.select_lang_val = "";
            Model.selected_doc_name = "";
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Model.spec_name is static, so the speciality label is redrawn from the last submit even
        // on a fresh screen, with commas turned into line breaks as in the dialog callback.
        if (Model.spec_name != null) {
            if (!Model.spec_name.isEmpty() && !Model.spec_name.equals("null") && !Model.spec_name.equals("")) {
                tv_speciality_spinner.setText(Html.fromHtml(Model.spec_name.replace(",", "<br>")));
            }
        }

        if (Model.selected_doc_name != null) {
            if (!Model.selected_doc_name.isEmpty() && !Model.selected_doc_name.equals("null") && !Model.selected_doc_name.equals("")) {
                // The name is stored URL-encoded (see submit), so it is decoded for the field.
                try {
                    tv_doctor_name.setText(URLDecoder.decode(Model.selected_doc_name, "utf8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // A response after this would dismiss the dialog of a window that is gone.
        if (specialitiesCall != null) {
            specialitiesCall.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated gives the toolbar an empty menu, leaving only the
        // up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Going up closes without touching Model, so the filters published by the previous submit,
        // or cleared by reset, remain.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void select_language() {
        ArrayList<MultiSelectModel> dataSet = new ArrayList<>();
        System.out.println("languages-------------------->" + Model.arrLang);

        // Model.arrLang must hold a JSON object of code-to-name pairs; keys become codes and
        // values become the names shown.
        HashMap<String, String> lang = new Gson().fromJson(Model.arrLang, HashMap.class);

        // Maps each language name back to its code
        HashMap<String, String> languageListMapValueAndKEY = new HashMap<>();


        Iterator it = lang.entrySet().iterator();
        int i = 0;
        // The map was just created, so it is always empty at this check.
        if (languageListMapValueAndKEY.size() > 0) {
            languageListMapValueAndKEY.clear();
        }


        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            try {
                // Dialog ids are the positions in HashMap iteration order (0, 1, 2 ...), so they
                // only match preselected ids while the map and its order are the same.
                dataSet.add(new MultiSelectModel(i, pair.getValue().toString()));
                // Duplicate names collapse here: both rows show in the dialog but resolve to the
                // code stored last.
                languageListMapValueAndKEY.put(pair.getValue().toString(), pair.getKey().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;

        }


        multiSelectDialog = new MultiSelectDialog()
                .title("Select Language")
                .titleSize(25)
                .positiveText("Done")
                .negativeText("Cancel")
                .setMinSelectionLimit(0)
                .setMaxSelectionLimit(10)
                .preSelectIDsList(alreadySelectedLanguages)
                .multiSelectList(dataSet)
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        System.out.println("dataString------------" + dataString);
                        // selectedIdsString collects the chosen dialog ids, e.g. ids 0 and 4 give
                        // "0,4". It is shared with selectSpecialities and rebuilt on every submit.
                        selectedIdsString = "";

                        // The previous codes are dropped before rebuilding. An empty submit leaves
                        // the code string empty and puts the label back to its placeholder.
                        if (alreadySelectedLanguageCode.size() > 0) {
                            alreadySelectedLanguageCode.clear();
                            languageCodesString = "";
                        }

                        if (selectedIds.size() > 0) {

                            for (int i = 0; i < selectedIds.size(); i++) {
                                // selectedNames is read with the same index as selectedIds, so the
                                // two lists are taken to be parallel.
                                alreadySelectedLanguageCode.add(languageListMapValueAndKEY.get(selectedNames.get(i)));

                                System.out.println("----------i values---------------->" + i);
                                if (i == 0) {
                                    // Joins codes in selection order, so picking names whose codes
                                    // are "3" and "9" gives "3,9"; a name missing from the map
                                    // adds the text "null".
                                    languageCodesString = languageListMapValueAndKEY.get(selectedNames.get(i));
                                } else {
                                    languageCodesString = languageCodesString + "," + languageListMapValueAndKEY.get(selectedNames.get(i));
                                }

                                // The first id starts the string and later ids are appended after
                                // a comma.
                                if (selectedIdsString != null) {
                                    if (!selectedIdsString.isEmpty() && !selectedIdsString.equals("null") && !selectedIdsString.equals("")) {
                                        selectedIdsString = selectedIdsString + "," + String.valueOf(selectedIds.get(i));
                                    } else {
                                        selectedIdsString = String.valueOf(selectedIds.get(i));
                                    }
                                } else {
                                    selectedIdsString = String.valueOf(selectedIds.get(i));
                                }

                                System.out.println("selected language code size------------------>" + alreadySelectedLanguageCode.size());

                            }
                            System.out.println("selectedIdsString------------" + selectedIdsString);
                            // The dialog's own text is shown as the label, while the codes are
                            // kept for submit.
                            tv_spinner_lang.setText(dataString);
                        } else {
                            tv_spinner_lang.setText("Select Language");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        multiSelectDialog.show(getSupportFragmentManager(), "multiSelectDialog");

    }

    public void select_country() {
        ArrayList<String> dataSet = new ArrayList<>();

        HashMap<String, String> countryList = new Gson().fromJson(Model.arrCountry, HashMap.class);

        Iterator it = countryList.entrySet().iterator();

        // The placeholder is position 0, so the spinner opens on it and the country filter starts
        // empty.
        dataSet.add(0, "select country");

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            try {
                dataSet.add(pair.getValue().toString());
                // Item and map entry are added together inside the same try, so the list and the
                // lookup stay in step when a value fails.
                countryListMapValueAndKEY.put(pair.getValue().toString(), pair.getKey().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        ArrayAdapter<String> spinnerCountryList = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dataSet);
        spinnerCountryList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter here is what lets the listener attached in onCreate report
        // selections.
        tv_spinner_country.setAdapter(spinnerCountryList);
    }

    public void selectSpecialities() {
        ArrayList<MultiSelectModel> dataSet = new ArrayList<>();

        // The map is empty until the speciality response has been parsed, so opening the dialog
        // earlier shows an empty list.
        if (specialitiesListMapKEYAndValue.size() > 0) {
            int i = 0;
            for (Map.Entry pair : specialitiesListMapKEYAndValue.entrySet()) {
                try {
                    // Ids follow the iteration order of the current map, in the same way as the
                    // language dialog.
                    dataSet.add(new MultiSelectModel(i, pair.getValue().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;

            }
        }


        System.out.println("Model.alreadySelectedSpecialities--------size-->" + alreadySelectedSpecialities.size());

        multiSelectDialog = new MultiSelectDialog()
                .title("Select Specialities")
                .titleSize(25)
                .positiveText("Done")
                .negativeText("Cancel")
                .setMinSelectionLimit(0)
                .setMaxSelectionLimit(10) // max limit of 10
                .multiSelectList(dataSet)
                .preSelectIDsList(alreadySelectedSpecialities)
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        System.out.println("dataString------------" + dataString);

                        System.out.println("Model.alreadySelectedSpecialities---------size---" + alreadySelectedSpecialities.size());
                        System.out.println("selectedIds----------size --" + selectedIds.size());

                        selectedIdsString = "";

                        if (alreadySelectedSpecialitiesCode.size() > 0) {
                            alreadySelectedSpecialitiesCode.clear();
                            specialitiesCodeString = "";
                        }

                        if (selectedIds.size() > 0) {

                            for (int i = 0; i < selectedIds.size(); i++) {
                                // Name-to-code lookup through the reverse map; a name that appears
                                // twice resolves to the code stored last.
                                alreadySelectedSpecialitiesCode.add(specialitiesMapValueAndKEY.get(selectedNames.get(i)));
                                System.out.println("selectedIds----------size --" + selectedIds.size());

                                if (i == 0) {
                                    // Builds the comma-joined codes that submit copies into
                                    // Model.select_spec_val, e.g. codes "2" and "5" give "2,5".
                                    specialitiesCodeString = specialitiesMapValueAndKEY.get(selectedNames.get(i));
                                } else {
                                    specialitiesCodeString = specialitiesCodeString + "," + specialitiesMapValueAndKEY.get(selectedNames.get(i));
                                }

                                if (selectedIdsString != null) {
                                    if (!selectedIdsString.isEmpty() && !selectedIdsString.equals("null") && !selectedIdsString.equals("")) {
                                        selectedIdsString = selectedIdsString + "," + String.valueOf(selectedIds.get(i));
                                    } else {
                                        selectedIdsString = String.valueOf(selectedIds.get(i));
                                    }
                                } else {
                                    selectedIdsString = String.valueOf(selectedIds.get(i));
                                }

                            }
                            System.out.println("selectedIdsString------------" + selectedIdsString);
                            // Stored in Model so onResume can redraw the label; commas become line
                            // breaks so each speciality shows on its own line.
                            Model.spec_name = dataString;
                            tv_speciality_spinner.setText(Html.fromHtml(dataString.replace(",", "<br>")));
                        } else {
                            tv_speciality_spinner.setText("Select Speciality");
                            // Clearing Model.spec_name stops onResume from restoring an old label
                            // after an empty submit.
                            Model.spec_name = "";
                        }
                        System.out.println("selected cods list size--------->" + alreadySelectedSpecialitiesCode.size());
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        multiSelectDialog.show(getSupportFragmentManager(), "multiSelectDialog");

    }


    /**
     * Loads speciality code-to-name pairs with a non-cancelable progress dialog. The dialog is
     * dismissed on every path: success, parse error, outer error and network failure, and when the
     * screen is destroyed, which also cancels the call.
     */
    private void getAllSpecialities() {
        progressDialog = new ProgressDialog(Doctor_Filter_Activity.this);
        progressDialog.setMessage("Please wait");
        // Shown before the call is queued, so the screen is blocked from the start of the request.
        progressDialog.show();
        progressDialog.setCancelable(false);

        Retrofit retrofit = Utils.generateBaseUrl();
        RetrofitService apiService = retrofit.create(RetrofitService.class);

        // Sends Model.id, filled from preferences in onCreate, and Model.token, which onCreate
        // does not load and so must already be set in Model.
        specialitiesCall = apiService.specialistDetails(Model.id, Model.token);

        specialitiesCall
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        try {
                            System.out.println("getAllSpecialities (Doctor_Filter_Activity)------------raw----------->" + response.raw().toString());
                            // A response with no body makes body() return null, which throws here;
                            // the outer catch then dismisses the dialog.
                            System.out.println("getAllSpecialities (Doctor_Filter_Activity)------------body----------->" + response.body().toString());

                            String result = response.body().toString();
                            try {
                                // The body must be a JSON object of code-to-name pairs; anything
                                // else throws and leaves the previous maps as they were.
                                HashMap<String, String> map = new Gson().fromJson(result, HashMap.class);
                                System.out.println("map-> size------->" + map.size());
                                // Clearing the old maps before the swap means a fresh response
                                // never mixes with an earlier one.
                                if (specialitiesListMapKEYAndValue.size() > 0) {
                                    specialitiesListMapKEYAndValue.clear();
                                    specialitiesMapValueAndKEY.clear();
                                }

                                // The parsed map replaces the field outright, so the speciality
                                // dialog lists exactly what this response held.
                                specialitiesListMapKEYAndValue = map;

                                // Reverse lookup: speciality name to its code
                                for (Map.Entry pair : specialitiesListMapKEYAndValue.entrySet()) {
                                    try {
                                        // Rebuilds the name-to-code map from the new entries; an
                                        // entry whose value fails is skipped without stopping the
                                        // rest.
                                        specialitiesMapValueAndKEY.put(pair.getValue().toString(), pair.getKey().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // Failure only dismisses the dialog, so the speciality list stays empty
                        // and the dialog opens with nothing to choose.
                        progressDialog.dismiss();
                    }
                });

    }
}
