/*
 * Builds a screen from layout_yvyjnrthkh in which nineteen views each hide when tapped. It then
 * runs a short relay chain that ends by creating a Switch, fills a local ConfigData with five
 * fixed strings and shows a short toast. The relay methods do not call each other in numeric
 * order, so the path has to be read from each body. onCreate fixes the overall sequence: layout,
 * listeners, chain, data, toast.
 */
package com.obtetro.coloringbynumber.code.nrtzxpetht;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

/**
 * Entered at relayStep3, control runs 3, 1, 4, 5, 6, 2 and then showSwitch, six nested relay
 * calls. relayStep2 is the only step that leaves the chain. Making any step call one already on
 * the path would recurse until a StackOverflowError.
 */
public class DyvyjnrthkhActivity extends Activity {
    /**
     * The Switch gets this Activity as its Context and is marked VISIBLE, but it is not added to
     * the layout and no reference to it is kept.
     */
    void showSwitch() {
        new Switch(this).setVisibility(View.VISIBLE);
    }

    /**
     * Second link: reached from relayStep3, it skips ahead to 4. Step 2 is reached only at the
     * very end, through relayStep6.
     */
    void relayStep1() {
        relayStep4();
    }

    /**
     * Exit of the chain and the only relay method that calls no other relayStep.
     */
    void relayStep2() {
        showSwitch();
    }

    /**
     * First link, called once from onCreate.
     */
    void relayStep3() {
        relayStep1();
    }

    void relayStep4() {
        relayStep5();
    }

    void relayStep5() {
        relayStep6();
    }

    /**
     * Fifth link: sends control back down the numbering to relayStep2, the exit.
     */
    void relayStep6() {
        relayStep2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android throws SuperNotCalledException if this super call is skipped.
        super.onCreate(savedInstanceState);
        // The layout must be in place before any findViewById below, because until then the
        // lookups return null and the listener calls would throw.
        setContentView(R.layout.layout_yvyjnrthkh);

        // All nineteen lookups rely on ids in layout_yvyjnrthkh. A missing id returns null, and
        // the next setOnClickListener then throws NullPointerException.
        View view1 = findViewById(R.id.vcnylvrmfx);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, unlike GONE, keeps the view's space, so the rest of the layout does
                // not move when a view is hidden. Nothing here shows it again.
                view1.setVisibility(View.INVISIBLE);
            }
        });

        View view2 = findViewById(R.id.hzsgjuagjt);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });

        View view3 = findViewById(R.id.robffzqugh);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        // Views four to nineteen repeat the same hide-on-tap wiring. Each listener touches only
        // its own view, so the order of these blocks does not matter.
        View view4 = findViewById(R.id.immauxivwj);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });
        View view5 = findViewById(R.id.tedqwsbcqx);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });
        View view6 = findViewById(R.id.yjdglyeddt);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });
        View view7 = findViewById(R.id.agegyoksfx);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });
        View view8 = findViewById(R.id.mlhyobzljd);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });
        View view9 = findViewById(R.id.emorbpbity);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });
        View view10 = findViewById(R.id.xeabysafcj);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });
        View view11 = findViewById(R.id.vmhxwzfznj);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });
        View view12 = findViewById(R.id.thrcdqarjd);
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });
        View view13 = findViewById(R.id.hceygsigvh);
        view13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });
        View view14 = findViewById(R.id.hftmfanuvx);
        view14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view14.setVisibility(View.INVISIBLE);
            }
        });
        View view15 = findViewById(R.id.guugnonzft);
        view15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view15.setVisibility(View.INVISIBLE);
            }
        });
        View view16 = findViewById(R.id.jnwlmdvtbz);
        view16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view16.setVisibility(View.INVISIBLE);
            }
        });
        View view17 = findViewById(R.id.kfnudqyune);
        view17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view17.setVisibility(View.INVISIBLE);
            }
        });
        View view18 = findViewById(R.id.ruwlobkvqf);
        view18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view18.setVisibility(View.INVISIBLE);
            }
        });
        View view19 = findViewById(R.id.cjlcfvcuxi);
        view19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view19.setVisibility(View.INVISIBLE);
            }
        });

        // Runs the relay chain, which ends in showSwitch()
        relayStep3();

        // The ConfigData is filled only after the chain returns. It stays local to onCreate, so
        // each onCreate call builds a new one with the same five literals.
        ConfigData configData = new ConfigData();
        configData.firstText = "dmCwoi08Nxb0FWZfJBduiNNl43Qoy1";
        configData.secondText = "elNqB1";
        configData.thirdText = "Z5I6qSiOjqlMKbMYdhNYlQn6IH1LFhNb0xKmG";
        configData.fourthText = "B1YpmjwR7Q8CMc2Zb8Y9jTs5FU96grjj4Va1m6FGAdn3ap2BI";
        configData.fifthText = "4tOG3sgKDR6Ba";
        // The text comes from string resources and follows the device locale. show() only queues
        // the toast, which is displayed asynchronously.
        Toast.makeText(this, getString(R.string.sctjmpvnox), Toast.LENGTH_SHORT).show();
    }
}
