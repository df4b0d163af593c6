/*
 * Builds an Activity screen from a layout resource and wires fifteen views so that each one hides
 * itself when tapped. onCreate then calls relayEighteen, which passes control through all
 * twenty-one relay methods, each visited once, until relayTwentyOne calls showGrid to build a
 * GridView. After that it sets eleven ParamBundle fields to fixed strings and shows a short toast
 * from a string resource. The relay methods and showGrid share no fields, so the fixed order of
 * calls is their only link.
 */
package com.obtetro.coloringbynumber.code.pages;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class GridViewActivity extends Activity {
    void relayOne() {
        relaySeven();
    }

    /**
     * No relay in this class calls one that is already on the stack, so the chain always ends.
     * Pointing any relay back at an earlier link would recurse until StackOverflowError.
     */
    void relayTwo() {
        relayFourteen();
    }

    void relayThree() {
        relayOne();
    }

    void relayFour() {
        relayNineteen();
    }

    void relayFive() {
        relayEight();
    }

    void relaySix() {
        relayTwo();
    }

    void relaySeven() {
        relaySix();
    }

    void relayEight() {
        relayTen();
    }

    void relayNine() {
        relayTwenty();
    }

    void relayTen() {
        relayNine();
    }

    void relayEleven() {
        relaySixteen();
    }

    void relayTwelve() {
        relayEleven();
    }

    void relayThirteen() {
        relayThree();
    }

    void relayFourteen() {
        relayFive();
    }

    /**
     * Reached only as the last link of the chain. The GridView takes this activity as its Context
     * and is held only in a local variable, so it never becomes part of the content view set in
     * onCreate.
     */
    void showGrid() {
        GridView gView = new GridView(this);
        gView.setVisibility(View.VISIBLE);
    }

    void relayFifteen() {
        relayThirteen();
    }

    void relaySixteen() {
        relayFour();
    }

    void relaySeventeen() {
        relayFifteen();
    }

    /**
     * Entry point of the chain. Calls run Eighteen, Seventeen, Fifteen, Thirteen, Three, One,
     * Seven, Six, Two, Fourteen, Five, Eight, Ten, Nine, Twenty, Twelve, Eleven, Sixteen, Four,
     * Nineteen, TwentyOne, then showGrid, so the stack is twenty-two calls deep at its lowest
     * point.
     */
    void relayEighteen() {
        relaySeventeen();
    }

    void relayNineteen() {
        relayTwentyOne();
    }

    void relayTwenty() {
        relayTwelve();
    }

    /**
     * Last relay, and the only caller of showGrid in this class.
     */
    void relayTwentyOne() {
        showGrid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate to run first; if it is skipped, the framework throws
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, because they return null until the layout
        // is inflated.
        setContentView(R.layout.layout_nujrdmimjg);

        // If this id is missing from the inflated layout, findViewById returns null and the next
        // line throws NullPointerException; the same holds for every view below.
        final View view0 = findViewById(R.id.awxrezlmid);
        // The listener captures the final local view0, which is the same object that arrives as v,
        // since the listener is set only on view0.
        view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's space in the layout, unlike GONE, so neighbouring
                // views do not shift. Nothing here shows the view again until a new onCreate
                // inflates the layout afresh.
                view0.setVisibility(View.INVISIBLE);
            }
        });

        final View view1 = findViewById(R.id.ljfizhdwnr);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.INVISIBLE);
            }
        });

        final View view2 = findViewById(R.id.twwcrjtwhq);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });

        final View view3 = findViewById(R.id.obwyqktkvs);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });

        final View view4 = findViewById(R.id.lzarvbyewo);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });

        final View view5 = findViewById(R.id.padhwyhrky);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });

        final View view6 = findViewById(R.id.ehygwuuube);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });

        final View view7 = findViewById(R.id.hepeqouuat);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });

        final View view8 = findViewById(R.id.gnkhwutmuj);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });

        final View view9 = findViewById(R.id.eibroyacqe);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });

        final View view10 = findViewById(R.id.iyqbqsfdyi);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });

        final View view11 = findViewById(R.id.xfnxdokxmp);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });

        final View view12 = findViewById(R.id.nmvwpxgzyq);
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });

        final View view13 = findViewById(R.id.rjeqkuvkbn);
        view13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });

        // view14 is the fifteenth and last self-hiding view and follows the same pattern and null
        // rule as view0.
        final View view14 = findViewById(R.id.ymuhxbjdes);
        view14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view14.setVisibility(View.INVISIBLE);
            }
        });

        // walks the relay chain down to showGrid()
        relayEighteen();

        // The fields first through eleventh get fixed string literals. The object stays local to
        // onCreate and is not passed to any call here.
        ParamBundle paramBundle = new ParamBundle();
        paramBundle.first = "waFjM1gWlc7TN7kj4qZTjTRbcv69jcBSKBYkJI7A2pbLkZZAMV0iZbGpiDW5E";
        paramBundle.second = "RTDyHStPIspSk7M4xav18LnsZRrvr4A9YERkGZm3AqNY";
        paramBundle.third = "4LrZd1Yn";
        paramBundle.fourth = "5S1m0ZjY3R9is4JDxZF2VIeNMksvTKwUJyh3P";
        paramBundle.fifth = "xsZQ2h5gpuhn1BkWwyTW5EqgnY3FWgnBpYaHZpRiz";
        paramBundle.sixth = "3LuctvtshtPifzx89iw3JryHghB9lMwGhvw3";
        paramBundle.seventh = "whUmz29pxsslC";
        paramBundle.eighth = "kxV8ZzwF6n0BqMCwxCsDDR3NUn0MAbrjjdAWjTD0AeWWMu";
        paramBundle.ninth = "4GVNm2E4eJcj3sg60TegZlp45YIvoyjwrc";
        paramBundle.tenth = "yGTbIlbM2SiyFEm2sV5HojQIupzZEjH3rQ9zpauiCj9edHHyox6keVxYrc0HmbyajwCclcVhCiWdHxC1TfZVR584jb";
        paramBundle.eleventh = "4K2nqFWTYP9sK53";
        // Runs once per onCreate, so each recreation of the activity shows the toast again.
        // getString resolves the text for the current configuration.
        Toast.makeText(this, this.getString(R.string.arznmszlfj), Toast.LENGTH_SHORT).show();
    }
}
