/*
 * Builds a screen of fourteen tappable views that each hide themselves when tapped, then runs a
 * long forwarding chain and shows a toast. onCreate inflates the layout, attaches a listener to
 * each view, and calls forwardSixteen. That call passes through all fifteen other forward methods
 * once each before forwardFour reaches makeVisibleListView. No method keeps state in fields, so
 * the only ordering rule is that the layout is set before the views are looked up.
 */
package com.obtetro.coloringbynumber.code.xegijpufuy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class EsthspdnfgmActivity extends Activity
{
	void forwardOne()
	{
		forwardFour();
	}
	
	void forwardTwo()
	{
		forwardFive();
	}
	
	void forwardThree()
	{
		forwardNine();
	}
	
	void forwardFour()
	{
		makeVisibleListView();
	}
	
	void forwardFive()
	{
		forwardFifteen();
	}
	
	void forwardSix()
	{
		forwardThree();
	}
	
	void forwardSeven()
	{
		forwardEight();
	}
	
	void forwardEight()
	{
		forwardEleven();
	}
	
	void forwardNine()
	{
		forwardTwelve();
	}
	
	void forwardTen()
	{
		forwardFourteen();
	}
	
	void forwardEleven()
	{
		forwardTen();
	}
	
	void forwardTwelve()
	{
		forwardOne();
	}
	
	void forwardThirteen()
	{
		forwardTwo();
	}
	
	void forwardFourteen()
	{
		forwardSix();
	}
	
	void forwardFifteen()
	{
		forwardSeven();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// setContentView has to come before the lookups below, because findViewById only searches
		// views that are already inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sthspdnfgm);

		// Each of the fourteen blocks below follows the same pattern: find one view by id, then
		// make a tap on it hide that same view.
		View view0 = findViewById(R.id.kofqloozgd);
		view0.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// INVISIBLE keeps the view's space in the layout. A second tap sets the same value
				// again, so nothing changes.
				view0.setVisibility(View.INVISIBLE);
			}
		});

		View view1 = findViewById(R.id.cvxqxnyufi);
		view1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view1.setVisibility(View.INVISIBLE);
			}
		});

		View view2 = findViewById(R.id.tvqvrmpvwd);
		view2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view2.setVisibility(View.INVISIBLE);
			}
		});

		View view3 = findViewById(R.id.qemjjpkodz);
		view3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view3.setVisibility(View.INVISIBLE);
			}
		});

		View view4 = findViewById(R.id.mqneeyvdlq);
		view4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view4.setVisibility(View.INVISIBLE);
			}
		});

		View view5 = findViewById(R.id.zfgucsonrt);
		view5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view5.setVisibility(View.INVISIBLE);
			}
		});

		View view6 = findViewById(R.id.jizcmanuwz);
		view6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view6.setVisibility(View.INVISIBLE);
			}
		});

		View view7 = findViewById(R.id.adarvlkzeb);
		view7.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view7.setVisibility(View.INVISIBLE);
			}
		});

		View view8 = findViewById(R.id.bdvirhczek);
		view8.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view8.setVisibility(View.INVISIBLE);
			}
		});

		View view9 = findViewById(R.id.inprtmzweg);
		view9.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view9.setVisibility(View.INVISIBLE);
			}
		});

		View view10 = findViewById(R.id.wsauholvui);
		view10.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view10.setVisibility(View.INVISIBLE);
			}
		});

		View view11 = findViewById(R.id.qcyijvjtju);
		view11.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view11.setVisibility(View.INVISIBLE);
			}
		});

		View view12 = findViewById(R.id.lxrccpqyvt);
		view12.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view12.setVisibility(View.INVISIBLE);
			}
		});

		View view13 = findViewById(R.id.dbacjzomyk);
		view13.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view13.setVisibility(View.INVISIBLE);
			}
		});



		// The call order is Sixteen, Thirteen, Two, Five, Fifteen, Seven, Eight, Eleven, Ten,
		// Fourteen, Six, Three, Nine, Twelve, One, Four and then makeVisibleListView. That is
		// sixteen forward methods with no repeats, so the chain always ends and never recurses.
		forwardSixteen();

		// Fifteen string fields are set on an object held only by this local variable.
		StringBundle param = new StringBundle();
		param.value1 = "ZSwVCBVrckmvZZEvxQ";
		param.value2 = "lISCRUxCWfp99LoWQ";
		param.value3 = "f65OORoWyY4dkxjhlzQ5m8ezfiv9w4HZqoysLIbGTgG0z5b";
		param.value4 = "El";
		param.value5 = "fBCQ6p4uAID1fFrytKKlEnxf1FSFWyGbUvZGfZS370RQFF";
		param.value6 = "cT727v0Big3Zch4rNv6pw79xIrEamtZwSdjG1bxbpSrWWstVuo9yR1";
		param.value7 = "ySNfjZB6KGfmavp6TAhbEnb";
		param.value8 = "HwCK3LjHpBIcyjoxYi27opcWdDz0Zdti";
		param.value9 = "Q88amARvdvdCB72UTUrNGBDoKfmAEJNsAxs2YgKvxcOscW3gJYLnGPyZC";
		param.value10 = "8laKmR7MDacITtaMiZCBeTxMSMFjFiU5ZrH7n2";
		param.value11 = "OWlnf0ksyYGqxSAg0sr90MEpA1ppHP5YnByQabFw1HSfkRKo5KHspu7wTxaCEWeUBfeR4cMCkb3DG0OZDt";
		param.value12 = "FDQkQbr78B5crk0aSODH";
		param.value13 = "T0VSlVN3kBmLdrB7hQbNd4fWDY4JMNmas4Op1FLy9bf";
		param.value14 = "A0YffhFJ2nuDDVUE3jePtKhj8WRdfGeJBSQF7EJdvTZGHWom0wgv2L6z";
		param.value15 = "tRAynZnIVeTmVdME3GyeuDyiqfdtUFZCxzV";

		// The toast shows a string resource for the short duration. It runs on the main thread as
		// part of onCreate.
		Toast.makeText(this, getString(R.string.klscywbzap), Toast.LENGTH_SHORT).show();

    }
	
	/**
	 * This is the last step of the chain, reached from forwardFour. It builds a ListView on this
	 * activity's context and marks it VISIBLE.
	 */
	void makeVisibleListView()
	{
		ListView lv = new ListView(this);
		lv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * This is the entry point that onCreate uses. It hands off to forwardThirteen, which starts
	 * the rest of the chain.
	 */
	void forwardSixteen()
	{
		forwardThirteen();
	}
}
