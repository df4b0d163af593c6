/*
 * Shows a layout of fourteen panels that each hide themselves when tapped, then builds a detached
 * ImageView, fills a two-string holder and posts a short toast. Everything is wired once in
 * onCreate, and after that only the per-panel click listeners run. The fifteen helper methods form
 * one straight chain with no branches, so entering it at finishImageView always reaches
 * createImageView exactly once.
 */
package com.obtetro.coloringbynumber.code.hidepanels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class ImagePanelActivity extends Activity {

    void showImageView() {
        loadImageView();
    }
    void renderImageView() {
        displayImageView();
    }
    void prepareImageView() {
        createImageView();
    }
    void startImageView() {
        renderImageView();
    }
    /**
     * Head of the chain: finish, sync, refresh, update, enable, activate, begin, start, render,
     * display, show, load, setup, prepare, then create; the file declares them out of that order,
     * so trace the calls rather than the layout, and avoid any call back to an earlier link, which
     * would recurse until StackOverflowError.
     */
    void finishImageView() {
        syncImageView();
    }
    void updateImageView() {
        enableImageView();
    }
    void setupImageView() {
        prepareImageView();
    }
    void loadImageView() {
        setupImageView();
    }
    void activateImageView() {
        beginImageView();
    }
    void enableImageView() {
        activateImageView();
    }
    void displayImageView() {
        showImageView();
    }
    /**
     * Only link that does work: makes an ImageView on this activity's Context and marks it
     * VISIBLE, but keeps it in a local variable without adding it to the content view.
     */
    void createImageView() {
        ImageView imageView = new ImageView(this);
        imageView.setVisibility(View.VISIBLE);
    }
    void refreshImageView() {
        updateImageView();
    }
    void beginImageView() {
        startImageView();
    }
    void syncImageView() {
        refreshImageView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view before any lookup; a missing image_panel id would make
        // findViewById return null and the following setOnClickListener throw
        // NullPointerException.
        setContentView(R.layout.layout_image_panel);
        // Final so the anonymous listener can capture it; the thirteen blocks that follow repeat
        // this pattern for their own ids.
        final View firstView = findViewById(R.id.image_panel_first);
        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the captured firstView rather than the view argument, which is the same
                // object only because this listener is registered on firstView alone; INVISIBLE
                // keeps its layout space and nothing here shows it again.
                firstView.setVisibility(View.INVISIBLE);
            }
        });
        final View secondView = findViewById(R.id.image_panel_second);
        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirdView = findViewById(R.id.image_panel_third);
        thirdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourthView = findViewById(R.id.image_panel_fourth);
        fourthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fifthView = findViewById(R.id.image_panel_fifth);
        fifthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fifthView.setVisibility(View.INVISIBLE);
            }
        });
        final View sixthView = findViewById(R.id.image_panel_sixth);
        sixthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sixthView.setVisibility(View.INVISIBLE);
            }
        });
        final View seventhView = findViewById(R.id.image_panel_seventh);
        seventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seventhView.setVisibility(View.INVISIBLE);
            }
        });
        final View eighthView = findViewById(R.id.image_panel_eighth);
        eighthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eighthView.setVisibility(View.INVISIBLE);
            }
        });
        final View ninthView = findViewById(R.id.image_panel_ninth);
        ninthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ninthView.setVisibility(View.INVISIBLE);
            }
        });
        final View tenthView = findViewById(R.id.image_panel_tenth);
        tenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View eleventhView = findViewById(R.id.image_panel_eleventh);
        eleventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eleventhView.setVisibility(View.INVISIBLE);
            }
        });
        final View twelfthView = findViewById(R.id.image_panel_twelfth);
        twelfthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twelfthView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirteenthView = findViewById(R.id.image_panel_thirteenth);
        thirteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirteenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourteenthView = findViewById(R.id.image_panel_fourteenth);
        fourteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourteenthView.setVisibility(View.INVISIBLE);
            }
        });
        // Runs the call chain that ends in createImageView()
        finishImageView();
        // Filled after the chain returns; the pair is local, so both strings are dropped when
        // onCreate ends.
        StringPair stringPair = new StringPair();
        stringPair.first = "CgZxOwWvzZFd9Z5h30ehw9qOCYRIrahcm1CRUJVUgYwwBMVE97IpTokKpOJZQ2UI2iVT";
        stringPair.second = "nB2UQTjKKIi";
        // Last step of onCreate, so the toast appears on every creation of the activity, including
        // recreations.
        Toast.makeText(this, getString(R.string.image_panel_message), Toast.LENGTH_SHORT).show();
    }
}
