/*
 * Lists the stored Session objects from the YamlDBHelper table named after Session, and lets the
 * user add, inspect or delete them. upDateListView reloads every session into the sessions field
 * and into a SimpleAdapter. A row click picks sessionSelected by position in that same list, so
 * the list and the adapter have to come from the same load. Add and Info start SessionActivity
 * with a Session under the key "Session", and a RESULT_OK return triggers a reload. Delete asks
 * for confirmation, removes the session by name and reloads.
 */
package com.zalvenex.fishing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.yaml.Session;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionsManagementActivity extends Activity  implements View.OnClickListener {
	private ListView listview = null;
	private YamlDBHelper helper;

	/**
	 * Result of the last loadAll. Row positions in the ListView index straight into it.
	 */
	List<YamlObject> sessions = null;
	private Session sessionSelected = null;

	// Activity identifiers
	private int addSessionManagementRequest = 1;
	/**
	 * Both request codes equal 1, so either check in onActivityResult matches a return from Add or
	 * Info, and only RESULT_OK reloads the list.
	 */
	private int infoSessionManagementRequest = 1;
	
	// Buttons
	private ImageButton btnSessionsManagementAdd = null;
	private ImageButton btnSessionsManagementDel = null;
	private ImageButton btnSessionsManagementInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sessions_management);	

		// Mise en place de la liste des sessions
		this.listview = (ListView)findViewById(R.id.lvSessionsManagementList);
		
		// Recuperer la liste des sessions sur le DBHelper
		helper = new YamlDBHelper(Session.class.getSimpleName());

		// Remplir la liste
		upDateListView();

		// instancier les boutons
		btnSessionsManagementAdd = (ImageButton)findViewById(R.id.btnSessionsManagementAdd);
		btnSessionsManagementAdd.setOnClickListener(this);
		btnSessionsManagementDel = (ImageButton)findViewById(R.id.btnSessionsManagementDel);
		btnSessionsManagementDel.setOnClickListener(this);
		btnSessionsManagementInfo = (ImageButton)findViewById(R.id.btnSessionsManagementInfo);
		btnSessionsManagementInfo.setOnClickListener(this);
		
		// Indiquer que la gestion des sessions n'est pas finalisee
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.Texte_GestionDesSessionsNonFinalisee), Toast.LENGTH_SHORT).show();

	}
	
	private void upDateListView() {
		// from BDD get all session named,   dateDebut , Icone picture
		sessions = helper.loadAll();

		// A null load keeps whatever adapter was set before, so the screen goes on showing the
		// previous list.
		if (sessions != null ) {
			// 1 - Generer la liste
			ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
			// Repeat for all sessions from db.
			for (YamlObject obj : sessions) {
				Session session = (Session) obj;
				HashMap<String, String> map;
				// remplir chaque info
				map = new HashMap<String, String>();
				map.put("Nom", session.getName());
				
				//  Date de debut
				String strTmp;
				strTmp = FnPDateTime.MediumDateFormat(session.getDateDebut());
			
				// The row description is the locality, " - ", then the start date in medium
				// format.
				map.put("description", session.getLocalite() + " - " + strTmp);
				map.put("img", session.getPhotoFileName());
				
				listItem.add(map);
			}

			//3 - Construire un objet adapter a partir de la liste
			SimpleAdapter adapter = new SimpleAdapter(this, listItem, R.layout.row_listview_materiel, new String[] {"Nom", "description"}, new int[] {R.id.tvMaterielName, R.id.tvMaterielDescription});

			//4 - Affecter l adapter a la list
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// A position outside the loaded list clears the selection, which makes Del and
					// Info do nothing.
					if ( (i > -1) && (i < sessions.size()) )  {
						sessionSelected = (Session)sessions.get(i);
					} else {
						sessionSelected = null;
					}
					
					// Resets the currently attached child rows to transparent before the clicked
					// row is painted light grey, so at most one visible row looks selected.
					for(int j=0 ; j < adapterView.getChildCount() ; j++) {
		            	adapterView.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
		            }
					
		            view.setBackgroundColor(Color.LTGRAY);
				}
			});
			listview.invalidateViews();
	
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btnSessionsManagementAdd:
				onSessionsManagementAdd();
				break;
			case R.id.btnSessionsManagementDel:
				onSessionsManagementDel();
				break;
			case R.id.btnSessionsManagementInfo:
				onSessionsManagementInfo();
				break;
			default:
				break;
		}	
		
	}

	private void onSessionsManagementAdd() {
		Session sessionNouvelle = new Session();
		// The new Session is initialized but not stored here. The list changes only when
		// SessionActivity returns RESULT_OK and the table is reloaded.
		sessionNouvelle.initialize();

		Intent intentFishingActivity = new Intent(this, SessionActivity.class);
		intentFishingActivity.putExtra("Session", sessionNouvelle);
		startActivityForResult(intentFishingActivity, addSessionManagementRequest);
		
	}
	
	private void onSessionsManagementInfo() {
		// With no selected row, the Info button does nothing.
		if ( sessionSelected != null ) {
			Intent intentFishingActivity = new Intent(this, SessionActivity.class);
			intentFishingActivity.putExtra("Session", sessionSelected);
			startActivityForResult(intentFishingActivity, infoSessionManagementRequest);
		}
		
	}
	
	private void onSessionsManagementDel() {
		
		if ( sessionSelected != null ) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String strMes = getResources().getString(R.string.Texte_VoulezVousSupprimer);
			// The confirmation text is the resource string with the session name appended directly
			// after it.
			builder.setMessage(strMes + sessionSelected.getName())
			       .setCancelable(false)
			       .setPositiveButton(getResources().getString(R.string.Texte_Oui), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			               // Deletes by name, then clears the selection before the reload so it
			               // cannot refer to the removed entry.
			               helper.delete(sessionSelected.getName());
			               sessionSelected = null;
			               upDateListView();
			           }
			       })
			       .setNegativeButton(getResources().getString(R.string.Texte_Non), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       }).setTitle(getResources().getString(R.string.Texte_Supprimer));
			builder.setIcon(R.drawable.ic_action_discard);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Any result code other than RESULT_OK, such as a cancelled SessionActivity, leaves the
		// list as it is.
		if ( requestCode == addSessionManagementRequest ) {
			switch(resultCode) {
				case Activity.RESULT_OK :
					upDateListView();
					break;
				default: break;
			}
		}
		if ( requestCode == infoSessionManagementRequest ) {
			switch(resultCode) {
				case Activity.RESULT_OK :
					upDateListView();
					break;
				default: break;
			}
		}
	
	}	
	
}
