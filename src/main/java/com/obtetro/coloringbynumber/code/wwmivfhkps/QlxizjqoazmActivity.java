/*
 * Sets up a screen of nine tappable views, each of which hides itself on its first tap, then runs
 * a short forwarding chain and shows a toast. The layout is set before any lookup so that
 * findViewById searches the inflated views. A click listener is attached to each view, and then
 * forwardOne starts a chain that ends in makeVisibleDatePicker. Each forward method makes exactly
 * one call, and nothing is kept in fields between calls.
 */
package com.obtetro.coloringbynumber.code.wwmivfhkps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class QlxizjqoazmActivity extends Activity
{
	void forwardOne()
	{
		forwardThree();
	}

	void forwardTwo()
	{
		forwardFive();
	}

	void forwardThree()
	{
		forwardSix();
	}

	void forwardFour()
	{
		forwardTwo();
	}

	void forwardFive()
	{
		makeVisibleDatePicker();
	}

	void forwardSix()
	{
		forwardFour();
	}

	/**
	 * This is the end of the chain. It builds a DatePicker on this activity's context and marks it
	 * VISIBLE.
	 */
	void makeVisibleDatePicker()
	{
		DatePicker dp = new DatePicker(this);
		dp.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lxizjqoazm);

		// Each of the nine blocks below looks up one view by id and makes a tap on it hide that
		// same view. A later tap changes nothing further.
		View view0 = findViewById(R.id.bnicgfsnzs);
		view0.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// INVISIBLE keeps the view's layout space, so the views next to it do not shift.
				view0.setVisibility(View.INVISIBLE);
			}
		});

		View view1 = findViewById(R.id.yplmgwyhix);
		view1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view1.setVisibility(View.INVISIBLE);
			}
		});

		View view2 = findViewById(R.id.qnzjucehkk);
		view2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view2.setVisibility(View.INVISIBLE);
			}
		});

		View view3 = findViewById(R.id.cmopymiuke);
		view3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view3.setVisibility(View.INVISIBLE);
			}
		});

		View view4 = findViewById(R.id.ixjfpvualz);
		view4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view4.setVisibility(View.INVISIBLE);
			}
		});

		View view5 = findViewById(R.id.yypuyqqogj);
		view5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view5.setVisibility(View.INVISIBLE);
			}
		});

		View view6 = findViewById(R.id.hfyisictrf);
		view6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view6.setVisibility(View.INVISIBLE);
			}
		});

		View view7 = findViewById(R.id.quhzozcgre);
		view7.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view7.setVisibility(View.INVISIBLE);
			}
		});

		View view8 = findViewById(R.id.kniyuhmdbt);
		view8.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view8.setVisibility(View.INVISIBLE);
			}
		});



		// The chain runs from One to Three, Six, Four, Two, Five and then makeVisibleDatePicker.
		// That is six calls with no cycle.
		forwardOne();

		// Inside this method, the local variable named String hides the type name. Java chooses
		// the variable over the type, so String.value1 is a field access on this StringGroup
		// object and not a reference to java.lang.String.
		StringGroup String = new StringGroup();
		String.value1 = "15uPRW0lpNnfeoYtNzcvTUfb4OI9E5HoFR6nMWMBYGKr6ebQyi5H6EnrD";
		String.value2 = "8q2RaHGkVRaPmCDD3RqHishJNpd7eiNl1";
		String.value3 = "EpEZQle3m8cJ9G4lvN3VkclpNC5oxUAD1q";
		String.value4 = "pDU1QzxfDf29ITS";
		String.value5 = "skd98ki2z9zTPPCbxpSOWEiNGas";
		String.value6 = "BwqEF6xzoraFxT4WFQZfasO99kwP7mZN1";
		String.value7 = "p8D9qEKL50FurjkPaQkieD6zst";
		String.value8 = "zmC36";
		String.value9 = "39o4wbxqhflQeMcllWmQefND0f6UxOugb9O7FZhz";
		String.value10 = "HBZGA6EHQfYGSwn3kAPxuf0AlIh72hksOGoDH2vxZnfIIedjySikJ539MJlidIoIwJd2RxZZ2";
		String.value11 = "itb4fHmZB3VGYHG8Z0fZQpib7din6FSuOPLg5ek6hxwKZ5oZ6e55in";
		String.value12 = "qyHgDNgSWyDqDeOJTTaSy9lxQZ1l9V8gW8qIHbmG4yyn8CQGrn4gCYpTL8ascdV7Liax7ppjnUZ9UNa0kw3h0oTFY";
		String.value13 = "n9N6joGGU8iWUqr7u";
		String.value14 = "yozpiHQaRGY0nLnvZYyvqK0zQ0L64CxZmprl2bMVZ";

		// The toast shows a string resource for the short duration.
		Toast.makeText(this, getString(R.string.qzfeszduas), Toast.LENGTH_SHORT).show();

    }
}
