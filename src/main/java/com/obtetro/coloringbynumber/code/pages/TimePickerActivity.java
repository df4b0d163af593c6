/*
 * Inflates a layout, then runs the five relay methods in the fixed order Four, One, Two, Five,
 * Three, which ends in showTimePicker building a TimePicker. onCreate then sets fifteen
 * ConfigStrings fields to fixed literals and shows a short toast from a string resource.
 */
package com.obtetro.coloringbynumber.code.pages;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class TimePickerActivity extends Activity {
    /**
     * None of the relays calls back into an earlier one, so the chain stops after six nested
     * calls; adding a cycle would recurse until StackOverflowError.
     */
    void relayOne() {
        relayTwo();
    }

    void relayTwo() {
        relayFive();
    }

    void relayThree() {
        showTimePicker();
    }

    void relayFour() {
        relayOne();
    }

    void relayFive() {
        relayThree();
    }

    /**
     * The TimePicker takes this activity as its Context and stays in a local variable, so it is
     * not added to the layout set in onCreate.
     */
    void showTimePicker() {
        TimePicker timePicker = new TimePicker(this);
        timePicker.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cowlqbense);
        // walks the relay chain down to showTimePicker()
        relayFour();

        ConfigStrings configStrings = new ConfigStrings();
        configStrings.first = "KhVrD7PRtvfCZOhAJEg88Uzo5j";
        configStrings.second = "Mcodbra1Z75jJ9V5zrlUjG7y1iPKy";
        configStrings.third = "83mg35dHZ5";
        configStrings.fourth = "ooeY5uunZeh8GeMiTcSWO0pdZZ";
        configStrings.fifth = "Sf9xep26penjkyg";
        configStrings.sixth = "UQbOcs3Z0tqQZfgp6wi3KUyyYfHz1E0PtfJJqrWMVVr8z6V27";
        configStrings.seventh = "yP2A7I";
        configStrings.eighth = "2QcMjEd5JvvfTHdyZWAEzUmZ85dAYitcI0EIMu";
        configStrings.ninth = "eJtrUU6cwvA";
        configStrings.tenth = "fKmqBlfUemLQ1tn6mbfKTsBha5s";
        configStrings.eleventh = "0L2dKcjMV9wvue";
        configStrings.twelfth = "4efBxADl9uqA1UjiCnRzqAtr5jwnFdYKyWvmyi8";
        configStrings.thirteenth = "4UglZhSbAZkDyHvjuAEg9TI8VwSTSWHMoxggxQ3";
        configStrings.fourteenth = "u6WwaaYM9djQCPKyBthRyZO7OO12d320kG7t1nqfWDq9rDn9R";
        configStrings.fifteenth = "emT85JVERloZrjOFucDNngKbReTzLIbJOa";
        // The toast is shown on every onCreate, including when the activity is recreated.
        Toast.makeText(this, this.getString(R.string.iqapebkcnm), Toast.LENGTH_SHORT).show();
    }
}
