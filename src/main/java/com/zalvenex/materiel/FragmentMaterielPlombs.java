/*
 * Lists the stored weights and lets the user pick one, then add, modify or delete it.
 * upDateListView reloads every record from the helper and rebuilds the adapter. A row click stores
 * the pick in plombSelected, which the modify and delete handlers read. Delete confirms, removes
 * both the record and its photo file, and reloads. Add and modify start
 * DialogMaterielPlombProprietes for a result, and onActivityResult reloads the list.
 */
package com.zalvenex.materiel;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.zalvenex.utils.FNPFiles;
import com.zalvenex.yaml.Plomb;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMaterielPlombs	extends Fragment
									implements 	OnClickListener
{
	/**
	 * Root view from onCreateView, whose context the adapter and the delete dialog use.
	 */
	private View				viewParent 		= null;	
	private YamlDBHelper		helperPlomb 	= null;
	/**
	 * List the current adapter was built from; a clicked position indexes into it.
	 */
	private List<YamlObject> 	plombs 			= null;
	/**
	 * Weight picked by the last row click, or null; modify and delete are no-ops while it is null.
	 */
	private Plomb				plombSelected 	= null;
	private ListView 			listview 		= null;
	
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
		viewParent 		= inflater.inflate(R.layout.fragment_materiel_plombs, container, false);
		
		// Records live under "Plomb", the class's simple name. The helper and the list view are
		// set before upDateListView because it uses both.
		helperPlomb 	= new YamlDBHelper(Plomb.class.getSimpleName());		
		listview 		= (ListView)viewParent.findViewById(R.id.lvMaterielPlomb);									
			
		upDateListView();
		
		ImageButton ibMaterielAjouter 	= (ImageButton)	viewParent.findViewById(R.id.ibMaterielPlombAjouter);
		ImageButton ibMaterielSupprimer = (ImageButton) viewParent.findViewById(R.id.ibMaterielPlombSupprimer);
		ImageButton ibMaterielModifier 	= (ImageButton) viewParent.findViewById(R.id.ibMaterielPlombModifier);
				
		// One listener serves all three buttons, and onClick switches on the view id.
		ibMaterielAjouter.setOnClickListener(this);
		ibMaterielSupprimer.setOnClickListener(this);
		ibMaterielModifier.setOnClickListener(this);
		
		return viewParent;
	}
	
	/**
	 * Reloads the weights and refreshes the list view
	 */
	private void upDateListView()  
	{					
		// When loadAll gives null, the old list, adapter and selection stay as they were.
		List<YamlObject> loaded = helperPlomb.loadAll();
		
		if (loaded != null)
		{
			// Set before the adapter is built, so the click listener, which reads this field at
			// click time, sees the list matching the rows.
			plombs = loaded;
			ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();				
			HashMap<String, String> 		   map; 
			Plomb 							   plomb;

			for (YamlObject obj : plombs)
			{
				plomb = (Plomb)obj;
				map = new HashMap<String, String>();
				map.put("Nom", plomb.getName());		
				// The description reads brand, " - ", model, so brand A and model B give "A - B".
				map.put("description", plomb.getMarque() + " - " + plomb.getModel());		
				map.put("img", plomb.getPhotoFileName());	
				listItem.add(map);
			}					
			
			// Nom and description are bound, in order, to the name and description text views of
			// each row.
			SimpleAdapter adapter = new SimpleAdapter (	viewParent.getContext(), listItem,		R.layout.row_listview_materiel,				    		   
					    		    					new String[] {"Nom", "description"}, 		   
				    									new int[] {R.id.tvMaterielName, R.id.tvMaterielDescription});
			
			listview.setAdapter(adapter);	
			
			listview.setOnItemClickListener(new	OnItemClickListener()
												{
													@Override
													public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
													{
														// Any position outside 0 to size-1 clears the
														// selection. With two weights, position 1 selects
														// the second and position 2 yields null.
														if ( position > -1 &&
															 position < plombs.size()
														   ) 
														{
															plombSelected = (Plomb)plombs.get(position);
														}
														else plombSelected = null;
														
														// Resets every laid-out child to transparent, then
														// grays the clicked row, leaving one highlighted row
														// on screen.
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
		switch (v.getId())
		{
			case R.id.ibMaterielPlombAjouter:
				OnBtnAjouter(v);
				break;
				
			case R.id.ibMaterielPlombSupprimer:
				OnBtnSupprimr(v);
				break;
				
			case R.id.ibMaterielPlombModifier:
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
		new Plomb();
							
		Intent intentDialogMaterielPlombProprietes = new Intent(getActivity(), 
																DialogMaterielPlombProprietes.class
									   				   		   );
				
		// The add path sets keyActivateChageName to true and gives no object name.
		intentDialogMaterielPlombProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, true);
					
		startActivityForResult(intentDialogMaterielPlombProprietes, SELECTION_OK);
		
		upDateListView();
	}
	
	/**
	 * Callback associated to the button modify
	 * @param v
	 */
	private void OnBtnModifier(View v)
	{		
		if (plombSelected != null)
		{
			Intent intentDialogMaterielPlombProprietes = new Intent(getActivity(), 
																	DialogMaterielPlombProprietes.class
									   					   		   );
						
			// The modify path sends the selected weight's name under keyObjectName with
			// keyActivateChageName set to false.
			intentDialogMaterielPlombProprietes.putExtra(DialogMaterielGenericProprietes.keyObjectName, plombSelected.getName());
			intentDialogMaterielPlombProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, false);
					
			startActivityForResult(intentDialogMaterielPlombProprietes, SELECTION_OK);						
		}
	}
	
	/**
	 * Callback associated to the button remove
	 * @param v
	 */
	private void OnBtnSupprimr(View v)
	{			
		if (plombSelected != null)
		{
			AlertDialog.Builder builder 	= new AlertDialog.Builder(viewParent.getContext());
			// The question is this resource string with the weight's name appended directly.
			String 				strMes		= getResources().getString(R.string.Texte_VoulezVousSupprimer);
					
			// The dialog cannot be cancelled by back or an outside touch; only Oui or Non close
			// it.
			builder.setMessage(strMes + plombSelected.getName())
			       .setCancelable(false)
			       .setPositiveButton	(	"Oui", 
			    		   					new DialogInterface.OnClickListener()  
			    		   					{				    			   
			    		   						public void onClick(DialogInterface dialog, int id)  
			    		   						{				    			   
			    		   							// Removes the record by name before the selection is
			    		   							// cleared.
			    		   							helperPlomb.delete(plombSelected.getName());
			    		   							// Reads the photo file name while plombSelected is
			    		   							// still set; the next line nulls it.
			    		   							FNPFiles.deleteFile(plombSelected.getPhotoFileName());
			    		   							plombSelected = null;
			    		   							// The reload drops the deleted weight from both
			    		   							// plombs and the rows.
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{							
		super.onActivityResult(requestCode, resultCode, data);		
		
		// Refreshes after any result code, so edits saved in the dialog appear.
		upDateListView();						
	}
	
}
