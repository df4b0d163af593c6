/*
 * Shows a layout of nine panels that each hide themselves when tapped, then builds a detached
 * CheckBox through a four-step call chain, fills a five-string holder and posts a short toast. All
 * wiring happens once in onCreate, and afterwards only the per-panel click listeners run.
 */
package com.obtetro.coloringbynumber.code.ppfqnfkjam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class CheckBoxPanelActivity extends Activity {

    /**
     * End of the chain: creates a CheckBox on this activity's Context and sets it VISIBLE, holding
     * it only in a local variable that is not added to the content view.
     */
    void createCheckBox() {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setVisibility(View.VISIBLE);
    }
    void prepareCheckBox() {
        createCheckBox();
    }
    void setupCheckBox() {
        prepareCheckBox();
    }
    /**
     * Enters the chain initCheckBox, setupCheckBox, prepareCheckBox, createCheckBox, each making
     * one call; it is not a lifecycle callback and runs only when onCreate calls it.
     */
    void initCheckBox() {
        setupCheckBox();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups; if a check_box_panel id is absent from this layout,
        // findViewById returns null and setOnClickListener throws NullPointerException.
        setContentView(R.layout.layout_check_box_panel);
        // Final for capture by the listener; the eight blocks below repeat the pattern with their
        // own ids.
        final View firstView = findViewById(R.id.check_box_panel_first);
        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the captured view, which equals the view argument only because this
                // listener is registered on firstView alone; INVISIBLE keeps the panel's space,
                // and nothing here makes it visible again.
                firstView.setVisibility(View.INVISIBLE);
            }
        });
        final View secondView = findViewById(R.id.check_box_panel_second);
        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirdView = findViewById(R.id.check_box_panel_third);
        thirdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourthView = findViewById(R.id.check_box_panel_fourth);
        fourthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fifthView = findViewById(R.id.check_box_panel_fifth);
        fifthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fifthView.setVisibility(View.INVISIBLE);
            }
        });
        final View sixthView = findViewById(R.id.check_box_panel_sixth);
        sixthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sixthView.setVisibility(View.INVISIBLE);
            }
        });
        final View seventhView = findViewById(R.id.check_box_panel_seventh);
        seventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seventhView.setVisibility(View.INVISIBLE);
            }
        });
        final View eighthView = findViewById(R.id.check_box_panel_eighth);
        eighthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eighthView.setVisibility(View.INVISIBLE);
            }
        });
        final View ninthView = findViewById(R.id.check_box_panel_ninth);
        ninthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ninthView.setVisibility(View.INVISIBLE);
            }
        });
        // Runs the call chain that ends in createCheckBox()
        initCheckBox();
        // Created after the chain; the holder is local to onCreate, so its five strings are
        // dropped when the method returns.
        FiveStringHolder fiveStringHolder = new FiveStringHolder();
        fiveStringHolder.first = "ivbiuBZ2O7ZHNqZFH2z1smesBhYYU2L9qljHNRBq5ne9m4C5PO47j1D3BfeFluYB9TlY";
        fiveStringHolder.second = "f2ZD7h0ICivVotIgNW5aFWhn";
        fiveStringHolder.third = "iRNTdPvoI7WYSAN";
        fiveStringHolder.fourth = "o5sdztDAso8351UrdHWtUzmz037Ur5P9hcj";
        fiveStringHolder.fifth = "GK06bnFHzo8thafNZ7ZG8GcpslOAL7cgAeVebUc52pxeTP1VZ";
        // Posted last, once per onCreate call, so it shows again whenever the activity is
        // recreated.
        Toast.makeText(this, getString(R.string.check_box_panel_message), Toast.LENGTH_SHORT).show();
    }
}
