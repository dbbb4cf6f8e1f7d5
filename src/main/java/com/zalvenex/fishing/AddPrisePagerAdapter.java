/*
 * Supplies two pages, titled Description and Conditions. The first is a PriseDescriptionFragment
 * that receives the Prise passed to setFish, and the second is a PriseConditionsFragment.
 */
package com.zalvenex.fishing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvenex.yaml.Prise;

public class AddPrisePagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount reports the two pages that getItem and getPageTitle build, positions 0 and 1.
     */
    final int PAGE_COUNT = 2;
    private int current_position = 0;
    private Prise fish = null;
    private final static String strKeyTitleName = "Titre";

    public AddPrisePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public static String getStrKeyTitleName() {
        return strKeyTitleName;
    }

    public void setFish(Prise fish) {
        this.fish = fish;
    }

    public Prise getFish() {
        return this.fish;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {
            case 0:
                // The fish reference is handed over only when the fragment is created.
                // FragmentPagerAdapter calls getItem only when the FragmentManager holds no
                // fragment for that position, so a later setFish does not reach a page that is
                // already built.
                fragment = new PriseDescriptionFragment();
                ((PriseDescriptionFragment) fragment).setFish(fish);
                break;
            case 1:
                fragment = new PriseConditionsFragment();
                break;
            // Positions other than 0 and 1 yield null, and since getCount reports two pages no
            // other position is requested.
            default:
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String str = null;
        switch (position) {
            case 0:
                str = "Description";
                break;
            case 1:
                str = "Conditions";
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    public void set_current_position(int position) {
        this.current_position = position;
    }
}
