/*
 * Loads the summary accounts of the current plan, shows the exchange rate of the first one in the
 * title's right button and puts the list into the bill adapter.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.db.dao.AccountDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class PlanBillRateLoader implements Work<ArrayList<Account>> {
	
	final PlanBillCreateActivity activity;

	PlanBillRateLoader(PlanBillCreateActivity planBillCreateActivity) {
		activity = planBillCreateActivity;
	}

	@Override
	public void onResult(ArrayList<Account> result) {
		applyAccounts(result);
	}

	@Override
	public ArrayList<Account> work() {
		return loadAccounts();
	}

	public ArrayList<Account> loadAccounts() {
		return AccountDao.listSummaryByPlan(activity.getApplicationContext(), activity.plan.getPlanid());
	}
	
	public void applyAccounts(ArrayList<Account> accounts) {
		
		// On an empty list the dialog switches to its error state and the title and adapter keep
		// their old contents.
		if (accounts.isEmpty() || accounts.size() == 0) {
			activity.loadingDialog.showError();
			return;
		}

		activity.loadingDialog.hideAll();

		TextView exchangeRateView = (TextView) activity.findViewById(R.id.btnTitleR);

		// The rate is taken from the first account only, on the basis that all summary rows of one
		// plan share a currency.
		double rate = accounts.get(0).getCurrencymf();

		// The rate is passed as a format argument to the exc_rate_ string resource, which decides
		// how it is shown.
		exchangeRateView.setText(activity.getString(R.string.exc_rate_, rate));
		
		activity.billAdapter.replaceAccounts(accounts);
		
	}

}
