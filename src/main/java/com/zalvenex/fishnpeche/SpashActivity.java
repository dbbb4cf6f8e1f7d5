package com.zalvenex.fishnpeche;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.zalvenex.db.DatabaseManager;
import com.zalvenex.utils.Utils;

/***************************************************************
 * SplashActivity.java
 ***************************************************************
 Affiche le Splash acreen puis va sur ForecastActivity
 */
public class SpashActivity extends Activity {
	/**
	 * Splash screen shown for one second, then replaced by ForecastActivity.
	 */
	int localiteID = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_splash);
		DatabaseManager.init(SpashActivity.this);  // NECESSAIRE !
		Utils.setContext(this);
		
		// The one-second wait runs on a background thread, so the splash layout can draw
		// meanwhile.
		new mTask().execute();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no inflated items shows no menu.
		return true;
	}

	// class pour utiliser l'asyncTask
	private class mTask extends AsyncTask<Void,Void,Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Left with Back during the wait: the forecast is not opened.
			if (SpashActivity.this.isFinishing()) {
				return;
			}
			Intent mainClass = new Intent(SpashActivity.this,ForecastActivity.class);
			Localite localite = new Localite();
			localite.createPrefered(new Preferences(SpashActivity.this));
			mainClass.putExtra("localiteName", localite.getName());
			mainClass.putExtra("localiteID", localite.getID());
			SpashActivity.this.startActivity(mainClass);
			// finish() removes the splash from the back stack, so Back from the forecast does not
			// return here.
			SpashActivity.this.finish();
		}		
	}	
}
