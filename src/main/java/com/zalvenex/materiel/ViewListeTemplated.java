/*
 * Runs as a standalone activity that lists records, with add, modify and delete buttons. onCreate
 * sets the layout, builds the helper and the list, fills the list and wires the buttons to
 * onClick. upDateListView reloads all records and rebuilds the adapter, and a row click stores the
 * pick in objectSelected for the modify and delete handlers. Delete confirms, removes the record
 * and its photo file, and reloads. Add and modify start DialogMaterielCanneProprietes for a
 * result, and onActivityResult reloads.
 */
package com.zalvenex.materiel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FNPFiles;
import com.zalvenex.yaml.Canne;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list screen for the stored Cannes, whatever T is. It uses the same add, edit and delete flow as
 * the fragment lists.
 */
public class ViewListeTemplated<T extends YamlObject> 
							extends Activity
							implements 	OnClickListener									
{
	private YamlDBHelper		helper 			= null;
	/**
	 * List the adapter was built from; row positions index into it.
	 */
	private List<YamlObject> 	objects 		= null;
	/**
	 * Set by an unchecked cast, and the code calls only getName and getPhotoFileName on it.
	 */
	private T 					objectSelected 	= null;
	private ListView 			listview 		= null;
	
	/**
	 * One request code serves both add and modify.
	 */
	private int SELECTION_OK 		= 0;
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{			
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_liste_templated);
		
		// The rows are Cannes, the type the add and modify dialogs edit.
		helper 			= new YamlDBHelper(Canne.class.getSimpleName());		
		// The helper and the list view must be set before upDateListView, which uses both.
		listview 		= (ListView)findViewById(R.id.lvMateriel);									
			
		upDateListView();
		
		ImageButton ibMaterielAjouter 	= (ImageButton)	findViewById(R.id.ibMaterielAjouter);
		ImageButton ibMaterielSupprimer = (ImageButton)	findViewById(R.id.ibMaterielSupprimer);
		ImageButton ibMaterielModifier 	= (ImageButton)	findViewById(R.id.ibMaterielModifier);
				
		ibMaterielAjouter.setOnClickListener(this);
		ibMaterielSupprimer.setOnClickListener(this);
		ibMaterielModifier.setOnClickListener(this);
	}
	
	/**
	 * Reloads the objects and refreshes the list view
	 */
	private void upDateListView()  
	{					
		// A null load keeps the previous list, adapter and selection.
		List<YamlObject> loaded = helper.loadAll();
		
		if (loaded != null)
		{
			// Assigned before the adapter is built, so a later click indexes this same list
			// through the field.
			objects = loaded;
			ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();				
			HashMap<String, String> 		    map; 
						
			for (YamlObject obj : objects)
			{
				map = new HashMap<String, String>();
				map.put("Nom", obj.getName());					
				map.put("img", obj.getPhotoFileName());				
				listItem.add(map);
			}					
			
			// The activity itself is the context for the adapter.
			SimpleAdapter adapter = new SimpleAdapter (	this, listItem,		R.layout.row_listview_materiel,				    		   
					    		    					new String[] {"Nom", "description"}, 		   
				    									new int[] {R.id.tvMaterielName, R.id.tvMaterielDescription});
			
			listview.setAdapter(adapter);	
			
			listview.setOnItemClickListener(new	OnItemClickListener()
												{
													@Override
													public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
													{
														// Positions outside 0 to size-1 clear the selection.
														// With four rows, position 3 selects the last one
														// and position 4 gives null.
														if ( position > -1 &&
															 position < objects.size()
														   ) 
														{
															// Because T is erased at run time, this cast checks
															// nothing, so any loaded YamlObject is accepted.
															objectSelected = (T)objects.get(position);
														}
														else objectSelected = null;
														
														// Clears every laid-out row's background, then grays
														// the clicked one.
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
		// Views with any other id fall through and do nothing.
		switch (v.getId())
		{
			case R.id.ibMaterielAjouter:
				OnBtnAjouter(v);
				break;
				
			case R.id.ibMaterielSupprimer:
				OnBtnSupprimr(v);
				break;
				
			case R.id.ibMaterielModifier:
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
		Intent intentDialogMaterielCanneProprietes = new Intent(this, 
																DialogMaterielCanneProprietes.class
									   				   		   );
				
		// Add sends true under keyActivateChageName and no object name.
		intentDialogMaterielCanneProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, true);
					
		startActivityForResult(intentDialogMaterielCanneProprietes, SELECTION_OK);
		
		upDateListView();
	}
	
	/**
	 * Callback associated to the button modify
	 * @param v
	 */
	private void OnBtnModifier(View v)
	{		
		if (objectSelected != null)
		{
			Intent intentDialogMaterielCanneProprietes = new Intent(this, 
																	DialogMaterielCanneProprietes.class
									   					   		   );
						
			// Modify sends the selected name under keyObjectName and false under
			// keyActivateChageName.
			intentDialogMaterielCanneProprietes.putExtra(	DialogMaterielGenericProprietes.keyObjectName, 
																	objectSelected.getName());
			intentDialogMaterielCanneProprietes.putExtra(	DialogMaterielGenericProprietes.keyActivateChageName, 
																	false);
					
			startActivityForResult(intentDialogMaterielCanneProprietes, SELECTION_OK);						
		}
	}
	
	/**
	 * Callback associated to the button remove
	 * @param v
	 */
	private void OnBtnSupprimr(View v)
	{			
		if (objectSelected != null)
		{
			AlertDialog.Builder builder 	= new AlertDialog.Builder(this);
			String 				strMes		= getResources().getString(R.string.Texte_VoulezVousSupprimer);
					
			// The message is the resource text with the name appended directly. Because the dialog
			// is not cancelable, only Oui or Non close it.
			builder.setMessage(strMes + objectSelected.getName())
			       .setCancelable(false)
			       .setPositiveButton	(	"Oui", 
			    		   					new DialogInterface.OnClickListener()  
			    		   					{				    			   
			    		   						public void onClick(DialogInterface dialog, int id)  
			    		   						{				    			   
			    		   							// Deletes the record by name.
			    		   							helper.delete(objectSelected.getName());
			    		   							// Removes the photo file while objectSelected is
			    		   							// still set, then clears the selection and reloads.
			    		   							FNPFiles.deleteFile(objectSelected.getPhotoFileName());
			    		   							objectSelected = null;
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
		
		// Reloads after any result, so changes saved in the dialog show up.
		upDateListView();						
	}
	
}
