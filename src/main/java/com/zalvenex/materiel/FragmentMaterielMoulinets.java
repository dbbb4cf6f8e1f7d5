/*
 * Shows the stored reels in a list where the user can pick one and then add, modify or delete.
 * onCreateView builds the helper and the list view, then fills the list. Every later refresh goes
 * through upDateListView, which reloads all records from the helper and rebuilds the adapter. A
 * row click stores the picked reel in moulinetSelected, which the modify and delete handlers read.
 * Delete asks for confirmation, removes the record by name and reloads. Add and modify start
 * DialogMaterielMoulinetProprietes for a result, and onActivityResult reloads the list when it
 * returns.
 */
package com.zalvenex.materiel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.yaml.Moulinet;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMaterielMoulinets	extends Fragment
										implements 	OnClickListener,
													OnDismissListener									
{
	/**
	 * Root view returned by onCreateView; its context builds the adapter and the delete dialog, so
	 * both need onCreateView to have run first.
	 */
	private View								viewParent 			= null;
	private YamlDBHelper						helperMoulinet 		= null;
	/**
	 * Last list loaded from the helper; row positions index into it, so it is replaced only
	 * together with the adapter in upDateListView.
	 */
	private List<YamlObject> 					moulinets 			= null;
	/**
	 * Reel picked by the last row click, or null; modify and delete do nothing while it is null.
	 */
	private Moulinet							moulinetSelected 	= null;
	private ListView 							listview 			= null;
	
	/**
	 * Request code shared by the add and modify dialogs, so a result cannot tell them apart by
	 * code.
	 */
	private int SELECTION_OK 		= 0;
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{			
		super.onCreate(savedInstanceState);
		getArguments();					
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{    	
		viewParent = inflater.inflate(R.layout.fragment_materiel_moulinets, container, false);
		
		// Records are kept under the class's simple name, "Moulinet". The helper and the list view
		// must exist before upDateListView runs, because it uses both.
		helperMoulinet 		= new YamlDBHelper(Moulinet.class.getSimpleName());		
		listview 			= (ListView) 		viewParent.findViewById(R.id.lvMaterielMoulinet);									
			
		upDateListView();
		
		// All three buttons share this fragment as listener, and onClick tells them apart by view
		// id.
		ImageButton ibMaterielAjouter 	= (ImageButton) viewParent.findViewById(R.id.ibMaterielMoulinetAjouter);
		ImageButton ibMaterielSupprimer = (ImageButton) viewParent.findViewById(R.id.ibMaterielMoulinetSupprimer);
		ImageButton ibMaterielModifier 	= (ImageButton) viewParent.findViewById(R.id.ibMaterielMoulinetModifier);
				
		ibMaterielAjouter.setOnClickListener(this);
		ibMaterielSupprimer.setOnClickListener(this);
		ibMaterielModifier.setOnClickListener(this);
		
		return viewParent;
	}
	
	/**
	 * Reloads the reels and refreshes the list view
	 */ 
	private void upDateListView()  
	{					
		// A null result leaves the previous list, adapter and selection untouched.
		List<YamlObject> loaded = helperMoulinet.loadAll();
		
		if (loaded != null)
		{
			// The click listener reads this field at click time, so it indexes the same list the
			// new adapter is built from.
			moulinets = loaded;
			ArrayList<HashMap<String, String>> listItem 		= new ArrayList<HashMap<String, String>>();				
			HashMap<String, String> map; 
			Moulinet 				moulinet;

			for (YamlObject obj : moulinets)
			{
				moulinet = (Moulinet)obj;
				map = new HashMap<String, String>();
				// The second text shows brand and model joined by " - ", so brand A and model B
				// give "A - B"; a null part prints as "null" through string concatenation.
				map.put("Nom", moulinet.getName());		
				map.put("description", moulinet.getMarque() + " - " + moulinet.getModele());		
				listItem.add(map);
			}					
			
			// The keys Nom and description fill tvMaterielName and tvMaterielDescription, in that
			// order, in each row_listview_materiel row.
			SimpleAdapter adapter 	= new SimpleAdapter (viewParent.getContext(), listItem,	R.layout.row_listview_materiel,				    		   
					    		    new String[] {"Nom", "description"}, 		   
				    				new int[] {R.id.tvMaterielName, R.id.tvMaterielDescription});
			
			listview.setAdapter(adapter);	
			
			listview.setOnItemClickListener(new	OnItemClickListener()
												{
													@Override
													public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
													{
														// Positions outside 0 to size-1 clear the selection.
														// With three reels, position 2 picks the third reel
														// and position 3 gives null.
														if ( position > -1 &&
															 position < moulinets.size()
														   ) 
														{
															moulinetSelected = (Moulinet)moulinets.get(position);
														}
														else moulinetSelected = null;
														
														// Only the children currently laid out are reset
														// before the clicked row turns gray, so at most one
														// visible row is highlighted.
														for (int j = 0; j < adapterView.getChildCount(); j++)
														{
															adapterView.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
														}
														
														view.setBackgroundColor(Color.LTGRAY);
													}												
												}
							);
			
			listview.invalidateViews();
		}
	}
	
	@Override
    public void onClick(View v) 
	{	
		// A view with any other id is ignored.
		switch (v.getId())
		{
			case R.id.ibMaterielMoulinetAjouter:
				OnBtnAjouter(v);
				break;
				
			case R.id.ibMaterielMoulinetSupprimer:
				OnBtnSupprimr(v);
				break;
				
			case R.id.ibMaterielMoulinetModifier:
				OnBtnModifier(v);
				break;					
		}
	}
	
	/**
	 * Callback associated to the button add
	 * @param v
	 */
	private void OnBtnAjouter(View v)
	{
		new Moulinet();
									
		Intent intentDialogMaterielMoulinetProprietes = new Intent(this.getActivity(), DialogMaterielMoulinetProprietes.class);
				
		// Add passes true under keyActivateChageName and no object name, whereas modify passes a
		// name and false.
		intentDialogMaterielMoulinetProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, true);
					
		startActivityForResult(intentDialogMaterielMoulinetProprietes, SELECTION_OK);		
		
		upDateListView();
	}
	
	/**
	 * Callback associated to the button modify
	 * @param v
	 */
	private void OnBtnModifier(View v)
	{			
		if (moulinetSelected != null)
		{
			Intent intentDialogMaterielMoulinetProprietes = new Intent(this.getActivity(), DialogMaterielMoulinetProprietes.class);
						
			// The selected reel's name goes under keyObjectName, and keyActivateChageName is set
			// to false.
			intentDialogMaterielMoulinetProprietes.putExtra(DialogMaterielGenericProprietes.keyObjectName, moulinetSelected.getName());
			intentDialogMaterielMoulinetProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, false);
					
			startActivityForResult(intentDialogMaterielMoulinetProprietes, SELECTION_OK);			
		}
	}
	
	/**
	 * Callback associated to the button remove
	 * @param v
	 */
	private void OnBtnSupprimr(View v)
	{					
		if (moulinetSelected != null)
		{
			AlertDialog.Builder builder 	= new AlertDialog.Builder(viewParent.getContext());
			// The message is this resource text followed directly by the reel's name, with no
			// separator added here.
			String 				strMes		= getResources().getString(R.string.Texte_VoulezVousSupprimer);
					
			// With setCancelable(false), back and outside touches do not close the dialog, so the
			// user must press Oui or Non.
			builder.setMessage(strMes + moulinetSelected.getName())
			       .setCancelable(false)
			       .setPositiveButton	(	"Oui", 
			    		   					new DialogInterface.OnClickListener()  
			    		   					{				    			   
			    		   						public void onClick(DialogInterface dialog, int id)  
			    		   						{				    			   
			    		   							// Deletes by name, then clears the selection so it
			    		   							// no longer points at the removed record, then
			    		   							// reloads so the rows match the store.
			    		   							helperMoulinet.delete(moulinetSelected.getName());				    			   
			    		   							moulinetSelected = null;
			    		   							upDateListView();				    			   
			    		   						}
			    		   					}
			    		   				) 
			       .setNegativeButton	(	"Non", 
			    		   					new DialogInterface.OnClickListener() 
			    		   					{
			    		   						public void onClick(DialogInterface dialog, int id) 
			    		   						{
			    		   							dialog.cancel();
			    		   						}
			    		   					}
			    		   				)
			       .setTitle("Supprimer!")
			       .setIcon(R.drawable.ic_action_discard);
			
			AlertDialog alert = builder.create();
			
			alert.show();
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{		
		// Reloads when a dialog that has this fragment as its dismiss listener closes.
		upDateListView();
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Reloads whatever the request and result codes are, so changes saved in the dialog show
		// up.
		upDateListView();
	}
}
