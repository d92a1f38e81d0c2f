/*
 * Lets the user pick a security question and type its answer, saves both to user defaults, and
 * fills a small native ad slot. onCreate inflates the layout and finds the ad views before
 * choosing the ad path, then init wires the spinner and the done button. The done button runs
 * getDialogue, which checks the answer, saves, hides the keyboard and finishes. The ad helpers use
 * native_detail1, banner_native1 and addcontain1, so they must run after those views are found.
 */
package com.zennolix.fingerprint.AppLock;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.fingerprint.R;
import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class ChangeEmailActivity extends AppCompatActivity {

    /**
     * Filled from R.array.array_question; its selected string is the text saved as the question.
     */
    Spinner spinner_question;
    EditText etAnswer;
    AlertMessages message;
    Button ivDone;
    /**
     * Ad container whose layout params are reset to full width and content height whenever no
     * native ad is requested.
     */
    RelativeLayout addcontain1;
    /**
     * Target views handed to the Constant native ad loaders.
     */
    private FrameLayout native_detail1;
    private LinearLayout banner_native1;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_changeemail);
        native_detail1 = findViewById(R.id.native_detail1);
        banner_native1 = findViewById(R.id.banner_native1);
        addcontain1 = findViewById(R.id.addcontain1);

        // The stored flag picks AppLovin when it equals "true" in any case; any other value picks
        // the Google native path.
        if (com.zennolix.fingerprint.Ads.Constant.getis_Applovinads(this).equalsIgnoreCase("true")) {
            smallApplovinnative();
        } else {
            smallnative();
        }


        // init runs after the ad setup and finds the form views itself.
        init();

    }


    /**
     * Must run after setContentView, since every view here comes from findViewById.
     */
    public void init() {
        message = new AlertMessages(ChangeEmailActivity.this);

        ivDone = (Button) findViewById(R.id.ivDone);
        spinner_question = (Spinner) findViewById(R.id.spinner_question);
        etAnswer = (EditText) findViewById(R.id.etAnswer);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.array_question));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_question.setAdapter(adapter);
        // Preselects the question saved under "security_question" by looking up that string's
        // position in the adapter.
        spinner_question.setSelection(((ArrayAdapter<String>) spinner_question.getAdapter()).getPosition(Utils.getFromUserDefaults(getApplicationContext(), "security_question")));
        // Selection changes need no handling, because the spinner's current item is read when done
        // is pressed.
        spinner_question.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDialogue();
            }
        });
    }

    /**
     * Saves the question and answer, whatever "rate_time" holds.
     */
    public void getDialogue() {
        Random r = new Random();
        int i1 = r.nextInt(1 - 0 + 1) + 1;
        Log.e("random number", "" + i1);

        // Only an exactly empty answer is rejected; an answer of spaces is saved as typed.
        if (etAnswer.getText().toString().equals(""))
            Toast.makeText(ChangeEmailActivity.this, "Please Enter Answer !", Toast.LENGTH_LONG).show();
        else {
            // The question is stored as its displayed text, which is the same string init looks up
            // to restore the selection.
            Utils.saveToUserDefaults(getApplicationContext(), "security_question", spinner_question.getSelectedItem().toString());
            Utils.saveToUserDefaults(getApplicationContext(), "security_answer", etAnswer.getText().toString());
            Toast.makeText(ChangeEmailActivity.this, "Successfully updated security question.", Toast.LENGTH_LONG).show();
            etAnswer.setText("");
            // Uses the answer field's window token to hide the keyboard before the activity
            // closes.
            InputMethodManager inputManager = (InputMethodManager)
                    getApplicationContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(etAnswer.getWindowToken(),
                    0);
            // finish does not return from this method, so the rate_time check below still runs
            // after saving.
            finish();
        }
        // A stored value of zero counts as no time set and skips the block.
        if (Utils.getLongFromUserDefaults(getApplicationContext(), "rate_time") != 0) {
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeInMillis(Utils.getLongFromUserDefaults(getApplicationContext(), "rate_time"));
            int day_first = startDate.get(Calendar.DAY_OF_MONTH);
            int month_first = startDate.get(Calendar.MONTH);
            int year_first = startDate.get(Calendar.YEAR);

            String day11 = String.valueOf(day_first);
            String month11 = String.valueOf(month_first);
            String year11 = String.valueOf(year_first);
            Calendar endDate = Calendar.getInstance();
            endDate.setTimeInMillis(System.currentTimeMillis());

            int day_end = endDate.get(Calendar.DAY_OF_MONTH);
            int month_end = endDate.get(Calendar.MONTH);
            int year_end = endDate.get(Calendar.YEAR);

            String day22 = String.valueOf(day_end);
            String month22 = String.valueOf(month_end);
            String year22 = String.valueOf(year_end);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = sdf.parse(year11 + "-" + month11 + "-" + day11);
                Date date2 = sdf.parse(year22 + "-" + month22 + "-" + day22);
                date1.before(date2);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Requests the medium AppLovin native ad only when the device is online, the ad status is "on"
     * in any case and the AppLovin small id is non-empty. In every other case addcontain1 is reset
     * to match-parent width and wrap-content height.
     */
    private void smallApplovinnative() {
        if (com.zennolix.fingerprint.Ads.Constant.isOnline(ChangeEmailActivity.this)) {
            if (com.zennolix.fingerprint.Ads.Constant.getAD_STATUS(ChangeEmailActivity.this).equalsIgnoreCase("on")) {
                if (!com.zennolix.fingerprint.Ads.Constant.getApplovin_native_small(ChangeEmailActivity.this).equalsIgnoreCase("")) {
                    com.zennolix.fingerprint.Ads.Constant.LoadMedium_ApplovinNativeAdsID1(ChangeEmailActivity.this, native_detail1, banner_native1);
                    com.zennolix.fingerprint.Ads.Constant.nativeMediumAd = null;
                    com.zennolix.fingerprint.Ads.Constant.LoadMedium_ApplovinNativeAdsID1(ChangeEmailActivity.this, native_detail1, banner_native1);

                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);
        }
    }

    /**
     * Same checks and fallback as smallApplovinnative, but uses the Google native id and loader
     * and clears Constant.GoogleNativeSmall between the two loads.
     */
    private void smallnative() {
        if (com.zennolix.fingerprint.Ads.Constant.isOnline(ChangeEmailActivity.this)) {
            if (com.zennolix.fingerprint.Ads.Constant.getAD_STATUS(ChangeEmailActivity.this).equalsIgnoreCase("on")) {
                if (!com.zennolix.fingerprint.Ads.Constant.getNative_ID1(ChangeEmailActivity.this).equalsIgnoreCase("")) {
                    com.zennolix.fingerprint.Ads.Constant.LoadMedium_NativeAdsID1(ChangeEmailActivity.this, native_detail1, banner_native1);
                    com.zennolix.fingerprint.Ads.Constant.GoogleNativeSmall = null;
                    com.zennolix.fingerprint.Ads.Constant.LoadMedium_NativeAdsID1(ChangeEmailActivity.this, native_detail1, banner_native1);

                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);
        }
    }
}
