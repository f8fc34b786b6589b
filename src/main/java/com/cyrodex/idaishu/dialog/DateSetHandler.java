/*
 * Picker callback that formats the chosen date with the owner's select_date_ string and passes it
 * to the owner's onDateSelected.
 */
package com.cyrodex.idaishu.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.cyrodex.idaishu.R;

class DateSetHandler implements DatePickerDialog.OnDateSetListener{
    final DateSelectDialog owner;
    DateSetHandler(DateSelectDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
            // The picker's month is 0-based, hence the +1: a picked January arrives as 0 and is
            // printed as 1.
            owner.onDateSelected(owner.context.getResources().getString(
                    R.string.select_date_, year, monthOfYear + 1,
                    dayOfMonth));
    
    }
    
}
