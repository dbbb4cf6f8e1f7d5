/*
 * Shows the stored hook records in a list and lets the user select one row, then add, edit or
 * delete. onCreateView builds the YamlDBHelper for the Hamecon type, fills the list and wires the
 * three buttons to onClick, which dispatches by view id. upDateListView reloads every hook into
 * hamecons and rebuilds the adapter. The row listener turns a click position into hameconSelected,
 * which edit and delete require. Add and edit launch DialogMaterielHameconProprietes for a result,
 * and onActivityResult reloads the list once it returns.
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
import com.zalvenex.yaml.Hamecon;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMaterielHamecons extends Fragment implements View.OnClickListener {
	private View viewParent 				= null;
	private YamlDBHelper helperHamecon 		= null;
	private List<YamlObject> hamecons		= null;
	/**
	 * Row chosen by the last click. It is null at start, after a position outside the list, and
	 * after a delete; edit and delete are skipped while it is null.
	 */
	private Hamecon hameconSelected			= null;
	private ListView listview 				= null;
	/**
	 * Request code for both startActivityForResult calls; the result handler does not look at it.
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
		viewParent = inflater.inflate(R.layout.fragment_materiel_hamecons, container, false);
		// Has to be set before upDateListView below, since the reload calls loadAll on this
		// helper.
		helperHamecon = new YamlDBHelper(Hamecon.class.getSimpleName());
		
		listview = (ListView)viewParent.findViewById(R.id.lvMaterielHamecon);
		upDateListView();
		
		ImageButton ibMaterielAjouter = (ImageButton)viewParent.findViewById(R.id.ibMaterielHameconAjouter);
		ImageButton ibMaterielSupprimer = (ImageButton)viewParent.findViewById(R.id.ibMaterielHameconSupprimer);
		ImageButton ibMaterielModifier = (ImageButton)viewParent.findViewById(R.id.ibMaterielHameconModifier);
		
		ibMaterielAjouter.setOnClickListener(this);
		ibMaterielSupprimer.setOnClickListener(this);
		ibMaterielModifier.setOnClickListener(this);
		
	    return viewParent;
	}
	
	private void upDateListView(){
		List<YamlObject> loaded = helperHamecon.loadAll();
		// A null load keeps the previous hamecons list and adapter, so the screen still shows the
		// last loaded hooks.
		if(loaded != null){
			hamecons = loaded;
			// One map per hook, in the order of hamecons, which keeps row positions equal to list
			// indexes.
			ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>(); 
			for (YamlObject ya : hamecons) {
				Hamecon hamecon = (Hamecon) ya;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Nom", hamecon.getName()); 
				// Example: marque "M" and modele "N" produce the description "M - N"; a null part
				// prints as "null".
				map.put("description", hamecon.getMarque() + " - " + hamecon.getModele()); 
				map.put("img", hamecon.getPhotoFileName()); 
				listItem.add(map);
			}
			//créer un SimpleAdapter qui se chargera de mettre les items présents dans notre liste (listItem) dans la vue row_listview_materiel 
			SimpleAdapter adapter = new SimpleAdapter(viewParent.getContext(), 
					listItem, 
					R.layout.row_listview_materiel, 
					new String[] {"Nom", "description"}, 
					new int[] {R.id.tvMaterielName, R.id.tvMaterielDescription});
			
			// The adapter maps only "Nom" and "description", onto tvMaterielName and
			// tvMaterielDescription in each row.
			listview.setAdapter(adapter); 
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				@Override 
				public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) { 
					// Checks the position against the hamecons field as it is at click time; out
					// of range leaves no hook selected.
					if (position > -1 && position < hamecons.size())
						hameconSelected = (Hamecon) hamecons.get(position);//position of the item within the list of hooks 
					else
						hameconSelected = null;
					
					// Clears the highlight on all rows now on screen, then greys the clicked row,
					// so one row at most looks selected.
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
			case R.id.ibMaterielHameconAjouter:
				OnBtnAjouter(v);
				break;
			case R.id.ibMaterielHameconSupprimer:
				OnBtnSupprimr(v);
				break;
			case R.id.ibMaterielHameconModifier:
				OnBtnModifier(v);
				break;
			default: 
				break;
		}
	}

    private void OnBtnAjouter(View v){
    	new Hamecon();
    	Intent intentDialogMaterielHameconProprietes = new Intent (getActivity(), DialogMaterielHameconProprietes.class); 
    	
    	intentDialogMaterielHameconProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, true);
    	startActivityForResult(intentDialogMaterielHameconProprietes, SELECTION_OK); 
		// startActivityForResult does not wait, so this reload runs before the dialog saves;
		// onActivityResult refreshes again when it returns.
		upDateListView();
    }
    
    private void OnBtnModifier(View v){
    	if(hameconSelected != null){
	    	Intent intentDialogMaterielHameconProprietes = new Intent (getActivity(), DialogMaterielHameconProprietes.class); 
	    	
	    	// Edit sends the selected hook name and false under keyActivateChageName; add sends
	    	// only true.
	    	intentDialogMaterielHameconProprietes.putExtra(DialogMaterielGenericProprietes.keyObjectName, hameconSelected.getName());
	    	intentDialogMaterielHameconProprietes.putExtra(DialogMaterielGenericProprietes.keyActivateChageName, false);
	    	startActivityForResult(intentDialogMaterielHameconProprietes, SELECTION_OK); 
    	}
    }
    
    private void OnBtnSupprimr(View v){
    	if(hameconSelected != null){
	    	AlertDialog.Builder builder = new AlertDialog.Builder(viewParent.getContext());
	    	String strMes = getResources().getString(R.string.Texte_VoulezVousSupprimer);
	    		// The prompt is the resource text with the hook name appended directly; the dialog
	    		// cannot be cancelled, so only Oui or Non closes it.
	    		builder.setMessage(strMes + hameconSelected.getName())
	    		.setCancelable(false)
	    		.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				// Deletes the record by name and then its photo file, reading the file
	    				// name before hameconSelected is cleared.
	    				helperHamecon.delete(hameconSelected.getName());
	    				FNPFiles.deleteFile(hameconSelected.getPhotoFileName());
	    				hameconSelected = null;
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
    	// Reloads for any request or result code, so a cancelled edit also refreshes the list.
    	upDateListView();
    }
    
}
