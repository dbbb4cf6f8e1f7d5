/*
 * Maps pager positions 0 to 4 to a new list fragment for each position and to a tab title read
 * from string resources through the stored context. Positions outside that range get null from
 * both getItem and getPageTitle. The activity calls set_current_position on each page change.
 */
package com.zalvenex.materiel;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvenex.fishnpeche.R;

public class MaterielPagerAdapter extends FragmentPagerAdapter 
{
	/**
	 * Must equal the five cases in getItem and getPageTitle; a larger count would make the pager
	 * receive a null fragment.
	 */
	final int 				PAGE_COUNT 			= 5;	
	private static final String 	strKeyTitleName  	= "Titre";
	private int 					current_position 	= 0;
	/**
	 * getPageTitle reads its strings through this, so it must be non-null.
	 */
	Context 						context 			= null;
		
	public MaterielPagerAdapter(FragmentManager fm, Context context) 
	{
		super(fm);
		
		this.context	= context;
	}

	public static String getStrKeyTitleName() 
	{
		return strKeyTitleName;
	}
	
	@Override
	public Fragment getItem(int position) 
	{	
		Fragment fragment = null;
		
		// FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
		// each case builds a new instance.
		switch(position)
		{
			case 0:
				fragment = new FragmentMaterielCannes();  
				break;
			case 1:
				fragment = new FragmentMaterielMoulinets();  
				break;
			case 2:
				fragment = new FragmentMaterielFils();  
				break;
			case 3:
				fragment = new FragmentMaterielHamecons();  
				break;
			case 4:
				fragment = new FragmentMaterielPlombs();  
				break;
		}

		return fragment;
	}
	
	@Override
	public CharSequence getPageTitle(int position) 
	{
		// Ici, on prend le nom de notre chaîne en fonction de la position
	     String title = null;
	     
	     // The order here must match getItem, so each tab title sits over its own fragment.
	     switch(position)
	     {
	     	case 0:
	     		title = context.getString(R.string.Libelle_ListeCannes);
	     		break;
	     	case 1:
	     		title = context.getString(R.string.Libelle_ListeMoulinets);
	     		break;
	     	case 2:
	     		title = context.getString(R.string.Libelle_ListeFils);
	     		break;
	     	case 3:
	     		title = context.getString(R.string.Libelle_ListeHamecons);
	     		break;
	     	case 4:
	     		title = context.getString(R.string.Libelle_ListePlombs);
	     		break;
	     }
	      
	     return title;
	}
	
	@Override
	public int getCount() 
	{
		return PAGE_COUNT;
	}

	public void set_current_position(int position) 
	{
		this.current_position = position;
	}

}
