/*
 * A tap maps the list position to a language code through two resource arrays, saves it with
 * SharedPrefUtils, and replaces the whole task with a fresh MainActivity.
 */
package com.jaltenia.thermometer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the languages, each under its own name; the chosen one is saved under LANGUAGE_NAME and a new
 * main screen is opened in it.
 */
public class SettingActivity extends AppCompatActivity {

    SharedPrefUtils sharedPrefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        sharedPrefUtils = new SharedPrefUtils();
        // Position i of languages is labelled by codes[i], so both arrays must list the same
        // languages in the same order; a shorter codes array throws on a tap past its end.
        final String[] codes = getResources().getStringArray(R.array.language_codes);
        ListView lvLanguages = findViewById(R.id.lvLanguages);
        lvLanguages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.languages)));
        lvLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sharedPrefUtils.saveData(SettingActivity.this, "LANGUAGE_NAME", codes[i]);
                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                // Clearing the task drops the old main screen and this one, so no activity built
                // in the previous language stays on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
