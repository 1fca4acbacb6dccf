/*
 * Shares reading settings among the app's fragments. On creation each fragment loads the settings
 * store and registers a receiver for a font-size broadcast action. Both that broadcast and
 * onResume call the overridable checkReadMode hook, where subclasses restyle their views, so those
 * views must exist before resume.
 */
package com.melderen.caigentan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melderen.caigentan.db.MySPEdit;

public class BaseFragment extends Fragment {
    protected MySPEdit mySPEdit;
    private Receiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySPEdit = MySPEdit.getInstance(getActivity());
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melderen.change.font.size");
        // Registered on the activity with the not-exported flag, so only the app's own broadcasts
        // reach it; onDestroy unregisters from that same activity.
        ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkReadMode();
    }

    protected void checkReadMode() {
    }

    @Override
    public void onDestroy() {
        // Unregistering is wrapped so that a failure is only logged and super.onDestroy still
        // runs.
        try {
            getActivity().unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.melderen.change.font.size".equals(intent.getAction())) {
                checkReadMode();
            }
        }
    }

}
