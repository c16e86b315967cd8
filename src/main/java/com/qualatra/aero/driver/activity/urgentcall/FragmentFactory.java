/*
 * Creates the fragment for each urgent-call page and caches it by index, so repeated calls for the
 * same index return the same instance. Indexes 0, 1 and 2 each get an UrgentCallFragment whose
 * "type" argument is 1, 2 or 3.
 */
package com.qualatra.aero.driver.activity.urgentcall;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;

/**
 * Description:Fragment的工厂类
 */
public class FragmentFactory {
    /**
     * Static, so the cache outlives any one activity and is shared by all callers.
     */
    private static HashMap<Integer,Fragment> hashMap = new HashMap<Integer,Fragment>();
    public static Fragment createFragment(int position) {
        Fragment fragment = hashMap.get(position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    fragment = new UrgentCallFragment();
                    bundle.putInt("type", 1);
                    break;
                case 1:
                    fragment = new UrgentCallFragment();
                    bundle.putInt("type", 2);
                    break;
                case 2:
                    fragment = new UrgentCallFragment();
                    bundle.putInt("type", 3);
                    break;
            }
            fragment.setArguments(bundle);
            hashMap.put(position,fragment);
        }
        return fragment;

    }
}
