/*
 * Keeps at most one plan row's sliding menu open. When a row's menu opens, any other menu recorded
 * in the adapter's openedMenu is slid back to its content, and this row's menu becomes openedMenu;
 * PlanListAdapter attaches a new instance on every getView.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import com.slidingmenu.lib.SlidingMenu;

class MenuOpenedListener implements SlidingMenu.OnOpenedListener{
	            private final PlanListAdapter.PlanViewHolder holder;
				final PlanListAdapter adapter;
	            
	            MenuOpenedListener(PlanListAdapter adapter, PlanListAdapter.PlanViewHolder holder){
	            	this.adapter=adapter;
	            	this.holder=holder;
	            }

				@Override
				public void onOpened() {
					if (adapter.openedMenu != null && adapter.openedMenu != holder.menuView)
						adapter.openedMenu.showContent(true);
					adapter.openedMenu = holder.menuView;
				}
			    }
