/*
 * Abstract wrapper around a DatePickerDialog that opens on today's date and reports the picked
 * date as formatted text. The picker's listener is a DateSetHandler, which formats year, month and
 * day with the select_date_ string and hands the result to the subclass's onDateSelected. The
 * helpers format today's date the same way and convert text in select_date_format to yyyyMMdd.
 */
package com.cyrodex.idaishu.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.DateUtils;

import java.util.Calendar;

public abstract class DateSelectDialog {
    private DatePickerDialog pickerDialog;
    Context context; 
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * picker is built below.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetHandler(this);

    public DateSelectDialog(Context context){
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        pickerDialog = new DatePickerDialog(context, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
    
    /**
     * Values obtained by {@link DatePickerDialog.OnDateSetListener#onDateSet}.
     * 
     * @param selectedDate
     */
    public abstract void onDateSelected(String selectedDate);
    
    /**
     * Converts a date text in select_date_format to yyyyMMdd.
     */
    public String toStorageFormat(String dateText){
        return DateUtils.convertDateFormat(dateText, context.getResources()
                .getString(R.string.select_date_format),
                "yyyyMMdd");
    }
    /**
     * Returns today's date as text.
     */
    public String getTodayText(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March is 2 and is printed as 3, matching the text
        // DateSetHandler produces.
        return context.getResources().getString(R.string.select_date_,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
    public void show(){
        pickerDialog.show();
    }
}
