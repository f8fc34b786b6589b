/*
 * Builds a Plan from the current Cursor row using snake_case column names such as plan_id and
 * plandate_from. Every column is read as a string except status, which is an int, so dates and
 * times stay as whatever text the table holds and are not converted.
 */
package com.cyrodex.idaishu.db.mapper;

import android.database.Cursor;

import com.cyrodex.idaishu.bean.Plan;

public class PlanMapper {

    protected static Plan toPlan(Cursor cursor){
        Plan plan=new Plan();
        plan.setPlanid(cursor.getString(cursor.getColumnIndex("plan_id")));
        plan.setPlantitle(cursor.getString(cursor.getColumnIndex("plan_title")));
        plan.setPlanname(cursor.getString(cursor.getColumnIndex("plan_name")));
        plan.setPlandatefrom(cursor.getString(cursor.getColumnIndex("plandate_from")));
        plan.setPlandateto(cursor.getString(cursor.getColumnIndex("plandate_to")));
        plan.setPlandesc(cursor.getString(cursor.getColumnIndex("plan_desc")));
        plan.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        plan.setCrttm(cursor.getString(cursor.getColumnIndex("crt_tm")));
        plan.setCrtuser(cursor.getString(cursor.getColumnIndex("crt_user")));
        plan.setUpduser(cursor.getString(cursor.getColumnIndex("upd_user")));
        plan.setUpdtm(cursor.getString(cursor.getColumnIndex("upd_tm")));
        // syn holds the sync value, read from the same column name that the Account and
        // PlanProduct readers use.
        plan.setSync(cursor.getString(cursor.getColumnIndex("syn")));
        plan.setRegionname(cursor.getString(cursor.getColumnIndex("region_name")));
        return plan;
    }
}
