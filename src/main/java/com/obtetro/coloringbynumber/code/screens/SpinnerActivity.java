/*
 * Inflates a layout whose eight views each hide themselves on tap. It then calls relayThree, which
 * passes through all sixteen relay methods once each before relayFourteen calls showSpinner to
 * build a Spinner. Afterwards onCreate sets nineteen ParamBundle fields to fixed literals and
 * shows a short toast from a string resource. The call order is the only link between the methods;
 * they share no fields.
 */
package com.obtetro.coloringbynumber.code.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class SpinnerActivity extends Activity {
    void relayOne() {
        relayEight();
    }

    void relayTwo() {
        relaySeven();
    }

    /**
     * Entry point of the chain. Calls run Three, Ten, Four, Nine, Two, Seven, Five, Fifteen,
     * Sixteen, Twelve, Six, Thirteen, One, Eight, Eleven, Fourteen, then showSpinner, seventeen
     * nested calls. Because no link repeats, the chain ends; a cycle would overflow the stack.
     */
    void relayThree() {
        relayTen();
    }

    void relayFour() {
        relayNine();
    }

    void relayFive() {
        relayFifteen();
    }

    void relaySix() {
        relayThirteen();
    }

    /**
     * The Spinner takes this activity as its Context and stays in a local variable, so it is not
     * placed in the layout set in onCreate.
     */
    void showSpinner() {
        Spinner mSpinner = new Spinner(this);
        mSpinner.setVisibility(View.VISIBLE);
    }

    void relaySeven() {
        relayFive();
    }

    void relayEight() {
        relayEleven();
    }

    void relayNine() {
        relayTwo();
    }

    void relayTen() {
        relayFour();
    }

    void relayEleven() {
        relayFourteen();
    }

    void relayTwelve() {
        relaySix();
    }

    void relayThirteen() {
        relayOne();
    }

    /**
     * Last relay, and the only caller of showSpinner.
     */
    void relayFourteen() {
        showSpinner();
    }

    void relayFifteen() {
        relaySixteen();
    }

    void relaySixteen() {
        relayTwelve();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, or the framework throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Has to come before findViewById, which returns null until the layout exists.
        setContentView(R.layout.layout_chtimtvtgv);

        // If an id is absent from the inflated layout, findViewById returns null and
        // setOnClickListener throws NullPointerException; this holds for all eight views.
        final View view0 = findViewById(R.id.funzjmzpsu);
        view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the view but keeps its space, so the layout does not reflow.
                // Nothing here makes it visible again before a new onCreate re-inflates the
                // layout.
                view0.setVisibility(View.INVISIBLE);
            }
        });

        final View view1 = findViewById(R.id.jvaddziawa);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.INVISIBLE);
            }
        });

        final View view2 = findViewById(R.id.rnjznsupmu);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });

        final View view3 = findViewById(R.id.vgzbtprvgr);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });

        final View view4 = findViewById(R.id.zawnkhrxgq);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });

        final View view5 = findViewById(R.id.rqlreyhmcr);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });

        final View view6 = findViewById(R.id.jbwywlqmiz);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });

        // view7 is the eighth and last self-hiding view and follows the same pattern as view0.
        final View view7 = findViewById(R.id.xfqbpzysev);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });

        // walks the relay chain down to showSpinner()
        relayThree();

        // The fields first through nineteenth get fixed string literals. The object stays local to
        // onCreate and is not handed to any call.
        ParamBundle paramBundle = new ParamBundle();
        paramBundle.first = "2K668pxUifNsay7ICqKZtq9YWs49HT71l7rEjD";
        paramBundle.second = "2kV63fPJaAmGRTVqHOD8kf";
        paramBundle.third = "77af";
        paramBundle.fourth = "o0ZqujRYuuE0ypTUNU5WykICkOIkB31n9jDx1vR7wfJcOwoc";
        paramBundle.fifth = "2IvnPZJvp5nlSADS94yqLV4IN0Zd8ZKmbWnW5VG";
        paramBundle.sixth = "nu5rRCyjl";
        paramBundle.seventh = "bN1x4tJgnKMhNoc3N4JckDfA2nadgTaBYHyxOVGU8dEAvU6INPtwIG";
        paramBundle.eighth = "k7isY6SZpszLiJbGZgzFZ708GR0YAY0KdKb5cUPgQ8MdB42QcqDEtpl";
        paramBundle.ninth = "BH8lQ9nZ5kJmmNtNvP2S5uHE2WAZZVz";
        paramBundle.tenth = "hy5F7UoeT39aWqNhyzsgkt2aA3xWGcl08kLYC8pA5MIIGRwD8ggKip9Oafeu";
        paramBundle.eleventh = "NVTEd8yUZVgRyZejy59E";
        paramBundle.twelfth = "DunuT8n7YMjwOyUTBWlEFKUueObDmO";
        paramBundle.thirteenth = "sKwgZrO";
        paramBundle.fourteenth = "rYtPIOzUleScbodgHxU5Q9hZd7gPFmFDWAbzRGNbOIupxFLS5bZLcUkB2Pnx";
        paramBundle.fifteenth = "OIWdG5YTj1dtHZuM0aIesk7uUpUvS5I4sgJDEL";
        paramBundle.sixteenth = "gtrBw7Q";
        paramBundle.seventeenth = "l22VpDUCdJgOC1A1ddhM7pkMe7W1espb84";
        paramBundle.eighteenth = "yN2ht9V3oUGN1hm0wDFqBn9AZkvGarSdvJeF8CSs";
        paramBundle.nineteenth = "MdQTcNE78vfsLRZYACto5Z51lEFSq25p";
        // Shown once per onCreate, so each recreation of the activity repeats the toast.
        Toast.makeText(this, this.getString(R.string.fyviprbbef), Toast.LENGTH_SHORT).show();
    }
}
