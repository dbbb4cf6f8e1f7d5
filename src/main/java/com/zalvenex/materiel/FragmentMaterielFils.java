/*
 * Shows the stored fishing line records in a list, with one selectable row and add, edit and
 * delete buttons. onCreateView builds the YamlDBHelper for the Fil type, binds the list and sends
 * the buttons to onClick, which picks the action by view id. upDateListView reloads all records
 * into the fils field and rebuilds the adapter, and the row listener uses that field to set
 * filSelected for edit and delete. The list is reloaded from three places: after a delete, in
 * onActivityResult when the properties activity returns, and in onDismiss.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.yaml.Fil;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMaterielFils extends Fragment implements View.OnClickListener, DialogInterface.OnDismissListener {
	private View viewParent 				= null;
	private YamlDBHelper helperFil 			= null;
	private List<YamlObject> fils			= null;
	/**
	 * Row chosen by the last click. It is null before any click, after an out-of-range position,
	 * and after a delete; edit and delete do nothing while it is null.
	 */
	private Fil filSelected					= null;
	private ListView listview 				= null;
	/**
	 * Request code given to both startActivityForResult calls; onActivityResult ignores it.
	 */
	private int SELECTION_OK				= 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // Inflate the layout for this fragment
		viewParent = inflater.inflate(R.layout.fragment_materiel_fils, container, false);
		// Must be built before upDateListView below, which loads through this helper.
		helperFil = new YamlDBHelper(Fil.class.getSimpleName());

		listview = (ListView)viewParent.findViewById(R.id.lvMaterielFil);
		upDateListView();

		ImageButton ibMaterielAjouter = (ImageButton)viewParent.findViewById(R.id.ibMaterielFilAjouter);
		ImageButton ibMaterielSupprimer = (ImageButton)viewParent.findViewById(R.id.ibMaterielFilSupprimer);
		ImageButton ibMaterielModifier = (ImageButton)viewParent.findViewById(R.id.ibMaterielFilModifier);
		
		ibMaterielAjouter.setOnClickListener(this);
		ibMaterielSupprimer.setOnClickListener(this);
		ibMaterielModifier.setOnClickListener(this);
		
	    return viewParent;
	}
	
	private void upDateListView(){
		List<YamlObject> loaded = helperFil.loadAll();
		// On a null load nothing changes: the earlier list and adapter stay on screen.
		if(loaded != null){
			fils = loaded;
			// Rows are added in the order of fils, so an adapter position is also an index into
			// fils.
			ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>(); 
			for (YamlObject ya : fils) {
				Fil fil = (Fil) ya;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Nom", fil.getName()); 
				// Example: marque "A" and modele "B" give the description "A - B".
				map.put("description", fil.getMarque() + " - " + fil.getModele()); 
				listItem.add(map);
			}
			//créer un SimpleAdapter qui se chargera de mettre les items présents dans notre liste (listItem) dans la vue row_listview_materiel 
			SimpleAdapter adapter = new SimpleAdapter(viewParent.getContext(), 
					listItem, 
					R.layout.row_listview_materiel, 
					new String[] {"Nom", "description"}, 
					new int[] {R.id.tvMaterielName, R.id.tvMaterielDescription});
			
			// Only "Nom" and "description" are mapped, onto the two text views of
			// row_listview_materiel.
			listview.setAdapter(adapter); 
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				@Override 
				public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) { 
					// Uses the fils field as it is at click time, so a position always refers to
					// the latest load; a position outside it clears the selection.
					if (position > -1 && position < fils.size())
						filSelected = (Fil) fils.get(position);//position of the item within the list of lines 
					else
						filSelected = null;
					
					// Resets the background of every visible row before greying the clicked one,
					// so that only one row is marked.
					for(int i = 0;i < adapterView.getChildCount();i++){
						(adapterView.getChildAt(i)).setBackgroundColor(Color.TRANSPARENT);
					}
					
					v.setBackgroundColor(Color.LTGRAY);
				} 
			}); 
			
			listview.invalidateViews();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibMaterielFilAjouter:
				OnBtnAjouter(v);
				break;
			case R.id.ibMaterielFilSupprimer:
				OnBtnSupprimr(v);
				break;
			case R.id.ibMaterielFilModifier:
				OnBtnModifier(v);
				break;
			default: 
				break;
		}
	}
    
    private void OnBtnAjouter(View v){
    	new Fil();
    	Intent intentDialogMaterielFilProprietes = new Intent (getActivity(), DialogMaterielFilProprietes.class); 
    	
    	intentDialogMaterielFilProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, true);
    	// The activity starts asynchronously, so this reload happens before any save; the refresh
    	// that shows a new line comes from onActivityResult.
    	startActivityForResult(intentDialogMaterielFilProprietes, SELECTION_OK); 
		upDateListView();
    }
    
    private void OnBtnModifier(View v){
    	if(filSelected != null){
	    	Intent intentDialogMaterielFilProprietes = new Intent (getActivity(), DialogMaterielFilProprietes.class); 
	    	
	    	// Edit passes the selected name with a false flag under keyActivateChageName, while
	    	// add passes only true.
	    	intentDialogMaterielFilProprietes.putExtra(DialogMaterielGenericProprietes.keyObjectName, filSelected.getName());
	    	intentDialogMaterielFilProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, false);
	    	startActivityForResult(intentDialogMaterielFilProprietes, SELECTION_OK); 
    	}
    }
    
    private void OnBtnSupprimr(View v){
    	if(filSelected != null){
	    	AlertDialog.Builder builder = new AlertDialog.Builder(viewParent.getContext());
	    	String strMes = getResources().getString(R.string.Texte_VoulezVousSupprimer);
	    		// Confirmation text is the resource prompt followed directly by the line name; the
	    		// button and title texts also come from resources.
	    		builder.setMessage(strMes + filSelected.getName())
	    		.setCancelable(false)
	    		.setPositiveButton(getResources().getString(R.string.Texte_Oui), new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				// The line is deleted by name, with no photo file removed; the selection
	    				// is cleared before the list is reloaded.
	    				helperFil.delete(filSelected.getName());
	    				filSelected = null;
	    				upDateListView();
	    			}
	    		})
	    		.setNegativeButton(getResources().getString(R.string.Texte_Non), new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	   				 dialog.cancel();
	    			}
	    		}).setTitle(getResources().getString(R.string.Texte_Supprimer)).setIcon(R.drawable.ic_action_discard);
	    	AlertDialog alert = builder.create();
	    	alert.show();
    	}
    }
    
    
	/**
	 * Reloads whenever a dialog this fragment is registered on gets dismissed.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		upDateListView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for every request and result code; unlike the other two fragments, this override
		// does not call super.
		upDateListView();
	}
}
