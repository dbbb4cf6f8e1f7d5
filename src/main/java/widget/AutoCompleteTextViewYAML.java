/*
 * An AutoCompleteTextView that suggests the names of stored YAML objects of one class and can
 * store the typed text back as a new object of that class. setYAMLClass must run first: it records
 * the class and its simple name, which saveYAMLObjects later uses both to pick the YamlDBHelper
 * and to create the instance through reflection.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteTextViewYAML<T extends YamlObject> extends
		AutoCompleteTextView {

	/**
	 * Simple name of the bound class, used as the YamlDBHelper key by both the load and the save
	 * paths; null until setYAMLClass runs.
	 */
	String YAMLclassName=null;
	Class<T>reference;

	public AutoCompleteTextViewYAML(Context context) {
		super(context);
	}

	public AutoCompleteTextViewYAML(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoCompleteTextViewYAML(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs,defStyle);
	}
	
	/**
	 * Does nothing when the field is empty; otherwise builds a fresh T, sets its name to the typed
	 * text and hands it to saveOrUpdateByName. It needs setYAMLClass to have set the class
	 * reference first.
	 */
	public void saveYAMLObjects()
	{
		YamlDBHelper helper = new YamlDBHelper(YAMLclassName);
		String strSelected = getText().toString();
		if(!strSelected.isEmpty())
		{
			T objet;
			try {
				// Reflection needs an accessible no-argument constructor on T; if creation fails,
				// the error is logged and nothing is saved.
				objet = reference.newInstance();
			} catch (InstantiationException e) {
				Log.e("Exception lors de l'instanciation de: "+YAMLclassName,e.getMessage());
				e.printStackTrace();
				return;
			} catch (IllegalAccessException e) {
				Log.e("Exception lors de l'instanciation de: "+YAMLclassName,e.getMessage());
				e.printStackTrace();
				return;
			}
			objet.setName(strSelected);
			helper.saveOrUpdateByName(objet);
		}
				
	}
	
	public void setYAMLClass(Class<T>ref)
	{
		reference = ref;
		YAMLclassName = reference.getSimpleName();

		YamlDBHelper helperItems = new YamlDBHelper(YAMLclassName);
		List<YamlObject> items;
		items = helperItems.loadAll();
		// When loadAll returns null, no adapter is set, so the view shows no suggestions.
		if (items!=null) {
			ArrayList<String> listItems = new ArrayList<String>();
			for (int iObj = 0; iObj < items.size(); iObj++) {
				YamlObject obj = items.get(iObj);
				listItems.add(obj.getName());
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					this.getContext(), android.R.layout.simple_spinner_item,
					listItems);
			setAdapter(dataAdapter);
			// A threshold of 1 shows suggestions as soon as one character is typed.
			setThreshold(1);
		}
	}
 

}
