package com.zalvenex.fishing;

import android.support.v4.app.Fragment;

/**
 * The "Conditions" page that AddPrisePagerAdapter creates beside PriseDescriptionFragment.
 */
public class PriseConditionsFragment extends Fragment {
}
