/*
 * Finds the stored shops of a given country and city that lie within radius of the last known
 * location, then posts a notification. Each start stores the extras, aborts any running JobTask
 * and starts a new one with ScopeServiceListener, which refills shopAddresses. The notification is
 * posted at once on start and again when the job's onDone runs. Its texts are fixed and do not
 * list the shops found.
 */
package com.cyrodex.idaishu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.shop.ShopAddrActivity;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.task.Job;
import com.cyrodex.idaishu.task.JobTask;

import java.util.ArrayList;

public class ScopeService extends Service{
	/**
	 * Package-visible because ScopeServiceListener uses them as query keys; a start that omits an
	 * extra keeps the earlier value.
	 */
	String countryName,cityName;
	private final int NOTIFY_ID = 3000;
	private JobTask scopeQuery;
	private NotificationCompat.Builder notificationBuilder;
	private NotificationManager notificationManager;
	/**
	 * Cleared and refilled by ScopeServiceListener.run on each query that has a location.
	 */
	ArrayList<ShopAddress> shopAddresses= new ArrayList<ShopAddress>();
	private Job scopeListener;
	/**
	 * Distance limit passed to GeoMath.isWithinRange, which decides its unit.
	 */
	int radius;

	public ScopeService(){
		radius=10;
		// One listener is reused for every JobTask, so each query reads this service's current
		// fields.
		scopeListener=new ScopeServiceListener(this);
	}

	// 调用该方法启动该服务
	public static void start(Context context,String countryname,String cityname){
	context.startService(new Intent(context, ScopeService.class)
	.putExtra("countryCn", countryname)//国家
	.putExtra("cityCn", cityname));//市
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	//读取Intent中的操作服务
	private void readExtras(Intent intent){
		if(intent!=null){	
		
			if(intent.hasExtra("countryCn"))
			countryName=intent.getStringExtra("countryCn");
			
			if(intent.hasExtra("cityCn"))
				cityName=intent.getStringExtra("cityCn");
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		readExtras(intent);
		restartScopeQuery();
		showNotification();//显示通知
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	//开始扫描
	private void restartScopeQuery(){
		if(scopeQuery != null){
			// The previous query is aborted before a new one starts, so a new start replaces an
			// older country and city query.
			scopeQuery.abort();
		}
		
		scopeQuery = null;
		scopeQuery=new JobTask(scopeListener);
		scopeQuery.start();
	}

	//创建通知
	private void createNotification() {
		
		notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this);
		notificationBuilder
		.setContentTitle("测试标题")
		.setContentText("测试内容")
		.setTicker("测试通知来啦")
		.setWhen(System.currentTimeMillis())
		.setAutoCancel(true)
		.setOngoing(false)
		.setDefaults(Notification.DEFAULT_VIBRATE)
		.setSmallIcon(R.drawable.ic_launcher);
	
	}
	
	//显示通知
	final void showNotification() {

		
		// The manager and builder are created lazily on the first show; later calls reuse them and
		// set the same texts again.
		if(notificationManager==null||notificationBuilder==null) createNotification();
		
		notificationBuilder
		.setContentTitle("测试标题")
		.setContentText("测试内容")
		.setTicker("测试通知来啦");
		// The same NOTIFY_ID is used on every call, so repeated posts replace one notification
		// instead of stacking.
		notificationManager.notify(NOTIFY_ID, notificationBuilder.build());	
	}


	public PendingIntent getAddressPendingIntent(int flags) {
        // Activity PendingIntent for ShopAddrActivity with request code 1 and the caller's flags.
        Intent buyIntent = new Intent(this, ShopAddrActivity.class);
        return PendingIntent.getActivity(this, 1, buyIntent, flags);
    }

	
}
