/*
 * Shows a layout of sixteen panels that each hide themselves when tapped, then builds a detached
 * Button, fills a six-string holder and posts a short toast. All wiring happens once in onCreate,
 * and after that only the click listeners run, each touching only the view it was registered on.
 * The eight helper methods form one straight call chain with no branches, so entering it at
 * startFlow always ends in exactly one buildButton call.
 */
package com.obtetro.coloringbynumber.code.hidepanels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class ButtonPanelActivity extends Activity {

    void initButton() {
        buildButton();
    }
    /**
     * Creates a Button with this activity as its Context and marks it VISIBLE; the button is held
     * only in a local variable and is not added to the content view set in onCreate.
     */
    void buildButton() {
        Button button = new Button(this);
        button.setVisibility(View.VISIBLE);
    }
    void initPanel() {
        initButton();
    }
    /**
     * Head of the chain startFlow, runFlow, resetPanel, refreshPanel, refreshButton, initPanel,
     * initButton, buildButton; the methods are declared out of call order, and if any step were
     * made to call an earlier one the chain would recurse until StackOverflowError.
     */
    void startFlow() {
        runFlow();
    }
    void runFlow() {
        resetPanel();
    }
    void refreshPanel() {
        refreshButton();
    }
    void refreshButton() {
        initPanel();
    }
    void resetPanel() {
        refreshPanel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById below, since lookups search this content view; if the
        // layout lacks one of the button_panel ids, findViewById returns null and the next
        // setOnClickListener throws NullPointerException.
        setContentView(R.layout.layout_button_panel);
        // Final so the anonymous listener can capture it; the fifteen blocks after this one repeat
        // the same lookup-and-hide pattern with their own ids.
        final View firstView = findViewById(R.id.button_panel_first);
        // The listener hides the captured firstView, not its view parameter; these match only
        // because the listener is registered on firstView alone, so a copied block must rename
        // both the id and the captured variable.
        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE keeps the panel's space in the layout so the other panels don't shift;
                // nothing in this class restores visibility, so a hidden panel stays hidden until
                // the activity is recreated.
                firstView.setVisibility(View.INVISIBLE);
            }
        });
        final View secondView = findViewById(R.id.button_panel_second);
        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirdView = findViewById(R.id.button_panel_third);
        thirdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourthView = findViewById(R.id.button_panel_fourth);
        fourthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fifthView = findViewById(R.id.button_panel_fifth);
        fifthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fifthView.setVisibility(View.INVISIBLE);
            }
        });
        final View sixthView = findViewById(R.id.button_panel_sixth);
        sixthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sixthView.setVisibility(View.INVISIBLE);
            }
        });
        final View seventhView = findViewById(R.id.button_panel_seventh);
        seventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seventhView.setVisibility(View.INVISIBLE);
            }
        });
        final View eighthView = findViewById(R.id.button_panel_eighth);
        eighthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eighthView.setVisibility(View.INVISIBLE);
            }
        });
        final View ninthView = findViewById(R.id.button_panel_ninth);
        ninthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ninthView.setVisibility(View.INVISIBLE);
            }
        });
        final View tenthView = findViewById(R.id.button_panel_tenth);
        tenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View eleventhView = findViewById(R.id.button_panel_eleventh);
        eleventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eleventhView.setVisibility(View.INVISIBLE);
            }
        });
        final View twelfthView = findViewById(R.id.button_panel_twelfth);
        twelfthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twelfthView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirteenthView = findViewById(R.id.button_panel_thirteenth);
        thirteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirteenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourteenthView = findViewById(R.id.button_panel_fourteenth);
        fourteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourteenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fifteenthView = findViewById(R.id.button_panel_fifteenth);
        fifteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fifteenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View sixteenthView = findViewById(R.id.button_panel_sixteenth);
        sixteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sixteenthView.setVisibility(View.INVISIBLE);
            }
        });
        // Runs the call chain that ends in buildButton()
        startFlow();
        // Built after the chain returns; the holder is a local, so its six strings live only until
        // onCreate finishes.
        SixStringHolder sixStringHolder = new SixStringHolder();
        sixStringHolder.first = "geIML1huWwZc7vJjvAQTnLDPV8YsT5agQr";
        sixStringHolder.second = "ZbZNOENJdLN0huYzQ9gL4n8kl8ZC9ZPvQWDJh";
        sixStringHolder.third = "n03HqdeglZTKEIJZhjBU1KIZR";
        sixStringHolder.fourth = "9Be9J7aZUSDRSW4dnPqKwTRQ7BCpjEKqHviRyoa";
        sixStringHolder.fifth = "20vyAda0syvTsgwnmOACTUvyyZV6FhHkpOseLyZdU";
        sixStringHolder.sixth = "NbuRq0NeZTux0ZZvxBU336tJjVn";
        // Shown last and once per onCreate call, so it also appears when the activity is
        // recreated, for example after a rotation.
        Toast.makeText(this, getString(R.string.button_panel_message), Toast.LENGTH_SHORT).show();
    }
}
