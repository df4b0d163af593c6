/*
 * Lays out a screen from a layout resource with thirteen views, each of which hides itself when
 * tapped. It then runs a nineteen-step forwarding chain that ends in showRelativeLayout, fills a
 * LayoutStrings object with ten fixed string values and shows a short toast. All of it happens in
 * onCreate in that fixed order, and the step methods share no state. Each listener captures its
 * own view only, so one tap hides one view. INVISIBLE leaves the view's space reserved, so the
 * positions of the other views stay where they are.
 */
package com.obtetro.coloringbynumber.code.layouts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class RelativeLayoutActivity extends Activity {
    
    // step1 to step19 only forward to one another; the last one ends in showRelativeLayout()
    void step3() {
        step4();
    }
    
    void step2() {
        step3();
    }
    
    void step8() {
        step9();
    }
    
    /**
     * This is the last link of the chain, the only step that calls something other than the next
     * step.
     */
    void step19() {
        showRelativeLayout();
    }
    
    void step7() {
        step8();
    }
    
    void step16() {
        step17();
    }
    
    void step14() {
        step15();
    }
    
    void step17() {
        step18();
    }
    
    void step10() {
        step11();
    }
    
    void step9() {
        step10();
    }
    
    void step13() {
        step14();
    }
    
    void step18() {
        step19();
    }
    
    void step11() {
        step12();
    }
    
    void step6() {
        step7();
    }
    
    void step15() {
        step16();
    }
    
    void step12() {
        step13();
    }
    
    void step4() {
        step5();
    }
    
    void step1() {
        step2();
    }
    
    /**
     * This is reached only at the end of the chain that onCreate starts with step1, after steps 2
     * to 19 forward in turn. It builds a RelativeLayout on this activity's context and sets it
     * visible.
     */
    void showRelativeLayout() {
        (new RelativeLayout(this)).setVisibility(View.VISIBLE);
    }
    
    void step5() {
        step6();
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate must run before setContentView and before any findViewById lookup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ownjdmyfbj);
        // All thirteen ids below must be present in layout_ownjdmyfbj. If one is missing,
        // findViewById returns null and setOnClickListener then throws a NullPointerException.
        View v0 = findViewById(R.id.wanlzkjspk);
        v0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final local v0 is captured by the anonymous listener. No code in this class
                // sets the view visible again, so the hide lasts for the life of these views.
                v0.setVisibility(View.INVISIBLE);
            }
        });
        View v1 = findViewById(R.id.iirspkcrfw);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v1.setVisibility(View.INVISIBLE);
            }
        });
        View v2 = findViewById(R.id.ztouqpgvhc);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2.setVisibility(View.INVISIBLE);
            }
        });
        View v3 = findViewById(R.id.tgjhqxtyse);
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v3.setVisibility(View.INVISIBLE);
            }
        });
        View v4 = findViewById(R.id.gcwcvapgqu);
        v4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v4.setVisibility(View.INVISIBLE);
            }
        });
        View v5 = findViewById(R.id.ykccjuhzss);
        v5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v5.setVisibility(View.INVISIBLE);
            }
        });
        View v6 = findViewById(R.id.efhnefweao);
        v6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v6.setVisibility(View.INVISIBLE);
            }
        });
        View v7 = findViewById(R.id.jvclmyqpxd);
        v7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v7.setVisibility(View.INVISIBLE);
            }
        });
        View v8 = findViewById(R.id.izyyfpdglw);
        v8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v8.setVisibility(View.INVISIBLE);
            }
        });
        View v9 = findViewById(R.id.zjbobrajam);
        v9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v9.setVisibility(View.INVISIBLE);
            }
        });
        View v10 = findViewById(R.id.jpdpcrmqsu);
        v10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v10.setVisibility(View.INVISIBLE);
            }
        });
        View v11 = findViewById(R.id.ruvjjvkuqa);
        v11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v11.setVisibility(View.INVISIBLE);
            }
        });
        View v12 = findViewById(R.id.eqjymcsvra);
        v12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v12.setVisibility(View.INVISIBLE);
            }
        });
        // The chain runs synchronously through all nineteen steps and returns before the strings
        // are assigned.
        step1();
        // Fields text1 to text10 are each set once from a fixed literal, and the object is held
        // only by this local variable.
        LayoutStrings layoutStrings = new LayoutStrings();
        layoutStrings.text1 = "0rmJIJPwB6xlQKhaN82RVM";
        layoutStrings.text2 = "7k8UEpe7drAcwnNTsJT9dO8nAm";
        layoutStrings.text3 = "dWJsyFZeq8tEQbm82yDfaTa7Oz9UZYo4e32PCnIbRPhEFPjV3bjEIvZUAvkbLvUf6xWT";
        layoutStrings.text4 = "JH7upTMNgmmSwdY5vIRUbex4wrN9vwLI0fHo9xS9TEOKZYg";
        layoutStrings.text5 = "98TqRnV9Ev4b7Y6UsNZVJw5COpI";
        layoutStrings.text6 = "9hWnZZGyp7tcOZeCADQc53rC";
        layoutStrings.text7 = "BJ9SKvzQW6Y2c6Ocr0B9Zucr6PwoiIk35qdugkV9gg7e3NZbnbRkeGd";
        layoutStrings.text8 = "OE4G7Wbhpu9aEGzUpxMAYiomuci3K2QIjO0kZAeddjM";
        layoutStrings.text9 = "AMYKJctxoGafv92FwhYi2KD3yDW6C1uRYTNAx42b8ktFhfcneHH";
        layoutStrings.text10 = "Z4lPnmcVtwCp";
        // The toast comes last and uses a string resource, and LENGTH_SHORT makes it dismiss
        // itself.
        Toast.makeText(this, getString(R.string.xdxundmvcp), Toast.LENGTH_SHORT).show();
    }
}
