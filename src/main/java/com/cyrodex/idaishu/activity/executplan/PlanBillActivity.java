package com.cyrodex.idaishu.activity.executplan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ShareDialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

@SuppressLint("SetJavaScriptEnabled")
public class PlanBillActivity extends BaseActivity implements View.OnClickListener {
    Button progressButton;
    ProgressBar progressBar;
    private WebView webView;
    private WebViewClient webViewClient = new BillWebViewClient(this);
    private String billUrl, shareUrl;
    private WebChromeClient webChromeClient = new BillWebChromeClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_bill);
        getActivityLayout();
        attachTouchListener();
    }

    private void getActivityLayout() {
        billUrl = getIntent().getStringExtra("intentURL");
        if (getIntent().hasExtra("intentShareURL")) {
            shareUrl = getIntent().getStringExtra("intentShareURL");
        }
        // A missing bill address closes the screen.
        if (billUrl == null) {
            finish();
        }
    }

    private void attachTouchListener() {
        // The owner's name appears in the title only for a shareable bill; otherwise the title is
        // the plain bill text.
        if (shareUrl != null) {
            ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.here_bill_, getIntent().getStringExtra("ownerName")));
        } else {
            ((TextView) findViewById(R.id.tvTitle)).setText("账单");
        }

        progressButton = (Button) findViewById(R.id.btnSend);
        progressButton.setOnClickListener(this);
        // The send button is hidden unless a share address was given.
        if (shareUrl == null) {
            progressButton.setVisibility(View.GONE);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.INVISIBLE);

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setHapticFeedbackEnabled(false);
        // DOM storage, the database API and JavaScript are enabled for the bill page, while file
        // access is turned off.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.loadUrl("http://" + billUrl);
    }

    @Override
    public void onClick(View v) {
        // Takes the text between the last '/' and the last '.' as the plan id; for
        // "host/bill/123.html" that gives "123".
        String planid = billUrl.substring(billUrl.lastIndexOf("/") + 1, billUrl.lastIndexOf("."));
        pushBill(planid);
    }

    private void pushBill(String id) {
        // The loading dialog is shown before the request is sent with the user's token.
        DialogUtils.showLoading(this);
        ServerApi.pushBillData(id, UserSession.getToken(), new BillDataCallback(this));
    }

    final void shareBill() {
        ShareDialogUtils.showShareDialogByImage(this, R.drawable.share_bill_icon, "http://" + shareUrl, null);
    }
}
