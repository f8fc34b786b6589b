/*
 * Loads the current plans for an OwnFragment: work() reads them through PlanDao, and onResult
 * casts its argument to a plan list and applies it to the fragment's plan adapter.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class PlanListLoader implements Work {
    final OwnFragment fragment;

    PlanListLoader(OwnFragment ownfragment) {
        super();
        fragment = ownfragment;
    }

    @Override
    public void onResult(Object obj) {
        applyPlans((ArrayList) obj);
    }

    @Override
    public Object work() {
        return loadPlans();
    }

    public ArrayList<Plan> loadPlans() {
        return PlanDao.listCurrent(fragment.getContext());
    }

    public void applyPlans(ArrayList<Plan> arraylist) {
        // An empty result leaves the adapter and the forwarded plan unchanged.
        if (!arraylist.isEmpty()) {
            fragment.planAdapter.setPlans(arraylist);
            // Forwards the plan the adapter reports as selected after it has been given the new
            // list.
            fragment.forwardPlan(fragment.planAdapter.getSelectedPlan());
        }
    }
}
