/*
 * Shows a hint screen with two hint views that each hide themselves when tapped. From onCreate it
 * also runs an eleven-method forwarding chain that ends by creating a CheckBox, fills a local
 * ThemeConfig, and shows a short toast. The helper methods only forward to one another.
 * toggleBanner enters the chain and showCheckBox ends it, and no method in it is reached twice, so
 * the chain terminates.
 */
package com.obtetro.coloringbynumber.code.hints;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class CheckBoxHintActivity extends Activity {
    void resetBanner() {
        cycleBanner();
    }

    void cycleBanner() {
        rotateBannerView();
    }

    void restoreBanner() {
        showCheckBox();
    }

    void rotateBanner() {
        restoreBanner();
    }

    /**
     * Constructs a CheckBox with this activity as context but does not add it to any view, so
     * setting it visible does not reach the screen.
     */
    void showCheckBox() {
        new CheckBox(this).setVisibility(View.VISIBLE);
    }

    /**
     * Start of the chain, which runs rotatePanel, resetPanel, cyclePanel, cycleReset, resetBanner,
     * cycleBanner, rotateBannerView, rotateBanner, restoreBanner and then showCheckBox.
     */
    void toggleBanner() {
        rotatePanel();
    }

    void resetPanel() {
        cyclePanel();
    }

    void cyclePanel() {
        cycleReset();
    }

    void cycleReset() {
        resetBanner();
    }

    void rotatePanel() {
        resetPanel();
    }

    void rotateBannerView() {
        rotateBanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; without it they return null
        // and setOnClickListener throws.
        setContentView(R.layout.layout_ohhwevgbfb);
        View tapHintView = findViewById(R.id.jhhdyvinli);
        // Each listener hides only its own view with INVISIBLE, which keeps the view's space in
        // the layout, and nothing in this class shows it again.
        tapHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapHintView.setVisibility(View.INVISIBLE);
            }
        });
        View pinch = findViewById(R.id.bbhemjbgzg);
        pinch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinch.setVisibility(View.INVISIBLE);
            }
        });
        toggleBanner();
        // Fills nineteen string fields of a ThemeConfig that stays local to onCreate.
        ThemeConfig config = new ThemeConfig();
        config.firstValue = "6fobAbxPOanPgDPGZIYK4hjvBNP9SSJjFijoYBz";
        config.secondValue = "T";
        config.thirdValue = "S04WMYWHzrFTIxPDWnt42Bk1KRuEj0rzR5b1VUQRe";
        config.fourthValue = "ZAMoxd5bqYtfSWJ2cBSBZxiFjNmz4qnbwl";
        config.fifthValue = "ZzCLBouKOiGsUhaVdZ2ZTj0ZFC2d1fdvFDkoZ";
        config.sixthValue = "e6GjFTwTkVsTWJD";
        config.seventhValue = "9g";
        config.eighthValue = "52iosBekAK3qaDOUZEP3W6z3yaTYZdwwastphPvDZeq5cF";
        config.ninthValue = "SZVxt3lxQmeGBuAynfHbUh5RZemczgw8RqJtZ";
        config.tenthValue = "QOtO8GGQ64EQqBL";
        config.eleventhValue = "tqIZFfmcqU3q3edQKAUnrUttcH3Re";
        config.twelfthValue = "iK2CBwbYGep8rJ8Zd6GDdkkpFMSdI2UtHNMZDGk4wMUpF3nRnvJKZ4IgKU5M1csyJ6ypLPfc8rvnL59QCD1mmATu";
        config.thirteenthValue = "a8M5pskRfUM3vCsfVJPtITjyW6Qtn1amj1JKqPwtWnH4";
        config.fourteenthValue = "STf2flZgCQ3MADy2uev6brjzmzI5kVvAHr8siSuHDhoepgE5S6J";
        config.fifteenthValue = "KthKMVRct6g2yfZ7m6dnlPu5U7kw";
        config.sixteenthValue = "tsnwErU0eKPesLNeNwl4sqUwlQTjmCqRiFe0kBVTee";
        config.seventeenthValue = "RmnNTOKCDqfaa0TRR406xJy4yrsI3hKjn4J1GLPNMxRR0HjUMx";
        config.eighteenthValue = "WaPws6GrFbUNI3tYtLpscqpatNCdV";
        config.nineteenthValue = "TMsVP";
        // The toast is raised in onCreate, so it appears again whenever the activity is recreated,
        // for example after a configuration change.
        Toast.makeText(this, getString(R.string.iqdwlgogra), Toast.LENGTH_SHORT).show();

    }
}
