/*
 * Shows the stored rod records in a list, lets the user pick one row, and offers add, edit and
 * delete buttons. onCreateView builds the YamlDBHelper for the Canne type, binds the list, and
 * routes the three buttons to onClick, which dispatches by view id. upDateListView reloads every
 * record into the cached list and rebuilds the adapter. The row click listener maps a position
 * back into that same list to set canneSelected, which edit and delete need. Add and edit start
 * DialogMaterielCanneProprietes for a result, and onActivityResult reloads the list when it
 * returns.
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
import com.zalvenex.utils.FNPFiles;
import com.zalvenex.yaml.Canne;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMaterielCannes extends Fragment implements View.OnClickListener {
	private View viewParent 				= null;
	private YamlDBHelper helperCanne 		= null;
	private List<YamlObject> cannes			= null;
	/**
	 * Row chosen by the last click. It is null until a row is clicked, after a click outside the
	 * loaded range, and after a delete; edit and delete do nothing while it is null.
	 */
	private Canne canneSelected				= null;
	private ListView listview 				= null;
	/**
	 * Request code passed to both startActivityForResult calls; onActivityResult never checks it.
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
		viewParent = inflater.inflate(R.layout.fragment_materiel_cannes, container, false);
		// The helper is keyed by the class simple name and must exist before upDateListView, which
		// calls loadAll on it.
		helperCanne = new YamlDBHelper(Canne.class.getSimpleName());
		
		listview = (ListView)viewParent.findViewById(R.id.lvMaterielCanne);
		upDateListView();
		
		ImageButton ibMaterielAjouter = (ImageButton)viewParent.findViewById(R.id.ibMaterielCanneAjouter);
		ImageButton ibMaterielSupprimer = (ImageButton)viewParent.findViewById(R.id.ibMaterielCanneSupprimer);
		ImageButton ibMaterielModifier = (ImageButton)viewParent.findViewById(R.id.ibMaterielCanneModifier);
		
		ibMaterielAjouter.setOnClickListener(this);
		ibMaterielSupprimer.setOnClickListener(this);
		ibMaterielModifier.setOnClickListener(this);
		
	    return viewParent;
	}
	
	private void upDateListView(){
		List<YamlObject> loaded = helperCanne.loadAll();
		// A null load leaves the previous list, adapter and listener in place, so the view keeps
		// showing the last loaded data.
		if(loaded != null){
			cannes = loaded;
			// Each map becomes one row, added in the same order as cannes, so a row position is
			// also an index into cannes.
			ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>(); 
			for (YamlObject ya : cannes) {
				Canne canne = (Canne) ya;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Nom", canne.getName()); 
				// Example: marque "X" and modele "Y" give the description "X - Y"; a null value
				// prints as "null" through string concatenation.
				map.put("description", canne.getMarque() + " - " + canne.getModele()); 
				map.put("img", canne.getPhotoFileName()); 
				listItem.add(map);
			}
			//créer un SimpleAdapter qui se chargera de mettre les items présents dans notre liste (listItem) dans la vue row_listview_materiel 
			SimpleAdapter adapter = new SimpleAdapter(viewParent.getContext(), 
					listItem, 
					R.layout.row_listview_materiel, 
					new String[] {"Nom", "description"}, 
					new int[] {R.id.tvMaterielName, R.id.tvMaterielDescription});
			
			// The adapter binds only the "Nom" and "description" keys, to the name and description
			// text views of row_listview_materiel.
			listview.setAdapter(adapter); 
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				@Override 
				public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) { 
					// Reads the cannes field at click time, so positions map into the most recent
					// load; an out-of-range position clears the selection.
					if (position > -1 && position < cannes.size())
						canneSelected = (Canne) cannes.get(position);//position of the item within the list of rods 
					else
						canneSelected = null;
					
					// Clears the background of every row currently on screen so that only the
					// clicked row stays grey.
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
			case R.id.ibMaterielCanneAjouter:
				OnBtnAjouter(v);
				break;
			case R.id.ibMaterielCanneSupprimer:
				OnBtnSupprimr(v);
				break;
			case R.id.ibMaterielCanneModifier:
				OnBtnModifier(v);
				break;
			default: 
				break;
		}
	}

    private void OnBtnAjouter(View v){
    	new Canne();
    	Intent intentDialogMaterielCanneProprietes = new Intent (getActivity(), DialogMaterielCanneProprietes.class); 
    	
    	intentDialogMaterielCanneProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, true);
    	// startActivityForResult returns at once, so the reload below runs before the user saves
    	// anything; onActivityResult reloads again when the dialog finishes.
    	startActivityForResult(intentDialogMaterielCanneProprietes, SELECTION_OK); 
		upDateListView();
    }
    
    private void OnBtnModifier(View v){
    	if(canneSelected != null){
	    	Intent intentDialogMaterielCanneProprietes = new Intent (getActivity(), DialogMaterielCanneProprietes.class); 
	    	
	    	// Edit sends the selected name and false under keyActivateChageName; add sends true
	    	// and no name.
	    	intentDialogMaterielCanneProprietes.putExtra(DialogMaterielGenericProprietes.keyObjectName, canneSelected.getName());
	    	intentDialogMaterielCanneProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, false);
	    	startActivityForResult(intentDialogMaterielCanneProprietes, SELECTION_OK); 
    	}
    }
    
    private void OnBtnSupprimr(View v){
    	if(canneSelected != null){
	    	AlertDialog.Builder builder = new AlertDialog.Builder(viewParent.getContext());
	    	String strMes = getResources().getString(R.string.Texte_VoulezVousSupprimer);
	    		// The message is the resource text followed directly by the rod name, with no
	    		// separator added here.
	    		builder.setMessage(strMes + canneSelected.getName())
	    		.setCancelable(false)
	    		.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				// The record is deleted by name, then its photo file; the file name must
	    				// be read here, before canneSelected is set to null.
	    				helperCanne.delete(canneSelected.getName());
	    				FNPFiles.deleteFile(canneSelected.getPhotoFileName());
	    				canneSelected = null;
	    				upDateListView();
	    			}
	    		})
	    		.setNegativeButton("Non", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	   				 dialog.cancel();
	    			}
	    		}).setTitle("Supprimer!").setIcon(R.drawable.ic_action_discard);
	    	AlertDialog alert = builder.create();
	    	alert.show();
    	}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Reloads for any request and result code, including when the dialog is cancelled.
    	upDateListView();
    }
    
}
