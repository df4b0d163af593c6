/*
 * Builds a screen of six tappable views that hide themselves when tapped, then walks a forwarding
 * chain and shows a toast. onCreate sets the layout, wires a listener to each view, and calls
 * forwardTwo. From there each forward method calls exactly one other method until forwardEight
 * reaches makeVisibleProgressBar. No state lives in fields.
 */
package com.obtetro.coloringbynumber.code.xegijpufuy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class ArrotsopbwbActivity extends Activity
{
	void forwardOne()
	{
		forwardFour();
	}
	
	void forwardTwo()
	{
		forwardTwelve();
	}
	
	void forwardThree()
	{
		forwardFive();
	}
	
	void forwardFour()
	{
		forwardSeven();
	}
	
	void forwardFive()
	{
		forwardEleven();
	}
	
	void forwardSix()
	{
		forwardFourteen();
	}
	
	void forwardSeven()
	{
		forwardSix();
	}
	
	void forwardEight()
	{
		makeVisibleProgressBar();
	}
	
	void forwardNine()
	{
		forwardTen();
	}
	
	void forwardTen()
	{
		forwardOne();
	}
	
	void forwardEleven()
	{
		forwardEight();
	}
	
	void forwardTwelve()
	{
		forwardNine();
	}
	
	void makeVisibleProgressBar()
	{
		ProgressBar pg = new ProgressBar(this);
		pg.setVisibility(View.VISIBLE);
	}

	void forwardFourteen()
	{
		forwardThree();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rrotsopbwb);

		// The views must come from the layout set just above, or findViewById returns null and the
		// next line fails.
		View view0 = findViewById(R.id.eaadzpskia);
		view0.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view0.setVisibility(View.INVISIBLE);
			}
		});

		View view1 = findViewById(R.id.bfkdfrglvv);
		view1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view1.setVisibility(View.INVISIBLE);
			}
		});

		View view2 = findViewById(R.id.tbfptmxhkt);
		view2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view2.setVisibility(View.INVISIBLE);
			}
		});

		View view3 = findViewById(R.id.oxupskrawy);
		view3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view3.setVisibility(View.INVISIBLE);
			}
		});

		View view4 = findViewById(R.id.jkhpcgutex);
		view4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view4.setVisibility(View.INVISIBLE);
			}
		});

		View view5 = findViewById(R.id.qqdymylhww);
		view5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view5.setVisibility(View.INVISIBLE);
			}
		});



		// The call order is Two, Twelve, Nine, Ten, One, Four, Seven, Six, Fourteen, Three, Five,
		// Eleven, Eight and then makeVisibleProgressBar.
		forwardTwo();

		// Here the local named String hides the String type, so the lines below set fields on this
		// object.
		ConfigStrings String = new ConfigStrings();
		String.value1 = "NKLa0JC1";
		String.value2 = "tLf6ixCQuWE5kZSBDZPxdL1pHhGUwtL2bLLdvtMhCFksjfqNeZgoc9MrZm5TvOOMg1y";
		String.value3 = "MfAO9";
		String.value4 = "PSJZNrmdi6ma9dEqfNZ5q52";
		String.value5 = "yn0KqaYwWz6xVtBcZ3oJrEZwr3xJGcOTHw5I9M5bQZUM";

		Toast.makeText(this, getString(R.string.egotjfinef), Toast.LENGTH_SHORT).show();

    }
}
