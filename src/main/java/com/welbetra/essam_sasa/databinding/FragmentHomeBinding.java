package com.welbetra.essam_sasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbetra.essam_sasa.R;

/**
 * View binding of fragment_home.xml, written by hand as Android's view binding would generate it
 * (this build has no binding generator).
 */
public final class FragmentHomeBinding {

    private final View rootView;
    public final TextView textNoresultsHome;

    private FragmentHomeBinding(View rootView, TextView textNoresultsHome) {
        this.rootView = rootView;
        this.textNoresultsHome = textNoresultsHome;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeBinding(root, root.findViewById(R.id.text_noresults_home));
    }
}
