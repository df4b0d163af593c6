/*
 * Sets up a screen with fifteen views that each disappear when tapped. It then runs a chain of
 * relay methods that ends in building a CheckBox, fills a ConfigStrings object with fixed text and
 * shows a short toast. All of the work happens in onCreate, in a fixed order: the layout is
 * inflated first, listeners are attached next, then the relay call, the field assignments and the
 * toast. Each listener touches only its own view, so the views share no state and can be tapped in
 * any order.
 */
package com.obtetro.coloringbynumber.code.clickscreens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

/**
 * Declares no fields. The relay methods take no arguments and return nothing, so each one's only
 * effect is the call it forwards.
 */
public class CheckBoxPanelActivity extends Activity {
	
	/**
	 * Last relay step, which hands off straight to hideCheckBox(). Entering at relayToF passes
	 * through C, B and A before reaching here.
	 */
	void relayToD() {
		hideCheckBox();
	}

	/**
	 * The chain runs F, C, B, A, D with no loop, so entering at any relay method ends in exactly
	 * one hideCheckBox call.
	 */
	void relayToA() {
		relayToD();
	}

	void relayToB() {
		relayToA();
	}

	/**
	 * Creates a CheckBox with this activity as its Context and sets it to VISIBLE. The widget is
	 * held only in this local variable and is dropped when the method returns.
	 */
	void hideCheckBox() {
		CheckBox checkBox = new CheckBox(this);
		checkBox.setVisibility(View.VISIBLE);;
	}

	/**
	 * Entry point of the relay chain, called once from onCreate.
	 */
	void relayToF() {
		relayToC();
	}

	void relayToC() {
		relayToB();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before every findViewById below, because the ids are resolved against
		// this inflated layout. An id that is absent from the layout yields null, and the
		// following setOnClickListener then throws NullPointerException.
		setContentView(R.layout.layout_dptcvgetic);

		
		// INVISIBLE hides the view but keeps its space in the layout, unlike GONE. Nothing in this
		// class sets the view back, so a tapped view stays hidden until the layout is inflated
		// again.
		View firstView=findViewById(R.id.kkonoxfiey);
		firstView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the captured local rather than the v argument. Both are the same view,
				// since this listener instance is attached only to firstView.
				firstView.setVisibility(View.INVISIBLE);
			}
		});View secondView=findViewById(R.id.jmxrfrfnzg);
		secondView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				secondView.setVisibility(View.INVISIBLE);
			}
		});View thirdView=findViewById(R.id.jtwhlpapxf);
		thirdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thirdView.setVisibility(View.INVISIBLE);
			}
		});View fourthView=findViewById(R.id.ngpinwlxfs);
		// The remaining handlers repeat the pattern: one new listener per view, each acting only
		// on the view it was attached to.
		fourthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fourthView.setVisibility(View.INVISIBLE);
			}
		});View fifthView=findViewById(R.id.epsdqffwma);
		fifthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fifthView.setVisibility(View.INVISIBLE);
			}
		});View sixthView=findViewById(R.id.gxpshgiebn);
		sixthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sixthView.setVisibility(View.INVISIBLE);
			}
		});View seventhView=findViewById(R.id.ejnssfhbzp);
		seventhView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seventhView.setVisibility(View.INVISIBLE);
			}
		});View eighthView=findViewById(R.id.wcrvgjctls);
		eighthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eighthView.setVisibility(View.INVISIBLE);
			}
		});View ninthView=findViewById(R.id.ckwlcmknst);
		ninthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ninthView.setVisibility(View.INVISIBLE);
			}
		});View tenthView=findViewById(R.id.blmdnhopib);
		tenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tenthView.setVisibility(View.INVISIBLE);
			}
		});View eleventhView=findViewById(R.id.bzsrsvtsiz);
		eleventhView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eleventhView.setVisibility(View.INVISIBLE);
			}
		});View twelfthView=findViewById(R.id.vkqpdeoswq);
		twelfthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				twelfthView.setVisibility(View.INVISIBLE);
			}
		});View thirteenthView=findViewById(R.id.mhczpqoxiy);
		thirteenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thirteenthView.setVisibility(View.INVISIBLE);
			}
		});View fourteenthView=findViewById(R.id.annjaduqka);
		fourteenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fourteenthView.setVisibility(View.INVISIBLE);
			}
		});View fifteenthView=findViewById(R.id.rahikwcbvc);
		fifteenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fifteenthView.setVisibility(View.INVISIBLE);
			}
		});

		// Runs the relay chain down to hideCheckBox().
		relayToF();

		// Assigns nine fixed strings to value1 through value9. The object is held only by this
		// local variable and is not passed on within onCreate.
		ConfigStrings secretStrings = new ConfigStrings();
		secretStrings.value1 = "mSmyDjuNZypAilV2XjtytylxDuvZhL2r6BAHm2oUqalSG7SAMAbzLS";
		secretStrings.value2 = "RVnWmg8P8mMaelucggz2awZQAwja2xYyOJK6hjTdJTApC3ogIklc5uNs3DFTOFcAIY3QiPJOBsOjZJhlwtzL5d";
		secretStrings.value3 = "YpH6UsFN2Lp4IrJDPhiWEl941wBEb58XjFfJJjuCCpCPxDb8BIJMLNM0QAdysHpmnZD5H4dcDRF32899guDdN0jaWIFz5x744w7h1yG";
		secretStrings.value4 = "dnopAwry8IeSppl3gS1JncZCORQPNniJcfGyM1";
		secretStrings.value5 = "SFgjQ45KJqQhoABKho";
		secretStrings.value6 = "En1XmWQdM8tfpIpmP";
		secretStrings.value7 = "tMdFvmL9wpnOIP6vQ8ZhUGXI";
		secretStrings.value8 = "r8XinY0xCX7qrkfPDPh";
		secretStrings.value9 = "zAx6anizdTFBcVPErFD1e8Pmg9YMbC1GYmImiuiNE4poWD";
		// Shows the mggsznoobb string resource for Toast.LENGTH_SHORT. It appears each time
		// onCreate runs, after all listeners are attached.
		Toast.makeText(CheckBoxPanelActivity.this, getString(R.string.mggsznoobb) , Toast.LENGTH_SHORT).show();
	}

	
}
