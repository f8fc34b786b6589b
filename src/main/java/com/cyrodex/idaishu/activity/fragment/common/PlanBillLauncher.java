/*
 * Starts PlanBillCreateActivity for a plan. The Plan is stored as a Serializable under "plan" in a
 * Bundle, and that Bundle travels as the "bundle" extra, so the receiver must unwrap both keys.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrodex.idaishu.activity.executplan.PlanBillCreateActivity;
import com.cyrodex.idaishu.bean.Plan;

public class PlanBillLauncher {
	public static void launch(final Context context, final Plan eplan) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("plan", eplan);
		Intent intent = new Intent(context, PlanBillCreateActivity.class);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}
}
