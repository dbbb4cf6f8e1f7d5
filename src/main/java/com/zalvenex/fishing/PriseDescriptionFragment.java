/*
 * Shows the fields of one Prise in editable text boxes. onCreateView inflates the description
 * layout. onActivityCreated runs afterwards, looks up the EditTexts and fills them from the Prise
 * given through setFish, or from a new Prise when none was given.
 */
package com.zalvenex.fishing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.yaml.Prise;

public class PriseDescriptionFragment extends Fragment implements View.OnClickListener {

    public final static int NUM_OF_COLUMNS = 3;
    public final static int GRID_PADDING = 8;
    private String strPathName;

    private View viewParent = null;
    private EditText etAddFishName = null;
    private EditText etAddFishEspece = null;
    private EditText etAddFishDescription = null;
    private EditText etAddFishPoids = null;
    private EditText etAddFishTaille = null;

    /**
     * AddPrisePagerAdapter sets this when it creates the fragment. If it is still null at
     * onActivityCreated, a fresh Prise replaces it.
     */
    private Prise fish = null;

    public void setFish(Prise fish) {
        this.fish = fish;
    }

    public Prise getFish() {
        return this.fish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        viewParent = inflater.inflate(R.layout.fragment_add_prise_description, container, false);

        return viewParent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (fish == null) {
            fish = new Prise();
        }

        // The views are found through the activity rather than viewParent. This works because by
        // onActivityCreated the inflated layout is already attached to the activity's view
        // hierarchy.
        etAddFishName = (EditText)getActivity().findViewById(R.id.etAddFishName);
        etAddFishName.setText(fish.getName());

        etAddFishEspece = (EditText)getActivity().findViewById(R.id.etAddFishEspece);
        etAddFishEspece.setText(fish.getEspece());

        etAddFishDescription = (EditText)getActivity().findViewById(R.id.etAddFishDescription);
        etAddFishDescription.setText(fish.getDescription());

        etAddFishPoids = (EditText)getActivity().findViewById(R.id.etAddFishPoid);
        // Weight and size are not text, so they are shown through String.valueOf, and a fresh
        // Prise displays whatever its getters return, converted to text.
        etAddFishPoids.setText(String.valueOf(fish.getPoids()));

        etAddFishTaille = (EditText)getActivity().findViewById(R.id.etAddFishTaille);
        etAddFishTaille.setText(String.valueOf(fish.getTaille()));

    }

    @Override
    public void onClick(View v) {

    }
}
