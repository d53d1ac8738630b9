/*
 * A dialog with two buttons: one closes it, the other opens the system app-details page of the
 * downloads provider package. If no activity can show that page, the list of all installed
 * applications opens instead.
 */
package com.welbetra.meriam_fares_new;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

public class info_download extends DialogFragment implements View.OnClickListener {
    Button btu_dm_sittings,btu_exit1;
    View form;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        form=inflater.inflate(R.layout.info_download,container,false);
        btu_dm_sittings=form.findViewById(R.id.btu_dm_sittings);
        btu_exit1=form.findViewById(R.id.btu_exit1);
        btu_dm_sittings.setOnClickListener(this);
        btu_exit1.setOnClickListener(this);
        return form;
    }
    @Override
    public void onClick(View v) {
        // The two id checks are independent, and a click matches at most one of them.
        if(v.getId()==R.id.btu_exit1) {
            dismiss();
        }
        if(v.getId()==R.id.btu_dm_sittings) {
            try{
                // open the settings page of the system download manager
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:"+"com.android.providers.downloads"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }catch (ActivityNotFoundException  e1) {
                e1.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
