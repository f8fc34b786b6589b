/*
 * Runs through Tasks.runWork: work counts the current plans through PlanDao, and onResult receives
 * that count and opens the own-products screen or the plan entry screen.
 */
package com.cyrodex.idaishu;

import android.content.Intent;

import com.cyrodex.idaishu.activity.editpro.OwnProdouctActivity;
import com.cyrodex.idaishu.activity.plan.PlanEnterActivity;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.task.Work;

class OwnProductCallback implements Work {
    
    final MainActivity activity;
    
    OwnProductCallback(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(Object result) {
        // The cast relies on work returning the Long from loadOwnProductCount.
        Long count = (Long)result;
        handleOwnProductCount(count);
    }
    
    @Override
    public Object work() {
        return loadOwnProductCount();
    }
    
    public Long loadOwnProductCount() {
        return PlanDao.countCurrent(activity);
    }
    
    public void handleOwnProductCount(Long count) {
        // With one or more plans the list opens; with zero plans the user goes to plan entry.
        if (count > 0) {
            Intent intent = new Intent(
                    activity, OwnProdouctActivity.class);
            activity.startActivity(intent);
        } else{
            Intent intent = new Intent(activity,
                    PlanEnterActivity.class);
            // Request code 5 ties back to MainActivity.onActivityResult, which switches to the
            // discovery tab on success.
            activity.startActivityForResult(intent,5);
        }
    }
}
