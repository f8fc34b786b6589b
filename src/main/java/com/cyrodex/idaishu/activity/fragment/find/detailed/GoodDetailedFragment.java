/*
 * Dialog fragment that shows one goods item: a stretchable cover header, title and date, a server
 * web page for the item, and collect and share buttons. setFromGood must be called before
 * onActivityCreated; with no goods set, the fragment exits at once. onCreateView binds the views,
 * wires the header through CommonFunctionGoodDetailed and configures the WebView.
 * onActivityCreated then loads the cover, titles and page and asks the server for the collection
 * state. The page calls back through three JavaScript objects, whose methods post
 * FetchProductUserRunnable to the UI thread with a result callback.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ShareDialogUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.widget.MyScrollView;
import com.cyrodex.idaishu.widget.WaitProProgressBar;

/***
 * 商品的详情界面
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GoodDetailedFragment extends MyBaseDialogFragment implements View.OnClickListener {

    private View backButton, headFront, headBottom;
    private MyScrollView scrollView;
    private TextView titleText;
    TextView dateText;
    TextView titleTextCopy;
    View titleContainer;
    WebView webView;
    ImageView image;
    ImageView blurImage, collectButton;
    WaitProProgressBar progressBar;
    /**
     * -1 means the state has not loaded yet and 0 means not collected; any other value is treated
     * as collected.
     */
    int collectionState = -1;//0未收藏
    /**
     * Server id of the collection entry; a delete is only sent when it is 1 or more.
     */
    int collectionId = -1;//收藏的ID
    boolean loadingFlag = false;
    boolean visibleFlag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //用inflate 来搞一个对应的视图对象
        View root = inflater.inflate(R.layout.fragment_good_detailed, null);
        webView = (WebView) root.findViewById(R.id.webview);
        titleText = (TextView) root.findViewById(R.id.title1);
        dateText = (TextView) root.findViewById(R.id.date);
        titleTextCopy = (TextView) root.findViewById(R.id.title2);
        titleContainer = root.findViewById(R.id.titleView);
        headBottom = root.findViewById(R.id.head_bottom);
        headFront = root.findViewById(R.id.head_front);
        backButton = root.findViewById(R.id.back);
        image = (ImageView) root.findViewById(R.id.image);
        blurImage = (ImageView) root.findViewById(R.id.image_blur);
        scrollView = (MyScrollView) root.findViewById(R.id.scrollView);

        //设置可以点击
        root.findViewById(android.R.id.icon2).setOnClickListener(this);
        collectButton = (ImageView) root.findViewById(android.R.id.icon1);
        collectButton.setOnClickListener(this);

        // Must come after the view lookups above, since it passes headFront, headBottom,
        // scrollView and webView to dealHead.
        setupHeadScroll();
        titleTextCopy.setVisibility(View.GONE);//默认隐藏
        backButton.setOnClickListener(this);
        progressBar = (WaitProProgressBar) root.findViewById(R.id.pb);
        setupWebView(webView);
        progressBar.startProgress();

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without goods there is nothing to show, so the dialog closes.
        if (goods == null) {
            exit();
        } else {
            loadCover();
            setTitles(goods.getInfortitle(), goods.getCrttm());
            if (goods.isRed()) {
                // Red items use the star page URL and others the normal one; the token argument is
                // "0" when no user is logged in.
                goodDetailUrl = ServerApi.getGoodDetailUrl_Star(goods.getInforid(), UserSession.isLoggedIn() ? UserSession.getToken() : "0");
            } else {
                goodDetailUrl = ServerApi.getGoodDetailUrl_Normal(goods.getInforid(), UserSession.isLoggedIn() ? UserSession.getToken() : "0");
            }
            webView.loadUrl(goodDetailUrl);
            refreshCollectionState();
        }
    }

    private void refreshCollectionState() {
        // Only a logged-in user has a collection state to fetch.
        if (UserSession.isLoggedIn()) {
            // The button stays hidden while the state is fetched; CollectStateCallback receives
            // the server answer.
            collectButton.setVisibility(View.INVISIBLE);
            ServerApi.isCollection(goods.getInforid(), UserSession.getToken(), new CollectStateCallback(this));//网络获取收藏的状态
        }
    }

    String goodDetailUrl;
    SystemGoods goods;
    Bitmap coverBitmap;

    private void loadCover() {
        //载入默认的框图位图
        coverBitmap = ImageDisplay.loadDrawableBitmap(R.drawable.default_dmm_rect);
        image.setImageBitmap(coverBitmap);
        blurImage.setImageBitmap(null);
        //载入网络图片
        ImageLoader.getInstance().loadImage(goods.getInforpic(), CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.RGB_565, true, true, 150), new ImageLoadedListener(this));
    }

    private void setupHeadScroll() {
        setupFadeAnimation();
        CommonFunctionGoodDetailed common = new CommonFunctionGoodDetailed();
        // Touches on both the scroll view and the web view drive the header pull.
        // ScrollVisibilityCallback gets each scroll offset. LoadWebPageRunnable runs when a pull
        // past 480 px is released.
        common.dealHead(scrollView, headFront, headBottom, blurImage, new View[]{scrollView, webView}, activity,
                new ScrollVisibilityCallback(this, common),
                new LoadWebPageRunnable(this));
    }

    Animation fadeInAnimation;

    private void setupFadeAnimation() {
        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_long);
        // FadeInAnimationListener receives this animation's events.
        fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));

    }

    /**
     * A null title or date shows as empty text, and both title views always get the same title.
     */
    private void setTitles(String title, String date) {
        if (title == null) {
            titleText.setText("");
            titleTextCopy.setText("");
        } else {
            titleText.setText(title);
            titleTextCopy.setText(title);
        }
        if (date == null) {
            dateText.setText("");
        } else {
            dateText.setText(date);
        }
    }

    //配置webView
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView(WebView webView) {
        // JavaScript is on, and ProgressCompleteCallback receives each page load progress value.
        CommonFunctionGoodDetailed.initWebViewSimple(webView, true, new ProgressCompleteCallback(this));
        //设置js对应代码
        webView.addJavascriptInterface(new MX(), "mx");//h5
        webView.addJavascriptInterface(new ProductJsBridge(), "a");//h5
        webView.addJavascriptInterface(new XinyuanJsBridge(), "b");//h5
    }


    private void openDetailUrl(String detailUrl) {
        // Passes true for encyp, while both viewProduct bridges pass false.
        runJsCallback(new AddFavoriteCallback(this), detailUrl, true);
    }

    private void runJsCallback(ResultCallback resultCallback, String encUpid, boolean encyp) {
        // Bridge methods arrive off the UI thread, so the work is posted through runOnUiThread.
        activity.runOnUiThread(new FetchProductUserRunnable(this, encUpid, encyp, resultCallback));
    }




    @Override
    public void onClick(View v) {
        // Back is matched by reference, the other two buttons by id.
        if (v == backButton) {//返回按钮
            exit();
        } else if (v.getId() == android.R.id.icon1) {// 收藏
            // Collecting and sharing both require UserSession.checkLogin to pass.
            if (UserSession.checkLogin(activity, true)) {
                saveOrDeleteCollection();
            }
        } else if (v.getId() == android.R.id.icon2) {//分享
            if (UserSession.checkLogin(activity, true)) {
                shareGood();
            }
        }
    }

    private void saveOrDeleteCollection() {
        // Taps are ignored until the collection state has loaded.
        if (collectionState == -1) {
            return;
        }
        // State 0 saves the item; otherwise a delete goes out only with a known id of at least 1,
        // and both paths show a loading dialog first.
        if (collectionState == 0) {//收藏
            DialogUtils.showLoading(activity);
            ServerApi.saveCollection(goods.getInforid(), UserSession.getToken(), new CollectSuccessCallback(this));
        } else if (collectionId >= 1) {//取消收藏
            DialogUtils.showLoading(activity);
            // The id travels as a string, for example 42 becomes "42".
            ServerApi.deleteCollection(collectionId + "", new CancelCollectCallback(this));
        }
    }

    /**
     * Dismissing this dialog will then run RefreshCollectionsRunnable.
     */
    final void bindDismissListener() {
        setOnDismissListener(new RefreshCollectionsRunnable(this));
    }

    private void shareGood() {
        String title = goods.getInfortitle();
        String content = "精品商品推荐";
        // Falls back to the default picture when no cover bitmap exists.
        Bitmap bitmap = (coverBitmap == null) ? ImageDisplay.loadDrawableBitmap(R.drawable.default_dmm_rect) : coverBitmap;
        String url;
        if (goods.isRed()) {
            // Share URLs follow the same red or normal split as the page URL; the token is used
            // directly because this is only reached after the login check.
            url = ServerApi.getGoodDetailUrl_StarShare(goods.getInforid(), UserSession.getToken());
        } else {
            url = ServerApi.getGoodDetailUrl_NormalShare(goods.getInforid(), UserSession.getToken());
        }
        ShareDialogUtils.showShareDialog(activity, content, title, bitmap, url, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed together with the fragment's views.
        webView.destroy();

    }

    /**
     * Must be called before onActivityCreated; leaving it null makes the fragment exit.
     */
    public void setFromGood(SystemGoods goods) {
        this.goods = goods;
    }


    /**
     * Public entry point for other code to query the collection state again.
     */
    public void reLoadIsCollection() {
        refreshCollectionState();
    }




    /**
     * Bridge exposed as "mx": viewProduct passes false for encyp with ShowStarFragmentCallback,
     * and xinyuan goes through openDetailUrl.
     */
    class MX {   //h5
        /**
         * Gives callbacks built with this bridge a route back to the fragment.
         */
        final GoodDetailedFragment fragment = GoodDetailedFragment.this;

        private MX() {
        }

        @JavascriptInterface
        public void viewProduct(String encUpid) {
            runJsCallback(new ShowStarFragmentCallback(this),encUpid, false);
        }

        @JavascriptInterface
        public void xinyuan(String detailUrl) {
            openDetailUrl(detailUrl);
        }

    }

    /**
     * Bridge exposed as "b"; it offers only xinyuan, handled the same way as on "mx".
     */
    private class XinyuanJsBridge { //h5
        @JavascriptInterface
        public void xinyuan(String encUpid) {
            openDetailUrl(encUpid);
        }
    }

    /**
     * Bridge exposed as "a"; its viewProduct uses OpenAddProductCallback instead of
     * ShowStarFragmentCallback.
     */
    class ProductJsBridge {   //h5
        final GoodDetailedFragment fragment = GoodDetailedFragment.this;

        private ProductJsBridge() {
        }

        @JavascriptInterface
        public void viewProduct(String encUpid) {
            runJsCallback(new OpenAddProductCallback(this), encUpid, false);
        }

    }
}
